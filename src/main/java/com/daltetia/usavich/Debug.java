/*
 * Writes a message to the Android debug log under the Gravity tag.
 */
package com.daltetia.usavich;

import android.util.Log;

public class Debug {
    public static void Log(String msg) {
        Log.d("Gravity", msg);
    }
}
