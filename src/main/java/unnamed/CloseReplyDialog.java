/*
 * Shows a reason dialog. The chosen reason is sent through ReplyToggleHelper.setEnabled, and that
 * call's result reaches the listener. Dismissing without a reason reports (false, null) instead.
 * The reasonGiven flag is the only link between these two paths.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.syvero.base.net.TJError;
import com.syvero.messagemodule.business.ui.dialog.CloseReasonDialog;

/**
 * Closing the IM intelligent reply: asks the reason (CloseReasonDialog), turns the reply off with
 * it, and tells the listener whether it is off; leaving the dialog without a reason keeps it on.
 */
public class CloseReplyDialog extends CloseReasonDialog {

    public interface OnReplyClosedListener {
        void onIntelligentReplyClosed(boolean isOk, String reason);
    }

    /**
     * Read only in onDismiss. The result of the request reaches the listener captured by the
     * anonymous callback in show.
     */
    private OnReplyClosedListener closedListener;
    /**
     * Handed back to ReplyToggleHelper.setEnabled when a reason is chosen.
     */
    private Object param;
    private boolean reasonGiven;

    public static void show(FragmentManager manager, final OnReplyClosedListener listener, Object param) {
        final CloseReplyDialog dialog = new CloseReplyDialog();
        dialog.setArguments(new Bundle());
        dialog.closedListener = listener;
        dialog.param = param;
        // CloseReasonDialog hands the chosen reason to the listener that newInstance keeps
        CloseReasonDialog.newInstance(new OnCloseReasonListener() {
            @Override
            public void onReasonSelected(final String reason) {
                // This is set before the request is sent, so a dismiss that follows the choice
                // does not also report a false result with a null reason.
                dialog.reasonGiven = true;
                // The context is taken when the reason is chosen and may be null. In that case the
                // toast is skipped, but the listener is still told.
                final Context context = dialog.getActivity();
                ReplyToggleHelper.setEnabled(context, dialog.param, reason, true, new ReplyToggleHelper.Callback() {
                    @Override
                    public void onLoading(Object param) {
                    }

                    @Override
                    public void onResult(boolean isOk, Object param, TJError error) {
                        // Only a failure that carries a message shows a toast. Success, and a
                        // failure without a message, are only reported.
                        if (!isOk && error != null && context != null && error.errorMessage != null) {
                            Toast.makeText(context, error.errorMessage, Toast.LENGTH_SHORT).show();
                        }
                        if (listener != null) {
                            listener.onIntelligentReplyClosed(isOk, reason);
                        }
                    }
                });
            }
        });
        dialog.safeShow(manager);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // With no reason chosen, the listener hears (false, null).
        if (!reasonGiven && closedListener != null) {
            closedListener.onIntelligentReplyClosed(false, null);
        }
    }
}
