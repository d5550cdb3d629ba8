/*
 * Builds JSON text in which every value is stored as a string; GetJavaMessage uses this to wrap a
 * callback name and its content into one message.
 */
package com.daltetia.usavich;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Utility {
    public static void JsonPutString(JSONObject json, String key, Object value) throws JSONException {
        // A null value becomes an empty string and anything else its toString, so an int 3 is
        // stored as "3", never as a JSON number.
        json.put(key, value == null ? "" : value.toString());
    }

    // The text the game's NotifyCallback receives: which callback it is and what it carries.
    public static String GetJavaMessage(String name, String content) {
        JSONObject json = new JSONObject();
        try {
            JsonPutString(json, "name", name);
            JsonPutString(json, "content", content);
        } catch (Exception e) {
            // A failed put is only logged, and the object is still returned with whatever was put
            // before it.
            Log.e("Gravity", e.toString());
        }

        return json.toString();
    }
}
