package com.raltalia.landlord.widget;

import android.content.Context;

/**
 * The landlord screens' name for the shared dialog com.raltalia.common.views.CActionAlertDialog.
 * Its listener types are declared here too, so that the landlord screens can import them by this
 * name.
 */
public class CActionAlertDialog extends com.raltalia.common.views.CActionAlertDialog {

    public interface CActionListener extends com.raltalia.common.views.CActionAlertDialog.CActionListener {
    }

    public interface CCancelListener extends com.raltalia.common.views.CActionAlertDialog.CCancelListener {
    }

    public CActionAlertDialog(Context context) {
        super(context);
    }

    /** A plain tip. */
    public void showTip() {
        show();
    }

    /** The tip before deducting from a guest's deposit. */
    public void showDeductDepositTip() {
        show();
    }
}
