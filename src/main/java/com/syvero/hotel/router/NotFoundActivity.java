/*
 * Shows a full-screen 404 page for a route that could not be resolved. The page displays the URL
 * passed in the intent's url extra, and the same URL is reported as an error to AnalyticsTracker.
 */
package com.syvero.hotel.router;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;

import unnamed.AnalyticsTracker;

public class NotFoundActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 1576181395283206702L;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {

            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;

        }
        super.onCreate(savedInstanceState);
        // This is null when the intent has no url extra, and the page then reads 404 and null.
        String url = getIntent().getStringExtra("url");
        TextView textView = new TextView(this);
        textView.setText("404\n" + url);
        textView.setGravity(Gravity.CENTER);
        // The centred text fills the screen.
        setContentView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The error title keeps only the text before the first ?, so links that differ only in
        // query parameters share one title while the full url goes along as detail. For example,
        // a/b?x=1 logs Scheme Error 404 a/b.
        if (!TextUtils.isEmpty(url) && url.contains("?")) {

            AnalyticsTracker.getInstance().logError("Scheme Error 404 " + url.split("\\?")[0], url);

        } else {

            // Also reached when url is null or empty, giving a title that ends in null or in
            // nothing.
            AnalyticsTracker.getInstance().logError("Scheme Error 404 " + url, url);

        }

	}

    // Lets patched code reach the superclass onCreate.
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
