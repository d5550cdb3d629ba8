/*
 * Keeps one lazily created AndroidUtility shared by every caller; Init stores the given Activity
 * in its private field.
 */
package com.daltetia.usavich;

import android.app.Activity;

public class AndroidUtility {
    private static AndroidUtility instance = null;

    private Activity mainActivity;

    private AndroidUtility() {
    }

    public static AndroidUtility GetInstance() {
        if (instance == null) {
            instance = new AndroidUtility();
        }
        return instance;
    }

    /**
     * Calling Init again overwrites the activity stored before.
     */
    public void Init(Activity activity) {
        this.mainActivity = activity;
    }
}
