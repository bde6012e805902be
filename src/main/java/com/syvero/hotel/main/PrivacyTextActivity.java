/*
 * Shows a policy page from a bundled raw HTML resource when the requested URL matches one of a
 * fixed set, and otherwise hands the URL to the system browser. onCreate fills the URL-to-resource
 * map, reads the title and url extras, and then initView picks the resource and installs a touch
 * handler that routes tapped links. Mapped links open a new instance of this activity, and other
 * http or https links go to the browser. Each method forwards its call to the static $flashChange
 * hook when it is set and skips its own body.
 */
package com.syvero.hotel.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.raltalia.android.shortrent.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.widget.TJCommonHeader;

import java.util.HashMap;
import java.util.Map;

import org.sufficientlysecure.htmltextview.HtmlResImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class PrivacyTextActivity extends FragmentActivity {
    /**
     * When non-null, each method passes its call to this hook with a signature string and returns
     * without running its own code.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -821515358254828081L;

    private HtmlTextView htmlTextView;
    /**
     * Keys are compared as exact strings, so a URL that differs only by a query parameter needs
     * its own entry, as the two privacy policy keys show.
     */
    private Map<String, Integer> urlResMap = new HashMap<>();
    private TJCommonHeader commonHeader;
    /**
     * Both start empty and are replaced only by non-empty intent extras.
     */
    private String title = "";
    private String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_text);
        // The map must be filled before initView looks up the url, and the extras must be read
        // before the header shows the title.
        prepareMapping();
        getIntentData();
        initView();
    }

    public void prepareMapping() {

        if (null != $flashChange) {
            $flashChange._access$dispatch("prepareMapping.()V", this);
            return;
        }
        urlResMap.put("https://pwastatic.syvero.com/static/pages/syveroServiceProvisions/index.html", R.raw.privacy_html_service);
        urlResMap.put("https://pwa.syvero.com/h5/mob/protocol/privacyPolicy", R.raw.privacy_html_index);
        urlResMap.put("https://pwa.syvero.com/h5/mob/protocol/privacyPolicy?mref=client", R.raw.privacy_html_index);
        urlResMap.put("https://pwa.syvero.com/h5/mob/protocol/sdkInfo", R.raw.privacy_html_thirdsdk);
        urlResMap.put("https://pwa.syvero.com/h5/mob/protocol/childrenPolicy", R.raw.privacy_html_children);

    }

    public void getIntentData() {

        if (null != $flashChange) {
            $flashChange._access$dispatch("getIntentData.()V", this);
            return;
        }
        // A missing or empty extra keeps the default value.
        if (getIntent() == null) {
            return;
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            url = getIntent().getStringExtra("url");
        }

    }

    public void initView() {

        if (null != $flashChange) {
            $flashChange._access$dispatch("initView.()V", this);
            return;
        }
        htmlTextView = (HtmlTextView) findViewById(R.id.html_text);
        commonHeader = findViewById(R.id.privacy_header);
        // The back button finishes this activity; the header shows the title read from the extras.
        commonHeader.init(com.syvero.tav.R.drawable.arrow_back, new BackClickListener()
                , 0, null, title);

        // 0 means no mapping: an unmatched or empty url keeps resId 0 and takes the browser branch
        // below.
        int resId = 0;
        if (urlResMap.containsKey(url)) {
            resId = urlResMap.get(url);
        }

        // no bundled page for this url: hand it to the system browser
        if (resId == 0) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
            return;
        }

        // HtmlResImageGetter resolves images referenced in the HTML from app resources.
        htmlTextView.setHtml(resId, new HtmlResImageGetter(htmlTextView.getContext()));
        // A LinkMovementMethod subclass, so taps on links are routed by URL instead of by the
        // span's own click.
        htmlTextView.setMovementMethod(new LinkMovementMethod() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6503232103471795724L;

            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

                if (null != $flashChange) {
                    return (boolean) $flashChange._access$dispatch("onTouchEvent.(Landroid/widget/TextView;Landroid/text/Spannable;Landroid/view/MotionEvent;)Z", this, widget, buffer, event);
                }
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    // Converts the touch point to layout coordinates by subtracting padding and
                    // adding scroll. Example: a tap at x 120 with left padding 20 and scroll 0
                    // maps to x 100.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();
                    // Finds the line under y and the character offset nearest x on it, then the
                    // clickable spans covering that offset.
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                    // Only the first span at that offset is considered, read as a URLSpan.
                    if (link.length != 0) {
                        // bundled pages open in-app, other web links in the browser
                        if (((URLSpan) link[0]).getURL() != null && !TextUtils.isEmpty(((URLSpan) link[0]).getURL().toString())) {
                            String curl = ((URLSpan) link[0]).getURL().toString();
                            // A mapped URL opens another instance of this activity with an empty
                            // title; an unmapped link that is not http or https is ignored.
                            if (urlResMap.containsKey(curl)) {
                                startPrivacyTextActivity(PrivacyTextActivity.this, curl, "");
                            } else if (curl.startsWith("https://") || curl.startsWith("http://")) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(curl);
                                intent.setData(content_url);
                                startActivity(intent);
                            }
                        }
                        // Any tap on a link is consumed here, even when nothing opens, so the
                        // default link click does not run as well.
                        return true;
                    }
                }
                // Events other than ACTION_UP, and taps off a link, get the default
                // LinkMovementMethod handling.
                return super.onTouchEvent(widget, buffer, event);
            }

            // Calls the parent LinkMovementMethod implementation directly, bypassing the override
            // above.
            public boolean super$onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                return super.onTouchEvent(widget, buffer, event);
            }
        });
    }

    /**
     * Puts the title and url extras under the keys getIntentData reads. No task flag is added, so
     * the context is expected to be an Activity.
     */
    public static void startPrivacyTextActivity(Context context, String url, String title) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("startPrivacyTextActivity.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", context, url, title);
            return;
        }
        Intent intent = new Intent(context, PrivacyTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Runs FragmentActivity.onCreate directly, bypassing this class's override and its setup.
     */
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public class BackClickListener implements View.OnClickListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8955805448488063593L;

        private BackClickListener() {
        }

        @Override
        public void onClick(View v) {

            if (null != $flashChange) {
                $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            // Reports the click to TASMDispatcher before finishing the activity.
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            PrivacyTextActivity.this.finish();
        }
    }
}
