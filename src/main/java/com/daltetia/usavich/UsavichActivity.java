/*
 * Unity host activity that, after the Unity player is set up, binds the SDKManager and the
 * AndroidUtility, Fire and Meizu singletons to itself and forwards pause, resume and destroy to
 * the SDKManager.
 */
package com.daltetia.usavich;

import android.os.Bundle;

import com.daltetia.usavich.fire.Fire;
import com.daltetia.usavich.meizu.Meizu;
import com.team.framework.SDKManager;
import com.unity3d.player.UnityPlayerActivity;

public class UsavichActivity extends UnityPlayerActivity {

    private SDKManager sdkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Debug.Log("UsavichActivity onCreate");

        super.onCreate(savedInstanceState);

        // Kept so the lifecycle overrides below reach the same manager; onDestroy, onPause and
        // onResume rely on onCreate having run.
        sdkManager = SDKManager.getInstance(this);

        AndroidUtility.GetInstance().Init(this);
        Fire.GetInstance().Init(this);
        Meizu.GetInstance().Init(this);
    }

    @Override
    protected void onDestroy() {
        sdkManager.onDestroy(this);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdkManager.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkManager.onResume(this);
    }
}
