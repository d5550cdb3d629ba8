/*
 * Checks how Meizu reports payments and restored orders to the MeizuStore object. It does this
 * both through the public calls, which MzGameCenterPlatform answers with code 5, and by feeding
 * result codes straight into Meizu's listeners. It also recomputes the MD5 signature of the pay
 * info, which pins down the exact signed text.
 */
package com.daltetia.usavich.meizu;

import static com.daltetia.usavich.GameMessages.Sent;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.daltetia.usavich.UsavichActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class MeizuTest {
    private final Meizu meizu = Meizu.GetInstance();

    @Before
    public void launch() {
        Robolectric.buildActivity(UsavichActivity.class).setup();
    }

    @Test
    public void singlePaySendsWhatThePlatformAnswered() throws Exception {
        // singlePay answers code 5 with a bundle holding only the orderId it was given, which is
        // expected to map to Failure with orderID order-1 kept.
        meizu.SinglePay("order-1", "coins-100", "100 coins", "A bag of coins", 600);

        JSONObject info = new JSONObject(Sent("MeizuStore", "OnSinglePay").get(0));
        assertEquals("Failure", info.getString("result"));
        assertEquals("支付失败:", info.getString("error"));
        assertEquals("order-1", info.getString("orderID"));
    }

    @Test
    public void payInfoIsSignedWithMd5OfItsContent() throws Exception {
        // GetPayInfo is private, so it is reached by reflection with its exact parameter types;
        // any change to its signature makes getDeclaredMethod throw.
        Method getPayInfo = Meizu.class.getDeclaredMethod("GetPayInfo",
                String.class, String.class, String.class, String.class, int.class);
        getPayInfo.setAccessible(true);
        Bundle info = (Bundle) getPayInfo.invoke(meizu, "order-1", "coins-100", "100 coins", "A bag of coins", 600);

        // The signed text lists key=value pairs in alphabetical key order joined by &, and ends
        // with user_info=Usavich followed by a colon and GameConstants.GAME_SECRET. create_time is
        // read back from the bundle, so the test doesn't depend on the clock.
        String content = "app_id=" + GameConstants.GAME_ID + "&cp_order_id=order-1&create_time=" + info.getLong("createTime")
                + "&pay_type=0&product_body=A bag of coins&product_id=coins-100&product_subject=100 coins"
                + "&total_price=600&user_info=Usavich:" + GameConstants.GAME_SECRET;
        byte[] md5 = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the digest positive, and %032x pads it to 32 lowercase hex digits, the
        // same form MD5Utils.sign produces.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), info.getString("sign"));
    }

    @Test
    public void payResultCodesMapToSinglePayInfo() throws Exception {
        Meizu.PayListener listener = meizu.new PayListener();
        // All codes go through one listener in this order. The expected list maps 0 and -1 to
        // Success with an empty orderID, 2 to Cancel, 6 to RepeatPay, and 5 and 3 to Failure, and
        // every result other than Success keeps its order id.
        for (int code : new int[] {0, -1, 2, 5, 6, 3}) {
            listener.onPayResult(code, order("coins-100", "order-" + code), null);
        }

        assertEquals(asList(
                "{\"result\":\"Success\",\"error\":\"\",\"orderID\":\"\"}",
                "{\"result\":\"Success\",\"error\":\"\",\"orderID\":\"\"}",
                "{\"result\":\"Cancel\",\"error\":\"用户取消:\",\"orderID\":\"order-2\"}",
                "{\"result\":\"Failure\",\"error\":\"支付失败:\",\"orderID\":\"order-5\"}",
                "{\"result\":\"RepeatPay\",\"error\":\"重复支付:\",\"orderID\":\"order-6\"}",
                "{\"result\":\"Failure\",\"error\":\"支付失败:\",\"orderID\":\"order-3\"}"),
                Sent("MeizuStore", "OnSinglePay"));
    }

    @Test
    public void restoreOrderKeepsNoUnpaidOrder() throws Exception {
        // orderQueryConfirm answers code 5 with a null bundle, so nothing is kept and QueryOrder
        // sends an empty array.
        meizu.RestoreOrder();
        meizu.QueryOrder();

        assertEquals(asList("[]"), Sent("MeizuStore", "OnQueryOrder"));
    }

    @Test
    public void queryOrderSendsOnlyThePaidRestoredOrders() throws Exception {
        // Codes 0 and -1 keep the order, code 5 drops it, and a null bundle with code 0 adds
        // nothing; QueryOrder then sends the kept orders in arrival order.
        Meizu.OrderRestoreListener listener = meizu.new OrderRestoreListener();
        listener.onPayResult(0, order("coins-100", "order-1"), null);
        listener.onPayResult(-1, order("coins-500", "order-2"), null);
        listener.onPayResult(5, order("coins-900", "order-3"), null);
        listener.onPayResult(0, null, null);
        meizu.QueryOrder();

        assertEquals(asList("[{\"productID\":\"coins-100\",\"orderID\":\"order-1\"},"
                + "{\"productID\":\"coins-500\",\"orderID\":\"order-2\"}]"), Sent("MeizuStore", "OnQueryOrder"));
    }

    /**
     * Builds a result bundle with the productId and orderId keys that the expected messages show
     * the listeners read.
     */
    private static Bundle order(String productId, String orderId) {
        Bundle info = new Bundle();
        info.putString("productId", productId);
        info.putString("orderId", orderId);
        return info;
    }
}
