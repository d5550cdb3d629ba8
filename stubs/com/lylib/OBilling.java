// Stand-in for the OBilling library: the billing service is not here, so it only logs.
package com.lylib;

import android.app.Activity;
import android.util.Log;

public class OBilling {
    public static void init(Activity activity) {
        Log.i("OBilling", "init");
    }

    public static void startBilling(Activity activity) {
        Log.i("OBilling", "startBilling");
    }
}
