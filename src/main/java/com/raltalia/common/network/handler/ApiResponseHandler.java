/*
 * Unwraps the API's JSON envelope for successful replies. An "error" member becomes an
 * ApiErrorException sent as a failure; otherwise the "data" member is forwarded as the result. It
 * intercepts the what==0 message that JsonResponseHandler posts after parsing, and every other
 * message passes through unchanged.
 */
package com.raltalia.common.network.handler;

import android.os.Message;

import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ApiResponseHandler extends JsonResponseHandler {

    private static Logger logger = new Logger( "HttpRequest");
    
    
    @Override
    protected void sendMessage(Message msg) {
        
        if (msg.what == 0) {
            JSONObject json = (JSONObject) msg.obj;
            if(null != json){
            	logger.i("Responjson:%s", json instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(json) : json.toString());
            }
            if (json.has("error")) {
                // The error object's errorCode and message become the exception's code and text. A
                // missing errorCode reads as 0.
                int errorCode = json.optJSONObject("error").optInt("errorCode");
                String errorMessage=json.optJSONObject("error").optString("message");
                sendFailureMessage(new ApiErrorException(errorCode, errorMessage));
            } else {
                json = json.optJSONObject("data");
                // "data" may also be an array; then its first element is used
                if (json == null) {
                    JSONObject json1 =(JSONObject) msg.obj;
                    if (json1 != null) {
                        try {
                            JSONArray jsonUsers = json1.optJSONArray("data");
                            if (jsonUsers != null) {
                                // An empty array makes get(0) throw JSONException, which is
                                // caught, so json stays null and the success message carries null.
                                // For {"data":[{"id":1}]}, the forwarded object is {"id":1}.
                                json = (JSONObject) jsonUsers.get(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
				super.sendMessage(obtainMessage(0, json));
                
            }
        } else {
        	super.sendMessage(msg);
            
        }
    }

}
