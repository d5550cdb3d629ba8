/*
 * Bridges Unity to SDKManager for online configuration, paid purchases and exit confirmation. Init
 * must run first, since every other method uses the activity and SDKManager it stores. Each SDK
 * call gets an anonymous listener whose callback packs the outcome into OnlineInfo, PaymentInfo or
 * a Boolean and hands it to a private On* method. Those methods serialize the result, wrap it with
 * Utility.GetJavaMessage under a tag naming the event, and send it to the FireStore object's
 * NotifyCallback in Unity.
 */
package com.daltetia.usavich.fire;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.daltetia.usavich.Debug;
import com.daltetia.usavich.Utility;
import com.lylib.OBilling;
import com.team.framework.SDKManager;
import com.team.framework.listener.IExitCallBack;
import com.team.framework.listener.OnBuyListener;
import com.team.framework.listener.OnOnlineListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fire {
    /**
     * All three On* methods send to this object and method, so the tag passed to GetJavaMessage is
     * what tells the events apart.
     */
    public static final String TargetGameObject = "FireStore";
    public static final String TargetMethod = "NotifyCallback";
    /**
     * Created lazily on the first GetInstance, giving one shared Fire for the whole process.
     */
    private static Fire instance = null;

    private Activity mainActivity;
    private SDKManager sdkManager;
    /**
     * Filled field by field as Online's callbacks arrive and never reset, so a later OnOnline
     * report keeps values from an earlier round for any callback that did not fire again.
     */
    private OnlineInfo onlineInfo = new OnlineInfo();

    private Fire() {
    }

    public static Fire GetInstance() {
        if (instance == null) {
            instance = new Fire();
        }
        return instance;
    }

    public void Init(Activity activity) {
        this.mainActivity = activity;

        // OBilling is initialized here because Buy starts its billing before each purchase.
        OBilling.init(this.mainActivity);
        this.sdkManager = SDKManager.getInstance(this.mainActivity);
    }

    public SDKManager GetSDKManager() {
        return this.sdkManager;
    }

    public void Online() {
        Debug.Log("Online");

        OnOnlineListener webCallback = new OnOnlineListener() {
            @Override
            public void getActivites(JSONArray jsonArray) {
                Fire.GetInstance().onlineInfo.activitesJsonArray = jsonArray.toString();
            }

            @Override
            public void getHelpMsg(JSONObject jsonObject) {
                Fire.GetInstance().onlineInfo.helpJson = jsonObject.toString();
            }

            @Override
            public void getNotices(JSONArray jsonArray) {
                Fire.GetInstance().onlineInfo.noticesJsonArray = jsonArray.toString();
            }

            @Override
            public void getOperaType(int operaType) {
                Fire.GetInstance().onlineInfo.operaType = operaType;
            }

            @Override
            public void getPayInfo(JSONArray jsonArray) {
                Fire.GetInstance().onlineInfo.payInfoJsonArray = jsonArray.toString();
            }

            @Override
            public void getUserParam(String userParam) {
                Fire.GetInstance().onlineInfo.userParam = userParam;
            }

            @Override
            public void onlineFinish() {
                // onlineFinish marks the gathered fields as complete; only here is the accumulated
                // OnlineInfo sent to Unity.
                Fire.GetInstance().OnOnline();
            }
        };

        sdkManager.online(this.mainActivity, webCallback);
    }

    public void OnlineCheck() {
        Debug.Log("OnlineCheck");
        this.sdkManager.onlinecheck(this.mainActivity);
    }

    /**
     * Reports one OnBuy per callback: cancel carries payCode and operaType, failure also the error
     * code, description and flag, and success the charged money.
     */
    public void Buy(long price, String paycode) {
        Debug.Log("Buy, price="+price+", paycode="+paycode);

        OnBuyListener buyCallback = new OnBuyListener() {
            @Override
            public void buyCancel(String payCode, int operaType) {
                PaymentInfo info = new PaymentInfo();
                info.result = PaymentInfo.BuyResult.Cancel;
                info.payCode = payCode;
                info.operaType = operaType;
                Fire.GetInstance().OnBuy(info);
            }

            @Override
            public void buyFailed(String payCode, int operaType, int errorCode, String errorDes, int otherFlag) {
                PaymentInfo info = new PaymentInfo();
                info.result = PaymentInfo.BuyResult.Failed;
                info.payCode = payCode;
                info.operaType = operaType;
                info.errorCode = errorCode;
                info.errorDes = errorDes;
                info.otherFlag = otherFlag;
                Fire.GetInstance().OnBuy(info);
            }

            @Override
            public void buySuccess(String payCode, int operaType, long money) {
                PaymentInfo info = new PaymentInfo();
                info.result = PaymentInfo.BuyResult.Success;
                info.payCode = payCode;
                info.operaType = operaType;
                info.money = money;
                Fire.GetInstance().OnBuy(info);
            }
        };

        // Without a SIM neither billing path starts and Unity gets a Failed result whose only
        // field is the error text asking for a SIM card; payCode and operaType stay unset.
        if (this.HasSim()) {
            OBilling.startBilling(this.mainActivity);
            this.sdkManager.buy(this.mainActivity, price, paycode, buyCallback);
        } else {
            PaymentInfo info = new PaymentInfo();
            info.result = PaymentInfo.BuyResult.Failed;
            info.errorDes = "请插入sim卡再进行相关支付";
            GetInstance().OnBuy(info);
        }
    }

    public boolean IsSupportExit() {
        boolean res = this.sdkManager.isSupportMGExit();
        Debug.Log("IsSupportExit: "+res);
        return res;
    }

    /**
     * Exit goes through SDKManager.onDestroy with a callback, so the user's choice arrives later
     * as an OnExit message carrying true on confirm and false on cancel.
     */
    public void Exit() {
        Debug.Log("Exit");
        IExitCallBack exitCallBack = new IExitCallBack() {
            @Override
            public void OnCancelExit() {
                Fire.GetInstance().OnExit(false);
            }

            @Override
            public void OnConfrimExit() {
                Fire.GetInstance().OnExit(true);
            }
        };
        this.sdkManager.onDestroy(this.mainActivity, exitCallBack);
    }

    private void OnBuy(final PaymentInfo info) {
        String res = info.ToJson();
        Debug.Log("OnBuy: "+res);

        String msg = Utility.GetJavaMessage("OnBuy", res);
        UnityPlayer.UnitySendMessage(Fire.TargetGameObject, Fire.TargetMethod, msg);
    }

    private void OnOnline() {
        String res = onlineInfo.ToJson();
        Debug.Log("OnOnline: "+res);

        String msg = Utility.GetJavaMessage("OnOnline", res);
        UnityPlayer.UnitySendMessage(Fire.TargetGameObject, Fire.TargetMethod, msg);
    }

    private void OnExit(Boolean quit) {
        // Sent as the text "true" or "false".
        String res = quit.toString();
        Debug.Log("OnExit: "+res);

        String msg = Utility.GetJavaMessage("OnExit", res);
        UnityPlayer.UnitySendMessage(Fire.TargetGameObject, Fire.TargetMethod, msg);
    }

    public boolean HasSim() {
        TelephonyManager tm = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // getSubscriberId returns null when no subscriber id can be read, which is taken to mean
        // no SIM.
        String imsi = tm.getSubscriberId();
        boolean res = (imsi != null);
        Debug.Log("HasSim: "+res);
        return res;
    }
}
