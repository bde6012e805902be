/*
 * Shows a short native toast with the text from app.showtoast. The toast is posted to the main
 * looper with a 500 ms delay and uses the application context, so it does not depend on the web
 * view. No success reply is ever sent. An empty text is ignored without any status, and only null
 * params produce an error.
 */
package app.hybrid.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.base.core.BaseApplication;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.AbstractJsPlugin;
import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.utils.StatusCode;

import org.json.JSONException;
import org.json.JSONObject;

import toast.ToastUtils;

public class ToastPlugin extends AbstractJsPlugin<String> {
  // Hot-patch hook: when set, calls are redirected to the installed patch.
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -1319237160021823207L;

  public ToastPlugin() {
  }

  @Override
  @JsMethod(value = "app.showtoast")
  public void execute(PluginContext context, JSONObject params, String methodName) throws JSONException {
    if (null != $flashChange) {
      $flashChange._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;Ljava/lang/String;)V", new Object[]{this, context, params, methodName});
    } else if (params == null) {
      this.sendStatus(context, StatusCode.ERROR_PARAMS_NULL);
    } else {
      // final so the delayed Runnable can capture it.
      final String text = params.optString("text");
      // Posting to the main looper lets execute be called from any thread; the toast appears after
      // a fixed 500 ms.
      if (!TextUtils.isEmpty(text)) {
        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
          public static transient volatile FlashChange $flashChange;
          public static final long serialVersionUID = 4056848025709473815L;

          @Override
          public void run() {
            if (null != $flashChange) {
              $flashChange._access$dispatch("run.()V", new Object[]{this});
            } else {
              ToastUtils.showToast(BaseApplication.getContext(), text, Toast.LENGTH_SHORT);
            }
          }
        }, 500L);
      }

    }
  }

  /**
   * No asynchronous results are expected; this only forwards to the hook when one is set.
   */
  @Override
  public void onResult(PluginContext context, String requestCode, String result) {
    if (null != $flashChange) {
      $flashChange._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, context, requestCode, result});
    }

  }
}
