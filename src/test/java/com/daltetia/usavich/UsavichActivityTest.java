/*
 * Runs UsavichActivity through a whole lifecycle and checks from the log which platform calls it
 * made.
 */
package com.daltetia.usavich;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsavichActivityTest {
    @Test
    public void startInitsPlatformsAndLifecycleReachesSdkManager() {
        // setup() covers create, start and resume, giving initInApplication and the first
        // onResume; stop() adds no SDKManager entry, so the list goes from the last onPause
        // straight to onDestroy.
        Robolectric.buildActivity(UsavichActivity.class).setup().pause().resume().pause().stop().destroy();

        assertEquals(asList("init YOUR_GAME_ID"), GameMessages.Logged("MzGameCenterPlatform"));
        assertEquals(asList("initInApplication", "onResume", "onPause", "onResume", "onPause", "onDestroy"),
                GameMessages.Logged("SDKManager"));
        assertEquals(asList("init"), GameMessages.Logged("OBilling"));
        assertTrue(GameMessages.Logged("Gravity").contains("Init Meizu"));
    }
}
