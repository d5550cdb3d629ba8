/*
 * Checks how Fire turns SDKManager answers into messages for the FireStore object. Each test first
 * launches UsavichActivity. The default SDKManager answers online with empty values, answers every
 * buy with buyFailed(-1, "not paid") and supports exit. Tests that need other answers put
 * PaidService into Fire through reflection, then read the results back with Sent and Logged.
 */
package com.daltetia.usavich.fire;

import static com.daltetia.usavich.GameMessages.Logged;
import static com.daltetia.usavich.GameMessages.Sent;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.daltetia.usavich.UsavichActivity;
import com.team.framework.SDKManager;
import com.team.framework.listener.OnBuyListener;
import com.team.framework.listener.OnOnlineListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FireTest {
    private UsavichActivity activity;

    @Before
    public void launch() {
        // The activity is kept so tests can reach its TelephonyManager and set a subscriber ID.
        activity = Robolectric.buildActivity(UsavichActivity.class).setup().get();
    }

    // Answers that the stand-in never gives: a paid service, made here in the tests alone.
    private static class PaidService extends SDKManager {
        @Override
        public void online(Activity activity, OnOnlineListener listener) {
            // Distinct non-empty values let the test tell each OnOnline field apart.
            listener.getActivites(new JSONArray().put("sale"));
            listener.getHelpMsg(new JSONObject());
            listener.getNotices(new JSONArray().put("notice"));
            listener.getOperaType(3);
            listener.getPayInfo(new JSONArray().put("pay"));
            listener.getUserParam("user");
            listener.onlineFinish();
        }

        @Override
        public void buy(Activity activity, long price, String payCode, OnBuyListener listener) {
            // Two answers for one buy, so Fire is expected to send one OnBuy per callback, in
            // callback order.
            listener.buySuccess(payCode, 1, price);
            listener.buyCancel(payCode, 2);
        }

        @Override
        public boolean isSupportMGExit() {
            // Returning false makes IsSupportExit differ from the default true.
            return false;
        }
    }

    /**
     * Replaces the private sdkManager field of the Fire singleton; if the field is renamed,
     * getDeclaredField throws NoSuchFieldException and every test that uses this fails.
     */
    private static void Use(SDKManager service) throws Exception {
        Field sdkManager = Fire.class.getDeclaredField("sdkManager");
        sdkManager.setAccessible(true);
        sdkManager.set(Fire.GetInstance(), service);
    }

    @Test
    public void onlineSendsEveryValueTheServiceGave() throws Exception {
        Use(new PaidService());
        Fire.GetInstance().Online();

        // get(0) is the first OnOnline message; each field comes back as JSON text, so the empty
        // help object reads "{}" and operaType 3 reads "3".
        JSONObject info = new JSONObject(Sent("FireStore", "OnOnline").get(0));
        assertEquals("[\"sale\"]", info.getString("activitesJsonArray"));
        assertEquals("{}", info.getString("helpJson"));
        assertEquals("[\"notice\"]", info.getString("noticesJsonArray"));
        assertEquals("[\"pay\"]", info.getString("payInfoJsonArray"));
        assertEquals("user", info.getString("userParam"));
        assertEquals("3", info.getString("operaType"));
    }

    @Test
    public void onlineCheckReachesSdkManager() {
        Fire.GetInstance().OnlineCheck();

        assertTrue(Logged("SDKManager").contains("onlinecheck"));
    }

    @Test
    public void buyWithoutSimFailsWithoutBilling() throws Exception {
        // No subscriber ID is set, so Fire is expected to answer Failed with the no-SIM text and
        // never start billing; OBilling logs only the init from launch.
        Fire.GetInstance().Buy(600, "001");

        JSONObject info = new JSONObject(Sent("FireStore", "OnBuy").get(0));
        assertEquals("Failed", info.getString("result"));
        assertEquals("请插入sim卡再进行相关支付", info.getString("errorDes"));
        assertEquals(asList("init"), Logged("OBilling"));
    }

    @Test
    public void buyWithSimSendsWhatBillingAnswered() throws Exception {
        // With a subscriber ID, Buy is expected to reach OBilling.startBilling and pass on the
        // default SDKManager answer, errorCode -1 and "not paid".
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");

        Fire.GetInstance().Buy(600, "001");

        JSONObject info = new JSONObject(Sent("FireStore", "OnBuy").get(0));
        assertEquals("Failed", info.getString("result"));
        assertEquals("001", info.getString("payCode"));
        // JsonPutString turns the int -1 into the string "-1".
        assertEquals("-1", info.getString("errorCode"));
        assertEquals("not paid", info.getString("errorDes"));
        assertTrue(Logged("OBilling").contains("startBilling"));
    }

    @Test
    public void buySendsPaidAndCancelledAnswers() throws Exception {
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
        Use(new PaidService());

        Fire.GetInstance().Buy(600, "001");

        // The exact text relies on Android's JSONObject keeping keys in insertion order, which is
        // the order ToJson puts them. Success carries money 600 from buySuccess. buyCancel has no
        // money, errorCode or otherFlag argument, so those stay 0, and errorDes stays null,
        // written as an empty string.
        assertEquals(asList(
                "{\"result\":\"Success\",\"payCode\":\"001\",\"operaType\":\"1\",\"errorCode\":\"0\",\"errorDes\":\"\",\"otherFlag\":\"0\",\"money\":\"600\"}",
                "{\"result\":\"Cancel\",\"payCode\":\"001\",\"operaType\":\"2\",\"errorCode\":\"0\",\"errorDes\":\"\",\"otherFlag\":\"0\",\"money\":\"0\"}"),
                Sent("FireStore", "OnBuy"));
    }

    @Test
    public void exitSupportIsWhatSdkManagerSays() throws Exception {
        // The default SDKManager returns true from isSupportMGExit.
        assertTrue(Fire.GetInstance().IsSupportExit());
        Use(new PaidService());
        assertFalse(Fire.GetInstance().IsSupportExit());
    }

    @Test
    public void exitAnswersThePlayersChoice() throws Exception {
        Fire.GetInstance().Exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs anything the cancel click queued, so OnExit false is sent
        // before the second Exit.
        shadowOf(Looper.getMainLooper()).idle();
        Fire.GetInstance().Exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The order of the two answers is part of the check: cancel first, then confirm.
        assertEquals(asList("false", "true"), Sent("FireStore", "OnExit"));
    }
}
