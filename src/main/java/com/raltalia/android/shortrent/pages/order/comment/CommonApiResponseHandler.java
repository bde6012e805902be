/*
 * Filters successful JSON replies before the base handler sees them. An error object becomes an
 * ApiErrorException failure, and any other what-0 reply is forwarded as a new message holding just
 * the data object.
 */
package com.raltalia.android.shortrent.pages.order.comment;

import android.os.Message;

import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.handler.JsonResponseHandler;

import org.json.JSONObject;

public class CommonApiResponseHandler extends JsonResponseHandler {

	@Override
	protected void sendMessage(Message msg) {
		if (msg.what == 0) {
			JSONObject response = (JSONObject) msg.obj;

			if (response.has("error")) {

				int errorCode = response.optJSONObject("error").optInt(
						"errorCode");
				String errorMessage = response.optJSONObject("error").optString(
						"message");
				// Only a 400 with the checked phrase is remapped to 9527, so a 400 with any other
				// text stays 400.
				if (errorCode == 400
						&& errorMessage.contains("请输入有参考价值的内容")) {
					sendFailureMessage(new ApiErrorException(9527, errorMessage));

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
