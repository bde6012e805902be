/*
 * Opens a native date picker for app.datePicker and returns the chosen day as a yyyy-MM-dd string.
 * execute seeds a Calendar from the optional defaultDate param, or from the current date. The
 * listener later writes the picked values back into that same Calendar and formats it with the
 * same SimpleDateFormat. A defaultDate that fails to parse ends the call with
 * ERROR_PARAMS_TYPE_INVALID before any dialog appears.
 */
package app.hybrid.jsbridge;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.widget.DatePicker;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.AbstractJsPlugin;
import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.utils.StatusCode;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class DatePickerPlugin extends AbstractJsPlugin {
  // Hot-patch hook: when set, calls are redirected to the installed patch.
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 2027365623199482630L;

  public DatePickerPlugin() {
  }

  @Override
  @JsMethod(value = "app.datePicker")
  public void execute(PluginContext context, JSONObject params, String methodName) throws JSONException {
    if (null != $flashChange) {
      $flashChange._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lorg/json/JSONObject;Ljava/lang/String;)V", new Object[]{this, context, params, methodName});
    } else {
      // Unlike the other dialog plugins, null params are accepted here, and the picker then starts
      // at the current date.
      String defaultDate = params == null ? null : params.optString("defaultDate");
      Calendar calendar = Calendar.getInstance();
      // One format object both parses the default and formats the answer, so input and output
      // share the same pattern.
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
      if (!TextUtils.isEmpty(defaultDate)) {
        try {
          calendar.setTime(format.parse(defaultDate));
        } catch (Exception e) {
          this.sendStatus(context, StatusCode.ERROR_PARAMS_TYPE_INVALID);
          return;
        }
      }

      // The only listener is for a completed pick, so dismissing the dialog without choosing sends
      // no reply.
      DatePickerDialog dialog = new DatePickerDialog(context.webView.getContext(), new DatePickerDialog.OnDateSetListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1428117745834312728L;

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
          if (null != $flashChange) {
            $flashChange._access$dispatch("onDateSet.(Landroid/widget/DatePicker;III)V", new Object[]{this, datePicker, new Integer(year), new Integer(month), new Integer(dayOfMonth)});
          } else {
            // month arrives zero-based, as Calendar.set expects, so it passes through unchanged; a
            // month value of 2 formats as 03.
            calendar.set(year, month, dayOfMonth);
            JSONObject result = new JSONObject();

            try {
              result.put("date", format.format(calendar.getTime()));
            } catch (JSONException ignored) {
            }

            DatePickerPlugin.this.sendSuccess(context, result);
          }
        }
      }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
      dialog.show();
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
