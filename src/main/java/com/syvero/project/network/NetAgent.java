package com.syvero.project.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One-call requests of the syvero stack: post sends a body to a URL and tells the callback, with
 * the given tag; postWithDialog shows a progress dialog meanwhile; unregist cancels the requests
 * that a page sent, when it closes, and cancelByTag those with a tag.
 */
public class NetAgent {

    private static final List<Object[]> SENT = new ArrayList<>();

    static synchronized void track(Context owner, RequestConfig<?> config) {
        if (owner != null) {
            SENT.add(new Object[]{owner, config});
        }
    }

    public static RequestConfig<Object> post(Context context, Object tag, String url, Object params, Type responseType, NetCallback<?> callback) {
        return NetAgentBuilder.init().setContext(context).setTag(tag).setFullApi(url).setParams(params)
                .setResponseType(responseType).setCallBack(callback).send();
    }

    public static RequestConfig<Object> postWithDialog(Context context, Object tag, String url, Object params, Type responseType, final NetCallback callback) {
        final ProgressDialog dialog = context instanceof Activity && !((Activity) context).isFinishing() ? new ProgressDialog(context) : null;
        if (dialog != null) {
            dialog.setMessage("加载中...");
            dialog.show();
        }
        return post(context, tag, url, params, responseType, new NetCallback() {
            @Override
            public void onNetSuccess(Object result, Object t) {
                dismiss(dialog);
                if (callback != null) {
                    callback.onNetSuccess(result, t);
                }
            }

            @Override
            public void onNetError(TJError error, Object t) {
                dismiss(dialog);
                if (callback != null) {
                    callback.onNetError(error, t);
                }
            }
        });
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void cancelByTag(Object tag) {
        RequestConfig.cancelAll(tag);
    }

    /** Cancels the requests that the given page (or other owner) sent. */
    public static synchronized void unregist(Context owner) {
        Iterator<Object[]> it = SENT.iterator();
        while (it.hasNext()) {
            Object[] sent = it.next();
            if (sent[0] == owner) {
                ((RequestConfig<?>) sent[1]).cancel();
                it.remove();
            }
        }
    }
}
