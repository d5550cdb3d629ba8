package com.daltetia.usavich.fire;

import static com.daltetia.usavich.GameMessages.Logged;
import static com.daltetia.usavich.GameMessages.Sent;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.daltetia.usavich.UsavichActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FireTest {
    private UsavichActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(UsavichActivity.class).setup().get();
    }

    @Test
    public void onlineSendsEveryValueTheServiceGave() throws Exception {
        Fire.GetInstance().Online();

        JSONObject info = new JSONObject(Sent("FireStore", "OnOnline").get(0));
        assertEquals("[]", info.getString("activitesJsonArray"));
        assertEquals("{}", info.getString("helpJson"));
        assertEquals("[]", info.getString("noticesJsonArray"));
        assertEquals("[]", info.getString("payInfoJsonArray"));
        assertEquals("", info.getString("userParam"));
        assertEquals("0", info.getString("operaType"));
    }

    @Test
    public void onlineCheckReachesSdkManager() {
        Fire.GetInstance().OnlineCheck();

        assertTrue(Logged("SDKManager").contains("onlinecheck"));
    }

    @Test
    public void buyWithoutSimFailsWithoutBilling() throws Exception {
        Fire.GetInstance().Buy(600, "001");

        JSONObject info = new JSONObject(Sent("FireStore", "OnBuy").get(0));
        assertEquals("Failed", info.getString("result"));
        assertEquals("请插入sim卡再进行相关支付", info.getString("errorDes"));
        assertEquals(asList("init"), Logged("OBilling"));
    }

    @Test
    public void buyWithSimSendsWhatBillingAnswered() throws Exception {
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");

        Fire.GetInstance().Buy(600, "001");

        JSONObject info = new JSONObject(Sent("FireStore", "OnBuy").get(0));
        assertEquals("Failed", info.getString("result"));
        assertEquals("001", info.getString("payCode"));
        assertEquals("-1", info.getString("errorCode"));
        assertEquals("not paid", info.getString("errorDes"));
        assertTrue(Logged("OBilling").contains("startBilling"));
    }

    @Test
    public void exitSupportIsWhatSdkManagerSays() {
        assertTrue(Fire.GetInstance().IsSupportExit());
    }

    @Test
    public void exitAnswersThePlayersChoice() throws Exception {
        Fire.GetInstance().Exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fire.GetInstance().Exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(asList("false", "true"), Sent("FireStore", "OnExit"));
    }
}
