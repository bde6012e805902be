/*
 * Reports the status of a push message to the server. reportPush builds an upload request from the
 * push id and the status, attaches a handler and submits it to the application's HTTP engine
 * without waiting. The result is only logged, so callers get neither a result nor an error back.
 */
package com.raltalia.pushlib.utils;

import android.util.Log;

import com.raltalia.common.BaseApplication;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.pushlib.http.PushRequestFactory;

public class ReportPushUtils {
    /**
     * This singleton is created eagerly and holds no other state, so reports made one after
     * another share nothing.
     */
    private static ReportPushUtils instance = new ReportPushUtils();

    private ReportPushUtils() {
    }

    public static ReportPushUtils getInstance() {
        return instance;
    }

    public void reportPush(int pushid, int status) {
        HttpRequest request = PushRequestFactory.createUploadMessageStatusRequest(pushid, status);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if(content!=null){
                    Log.i("info","reportpush:"+content.toString());
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                Log.i("info","reportpush 失败");
            }
        });
        BaseApplication.getInstance().getHttpEngine().submitRequest(request);
    }

}
