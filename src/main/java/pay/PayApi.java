/*
 * Builds and sends four payment requests: cashier lookup, submit, authorization query and
 * requestWxAuthorize. Each one picks a full URL, serializes its request bean to JSON with
 * JsonUtils, and posts it through DefaultHttpSender with a JSON content type and UTF-8 charset, so
 * the outcome arrives on the given callback. Each returns before any response comes back. Nothing
 * is sent unless a delegate was registered with DefaultHttpSender.setSender beforehand.
 */
package pay;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.paylibrary.model.AuthorizeRequestBean;
import com.syvero.hotel.paylibrary.model.CashierRequestBean;
import com.syvero.hotel.paylibrary.model.QueryAuthorizeRequestBean;
import com.syvero.hotel.paylibrary.model.SubmitRequestBean;

import net.ResultCallback;
import util.JsonUtils;

public class PayApi {


    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2628942139499492992L;




    /**
     * Prefixes the path with the built-in default host; used only when the caller supplies no base
     * URL.
     */
    private static String buildUrl(String api) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (String) localFlashChange._access$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{api});
        return "https://pay.example" + api;
    }

    public static void requestCashier(String url, CashierRequestBean requestBean, ResultCallback callback) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/hotel/paylibrary/model/CashierRequestBean;Lde/c;)V", new Object[]{url, requestBean, callback});
            return;
        }
        // An empty or null url selects the default host; otherwise url is a base the path is
        // appended to as is, so a base ending in a slash gives a doubled slash before pay-cashier.
        url = TextUtils.isEmpty(url) ? buildUrl("/pay-cashier/api/getCashier.do") :
                url + "/pay-cashier/api/getCashier.do";
        String content = JsonUtils.toJson(requestBean);
        // getInstance resets the shared config, so content type and charset have to be set in this
        // same chain, after it and before send.
        DefaultHttpSender.getInstance().setContentType("application/json").setCharset("UTF-8").send(url, content, callback);
    }

    public static void requestSubmit(String url, SubmitRequestBean requestBean, ResultCallback callback) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/hotel/paylibrary/model/SubmitRequestBean;Lde/c;)V", new Object[]{url, requestBean, callback});
            return;
        }
        // Same URL rule as requestCashier, with the submit path.
        url = TextUtils.isEmpty(url) ? buildUrl("/pay-cashier/api/app/submit.do") :
                url + "/pay-cashier/api/app/submit.do";
        String content = JsonUtils.toJson(requestBean);
        DefaultHttpSender.getInstance().setContentType("application/json").setCharset("UTF-8").send(url, content, callback);
    }

    public static void requestQueryAuthorize(String url, QueryAuthorizeRequestBean requestBean, ResultCallback callback) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/hotel/paylibrary/model/QueryAuthorizeRequestBean;Lde/c;)V", new Object[]{url, requestBean, callback});
            return;
        }
        // Unlike the two cashier calls, this path sits under /ch and ends in .htm.
        url = TextUtils.isEmpty(url) ? buildUrl("/ch/authorize/query.htm") :
                url + "/ch/authorize/query.htm";
        String content = JsonUtils.toJson(requestBean);
        DefaultHttpSender.getInstance().setContentType("application/json").setCharset("UTF-8").send(url, content, callback);
    }

    public static void requestWxAuthorize(String url, AuthorizeRequestBean requestBean, ResultCallback callback) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/hotel/paylibrary/model/AuthorizeRequestBean;Lde/c;)V", new Object[]{url, requestBean, callback});
            return;
        }
        url = TextUtils.isEmpty(url) ? buildUrl("/ch/authorize/wx/app.htm") :
                url + "/ch/authorize/wx/app.htm";
        String content = JsonUtils.toJson(requestBean);
        // The callback is invoked later from the sender's worker thread, or never if no sender is
        // set.
        DefaultHttpSender.getInstance().setContentType("application/json").setCharset("UTF-8").send(url, content, callback);
    }

}
