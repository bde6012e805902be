/*
 * Looks up the number to call for a channel order and opens the dialer with it; the screen has no
 * layout of its own. startMe puts the order number in the intent, onCreate sends the request at
 * once, and both onNetSuccess and onNetError close the screen, so it stays open only until the
 * request answers.
 */
package com.syvero.order.merchantorder.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.order.merchantorder.model.response.ContactPhoneResult;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;

import unnamed.ApiHostProvider;
import unnamed.StringUtils;
import unnamed.ToastHelper;

/**
 * Calls the guest of a channel (Ctrip) order: the order's virtual number is fetched for the order
 * number ("orderNumber" extra) and handed to the dialer; the screen then closes.
 */
public class CallCtripTelActivity extends BaseActivity implements NetCallback {

    public static void startMe(Activity activity, String orderNumber) {
        Intent intent = new Intent(activity, CallCtripTelActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same activity serves as tag, callback and context, so the reply comes back to it;
        // onNetSuccess expects its result as a ContactPhoneResult, the payload type named here.
        NetAgentBuilder.init().setFullApi(ApiHostProvider.getHost("PMS") + "/bingo/b/app/order/contact/phone")
                .addParam("orderNumber", getIntent().getStringExtra("orderNumber"))
                .setResponseType(new TypeToken<SimpleResponse<ContactPhoneResult>>() {
                }.getType())
                .setTag(this).setCallBack(this).setContext(this).sendW();
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        // A result of another type, or one with an empty linkMobile, skips dialing but still
        // closes the screen.
        if (result instanceof ContactPhoneResult && StringUtils.isNotEmpty(((ContactPhoneResult) result).linkMobile)) {
            try {
                // ACTION_DIAL only fills the number into the dialer and places no call; if no app
                // handles it, the exception is dropped.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((ContactPhoneResult) result).linkMobile)));
            } catch (ActivityNotFoundException e) {
            }
        }
        finish();
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // The error's message is shown as a toast before the screen closes.
        ToastHelper.makeText(this, error.errorMessage, Toast.LENGTH_SHORT).show();
        finish();
    }
}
