package com.syvero.merchantcenter.main.dlgfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.syvero.merchantcenter.store.model.response.ScreenPopUpResponse;

/**
 * The agreement popup of the merchant home (and, through NoticeScreenDlgFragment, its notice popup):
 * its title and text, closed with one button.
 */
public class AgreementScreenDlgFragment extends DialogFragment {

    private ScreenPopUpResponse.TextScreen data;

    public static AgreementScreenDlgFragment newInstance() {
        return new AgreementScreenDlgFragment();
    }

    /** May come right after show(): an open dialog takes the new text at once. */
    public void setData(ScreenPopUpResponse.TextScreen data) {
        this.data = data;
        if (getDialog() instanceof AlertDialog) {
            bind((AlertDialog) getDialog());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(" ")
                .setMessage(" ")
                .setPositiveButton("我知道了", null)
                .create();
        bind(dialog);
        return dialog;
    }

    private void bind(AlertDialog dialog) {
        if (data == null) {
            return;
        }
        dialog.setTitle(data.title == null ? "" : data.title);
        dialog.setMessage(data.content == null ? "" : data.content);
    }
}
