/*
 * Lets the page start a phone call through the callAnt170 call. onParsed checks that
 * realTimeServiceHotlinePattern is present, opens the "ant170" route for a result with request
 * code 256, and registers an Ant170PageStatus on the web view. That page status receives the
 * activity result, reads the chosen number and label, and shows a mobile or landline call dialog.
 * The dialog's listener answers the page on confirm or cancel, and each ending path removes the
 * status from the web view and drops its context.
 */
package com.syvero.hy.browser.plugin.business;

import android.app.Activity;
import android.content.Intent;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.model.JsAnt170Model;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.utils.StatusCode;
import com.syvero.hy.webview.HyPageStatus;
import com.syvero.project.modle.TelPhoneListener;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.RouterNavigator;
import com.syvero.project.utils.CallDialogUtil;
import com.syvero.project.utils.PhoneUtil;
import com.syvero.project.utils.TextUtil;
import plugin.base.JsBridgeHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class CallAnt170Plugin extends JsBridgeHandler<JsAnt170Model, Object> {
    /**
     * FlashChange hook: when non-null, each method in this class forwards to it and skips its own
     * body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8324934885038651709L;


    @Override
    @JsApi(name = "callAnt170")
    public void onParsed(PluginContext pCtx, JsAnt170Model model, String apiName)
            throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/model/JsAnt170Model;Ljava/lang/String;)V", this, pCtx, model, apiName);
            return;
        }

        // A null model or an empty pattern is answered with ERROR_PARAMS_MISS, and nothing is
        // opened.
        if (model == null || !TextUtil.isNotEmpty(model.realTimeServiceHotlinePattern)) {
            sendStatus(pCtx, StatusCode.ERROR_PARAMS_MISS);
            return;
        }

        RouterModel routerModel = new RouterModel.Builder().target("ant170")
                .param("realTimeServiceHotlinePattern", model.realTimeServiceHotlinePattern)
                .build();
        // The request code 256 here must match the check in Ant170PageStatus.onActivityResult, or
        // every result would be reported as a failure.
        RouterNavigator.navigateForResult(pCtx.webView.getContext(), routerModel, 256);
        pCtx.webView.addHyPageStatus(new Ant170PageStatus(pCtx));

    }

    @Override
    public void onResult(PluginContext pCtx, String resultCode, Object result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, pCtx, resultCode, result);
            return;
        }

    }

    /**
     * Holds the plugin context of one callAnt170 call from the moment the route opens until the
     * call dialog's outcome. It is added to the web view's page statuses and removed by detach.
     */
    public class Ant170PageStatus extends HyPageStatus {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6453760335205314737L;

        /**
         * Set to null by detach, so any use of this status after detaching sees no context.
         */
        private PluginContext pluginContext;

        public Ant170PageStatus(PluginContext pluginContext) {
            this.pluginContext = pluginContext;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, final Intent data) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(IILandroid/content/Intent;)V", this, requestCode,resultCode, data);
                return;
            }
            super.onActivityResult(requestCode, resultCode, data);
            // Any other request code, or a result other than RESULT_OK such as a cancelled pick,
            // ends the call with ERROR_DATA_ACTUIRE_FAILED and detaches.
            if (requestCode != 256 ||
                    resultCode != Activity.RESULT_OK) {
                sendStatus(pluginContext, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
                detach();
                return;
            }

            String name = data.getStringExtra("extra_phone_number_label");
            final String phoneNumber = data.getStringExtra("extra_phone_number");
            if (TextUtil.isNotEmpty(phoneNumber)) {
                // The listener reaches the outer context through getPluginContext and release. It
                // reads the context before releasing, because detach clears it.
                TelPhoneListener listener = new TelPhoneListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -1094679144512036249L;

                    @Override
                    public void onCancel() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onCancel.()V", this);
                            return;
                        }

                        sendStatus(getPluginContext(Ant170PageStatus.this), StatusCode.ERROR_USER_CANCEL);
                        release(Ant170PageStatus.this);
                    }

                    @Override
                    public void onConfirm() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onConfirm.()V", this);
                            return;
                        }

                        respond(getPluginContext(Ant170PageStatus.this), new JSONObject());
                        release(Ant170PageStatus.this);
                    }
                };
                // PhoneUtil.isMobile chooses the dialog: numbers it accepts as mobile get the
                // mobile dialog, and all others get the telephone dialog. Both dialogs use the
                // same label, buttons and listener.
                if (PhoneUtil.isMobile((CharSequence) phoneNumber)) {
                    CallDialogUtil.showMobileDialog(pluginContext.webView.getContext(),
                            name, phoneNumber,
                            "立即拨打", "取消", listener);
                } else {
                    CallDialogUtil.showTelDialog(pluginContext.webView.getContext(),
                            name, phoneNumber,
                            "立即拨打", "取消", listener);
                }
            } else {
                // An OK result without a non-empty number is reported as a failure, and the status
                // detaches without showing a dialog.
                sendStatus(pluginContext, StatusCode.ERROR_DATA_ACTUIRE_FAILED);
                detach();
            }
        }

        /**
         * Removes this status from the web view and clears the context. It must run after any
         * reply is sent, since the reply needs the context.
         */
        private void detach() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("b.()V", this);
                return;
            }

            pluginContext.webView.removePageStatus(Ant170PageStatus.this);
            pluginContext = null;
        }

        /**
         * Static entry the anonymous listener uses to detach this status.
         */
        public static void release(Ant170PageStatus status) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("b.(Lcom/syvero/hy/browser/plugin/business/a$a;)V", status);
                return;
            }

            status.detach();
        }

        /**
         * Static accessor the listener uses to read the status's current context, which is null
         * once detached.
         */
        public static PluginContext getPluginContext(Ant170PageStatus status) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (PluginContext) change._access$dispatch("a.(Lcom/syvero/hy/browser/plugin/business/a$a;)Lcom/syvero/hy/plugin/b;", status);
            }

            return status.pluginContext;
        }

    }
}
