/*
 * Stand-in for the ctrip UI kit's dialog (outside code): an AlertDialog with the config's title,
 * a primary button that runs the config's listener and a minor button that only closes.
 */
package ctrip.android.basecupui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CtripUIDialog {

    private final AlertDialog dialog;

    public CtripUIDialog(Context context, final CtripUIDialogConfig config) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(config.title)
                .setCancelable(config.cancelAble)
                .setPositiveButton(config.primaryBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (config.primaryBtnClickListener != null) {
                            config.primaryBtnClickListener.onClick();
                        }
                    }
                })
                .setNegativeButton(config.minorBtn0Text, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
