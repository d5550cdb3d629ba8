/*
 * Outcome of one Meizu single payment, turned into a JSON string that Meizu.OnSinglePay forwards
 * to Unity.
 */
package com.daltetia.usavich.meizu;

import android.util.Log;

import com.daltetia.usavich.Utility;

import org.json.JSONObject;

public class SinglePayInfo {
	public enum SinglePayResult {
		Success,
		Failure,
		Cancel,
		RepeatPay,
	};

	public SinglePayResult result;
	public String error;
	public String orderID;

	public String ToJson() {
		JSONObject json = new JSONObject();
		try {
			Utility.JsonPutString(json, "result", this.result);
			Utility.JsonPutString(json, "error", this.error);
			Utility.JsonPutString(json, "orderID", this.orderID);
		} catch (Exception e) {
			Log.e("Gravity", e.toString());
		}

		return json.toString();
	}
}
