/*
 * Shows a full-screen dialog with a title, a message and a close button. newInstance stores both
 * strings in arguments, onCreate reads them back, and onCreateDialog inflates the layout and
 * overwrites its texts only with non-empty values, so the layout's own texts stay when the
 * no-argument newInstance is used. safeShow adds the dialog under a fixed tag and falls back to a
 * transaction that tolerates state loss when show throws.
 */
package com.syvero.messagemodule.business.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.AppDialog;
import unnamed.ImResources;
import unnamed.StringUtils2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class AboutAutoReplyDialog extends BaseDialogFragment {

    private String content;
    private String title;
    /**
     * The tag is ConfirmDialog's class name, not this class's, and both the show call and the
     * fallback transaction use it.
     */
    private String dialogTag = ConfirmDialog.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        readArguments();
    }

    public static AboutAutoReplyDialog newInstance() {
        return newInstance("", "");
    }

    public static AboutAutoReplyDialog newInstance(String message, String title) {

        AboutAutoReplyDialog dialog = new AboutAutoReplyDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    private void readArguments() {
        // Relies on the arguments set by newInstance; getArguments returns null for an instance
        // built with the constructor alone.
        Bundle args = getArguments();
        content = args.getString("message");
        title = args.getString("title");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppDialog dialog = new AppDialog(getActivity());
        // Inflated with a null root because the layout becomes the dialog's whole content view.
        View customLayout = getActivity().getLayoutInflater().inflate(ImResources.layout.im_dialog_about_me, null);
        dialog.setContentView(customLayout);
        TextView tvContent = (TextView) customLayout.findViewById(ImResources.id.tv_content);
        if (StringUtils2.isNotEmpty(content)) {
            tvContent.setText(content);
        }
        TextView tvTitle = (TextView) customLayout.findViewById(ImResources.id.tv_title);
        if (StringUtils2.isNotEmpty(title)) {
            tvTitle.setText(title);
        }
        customLayout.findViewById(ImResources.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void safeShow(FragmentManager manager) {
        try {
            show(manager, dialogTag);
        } catch (Exception e) {
            // show() 抛出异常时改用事务直接添加
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, dialogTag);
            // commitAllowingStateLoss lets the add go through even after the activity's state is
            // saved, at the cost of the dialog not being restored with that state.
            transaction.commitAllowingStateLoss();
        }
    }

}
