/*
 * Resolves the given share text to a landing page through the server's transmission proxy and
 * opens it. queryLandingUrl() sends the text under a fixed path name. On success the callback
 * opens the returned URL, sets adShown and hands the task to StepDispatcher; on error it clears
 * adShown and also dispatches. run() calls showAdvertising() only when adShown is true, and that
 * method caches the start picture advertising only if advertisingData is non-null.
 */
package app.startup;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.product.home.model.StartAdvertisingData;
import com.syvero.hotel.common.net.request.TransmissionProxyRequest;
import com.syvero.hotel.common.net.response.TransmissionProxyData;
import com.syvero.hotel.config.ConfigCache;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.router.RouterNavigator;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;

import task.AsyncTask;
import task.StepDispatcher;
import task.StepDispatcher.TaskCallback;

import java.lang.reflect.Type;

/**
 * 小红书落地页查询任务
 * - 调用服务端小红书落地页查询接口
 */
public class XhsLandingTask extends AsyncTask {

    private Context context;
    private TaskCallback callback;

    /**
     * Set by the network callbacks; it is true after any success, even when no URL was returned.
     */
    private boolean adShown = false;
    // 广告数据
    private StartAdvertisingData advertisingData;

    public XhsLandingTask(Context context, TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public AsyncTask run() {
        // 是否已经显示启动广告
        if (adShown) {
            showAdvertising();
        }
        return this;
    }

    public void queryLandingUrl(String xhsShareText) {
        Type type = new TypeToken<SimpleResponse<TransmissionProxyData>>() {
        }.getType();

        TransmissionProxyRequest request = new TransmissionProxyRequest();
        // Selects the proxied operation; the share text travels in params.
        request.pathName = "xhs_query_landing_url";
        TransmissionProxyRequest.ProxyParams proxyParams = new TransmissionProxyRequest.ProxyParams();
        proxyParams.xhsShareText = xhsShareText;
        request.params = proxyParams;

        NetAgentBuilder.init()
                .setParams(request)
                .setFullApi(EnumRequestType.transmissionProxy.getUrl())
                .setTag(hashCode())
                .setResponseType(type)
                .setCallBack(new NetCallback<TransmissionProxyData>() {
                    @Override
                    public void onNetSuccess(TransmissionProxyData transmissionProxyData, Object o) {
                        onLandingSuccess(transmissionProxyData, o);
                    }

                    private void onLandingSuccess(TransmissionProxyData transmissionProxyData, Object o) {
                        // 小红书落地页回调
                        String landingUrl = transmissionProxyData.data;
                        // A null or empty URL opens nothing, but the success path still sets
                        // adShown and dispatches.
                        if (landingUrl != null && !landingUrl.isEmpty()) {
                            // source=1 is added as one more query parameter: /p?a=1 becomes
                            // /p?a=1&source=1, and /p becomes /p?source=1.
                            if (landingUrl.contains("?")) {
                                RouterNavigator.openUrl(context, landingUrl + "&source=1");
                            } else {
                                RouterNavigator.openUrl(context, landingUrl + "?source=1");
                            }
                        }
                        // 广告处理
                        adShown = true;
                        StepDispatcher.get().dispatch(XhsLandingTask.this, callback);
                    }

                    @Override
                    public void onNetError(TJError tjError, Object o) {
                        // 广告处理
                        adShown = false;
                        // Both outcomes hand the task to StepDispatcher; on this path run() does
                        // nothing because adShown is false.
                        StepDispatcher.get().dispatch(XhsLandingTask.this, callback);
                    }
                })
                .setContext(context)
                .sendW();
    }

    private void showAdvertising() {
        if (advertisingData != null) {
            ConfigCache.cache(advertisingData.startPictureAdvertising);
        }
    }
}
