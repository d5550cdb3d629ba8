// Stand-in for the carrier billing SDK's online listener interface.
package com.team.framework.listener;

import org.json.JSONArray;
import org.json.JSONObject;

public interface OnOnlineListener {
    void getActivites(JSONArray jsonArray);

    void getHelpMsg(JSONObject jsonObject);

    void getNotices(JSONArray jsonArray);

    void getOperaType(int operaType);

    void getPayInfo(JSONArray jsonArray);

    void getUserParam(String userParam);

    void onlineFinish();
}
