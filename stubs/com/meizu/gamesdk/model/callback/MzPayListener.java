// Stand-in for the Meizu game SDK's pay listener interface.
package com.meizu.gamesdk.model.callback;

import android.os.Bundle;

public interface MzPayListener {
    void onPayResult(int code, Bundle info, String errorMsg);
}
