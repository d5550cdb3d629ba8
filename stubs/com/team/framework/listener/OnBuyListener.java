// Stand-in for the carrier billing SDK's purchase listener interface.
package com.team.framework.listener;

public interface OnBuyListener {
    void buyCancel(String payCode, int operaType);

    void buyFailed(String payCode, int operaType, int errorCode, String errorDes, int otherFlag);

    void buySuccess(String payCode, int operaType, long money);
}
