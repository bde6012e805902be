/*
 * Requests hotfix information from the server and keeps what comes back. requestHotfix() sends a
 * HotFixInfoRequest carrying the hash already held by HotfixStorage. The anonymous NetCallback
 * passes a non-null HotfixInfo to HotfixStorage.save, using the loader's context read through the
 * static getContext accessor; errors are only printed. Each method first checks the static
 * $flashChange hook and, when it is set, hands its arguments to _access$dispatch and returns
 * without running its own body.
 */
package app.startup;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.HotFixInfoRequest;
import com.syvero.hotel.model.HotfixInfo;
import com.syvero.project.network.SimpleResponse;
import util.HotfixStorage;

import java.lang.reflect.Type;

/**
 * 加载补丁信息
 */
public class HotfixLoader {

    /**
     * Static hook shared by all instances; while it is null, every method that checks it runs its
     * own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8400537827801671817L;

    private Context context;

    /**
     * Static accessor the anonymous callback uses to read the private context; with the hook set,
     * the hook's result is returned instead of the field.
     */
    public static Context getContext(HotfixLoader loader) {
        if (null != $flashChange) {
            Object[] objArray = {loader};
            return (Context) $flashChange._access$dispatch("a.(Ldh/p;)Landroid/content/Context;", objArray);
        }
        return loader.context;
    }

    public HotfixLoader(Context context) {
        this.context = context;
    }

/**
 * 获取补丁信息
 */
    public void requestHotfix() {
        if (null != $flashChange) {
            Object[] objArray = {this};
            $flashChange._access$dispatch("a.()V", objArray);
            return;
        }
        // An anonymous TypeToken subclass keeps the generic argument SimpleResponse<HotfixInfo> at
        // runtime, which a plain class literal would lose, so the response can be parsed to that
        // type.
        Type type = new TypeToken<SimpleResponse<HotfixInfo>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 708228239335633655L;

        }.getType();
        HotFixInfoRequest hotFixInfoRequest = new HotFixInfoRequest();

        // The stored hash goes into the request's parameter before the request is handed to the
        // builder, so the server sees what is currently held locally.
        hotFixInfoRequest.parameter.hash = HotfixStorage.getHash(context);
        new RequestConfig.Builder<>().setParams(hotFixInfoRequest).setResponseType(type).setTag("getHotfixInfo").setUrl(hotFixInfoRequest.getEnumType().getUrl()).create(context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -954979453365662715L;

            @Override
            public void onNetSuccess(Object request, Object tag) {
                if (null != $flashChange) {
                    Object[] objArray = {this, request, tag};
                    $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", objArray);
                    return;
                }
                // The first argument is cast to HotfixInfo; a null argument passes the cast and is
                // then skipped by saveHotfix.
                saveHotfix((HotfixInfo) request, tag);
            }

/**
 * 保存补丁信息
 */
            public void saveHotfix(HotfixInfo o, Object tag) {
                if (null != $flashChange) {
                    Object[] objArray = {this, o, tag};
                    $flashChange._access$dispatch("a.(Lcom/syvero/hotel/model/HotfixInfo;Ljava/lang/Object;)V", objArray);
                    return;
                }
                // With no info this method writes nothing, so whatever HotfixStorage already held
                // is left as it was.
                if (o != null) {
                    HotfixStorage.save(HotfixLoader.getContext(HotfixLoader.this), o);
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (null != $flashChange) {
                    Object[] objArray = {this, error, tag};
                    $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", objArray);
                    return;
                }
                // Failures are only printed; nothing is stored and no retry is made here.
                error.printStackTrace();
            }
        });
    }
}
