/*
 * Contract for launching a scheme string, either plainly or with a request code so a result can be
 * returned.
 */
package web.scheme;

import android.content.Context;

public interface SchemeHandler {

    void openScheme(Context context, String scheme);

    void openSchemeForResult(Context context, String scheme, int requestCode);
}
