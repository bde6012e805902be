/*
 * Builds a platform AlertDialog from resource ids and routes each button press to one callback.
 * The caller's bundle is passed back, so the caller can tell which request was answered.
 */
package com.raltalia.android.shortrent.chat.huanxin.message.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.raltalia.android.shortrent.R;

/**
 * A confirm dialog of the chat screens: a title, a message, OK and (if asked for) Cancel. The
 * answer goes to the AlertDialogUser with the bundle given.
 */
public class EaseAlertDialog extends AlertDialog {

    public EaseAlertDialog(Context context, int titleResId, int msgResId, final Bundle user,
                           final AlertDialogUser alertDialogUser, boolean showCancel) {
        super(context);
        setTitle(titleResId);
        setMessage(context.getString(msgResId));
        // With a null AlertDialogUser the buttons still work, and AlertDialog dismisses itself
        // after either press.
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (alertDialogUser != null) {
                    alertDialogUser.onResult(true, user);
                }
            }
        });
        // Without showCancel the only answer reported is true; closing the dialog with the back
        // key reports nothing.
        if (showCancel) {
            setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (alertDialogUser != null) {
                        alertDialogUser.onResult(false, user);
                    }
                }
            });
        }
    }

    public interface AlertDialogUser {
        void onResult(boolean confirmed, Bundle bundle);
    }
}
