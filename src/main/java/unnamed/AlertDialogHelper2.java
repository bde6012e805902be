/*
 * Holds a message and up to two button texts and listeners, and builds the dialog only when a
 * hosting DialogFragment asks for it. show wraps the holder in a platform or a support
 * DialogFragment, whose onCreateDialog calls buildDialog. Each button closes the dialog before it
 * calls its listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

/**
 * Message dialogs of the merchant screens: a tip with one button that just closes it, or a
 * question with a positive and a negative button, each of which closes the dialog and then calls
 * its listener (if any). show puts it up through either kind of fragment manager.
 */
public class AlertDialogHelper2 {

    private final String message;
    private final String positiveText;
    private final View.OnClickListener positiveListener;
    private final String negativeText;
    private final View.OnClickListener negativeListener;

    /**
     * Private, so instances come only from the static factories below, which all end here.
     */
    private AlertDialogHelper2(String message, String positiveText, View.OnClickListener positiveListener,
                               String negativeText, View.OnClickListener negativeListener) {
        this.message = message;
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
    }

    /**
     * Leaves out the negative text and both listeners, so buildDialog adds one button that only
     * closes the dialog.
     */
    public static AlertDialogHelper2 create(String message, String buttonText) {
        return new AlertDialogHelper2(message, buttonText, null, null, null);
    }

    public static AlertDialogHelper2 build(String message, String buttonText) {
        return create(message, buttonText);
    }

    public static AlertDialogHelper2 newInstance(String message, String buttonText) {
        return create(message, buttonText);
    }

    public static AlertDialogHelper2 createTipDialog(String message, String buttonText) {
        return create(message, buttonText);
    }

    public static AlertDialogHelper2 create(String message, String positiveText, View.OnClickListener positiveListener,
                                            String negativeText, View.OnClickListener negativeListener) {
        return new AlertDialogHelper2(message, positiveText, positiveListener, negativeText, negativeListener);
    }

    /**
     * Same as the five-argument create; the name only tells the kind of dialog.
     */
    public static AlertDialogHelper2 createConfirmDialog(String message, String positiveText,
                                                         View.OnClickListener positiveListener, String negativeText,
                                                         View.OnClickListener negativeListener) {
        return create(message, positiveText, positiveListener, negativeText, negativeListener);
    }

    Dialog buildDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        builder.setPositiveButton(positiveText, clicks(positiveListener));
        // With no negative text the dialog has no negative button at all, whatever its listener
        // is.
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, clicks(negativeListener));
        }
        return builder.create();
    }

    private static DialogInterface.OnClickListener clicks(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed before the listener runs, so a listener that opens another
                // dialog does not have this one left on top of it.
                dialog.dismiss();
                if (listener != null) {
                    // No view is passed, so listeners must not rely on their View argument.
                    listener.onClick(null);
                }
            }
        };
    }

    public void show(android.app.FragmentManager manager) {
        PlatformFragment fragment = new PlatformFragment();
        // The holder sits in a plain field, not in the fragment's arguments, so the framework does
        // not keep it when it recreates the fragment.
        fragment.alert = this;
        // Both show overloads use the same tag, one for each kind of fragment manager.
        fragment.show(manager, "AlertDialogHelper2");
    }

    public void show(androidx.fragment.app.FragmentManager manager) {
        SupportFragment fragment = new SupportFragment();
        fragment.alert = this;
        fragment.show(manager, "AlertDialogHelper2");
    }

    public static class PlatformFragment extends android.app.DialogFragment {
        AlertDialogHelper2 alert;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A fragment recreated after a configuration change or process restart has no holder;
            // it dismisses itself and returns an empty Dialog, because onCreateDialog must return
            // a dialog.
            if (alert == null) {
                dismissAllowingStateLoss();
                return new Dialog(getActivity());
            }
            return alert.buildDialog(getActivity());
        }
    }

    public static class SupportFragment extends androidx.fragment.app.DialogFragment {
        AlertDialogHelper2 alert;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Same guard as the platform fragment; requireContext throws when the fragment has no
            // host.
            if (alert == null) {
                dismissAllowingStateLoss();
                return new Dialog(requireContext());
            }
            return alert.buildDialog(requireContext());
        }
    }
}
