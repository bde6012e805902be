/*
 * Builds an alert from the title, message and url given to setContent, which must be called before
 * show. The '去申诉' button appears only when the url is not empty, and tapping it first notifies the
 * listener and then opens the url in the hybrid browser.
 */
package com.syvero.house.publish.post.v.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syvero.hy.browser.HybridBrowserLauncher;

/**
 * Tells the landlord why a house was turned down (or how its appeal stands). With an appeal url it
 * offers to open that page; the listener hears the tap.
 */
public class HouseNoInfoDialog extends DialogFragment {

    private String title;
    private String content;
    private String url;
    private View.OnClickListener listener;

    public void setContent(String title, String content, String url, View.OnClickListener listener) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "HouseNoInfoDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // '知道了' has no handler, so that tap only closes the alert.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton("知道了", null);
        if (!TextUtils.isEmpty(url)) {
            // The listener is told before the page opens and is passed a null view, so it must not
            // rely on its argument.
            builder.setPositiveButton("去申诉", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClick(null);
                    }
                    HybridBrowserLauncher.from(getActivity()).openUrl(url);
                }
            });
        }
        return builder.create();
    }
}
