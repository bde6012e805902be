/*
 * Keeps the title and content in the fragment's arguments Bundle, not in fields, so they survive a
 * re-creation of the fragment. newInstance creates that Bundle empty, the chained setters write
 * into it, and onCreateDialog reads both back to build an AlertDialog whose single button only
 * closes it.
 */
package com.syvero.publishhouse.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** A dialog that explains a figure or a field: a title, the explanation and a button that closes it. */
public class HouseDescDialog extends DialogFragment {

    private static final String TITLE = "title";
    private static final String CONTENT = "content";

    public static HouseDescDialog newInstance() {
        HouseDescDialog dialog = new HouseDescDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    /**
     * Needs an instance from newInstance: a dialog built without arguments has a null Bundle here.
     */
    public HouseDescDialog setTitle(String title) {
        getArguments().putString(TITLE, title);
        return this;
    }

    public HouseDescDialog setContent(String content) {
        getArguments().putString(CONTENT, content);
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, "HouseDescDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(TITLE))
                .setMessage(getArguments().getString(CONTENT))
                .setPositiveButton("我知道了", null)
                .create();
    }
}
