/*
 * Gathers what an online query reported and turns it into one flat JSON object through
 * Utility.JsonPutString, so every value is a string. Array and object fields keep their JSON text,
 * operaType 3 becomes "3", and a field left null becomes an empty string.
 */
package com.daltetia.usavich.fire;

import android.util.Log;

import com.daltetia.usavich.Utility;

import org.json.JSONObject;

public class OnlineInfo {
    public String activitesJsonArray;
    public String helpJson;
    public String noticesJsonArray;
    public String payInfoJsonArray;
    public String userParam;
    public int operaType;

    public String ToJson() {
        JSONObject json = new JSONObject();
        try {
            Utility.JsonPutString(json, "activitesJsonArray", this.activitesJsonArray);
            Utility.JsonPutString(json, "helpJson", this.helpJson);
            Utility.JsonPutString(json, "noticesJsonArray", this.noticesJsonArray);
            Utility.JsonPutString(json, "payInfoJsonArray", this.payInfoJsonArray);
            Utility.JsonPutString(json, "userParam", this.userParam);
            Utility.JsonPutString(json, "operaType", this.operaType);
        } catch (Exception e) {
            // The error is only logged; ToJson still returns the fields written before the
            // failure.
            Log.e("Gravity", e.toString());
        }

        return json.toString();
    }
}
