// Stand-in for the carrier billing SDK: its online and billing services are not here.
// It logs what it is asked, answers the online query with empty values and every purchase
// as unpaid, and asks the player before exiting.
package com.team.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.team.framework.listener.IExitCallBack;
import com.team.framework.listener.OnBuyListener;
import com.team.framework.listener.OnOnlineListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDKManager {
    private static final String TAG = "SDKManager";
    private static SDKManager instance;

    public static SDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    public void initInApplication(Application application) {
        Log.i(TAG, "initInApplication");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onlinecheck(Activity activity) {
        Log.i(TAG, "onlinecheck");
    }

    public void online(Activity activity, OnOnlineListener listener) {
        listener.getActivites(new JSONArray());
        listener.getHelpMsg(new JSONObject());
        listener.getNotices(new JSONArray());
        listener.getOperaType(0);
        listener.getPayInfo(new JSONArray());
        listener.getUserParam("");
        listener.onlineFinish();
    }

    public void buy(Activity activity, long price, String payCode, OnBuyListener listener) {
        listener.buyFailed(payCode, 0, -1, "not paid", 0);
    }

    public boolean isSupportMGExit() {
        return true;
    }

    public void onDestroy(Activity activity, IExitCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callBack.OnConfrimExit())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callBack.OnCancelExit())
                .show();
    }
}
