/*
 * Bridges Unity to the Meizu offline game center for one-off purchases and restoring earlier
 * purchases. Init must run before the other public methods, since it creates the listeners and the
 * order list they use. SinglePay signs a payment Bundle and hands it to the platform; PayListener
 * maps the result code to a SinglePayInfo sent to Unity as OnSinglePay. RestoreOrder asks the
 * platform for confirmed orders, OrderRestoreListener appends each successful one to the shared
 * list, and QueryOrder later sends that whole list to Unity as OnQueryOrder.
 */
package com.daltetia.usavich.meizu;

import android.app.Activity;
import android.os.Bundle;

import com.daltetia.usavich.Debug;
import com.daltetia.usavich.Utility;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Meizu {
    public static final String TargetGameObject = "MeizuStore";
    public static final String TargetMethod = "NotifyCallback";
    private static Meizu instance = null;

    private Activity mainActivity;
    private PayListener payListener;
    private OrderRestoreListener restoreListener;
    /**
     * Grows with every restored order and is only replaced by Init, so calling RestoreOrder twice
     * without Init can store the same order twice.
     */
    private List<OrderInfo> orderInfoList;

    private Meizu() {
    }

    public static Meizu GetInstance() {
        if (instance == null) {
            instance = new Meizu();
        }
        return instance;
    }

    public void Init(Activity activity) {
        Debug.Log("Init Meizu");

        this.mainActivity = activity;

        this.orderInfoList = new ArrayList<OrderInfo>();

        this.payListener = new PayListener();
        this.restoreListener = new OrderRestoreListener();
    }

    public void RestoreOrder() {
        Debug.Log("RestoreOrder");
        // Results arrive later through restoreListener and nothing is sent to Unity here, so Unity
        // must call QueryOrder afterwards to read them.
        MzGameCenterPlatform.orderQueryConfirm(this.mainActivity, this.restoreListener);
    }

    public void SinglePay(String orderID, String productID, String productName, String productDesc, int price) {
        Debug.Log("SinglePay, orderID="+orderID+", productID="+productID+", productName="+productName+", productDesc="+productDesc+", price="+price);
        Bundle info = GetPayInfo(orderID, productID, productName, productDesc, price);
        MzGameCenterPlatform.singlePay(this.mainActivity, info, this.payListener);
    }

    /**
     * Sends the orders restored so far; before any restore callback it sends an empty array "[]".
     */
    public void QueryOrder() {
        JSONArray jsonArray = new JSONArray();
        for (OrderInfo orderInfo : this.orderInfoList) {
            jsonArray.put(orderInfo.GetJsonObject());
        }

        String msg = jsonArray.toString();
        Debug.Log("QueryOrder, "+msg);

        msg = Utility.GetJavaMessage("OnQueryOrder", msg);
        UnityPlayer.UnitySendMessage(TargetGameObject, TargetMethod, msg);
    }

    private void OnSinglePay(SinglePayInfo info) {
        String payInfo = info.ToJson();
        Debug.Log("OnSinglePay: " + payInfo);

        payInfo = Utility.GetJavaMessage("OnSinglePay", payInfo);
        UnityPlayer.UnitySendMessage(TargetGameObject, TargetMethod, payInfo);
    }

    private void OnRestoreOrder(OrderInfo orderInfo) {
        Debug.Log("OnRestoreOrder, orderInfo="+orderInfo.ToJson());
        this.orderInfoList.add(orderInfo);
    }

    /**
     * Builds the Bundle the platform expects for one purchase together with its MD5 signature. For
     * price 600 the amount is the string "600", used both as total_price in the signed text and as
     * amount in the Bundle.
     */
    private Bundle GetPayInfo(String orderID, String productID, String productName, String productDesc, int price) {
        String orderAppid = GameConstants.GAME_ID;
        String amount = String.valueOf(price);

        String cpInfo = "Usavich";
        int payType = 0;
        // Read once so the signed create_time and the Bundle's createTime carry the same
        // milliseconds; reading the clock twice could make them differ.
        long createTime = System.currentTimeMillis();
        int payChannel = 0;

        // Signed content: sorted key=value pairs joined by '&', followed by ":" and the game secret
        StringBuilder content = new StringBuilder();
        // Each signed key maps to a Bundle key with a different name: cp_order_id to orderId,
        // product_body to productBody, total_price to amount, user_info to cpInfo.
        content.append("app_id=").append(orderAppid).append("&");
        content.append("cp_order_id=").append(orderID).append("&");
        content.append("create_time=").append(createTime).append("&");
        content.append("pay_type=").append(payType).append("&");
        content.append("product_body=").append(productDesc).append("&");
        content.append("product_id=").append(productID).append("&");
        content.append("product_subject=").append(productName).append("&");
        content.append("total_price=").append(amount).append("&");
        content.append("user_info=").append(cpInfo);
        content.append(":").append(GameConstants.GAME_SECRET);

        String sign = MD5Utils.sign(content.toString());
        String signType = "md5";
        Bundle payInfo = new Bundle();
        payInfo.putString("orderAppid", orderAppid);
        payInfo.putString("cpInfo", cpInfo);
        payInfo.putString("amount", amount);
        payInfo.putString("orderId", orderID);
        payInfo.putString("productBody", productDesc);
        payInfo.putString("productId", productID);
        payInfo.putString("productSubject", productName);
        payInfo.putInt("payType", payType);
        payInfo.putString("sign", sign);
        payInfo.putString("signType", signType);
        // dis_sms, payChannel and signType are sent but are not part of the signed text.
        payInfo.putBoolean("dis_sms", false);
        payInfo.putLong("createTime", createTime);
        payInfo.putInt("payChannel", payChannel);
        Debug.Log(payInfo.toString());
        return payInfo;
    }

    /**
     * Turns one payment result code into a SinglePayInfo: 0 and -1 are success, 2 is cancel, 6 is
     * repeat pay, and 5 or any other code is failure.
     */
    class PayListener implements MzPayListener {
        @Override
        public void onPayResult(int code, Bundle info, String errorMsg) {

            String infoStr = info == null ? "null" : info.toString();
            Debug.Log("PayListener.onPayResult, code="+code+", info="+infoStr+", errorMsg="+errorMsg);

            // Stays empty when the platform passes no Bundle, and becomes null when the Bundle
            // lacks orderId.
            String orderID = "";
            SinglePayInfo singlePayInfo = new SinglePayInfo();
            if (info != null)
            {
                orderID = info.getString("orderId");
            }

            switch (code) {
                case 0:// 支付成功
                    // Success results carry neither orderID nor error text; only the non-success
                    // branches copy orderID.
                    singlePayInfo.result = SinglePayInfo.SinglePayResult.Success;
                    break;
                case 2:// 用户取消
                    singlePayInfo.result = SinglePayInfo.SinglePayResult.Cancel;
                    singlePayInfo.error = "用户取消:";
                    singlePayInfo.orderID = orderID;
                    break;
                case 6:// 重复支付
                    singlePayInfo.result = SinglePayInfo.SinglePayResult.RepeatPay;
                    singlePayInfo.error = "重复支付:";
                    singlePayInfo.orderID = orderID;
                    break;
                case -1:// 支付成功
                    singlePayInfo.result = SinglePayInfo.SinglePayResult.Success;
                    break;
                case 5:// 支付失败
                    singlePayInfo.result = SinglePayInfo.SinglePayResult.Failure;
                    singlePayInfo.error = "支付失败:";
                    singlePayInfo.orderID = orderID;
                    break;
                default:// 其它情况按支付失败处理
                    singlePayInfo.result = SinglePayInfo.SinglePayResult.Failure;
                    singlePayInfo.error = "支付失败:";
                    singlePayInfo.orderID = orderID;
                    break;
            }
            Meizu.GetInstance().OnSinglePay(singlePayInfo);
        }
        
    }

    /**
     * Only results with code 0 or -1 and a non-null Bundle become OrderInfo entries; other codes
     * are logged and dropped.
     */
    class OrderRestoreListener implements MzPayListener {
        @Override
        public void onPayResult(int code, Bundle info, String errorMsg) {
            String infoStr = info == null ? "null" : info.toString();
            Debug.Log("OrderRestoreListener.onPayResult, code="+code+", info="+infoStr+", errorMsg="+errorMsg);

            if (info != null && (code == 0 || code == -1)) {
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.productID = info.getString("productId");
                orderInfo.orderID = info.getString("orderId");

                Meizu.GetInstance().OnRestoreOrder(orderInfo);
            }
        }

    }

}
