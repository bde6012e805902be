/*
 * Builds a two-button alert for an order that has no comment yet. newInstance stores the order as
 * a Serializable argument. onCreateDialog reads it back and puts the unit name in the message. The
 * positive button opens the comment writer for that order's unit name and id, and the negative
 * button only dismisses the dialog.
 */
package com.syvero.hotel.business.profile.comment.fragment;

import android.app.Dialog;
import android.os.Bundle;

import com.syvero.hotel.business.profile.comment.activity.WriteCommentActivity;
import com.syvero.hotel.model.NewOrderModel;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

/**
 * Reminds the user of a stay that waits for a comment; "去点评" opens the comment page of that
 * order.
 */
public class RemindCommentDlgFragment extends TAVDialogFragmentV4 {

    /**
     * putSerializable needs a Serializable value, so NewOrderModel has to stay Serializable for
     * the order to reach the dialog.
     */
    public static RemindCommentDlgFragment newInstance(NewOrderModel order) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        RemindCommentDlgFragment f = new RemindCommentDlgFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The order comes only from the arguments, so the fragment must be created through
        // newInstance. Reading it here rather than from a field lets it survive re-creation of the
        // fragment.
        final NewOrderModel order = (NewOrderModel) getArguments().getSerializable("order");
        return new TAVAlertDialogBuilder(getActivity()).setTitle("写点评")
                .setMessage("您入住的" + order.getUnitName() + "还没有点评，来说说这次入住吧")
                .setPositiveButton("去点评", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        WriteCommentActivity.startMe(getActivity(), order.getUnitName(), order.getOrderId(), false);
                    }
                })
                .setNegativeButton("以后再说", null).create();
    }
}
