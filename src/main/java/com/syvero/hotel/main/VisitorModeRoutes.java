package com.syvero.hotel.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.syvero.base.util.PrivacyUtils;
import com.syvero.hotel.router.RouterNavigator;

/**
 * Route setVisitorModeEnd: a user browsing in visitor mode (without having agreed to the privacy
 * terms) asks to use the whole app. The privacy terms are shown; agreeing ends the restricted mode
 * and opens the home again. Disagreeing asks once more, and a second no keeps visitor mode.
 */
public class VisitorModeRoutes {
    static final String POLICY_MESSAGE = "请您阅读《服务协议》和《隐私政策》，同意后即可使用全部功能。";
    static final String CONFIRM_MESSAGE = "如果您不同意《隐私政策》，我们将无法为您提供完整的服务。";

    public static void endVisitorMode(final Context context, Bundle bundle) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        PrivacyPolicyDialog policyDialog = new PrivacyPolicyDialog(context, 0);
        policyDialog.setMessage(POLICY_MESSAGE);
        policyDialog.setListener(new PrivacyPolicyDialog.PrivacyPolicyDialogListener() {
            @Override
            public void onAgree() {
                agree(context);
            }

            @Override
            public void onDisagree() {
                PrivacyConfirmDialog confirmDialog = new PrivacyConfirmDialog(context, 0, true);
                confirmDialog.setMessage(CONFIRM_MESSAGE);
                confirmDialog.setListener(new PrivacyConfirmDialog.PrivacyConfirmDialogListener() {
                    @Override
                    public void onAgree() {
                        agree(context);
                    }

                    @Override
                    public void onDisagree() {
                    }
                });
                confirmDialog.show();
            }
        });
        policyDialog.show();
    }

    static void agree(Context context) {
        PrivacyUtils.setRestrictedMode(false);
        RouterNavigator.openUrl(context, "syvero://main");
    }
}
