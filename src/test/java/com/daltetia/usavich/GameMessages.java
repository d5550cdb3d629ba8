/*
 * Reads the Robolectric ShadowLog back for tests. Sent takes UnityPlayer log lines of the form
 * "<gameObject> NotifyCallback <json>", parses the JSON and keeps the content of those whose name
 * matches. Logged returns every message under a tag. Both keep log order.
 */
package com.daltetia.usavich;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

// Reads back what the game was sent: the UnityPlayer stand-in logs each message.
public class GameMessages {
    // The contents of the messages that gameObject's NotifyCallback got under the callback name, in order.
    public static List<String> Sent(String gameObject, String name) throws JSONException {
        // The trailing space makes substring(prefix.length()) start at the JSON's opening brace,
        // and stops an object named Fire from matching FireStore lines.
        String prefix = gameObject + " NotifyCallback ";
        List<String> contents = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            if (item.msg.startsWith(prefix)) {
                // A matching line whose rest is not JSON, or lacks name or content, throws
                // JSONException and so fails the calling test.
                JSONObject message = new JSONObject(item.msg.substring(prefix.length()));
                if (message.getString("name").equals(name)) {
                    contents.add(message.getString("content"));
                }
            }
        }
        return contents;
    }

    public static List<String> Logged(String tag) {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }
}
