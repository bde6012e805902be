/*
 * Builds an alert dialog from the info and callback that setData stores, so setData has to run
 * before the dialog is created; with null info the dialog gets no title, message or buttons. The
 * left text goes on the negative button and the right text on the positive one, and each click
 * passes that side's url, which may be null, to the callback.
 */
package com.syvero.publishhouse.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.syvero.publishhouse.model.response.HousePriceChangePopInfo;

/** Shows a HousePriceChangePopInfo; its buttons hand their page's url to the callback. */
public class HousePriceChangeTipsDialog extends DialogFragment {

    public interface Callback {
        void onLeft(String url);

        void onRight(String url);

        void onDismiss();
    }

    private HousePriceChangePopInfo info;
    private Callback callback;

    public void setData(HousePriceChangePopInfo info, Callback callback) {
        this.info = info;
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (info != null) {
            builder.setTitle(info.title).setMessage(info.content);
            // An empty or null leftText falls back to the fixed label; the right button below does
            // the same with rightText.
            builder.setNegativeButton(TextUtils.isEmpty(info.leftText) ? "取消" : info.leftText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Without a callback the buttons only close the dialog.
                            if (callback != null) {
                                callback.onLeft(info.leftUrl);
                            }
                        }
                    });
            builder.setPositiveButton(TextUtils.isEmpty(info.rightText) ? "确定" : info.rightText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                callback.onRight(info.rightUrl);
                            }
                        }
                    });
        }
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, including the one after either button, so a caller sees onLeft
        // or onRight first and then onDismiss.
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
