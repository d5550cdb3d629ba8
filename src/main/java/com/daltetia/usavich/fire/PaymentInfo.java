/*
 * Holds one purchase outcome and turns it into a flat JSON object with every field as a string,
 * keys in the order put here, for example {"result":"Success","payCode":"001",...,"money":"600"}.
 */
package com.daltetia.usavich.fire;

import android.util.Log;

import com.daltetia.usavich.Utility;

import org.json.JSONObject;

public class PaymentInfo {
    /**
     * Each constant's toString is its name, so the game receives Success, Failed or Cancel as the
     * result text.
     */
    public enum BuyResult {
        Success,
        Failed,
        Cancel,
    };

    /**
     * A null result is written as an empty string; the numeric fields default to 0 and so always
     * appear as "0" when unset.
     */
    public BuyResult result;
    public String payCode;
    public int operaType;
    public int errorCode;
    public String errorDes;
    public int otherFlag;
    public long money;

    public String ToJson() {
        JSONObject json = new JSONObject();
        try {
            Utility.JsonPutString(json, "result", this.result);
            Utility.JsonPutString(json, "payCode", this.payCode);
            Utility.JsonPutString(json, "operaType", this.operaType);
            Utility.JsonPutString(json, "errorCode", this.errorCode);
            Utility.JsonPutString(json, "errorDes", this.errorDes);
            Utility.JsonPutString(json, "otherFlag", this.otherFlag);
            Utility.JsonPutString(json, "money", this.money);
        } catch (Exception e) {
            Log.e("Gravity", e.toString());
        }

        return json.toString();
    }
}
