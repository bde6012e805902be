/*
 * Fetches the socket host address and port over HTTP, saves them in shared preferences, and then
 * starts or closes the socket client to match. getSocketHost builds the request, attaches a
 * handler and submits it to the application's HTTP engine, which later calls the handler with the
 * result. The class is a singleton that is created eagerly and keeps no state of its own.
 */
package com.raltalia.pushlib.socket.utils;

import android.util.Log;

import com.raltalia.common.BaseApplication;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.SharedPreferencesUtil;
import com.raltalia.pushlib.http.PushRequestFactory;
import com.raltalia.pushlib.socket.SocketClient;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketHostUtils {
    /**
     * This is built when the class loads, so getInstance never returns null.
     */
    private static SocketHostUtils instance = new SocketHostUtils();

    private SocketHostUtils() {
    }

    public static SocketHostUtils getInstance() {
        return instance;
    }

    public void getSocketHost() {
        HttpRequest getSockerHostRequest = PushRequestFactory.createGetSocketHost();
        getSockerHostRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                try {
                    // A malformed body throws JSONException, which is caught below, so the saved
                    // host, the port and the socket stay as they were.
                    JSONObject json = NBSJSONObjectInstrumentation.init(content.toString());
                    String state = json.optString("state");
                    // Only the exact string "1" counts as success. A missing state becomes ""
                    // through optString and takes the else branch.
                    if ("1".equals(state)) {
                        String hostAddr = json.optString("hostAddr");
                        String hostPort = json.optString("hostPort");
                        Log.i("info======",NBSJSONObjectInstrumentation.toString(json));
                        SharedPreferencesUtil.saveString(BaseApplication.getContext(),
                                "hostAddr", hostAddr);
                        SharedPreferencesUtil.saveString(BaseApplication.getContext(),
                                "hostPort", hostPort);
                        // The new host and port are saved before this check, so a client that is
                        // already open keeps running while the fresh values go to storage.
                        if (!SocketClient.isOpen()) {
                            Runnable startSocketTask = new Runnable() {
                                @Override
                                public void run() {
                                    SocketClient.start();
                                }
                            };
                            // SocketClient.start runs on its own new thread, not on the thread
                            // that runs the response callback.
                            new Thread(startSocketTask).start();
                        }
                    } else {
                        // On any state other than "1", both stored keys are set to empty strings
                        // before the client is closed.
                        SharedPreferencesUtil.saveString(BaseApplication.getContext(),
                                "hostAddr", "");
                        SharedPreferencesUtil.saveString(BaseApplication.getContext(),
                                "hostPort", "");
                        SocketClient.close();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                System.out.println("获取socketHost失败");
            }
        });
        BaseApplication.getInstance().getHttpEngine().submitRequest(getSockerHostRequest);
    }

}
