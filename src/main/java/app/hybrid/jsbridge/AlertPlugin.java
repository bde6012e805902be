/*
 * Shows a native alert dialog for app.alert and reports which button the user pressed. execute
 * checks params and builds the dialog from title, msg, confirmBtnText and cancelBtnText. When a
 * required field is missing it answers at once with an error status; otherwise the answer comes
 * later from a button listener. Both listeners write isConfirm into one result object created for
 * each call. Whenever the static hot-patch hook is set, each method hands its call to the hook
 * instead of running its own body.
 */
package app.hybrid.jsbridge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.AbstractJsPlugin;
import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.utils.StatusCode;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertPlugin extends AbstractJsPlugin<String> {
  // Hot-patch hook: when set, calls are redirected to the installed patch.
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -5029406350082790168L;

  public AlertPlugin() {
  }

  @Override
  @JsMethod(value = "app.alert")
  public void execute(PluginContext context, JSONObject params, String methodName) throws JSONException {
    // An installed patch takes over the whole call: the body below does not run, and nothing is
    // sent from here.
    if (null != $flashChange) {
      $flashChange._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;Ljava/lang/String;)V", new Object[]{this, context, params, methodName});
    } else {
      if (params == null) {
        sendStatus(context, StatusCode.ERROR_PARAMS_NULL);
      } else {
        // The builder uses the web view's context, and the title and message are each set only
        // when non-empty.
        AlertDialog.Builder builder = new AlertDialog.Builder(context.webView.getContext());
        String title = params.optString("title");
        if (!TextUtils.isEmpty(title)) {
          builder.setTitle(title);
        }

        String msg = params.optString("msg");
        if (!TextUtils.isEmpty(msg)) {
          builder.setMessage(msg);
        }

        // At least one of title or msg is required. For example {"title":""} with no msg yields
        // ERROR_PARAMS_MISS, and the builder is dropped without showing anything.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(msg)) {
          sendStatus(context, StatusCode.ERROR_PARAMS_MISS);
        } else {
          // Both listeners share this object, and each one writes isConfirm and dismisses the
          // dialog before answering, so a button press produces one success callback.
          final JSONObject result = new JSONObject();
          String confirmBtnText = params.optString("confirmBtnText");
          if (!TextUtils.isEmpty(confirmBtnText)) {
            builder.setPositiveButton(confirmBtnText, new DialogInterface.OnClickListener() {
              public static transient volatile FlashChange $flashChange;
              public static final long serialVersionUID = 6570215659845886690L;

              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (null != $flashChange) {
                  $flashChange._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
                } else {
                  dialog.dismiss();

                  try {
                    // A JSONException from put is swallowed, and the reply is still sent.
                    result.put("isConfirm", true);
                  } catch (JSONException ignored) {
                  }

                  sendSuccess(context, result);
                }
              }
            });
          }

          String cancelBtnText = params.optString("cancelBtnText");
          if (!TextUtils.isEmpty(cancelBtnText)) {
            builder.setNegativeButton(cancelBtnText, new DialogInterface.OnClickListener() {
              public static transient volatile FlashChange $flashChange;
              public static final long serialVersionUID = -979656452946351189L;

              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (null != $flashChange) {
                  $flashChange._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
                } else {
                  dialog.dismiss();

                  try {
                    result.put("isConfirm", false);
                  } catch (JSONException ignored) {
                  }

                  sendSuccess(context, result);
                }
              }
            });
          }

          // With neither button the dialog could not be closed, because it is made non-cancelable
          // below, so the call is rejected instead.
          if (TextUtils.isEmpty(confirmBtnText) && TextUtils.isEmpty(cancelBtnText)) {
            sendStatus(context, StatusCode.ERROR_PARAMS_MISS);
          } else {
            // The back key and outside taps cannot dismiss it, so the answer comes only from a
            // button press.
            builder.setCancelable(false);
            builder.show();
          }
        }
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
