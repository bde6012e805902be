package com.syvero.house.publish.view.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.syvero.base.net.TJError;

/**
 * Dialogs of the publish screens. handleForceUpdateError takes the server's refusal of a change
 * that the host may still force (error FORCE_UPDATE_ERROR, e.g. a price far from the usual one):
 * it shows the server's message and, on confirmation, runs the resend.
 */
public class DialogHelper {

    /** The error code of a change that is refused unless it is sent again as forced. */
    public static final int FORCE_UPDATE_ERROR = 1001;

    /** True when the error was such a refusal and the dialog took it over. */
    public static boolean handleForceUpdateError(TJError error, FragmentActivity activity, final Runnable resend) {
        if (error == null || error.errorCode != FORCE_UPDATE_ERROR || activity == null || activity.isFinishing()) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setMessage(error.getMessage())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resend.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }
}
