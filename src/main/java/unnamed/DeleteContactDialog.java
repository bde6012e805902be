/*
 * Builds a two-button alert through TAVAlertDialogBuilder and passes each tap to one listener: the
 * negative button calls onCancel and the positive one calls onConfirm. The listener is read when a
 * button is tapped, not when the dialog is built, so it can be set before or after show. With no
 * listener, a tap only closes the dialog, as AlertDialog buttons do by default.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

/** Asks before a check-in person is deleted: confirm or cancel. */
public class DeleteContactDialog extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * This field is not kept in the instance state. After the fragment is recreated, for example
     * on rotation, it is null until it is set again, and taps then only close the dialog.
     */
    private OnConfirmListener listener;

    /**
     * Returns this so the call can be chained, e.g. new
     * DeleteContactDialog().setOnConfirmListener(l).show(fm).
     */
    public DeleteContactDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new TAVAlertDialogBuilder(requireContext())
                .setMessage("确认删除入住人信息？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
        return builder.create();
    }

    /**
     * Shows the dialog under a fixed tag, so the fragment manager can find it by that name.
     */
    public void show(FragmentManager manager) {
        show(manager, "DeleteContactDialog");
    }
}
