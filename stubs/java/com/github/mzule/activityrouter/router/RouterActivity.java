/*
 * Stand-in for the ActivityRouter library (com.github.mzule.activityrouter), which no registry
 * serves: the invisible activity that receives the app's links (syvero://…, mayi://…) and opens
 * their route; a link with no route opens the "404" route.
 */
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

public class RouterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null && !Routers.open(this, uri)) {
            Routers.open(this, Uri.parse(uri.getScheme() + "://404"));
        }
        finish();
    }
}
