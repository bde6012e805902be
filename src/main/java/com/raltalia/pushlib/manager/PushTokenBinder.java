/*
 * Sends the device push token to the server to bind or unbind it, and reports outcomes to optional
 * listeners. Each of uploadToken, bindUserAndTokend and unbindToken first calls cancelProcess, so
 * starting one cancels whichever of the three requests is still held. It then builds its request
 * through PushRequestFactory and submits it to the app's HTTP engine. A resultCode of 0 counts as
 * success: it notifies the listener, and for the two bind calls it saves the token under
 * "push_token". A bind answer of 100 restarts push on Getui. The first network failure of a bind
 * call reruns the ROM-based push setup, once per binder.
 */
package com.raltalia.pushlib.manager;

import android.util.Log;

import com.raltalia.common.BaseApplication;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.Logger;
import com.raltalia.common.utils.SharedPreferencesUtil;
import com.raltalia.pushlib.MayiPushManager;
import com.raltalia.pushlib.http.PushRequestFactory;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;

/**
 * Used for bind/unbind user and push device token.
 * Setup a PushTokenBinderListener to know when binder actions complete.
 */
public class PushTokenBinder {

    private Logger logger = new Logger(PushTokenBinder.class);

    private PushTokenBinderListener listener;
    private  InitLocationListener locationListener;
    /**
     * Holds the latest request of each kind so that cancelProcess can cancel it; each field is
     * replaced the next time its method runs.
     */
    private HttpRequest bindUserAndTokenRequest;
    private HttpRequest uploadDeviceTokenRequest;
    private HttpRequest unbindTokenRequest;

    public PushTokenBinderListener getListener() {
        return listener;
    }

    public PushTokenBinder.InitLocationListener getLocationListener() {
        return locationListener;
    }

    public void setListener(PushTokenBinderListener listener) {
        this.listener = listener;
    }

    public void setLocationListener(PushTokenBinder.InitLocationListener listener) {
        this.locationListener = listener;
    }

    /**
     * Used to upload device token to android server,
     * and user can receive the push message.
     */
    public void uploadToken(final String deviceToken) {
        logger.i("uploadToken:" + deviceToken);
        System.out.println("push:uploadToken");
        // Cancels any held upload, bind or unbind before the new request takes its field.
        cancelProcess();
        uploadDeviceTokenRequest = PushRequestFactory.createBindDeviceRequest(deviceToken);
        uploadDeviceTokenRequest.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);

                try {
                    // resultCode 0 means the server stored the token, 100 moves push setup to
                    // Getui, and any other code does nothing. A body that fails JSON parsing lands
                    // in the catch without any listener call.
                    int code = NBSJSONObjectInstrumentation.init(content.toString()).optInt("resultCode");

                    if (code == 0) {
                        notifyUploadTokenSuccess();

                        System.out.println("data:跟新token成功!");
                        // The location listener gets the token only after a successful upload,
                        // never after bindUserAndTokend.
                        if (getLocationListener() != null) {
                            getLocationListener().onInitLocation(deviceToken);
                        }

                        //将token保存在本地
                        SharedPreferencesUtil.saveString(BaseApplication.getContext(), "push_token", deviceToken);
                    } else if (code == 100) {
                        MayiPushManager.getInstance().initGetui();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                System.out.println("data:跟新token失败!");
                // flag is shared with the failure handler in bindUserAndTokend, so only the first
                // failure of either call reruns initPush; later failures only print.
                if (flag) {
                    MayiPushManager.getInstance().initPush();
                    flag = false;
                }
            }
        });

        BaseApplication.getInstance().getHttpEngine().submitRequest(uploadDeviceTokenRequest);
    }

    /**
     * Starts true and is cleared by the first upload or bind failure. Nothing sets it back, so the
     * initPush retry happens once per binder instance.
     */
    private boolean flag = true;
    /**
     * Used to bind device token and user,
     * and user can receive the push message.
     */
    public void bindUserAndTokend(long userId, final String deviceToken) {
        // userId goes only into the log; the request sent is the same bind request that
        // uploadToken builds.
        logger.i("bindUserAndTokend:" + userId + "," + deviceToken);

        Log.i("0226", "用户登录成功绑定设备,token:" + deviceToken);

        cancelProcess();
        bindUserAndTokenRequest = PushRequestFactory.createBindDeviceRequest(deviceToken);
        bindUserAndTokenRequest.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                try {
                    int code = NBSJSONObjectInstrumentation.init(content.toString()).optInt("resultCode");

                    // Same code handling as uploadToken, but success here skips the location
                    // listener.
                    if (code == 0) {
                        notifyBindTokenSuccess();
                        System.out.println("data:push绑定用户成功!");
                        SharedPreferencesUtil.saveString(BaseApplication.getContext(), "push_token", deviceToken);
                    } else if (code == 100) {
                        MayiPushManager.getInstance().initGetui();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                System.out.println("data:push绑定用户失败!");
                if (flag) {
                    MayiPushManager.getInstance().initPush();
                    flag = false;
                }
            }
        });

        BaseApplication.getInstance().getHttpEngine().submitRequest(bindUserAndTokenRequest);
    }

    /**
     * Used to unbind the tokens,this means the this divice
     * cannot receive the push message!
     */
    public void unbindToken(final String deviceToken) {
        logger.i("unbindToken:" + deviceToken);
        cancelProcess();
        unbindTokenRequest = PushRequestFactory.createUnBindDeviceRequest(deviceToken);
        // Only resultCode 0 matters here. There is no Getui fallback, and a failure is logged
        // without the initPush retry.
        unbindTokenRequest.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);

                try {
                    int code = NBSJSONObjectInstrumentation.init(content.toString()).optInt("resultCode");

                    if (code == 0) {
                        notifyUnbindTokenSuccess();

                        System.out.println("data:解绑定用户成功!");

                        Log.i("0226", "用户登出成功解绑设备,token:" + deviceToken);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);

                Log.i("0226", "用户登出成功解绑设备失败,token:" + deviceToken);

            }
        });

        BaseApplication.getInstance().getHttpEngine().submitRequest(unbindTokenRequest);
    }

    /**
     * Stop all process of token uploads.
     */
    public void cancelProcess() {
        logger.i("cancelProcess");
        // Each held request is cancelled and its field nulled, so a second call finds nothing left
        // to cancel for those requests.
        if (uploadDeviceTokenRequest != null) {
            uploadDeviceTokenRequest.cancel();
            uploadDeviceTokenRequest = null;
        }

        if (bindUserAndTokenRequest != null) {
            bindUserAndTokenRequest.cancel();
            bindUserAndTokenRequest = null;
        }

        if (unbindTokenRequest != null) {
            unbindTokenRequest.cancel();
            unbindTokenRequest = null;
        }
    }

    /**
     * Notify listener when token has been uploaded.
     */
    private void notifyUploadTokenSuccess() {
        logger.i("notifyUploadTokenSuccess");
        // The listener is optional; with none set, the success notifications only log.
        if (getListener() != null)
            getListener().onTokenBinderUploadTokenSuccess();
    }

    /**
     * Notify listener when user and token has binded.
     */

    private void notifyBindTokenSuccess() {
        logger.i("notifyBindTokenSuccess");
        if (getListener() != null)
            getListener().onTokenBinderBindTokenSuccess();
    }

    /**
     * Notify listener when token has been unbinded.
     */
    private void notifyUnbindTokenSuccess() {
        logger.i("notifyUnbindTokenSuccess");
        if (getListener() != null)
            getListener().onTokenBinderUnbindSuccess();
    }

    /**
     * Receives the device token after uploadToken gets resultCode 0.
     */
    public interface InitLocationListener {

        public void onInitLocation(String token);
    }

    /**
     * Set through setListener; each method fires only after the matching request returns
     * resultCode 0.
     */
    public interface PushTokenBinderListener {

        /**
         * This method is invoked if the deviceToken has successfully uploaded.
         */
        public void onTokenBinderUploadTokenSuccess();

        /**
         * This method is invoked when binding user and token successfully.
         */
        public void onTokenBinderBindTokenSuccess();

        /**
         * This method is invoked when unbinding token successfully.
         */
        public void onTokenBinderUnbindSuccess();

    }
}
