package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.messagemodule.business.ui.net.EnumIMRequestType;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns the IM intelligent reply on, or off with the host's reason (setintelligentreply); the
 * callback hears when the call starts and how it ended, with the caller's param handed back.
 */
public class ReplyToggleHelper {

    public interface Callback {
        void onLoading(Object param);

        void onResult(boolean isOk, Object param, TJError error);
    }

    public static void setEnabled(Context context, final Object param, String closeReason, boolean close, final Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("isOpen", !close);
        if (close) {
            params.put("closeReason", closeReason == null ? "" : closeReason);
        }
        if (callback != null) {
            callback.onLoading(param);
        }
        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        NetAgentBuilder.init().setParams(params)
                .setHostName(HostConfig.getHost("PMS"))
                .setApiEnum(EnumIMRequestType.setintelligentreply)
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
