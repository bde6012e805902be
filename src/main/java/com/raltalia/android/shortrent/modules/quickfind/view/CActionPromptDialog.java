package com.raltalia.android.shortrent.modules.quickfind.view;

import android.content.Context;

/**
 * The prompt of the quick-find screens: the app's prompt dialog (title, content and one action
 * button), whose listener types it shares.
 */
public class CActionPromptDialog extends com.raltalia.common.views.CActionPromptDialog {

    public CActionPromptDialog(Context context) {
        super(context);
    }
}
