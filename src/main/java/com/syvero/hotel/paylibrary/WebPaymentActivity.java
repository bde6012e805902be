/*
 * Shows a payment page in a WebView and reports back to the starter whether it was paid. start
 * packs the title, the pay url or HTML content and the success url into extras and starts the
 * activity for result. onCreate loads the url, or else the HTML. Reaching the success url, or
 * pressing back, ends the page through finishWith, which sets result 2002 with a boolean extra.
 */
package com.syvero.hotel.paylibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A bank's pay page (H5 payment): loads the pay url, or the page content the cashier sent. Reaching
 * the success url ends it with result 2002 and extra_pay_by_h5_result true; leaving it with back
 * ends it with 2002 and false. It is started for request code 2001, which PaymentHandler reads.
 */
public class WebPaymentActivity extends Activity {

    /**
     * The starter's onActivityResult gets this request code together with RESULT_CODE, whichever
     * way the page ended.
     */
    public static final int REQUEST_CODE = 2001;
    public static final int RESULT_CODE = 2002;
    public static final String EXTRA_RESULT = "extra_pay_by_h5_result";

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_CONTENT = "extra_content";
    private static final String EXTRA_PRICE = "extra_price";
    private static final String EXTRA_CREATE_ORDER_URL = "extra_create_order_url";
    private static final String EXTRA_SUCCESS_URL = "extra_success_url";

    private String successUrl;

    public static void start(Activity activity, String title, String payUrl, String pageContent, String price,
                             String createOrderUrl, String successUrl) {
        Intent intent = new Intent(activity, WebPaymentActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, payUrl);
        intent.putExtra(EXTRA_CONTENT, pageContent);
        intent.putExtra(EXTRA_PRICE, price);
        intent.putExtra(EXTRA_CREATE_ORDER_URL, createOrderUrl);
        intent.putExtra(EXTRA_SUCCESS_URL, successUrl);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Kept in a field because the WebViewClient reads it on every navigation.
        successUrl = intent.getStringExtra(EXTRA_SUCCESS_URL);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A prefix match: with success url "/pay/done", a redirect to "/pay/done?id=7"
                // counts as paid. An empty success url never matches, so then only back can end
                // the page. Returning true keeps the WebView from loading the success page itself.
                if (!TextUtils.isEmpty(successUrl) && url != null && url.startsWith(successUrl)) {
                    finishWith(true);
                    return true;
                }
                // Every other url loads in this WebView, so the bank's redirects stay inside the
                // page.
                return false;
            }
        });
        setContentView(webView);
        String url = intent.getStringExtra(EXTRA_URL);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        // A url wins over content. With neither, the page stays blank until back is pressed.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(content)) {
            // A null base url puts the sent HTML at about:blank, so its relative links have no
            // host to resolve against.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports unpaid through finishWith rather than the default RESULT_CANCELED, so the
        // starter always sees RESULT_CODE.
        finishWith(false);
    }

    /**
     * Both exits go through here, so the result code is always 2002 and only the boolean extra
     * tells paid from not paid.
     */
    private void finishWith(boolean paid) {
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, paid);
        setResult(RESULT_CODE, data);
        finish();
    }
}
