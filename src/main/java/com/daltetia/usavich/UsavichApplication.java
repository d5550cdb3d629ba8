/*
 * Application subclass that, at process start and before any activity, initializes the Meizu
 * offline game center with the game id and key and then lets SDKManager run its application-level
 * setup.
 */
package com.daltetia.usavich;

import android.content.Context;

import com.daltetia.usavich.meizu.GameConstants;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.team.framework.SDKManager;
import com.unicom.shield.UnicomApplicationWrapper;

public class UsavichApplication extends UnicomApplicationWrapper {

	@Override
	public void onCreate() {
		super.onCreate();

        Debug.Log("UsavichApplication onCreate");

        MzGameCenterPlatform.init(this, GameConstants.GAME_ID, GameConstants.GAME_KEY);

		SDKManager sdkManager = SDKManager.getInstance(this);
        sdkManager.initInApplication(this);
	}

	@Override
	protected void attachBaseContext(Context ctx) {
		super.attachBaseContext(ctx);
	}
}
