/*
 * Answers app.getDeviceInfo with device facts in one JSON object: model, OS release, MAC address,
 * IMEI and the constant platform "Android". Everything is read synchronously and sent at once,
 * with no dialog or later callback. When the static hot-patch hook is set, it replaces each method
 * body.
 */
package app.hybrid.jsbridge;

import android.os.Build;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.AbstractJsPlugin;
import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.utils.DeviceIdManager;
import com.syvero.hy.utils.DeviceUtils;
import com.syvero.hy.webview.WebViewHost;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoPlugin extends AbstractJsPlugin {
  // Hot-patch hook: when set, calls are redirected to the installed patch.
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 659894859400432597L;

  public DeviceInfoPlugin() {
  }

  @Override
  @JsMethod(value = "app.getDeviceInfo")
  public void execute(PluginContext context, JSONObject params, String methodName) throws JSONException {
    if (null != $flashChange) {
      $flashChange._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;Ljava/lang/String;)V", new Object[]{this, context, params, methodName});
    } else {
      // params is neither read nor checked for null here.
      WebViewHost webView = context.webView;
      JSONObject data = new JSONObject();
      data.put("model", Build.MODEL);
      data.put("osVersion", Build.VERSION.RELEASE);
      // A null MAC or IMEI is sent as an empty string, so the keys are always present.
      String mac = DeviceUtils.getMacAddress(webView.getContext());
      data.put("mac", mac == null ? "" : mac);
      String imeiStr = DeviceIdManager.getInstance().getImei();
      data.put("imei", imeiStr == null ? "" : imeiStr);
      data.put("platform", "Android");
      this.sendSuccess(context, data);
    }
  }

  /**
   * The plugin holds no resources; this only forwards to the hook when one is set.
   */
  @Override
  public void destroy() {
    if (null != $flashChange) {
      $flashChange._access$dispatch("a.()V", new Object[]{this});
    }

  }

  /**
   * No asynchronous results are expected; this only forwards to the hook.
   */
  @Override
  public void onResult(PluginContext context, String requestCode, Object result) {
    if (null != $flashChange) {
      $flashChange._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, context, requestCode, result});
    }

  }
}
