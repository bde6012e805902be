/*
 * Shows a full-screen 404 page for a route that could not be opened, and logs the failure.
 * onCreate reads the "url" and "errorMessage" extras and shows the url as centred text. It then
 * reports an error whose text uses the url with any query removed, and passes the full url as the
 * second argument.
 */
package com.syvero.project.router;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.base.core.BaseActivity;
import com.syvero.flash.core.runtime.FlashChange;

import unnamed.AnalyticsTracker;

public class NotFoundActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2350712645438292591L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
          super.onCreate(savedInstanceState);
          String url = getIntent().getStringExtra("url");
          String errorMessage = getIntent().getStringExtra("errorMessage");
          TextView textView = new TextView(this);
          textView.setText("404\n" + url);
          textView.setGravity(Gravity.CENTER);
          setContentView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
          // A missing message becomes an empty string, so the log text ends "errorMessage : " and
          // not "errorMessage : null".
          errorMessage = errorMessage == null ? "" : errorMessage;
          if (!TextUtils.isEmpty(url) && url.contains("?")) {
              String path = url.split("\\?")[0];
              AnalyticsTracker.getErrorLogger().logError("Scheme Error 404 " + path + ", errorMessage : " + errorMessage, url);

          } else {
              AnalyticsTracker.getErrorLogger().logError("Scheme Error 404 " + url + ", errorMessage : " + errorMessage, url);

          }
        }

    /**
     * Runs BaseActivity.onCreate directly and skips the $flashChange check in this class's
     * onCreate.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
