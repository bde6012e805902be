/*
 * Serves three bridge methods: copying text to the system clipboard, reading it back, and
 * checkJsApi. checkJsApi tells a page which bridge method names its project configuration allows.
 * execute routes on the method-name string to one private handler for each name; any other name
 * falls through and gets no reply. Each handler reads its input from context.params rather than
 * the params argument, and turns any exception into ERROR_EXCEPTION plus a log entry. When the
 * static hot-patch hook is set, it replaces every method body.
 */
package app.hybrid.jsbridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.AbstractJsPlugin;
import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.utils.Logger;
import com.syvero.hy.utils.StatusCode;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClipboardPlugin extends AbstractJsPlugin {
  // Hot-patch hook: when set, calls are redirected to the installed patch.
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -2125606220525405973L;
  /**
   * Label attached to each clip that setClipboard writes; getClipboard does not check it.
   */
  private static final CharSequence clipLabel = "hy_clipboard_label";

  public ClipboardPlugin() {
  }

  @Override
  @JsMethod(value = "checkJsApi|tool.setClipboard|tool.getClipboard")
  public void execute(PluginContext context, JSONObject params, String methodName) throws JSONException {
    if (null != $flashChange) {
      $flashChange._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;Ljava/lang/String;)V", new Object[]{this, context, params, methodName});
    } else if ("checkJsApi".equals(methodName)) {
      this.checkJsApi(context);
    } else if ("tool.setClipboard".equals(methodName)) {
      this.setClipboard(context);
    } else if ("tool.getClipboard".equals(methodName)) {
      this.getClipboard(context);
    }

  }

  /**
   * Answers with a map from each requested name to whether the project's allowed list contains it.
   * For example, jsApiList ["tool.getClipboard","x"] with only the first configured gives
   * {"tool.getClipboard":true,"x":false}. Empty names are left out of the map.
   */
  private void checkJsApi(PluginContext context) {
    if (null != $flashChange) {
      $flashChange._access$dispatch("a.(Lcom/syvero/hy/plugin/b;)V", new Object[]{this, context});
    } else {
      if (context != null) {
        try {
          // A missing or non-array jsApiList throws here and is reported as ERROR_EXCEPTION.
          JSONArray array = context.params.getJSONArray("jsApiList");
          JSONObject result = new JSONObject();
          String domain = context.webView.getUrl();
          // With no page URL, or a URL that is not file: and has no host, the method returns
          // silently and the page gets no reply.
          if (TextUtils.isEmpty(domain)) {
            return;
          }

          String host = Uri.parse(domain).getHost();
          // file: pages pass even though they have no host.
          if (!domain.startsWith("file:") && TextUtils.isEmpty(host)) {
            return;
          }

          // Allowed names come from the config of the project that owns this web view.
          List<String> apiList = context.webView.getProject().getConfig().getJsApiList();

          for (int i = 0; i < array.length(); ++i) {
            String item = array.getString(i);
            if (!TextUtils.isEmpty(item)) {
              if (apiList.contains(item)) {
                result.put(item, true);
              } else {
                result.put(item, false);
              }
            }
          }

          this.sendSuccess(context, result);
        } catch (Exception e) {
          this.sendStatus(context, StatusCode.ERROR_EXCEPTION);
          Logger.error(e);
        }
      }

    }
  }

  /**
   * Reads the text of the first item of the primary clip. If the clipboard is empty, or that item
   * has no text, one of these calls dereferences null, and the page gets ERROR_EXCEPTION rather
   * than empty content.
   */
  private void getClipboard(PluginContext context) {
    if (null != $flashChange) {
      $flashChange._access$dispatch("b.(Lcom/syvero/hy/plugin/b;)V", new Object[]{this, context});
    } else {
      if (context != null) {
        try {
          ClipboardManager cm = (ClipboardManager) context.webView.getContext().getSystemService("clipboard");
          ClipData clipData = cm.getPrimaryClip();
          String content = clipData.getItemAt(0).getText().toString();
          JSONObject result = new JSONObject();
          result.put("content", content);
          this.sendSuccess(context, result);
        } catch (Exception e) {
          this.sendStatus(context, StatusCode.ERROR_EXCEPTION);
          Logger.error(e);
        }
      }

    }
  }

  /**
   * Requires a content key in context.params; without it the reply is ERROR_PARAMS_MISS and the
   * clipboard is left unchanged.
   */
  private void setClipboard(PluginContext context) {
    if (null != $flashChange) {
      $flashChange._access$dispatch("c.(Lcom/syvero/hy/plugin/b;)V", new Object[]{this, context});
    } else {
      if (context != null) {
        try {
          JSONObject params = context.params;
          if (params != null && params.has("content")) {
            String content = params.getString("content");
            ClipboardManager cm = (ClipboardManager) context.webView.getContext().getSystemService("clipboard");
            ClipData clipData = ClipData.newPlainText(clipLabel, content);
            cm.setPrimaryClip(clipData);
            // Success carries a null payload, so the page learns only that the write happened.
            this.sendSuccess(context, (JSONObject) null);
          } else {
            this.sendStatus(context, StatusCode.ERROR_PARAMS_MISS);
          }
        } catch (Exception e) {
          this.sendStatus(context, StatusCode.ERROR_EXCEPTION);
          Logger.error(e);
        }
      }

    }
  }

  /**
   * The plugin holds no resources of its own; this only forwards to the hook when one is set.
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
