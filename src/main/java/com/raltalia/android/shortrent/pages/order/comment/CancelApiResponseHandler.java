/*
 * Checks each successful JSON reply before the base handler sees it. A reply with an error object
 * becomes a failure carrying an ApiErrorException. Any other reply is forwarded as a new what-0
 * message that holds only its data object, which optJSONObject leaves null when that key is
 * absent.
 */
package com.raltalia.android.shortrent.pages.order.comment;

import android.os.Message;

import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.handler.JsonResponseHandler;

import org.json.JSONObject;

public class CancelApiResponseHandler extends JsonResponseHandler {

	@Override
	protected void sendMessage(Message msg) {
		if (msg.what == 0) {
			JSONObject response = (JSONObject) msg.obj;

			if (response.has("error")) {

				int errorCode = response.optJSONObject("error").optInt(
						"errorCode");
				String errorMessage = response.optJSONObject("error").optString(
						"message");
				// Only the error code and message text drive the mapping below. A 400 whose
				// message contains the first phrase becomes 9528, and one containing the second
				// phrase becomes 9529. Any other error, for example a 500, keeps its own code.
				System.out.println("errorCode:" + errorCode + ",errorMessage:"
						+ errorMessage);
				// 取消订单状态已经变更
				if (errorCode == 400 && errorMessage.contains("订单状态已经变更")) {

					sendFailureMessage(new ApiErrorException(9528, errorMessage));

				} else if (errorCode == 400
						&& errorMessage.contains("订单取消失败")) {
					sendFailureMessage(new ApiErrorException(9529, errorMessage));
				} else {
					sendFailureMessage(new ApiErrorException(errorCode,
							errorMessage));
				}

			} else {
				Object result = response.optJSONObject("data");
				super.sendMessage(obtainMessage(0, result));

			}

		} else {
			super.sendMessage(msg);
		}

	}

}
