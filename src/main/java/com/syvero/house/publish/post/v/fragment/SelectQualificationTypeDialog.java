/*
 * Offers the operator credential types as a single-choice list with the loaded type pre-checked,
 * and after closing reports the tapped type's value to the listener. setOrigin must be called
 * before the dialog is created, because onCreateDialog reads the loaded type and edit flag to
 * choose between the full list and the verified type alone.
 */
package com.syvero.house.publish.post.v.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.MerchantCredentialType;

/**
 * The operator's credential type picker of the new qualification page. Once the loaded credential
 * is verified (canEdit 2) only that type is offered.
 */
public class SelectQualificationTypeDialog extends BaseDialogFragment {

    public interface OnTypeSelectedListener {
        void onTypeSelected(int type);
    }

    private OnTypeSelectedListener listener;
    private int originType;
    private int originCanEdit;

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    /** The credential type and its edit flag as loaded. */
    public void setOrigin(int originType, int originCanEdit) {
        this.originType = originType;
        this.originCanEdit = originCanEdit;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A verified credential (canEdit 2) narrows the list to its own type. If the loaded type
        // maps to no enum value, all types are offered even when it is verified.
        final MerchantCredentialType[] types = originCanEdit == 2 && MerchantCredentialType.of(originType) != null
                ? new MerchantCredentialType[]{MerchantCredentialType.of(originType)}
                : MerchantCredentialType.values();
        CharSequence[] labels = new CharSequence[types.length];
        // Stays -1, so no row is pre-checked, when the loaded type matches none of the offered
        // types. For example, with canEdit 2 and a known type the single row is index 0 and is
        // checked.
        int checked = -1;
        for (int i = 0; i < types.length; i++) {
            labels[i] = types[i].getDesc();
            if (types[i].getValue() == originType) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(getActivity()).setTitle("经营者证件类型")
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onTypeSelected(types[which].getValue());
                        }
                    }
                }).create();
    }
}
