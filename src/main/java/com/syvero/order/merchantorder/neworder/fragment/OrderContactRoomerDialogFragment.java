/*
 * Builds a plain message dialog whose three texts are put in the fragment's arguments by
 * newInstance and read back in onCreateDialog. The cancel button only closes the dialog; the
 * contact button closes it and passes the message text to the listener.
 */
package com.syvero.order.merchantorder.neworder.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.syvero.widget.dialog.BaseDialogFragment;

/**
 * Tells the host that the guest can't be reached by chat: a message, a cancel button and a contact
 * button that tells the listener (which then fetches the number to call).
 */
public class OrderContactRoomerDialogFragment extends BaseDialogFragment {

    public interface ContactListener {
        void onContactSubmit(String data);
    }

    private ContactListener contactListener;

    public static OrderContactRoomerDialogFragment newInstance(String message, String cancelText, String contactText) {
        OrderContactRoomerDialogFragment fragment = new OrderContactRoomerDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("cancel", cancelText);
        args.putString("contact", contactText);
        // The arguments are kept when the system recreates the fragment; contactListener is a
        // plain field and is not, so it has to be set again.
        fragment.setArguments(args);
        return fragment;
    }

    public void setContactListener(ContactListener listener) {
        this.contactListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setMessage(args.getString("message"))
                .setNegativeButton(args.getString("cancel"), null)
                .setPositiveButton(args.getString("contact"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, the contact button only closes the dialog.
                        if (contactListener != null) {
                            contactListener.onContactSubmit(args.getString("message"));
                        }
                    }
                }).create();
    }
}
