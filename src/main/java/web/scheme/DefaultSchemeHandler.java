/*
 * Opens a URI string as an Android view intent after URL-decoding it as UTF-8. openScheme passes
 * -1 to openSchemeForResult. There, a request code of zero or more starts the intent through the
 * Activity so a result can come back, and a negative code uses plain startActivity.
 */
package web.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syvero.flash.core.runtime.FlashChange;

import java.net.URLDecoder;

public class DefaultSchemeHandler implements SchemeHandler {

    /**
     * When set, each method here hands its arguments to this object and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6806970838319863655L;

    @Override
    public void openScheme(Context context, String scheme) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", this, context, scheme);
            return;
        }
        openSchemeForResult(context, scheme, -1);
    }

    @Override
    public void openSchemeForResult(Context context, String scheme, int requestCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;I)V", this, context, scheme, new Integer(requestCode));
            return;
        }
        try {
            scheme = URLDecoder.decode(scheme, "UTF-8");
        } catch (Exception e){
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        // A non-negative code needs an Activity context; any other Context here fails the cast
        // with ClassCastException.
        if (requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
