/*
 * Confirms a call to the guest through a given number and hands that number to the dialer.
 * newInstance stores the number in the fragment arguments, which onCreateDialog reads back, so the
 * number is still there when the fragment is recreated.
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

/** Asks the host to call the guest through the service line's two-way number, and dials it. */
public class Call400Dialog extends BaseDialogFragment {

    public static Call400Dialog newInstance(String calleeNumber) {
        Call400Dialog dialog = new Call400Dialog();
        Bundle args = new Bundle();
        args.putString("number", calleeNumber);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null or empty number shows the no-number message, and the call button then only closes
        // the dialog.
        final String number = getArguments().getString("number");
        return new AlertDialog.Builder(getActivity())
                .setTitle("联系房客")
                .setMessage(number == null || number.length() == 0 ? "暂无可拨打的号码" : "通过客服线路呼叫：" + number)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (number != null && number.length() > 0) {
                            try {
                                // ACTION_DIAL opens the dialer with the number filled in and
                                // places no call; with no app to handle it the click does nothing
                                // more.
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    }
                }).create();
    }
}
