/*
 * Sends one auto-reply settings request that either turns the reply off with a reason or switches
 * it to full-time mode. The caller's param is passed unchanged to onLoading before the request and
 * to onResult after it, so one callback can tell several toggles apart. The response is parsed as
 * a generic SimpleResponse and its body is ignored; only success or failure, with the error,
 * reaches the callback.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.messagemodule.business.ui.model.CustomAutoSettingDetail;
import com.syvero.messagemodule.business.ui.model.EnumAutoSettingType;
import com.syvero.messagemodule.business.ui.net.EnumIMRequestType;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;

/**
 * Turns the IM intelligent (auto) reply on, always on, or off with the host's reason: the same
 * auto-reply setting call as the smart reply page (changeautoresponsetimerange); the callback
 * hears when the call starts and how it ended, with the caller's param handed back.
 */
public class ReplyToggleHelper {

    public interface Callback {
        void onLoading(Object param);

        void onResult(boolean isOk, Object param, TJError error);
    }

    /**
     * With close true, sends open=false with the reason, and a null reason becomes empty. With
     * close false, sets only the full-time switch type.
     */
    public static void setEnabled(Context context, final Object param, String closeReason, boolean close, final Callback callback) {
        CustomAutoSettingDetail params = new CustomAutoSettingDetail();
        if (close) {
            params.open = false;
            params.closeReason = closeReason == null ? "" : closeReason;
        } else {
            params.switchType = EnumAutoSettingType.FullTime.getValue();
        }
        // onLoading fires before the request is sent, so the caller can show progress. The
        // callback may be null throughout.
        if (callback != null) {
            callback.onLoading(param);
        }
        // The anonymous TypeToken subclass keeps the generic response type available to Gson at
        // runtime.
        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        NetAgentBuilder.init().setParams(params)
                .setHostName(HostConfig.getHost("PMS"))
                .setApiEnum(EnumIMRequestType.changeautoresponsetimerange)
                .setResponseType(type)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object resp, Object tag) {
                        if (callback != null) {
                            callback.onResult(true, param, null);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (callback != null) {
                            callback.onResult(false, param, error);
                        }
                    }
                })
                .setContext(context).sendW();
    }
}
