package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.order.merchantorder.neworder.model.response.ButtonsModel;

/** The merchant order list's button rules: whether a rate is a number, and the action of a link button. */
public class OrderButtonHelper {

    /** A rate such as "96.5" is a number, so a "%" follows it; "无数据" or an empty rate is not. */
    public static boolean isRateValid(String rate) {
        if (TextUtils.isEmpty(rate)) {
            return false;
        }
        try {
            Double.parseDouble(rate.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Opens the button's link (a route or a web page) through the router; a button without one does nothing. */
    public static void handleAction(Context context, ButtonsModel button) {
        if (context != null && button != null && !TextUtils.isEmpty(button.url)) {
            Router.open(context, button.url);
        }
    }
}
