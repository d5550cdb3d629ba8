// Stand-in for the carrier billing SDK's exit callback interface.
package com.team.framework.listener;

public interface IExitCallBack {
    void OnCancelExit();

    void OnConfrimExit();
}
