/*
 * Shows a single-choice list dialog for app.textPicker and returns the text the user taps. execute
 * copies the texts array into a String array and preselects the entry equal to current. The click
 * listener then reads back from that same array by the tapped index. Null params, or a texts array
 * that is missing or empty, end the call with an error status and no dialog.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextPickerPlugin extends AbstractJsPlugin {
  // Hot-patch hook: when set, calls are redirected to the installed patch.
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 9061825057758875124L;

  public TextPickerPlugin() {
  }

  @Override
  @JsMethod(value = "app.textPicker")
  public void execute(PluginContext context, JSONObject params, String methodName) throws JSONException {
    if (null != $flashChange) {
      $flashChange._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;Ljava/lang/String;)V", new Object[]{this, context, params, methodName});
    } else {
      if (params == null) {
        this.sendStatus(context, StatusCode.ERROR_PARAMS_NULL);
      } else {
        JSONArray texts = params.optJSONArray("texts");
        if (texts != null && texts.length() != 0) {
          final String[] items = new String[texts.length()];
          // The first entry is preselected when current is absent or matches nothing. With
          // duplicates the last match wins: texts ["a","b","a"] with current "a" selects index 2.
          int selected = 0;
          String current = params.optString("current");

          for (int i = 0; i < texts.length(); ++i) {
            // optString returns a string for every index, so the equals call below never receives
            // null.
            items[i] = texts.optString(i);
            if (items[i].equals(current)) {
              selected = i;
            }
          }

          AlertDialog.Builder builder = new AlertDialog.Builder(context.webView.getContext());
          String title = params.optString("title");
          // An empty or missing title falls back to a fixed default prompt.
          builder.setTitle(TextUtils.isEmpty(title) ? "请选择" : title);
          builder.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4537169507248074180L;

            @Override
            public void onClick(DialogInterface dialog, int which) {
              if (null != $flashChange) {
                $flashChange._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
              } else {
                // A tap both picks and closes the dialog, because there are no OK or Cancel
                // buttons. Dismissing with the back key or an outside tap sends no reply.
                dialog.dismiss();
                JSONObject result = new JSONObject();

                try {
                  // which is the tapped position in items, so it maps straight back to the order
                  // of the original texts array.
                  result.put("text", items[which]);
                } catch (JSONException ignored) {
                }

                TextPickerPlugin.this.sendSuccess(context, result);
              }
            }
          });
          builder.show();
        } else {
          this.sendStatus(context, StatusCode.ERROR_PARAMS_MISS);
        }
      }

    }
  }

  /**
   * No asynchronous results are expected; this only forwards to the hook when one is set.
   */
  @Override
  public void onResult(PluginContext context, String requestCode, Object result) {
    if (null != $flashChange) {
      $flashChange._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, context, requestCode, result});
    }

  }
}
