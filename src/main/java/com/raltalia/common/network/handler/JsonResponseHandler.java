/*
 * Parses the response body into a JSONObject and posts it as a what==0 message through
 * sendMessage, which subclasses such as ApiResponseHandler override to inspect it. A body that is
 * not a JSON object is reported as an InvalidateResponseException failure instead.
 */
package com.raltalia.common.network.handler;

import com.raltalia.common.network.ResponseHandler;
import com.raltalia.common.network.exception.InvalidateResponseException;
import com.raltalia.common.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class JsonResponseHandler extends ResponseHandler {

    private static Logger logger = new Logger( "HttpRequest");
    
    @Override
    protected void sendSuccessMessage(String responseBody) {
        try {
            logger.i("recv json:%s", responseBody);
            JSONObject json = NBSJSONObjectInstrumentation.init(responseBody);
			sendMessage(obtainMessage(0, json));
            
        } catch (JSONException e) {
            sendFailureMessage(new InvalidateResponseException(e));
        }
    }

}
