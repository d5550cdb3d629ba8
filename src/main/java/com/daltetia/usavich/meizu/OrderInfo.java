/*
 * One restored Meizu purchase (product and order id) as JSON for Unity; GetJsonObject feeds
 * QueryOrder's array and ToJson feeds logging.
 */
package com.daltetia.usavich.meizu;

import android.util.Log;

import com.daltetia.usavich.Utility;

import org.json.JSONObject;

public class OrderInfo {
	public String productID;
    public String orderID;

    public String ToJson() {
        JSONObject json = GetJsonObject();

        return json.toString();
    }

	public JSONObject GetJsonObject() {
		JSONObject json = new JSONObject();
		try {
			Utility.JsonPutString(json, "productID", productID);
			Utility.JsonPutString(json, "orderID", orderID);
		} catch (Exception e) {
			Log.e("Gravity", e.toString());
		}

		return json;
	}
}
