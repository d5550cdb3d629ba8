/*
 * Drives the app once the way the game would: launch, then each Fire and Meizu call in turn, so
 * the log shows every message the game is sent. Nothing is asserted; the test only produces
 * output.
 */
package com.daltetia.usavich;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.daltetia.usavich.fire.Fire;
import com.daltetia.usavich.meizu.Meizu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

// Unity's part of a run: Android launches the app, then the game's scripts make their calls,
// each job once. The Android log, with every message the game gets, goes to the console.
// Run: mvn -q test -Dtest=UsavichExample -Drobolectric.logging=stdout
@RunWith(RobolectricTestRunner.class)
public class UsavichExample {
    @Test
    public void playOnce() {
        // The controller is kept so that the same activity can be paused, stopped and destroyed at
        // the end.
        ActivityController<UsavichActivity> app = Robolectric.buildActivity(UsavichActivity.class).setup();

        Fire fire = Fire.GetInstance();
        fire.Online();
        fire.OnlineCheck();
        // The first Buy runs with no subscriber ID and the second with one, so both the no-SIM
        // answer and the billing answer appear in the log.
        fire.Buy(600, "001");
        shadowOf(app.get().getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
        fire.Buy(600, "001");
        fire.IsSupportExit();
        fire.Exit();
        // Cancelling the exit dialog and idling the main looper runs whatever the click queued
        // before the next call; FireTest expects this to send OnExit false.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fire.Exit();
        // Confirming the second dialog is expected to send OnExit true.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Meizu meizu = Meizu.GetInstance();
        meizu.SinglePay("order-1", "coins-100", "100 coins", "A bag of coins", 600);
        meizu.RestoreOrder();
        meizu.QueryOrder();

        // Ending the lifecycle logs SDKManager's onPause and onDestroy as the last entries.
        app.pause().stop().destroy();
    }
}
