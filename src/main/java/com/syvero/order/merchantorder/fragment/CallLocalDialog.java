/*
 * Confirms a call to a guest's number and opens the dialer with it. newInstance keeps the number,
 * the foreign-number flag and the title in the fragment arguments, which onCreateDialog reads to
 * build the dialog's title and message.
 */
package com.syvero.order.merchantorder.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syvero.widget.dialog.BaseDialogFragment;

/**
 * Asks the host to call the guest's own number (a foreign number is said to be one) and hands it
 * to the dialer.
 */
public class CallLocalDialog extends BaseDialogFragment {

    public static CallLocalDialog newInstance(String number, boolean isForeignNumber, String title) {
        CallLocalDialog dialog = new CallLocalDialog();
        Bundle args = new Bundle();
        args.putString("number", number);
        args.putBoolean("isForeignNumber", isForeignNumber);
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String number = getArguments().getString("number");
        // A null or empty title falls back to the default contact-guest title.
        String title = getArguments().getString("title");
        // With isForeignNumber set the message is the number followed by the foreign-number note;
        // otherwise it is the number alone.
        String message = getArguments().getBoolean("isForeignNumber") ? number + "（境外号码）" : number;
        return new AlertDialog.Builder(getActivity())
                .setTitle(title == null || title.length() == 0 ? "联系房客" : title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // ACTION_DIAL only fills the number into the dialer and places no
                            // call; with no app to handle it the exception is dropped and the
                            // dialog closes.
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }).create();
    }
}
