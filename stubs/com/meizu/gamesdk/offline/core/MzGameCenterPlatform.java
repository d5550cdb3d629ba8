// Stand-in for the Meizu game SDK's platform: its pay service is not here, so every payment
// is answered unpaid and no paid order is ever reported.
package com.meizu.gamesdk.offline.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.meizu.gamesdk.model.callback.MzPayListener;

public class MzGameCenterPlatform {
    private static final int PAY_FAILED = 5;

    public static void init(Context context, String gameId, String gameKey) {
        Log.i("MzGameCenterPlatform", "init " + gameId);
    }

    public static void singlePay(Activity activity, Bundle payInfo, MzPayListener listener) {
        Bundle result = new Bundle();
        result.putString("orderId", payInfo.getString("orderId"));
        listener.onPayResult(PAY_FAILED, result, "not paid");
    }

    public static void orderQueryConfirm(Activity activity, MzPayListener listener) {
        listener.onPayResult(PAY_FAILED, null, "no paid order");
    }
}
