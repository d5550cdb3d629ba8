// Stand-in for the Unity engine's message receiver: the engine is not here, so each message
// the game would get is written as one line to the Android log.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unlike Unity, which looks up gameObject, unknown names still just log.
        Log.i("UnityPlayer", gameObject + " " + method + " " + message);
    }
}
