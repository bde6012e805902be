/*
 * Shows a modal confirm dialog with a message, an optional title and up to two buttons. The
 * factories store the texts in the fragment's arguments, which onCreate reads back. The two click
 * callbacks go into static fields rather than the Bundle, so the most recent factory call decides
 * which callbacks any open dialog runs. onCreateView builds the layout and hides or relabels parts
 * depending on whether the title and cancel text are null, empty or set. onDestroy releases the
 * static callbacks.
 */
package com.syvero.order.merchantorder.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.order.merchantorder.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.StringUtils;

public class AnswerAndCommentDialog extends BaseDialogFragment {

    private final String TAG = AnswerAndCommentDialog.class.getName();
    private String mMessage;
    private String mConfirmTxt;
    private String mCancelTxt;
    private String mTitle;
    /**
     * Static, so every instance shares these. The most recent newInstance call replaces them, and
     * onDestroy of the instance created by that call clears them.
     */
    private static OnClickListener mConfirmCallback;
    private static OnClickListener mCancelCallback;
    /**
     * Records the dialog built by the latest newInstance call, so onDestroy can tell whether the
     * static callbacks belong to it.
     */
    private static AnswerAndCommentDialog mCallbackOwner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unpackBundle();
        // Back presses and outside touches do not close the dialog, which leaves the buttons'
        // dismiss calls as the way to close it here.
        setCancelable(false);
    }

    /**
     * Every other overload delegates here. It overwrites the static callbacks before building the
     * instance, so creating a second dialog changes what an already shown one runs on click.
     */
    public static AnswerAndCommentDialog newInstance(String message, String title,
                                                     String confirmTxt, OnClickListener confirmCallback, String cancelTxt, OnClickListener cancelCallback) {
        mConfirmCallback = confirmCallback;
        mCancelCallback = cancelCallback;
        AnswerAndCommentDialog dialog = new AnswerAndCommentDialog();
        mCallbackOwner = dialog;
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("title", title);
        bundle.putString("confirm", confirmTxt);
        bundle.putString("cancel", cancelTxt);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static AnswerAndCommentDialog newInstance(String message,
                                                     String confirmTxt, OnClickListener confirmCallback, String cancelTxt, OnClickListener cancelCallback) {
        return newInstance(message, "", confirmTxt, confirmCallback, cancelTxt, cancelCallback);
    }

    public static AnswerAndCommentDialog newTitleInstance(String message,
                                                          String title, String confirmTxt) {
        // Passing "" as the cancel text hides the cancel button, which leaves a single centered
        // confirm button.
        return newInstance(message, title, confirmTxt, null, "", null);
    }

    public static AnswerAndCommentDialog newInstance(String message, String confirmTxt) {
        return newInstance(message, "", confirmTxt, null, "", null);
    }

    public static AnswerAndCommentDialog newInstance(String message, String confirmTxt, OnClickListener confirmCallback) {
        // The cancel text here is null, not "", so the cancel button stays visible with its layout
        // text and only closes the dialog.
        return newInstance(message, "", confirmTxt, confirmCallback, null, null);
    }

    public static AnswerAndCommentDialog newInstance(String message, OnClickListener confirmCallback) {
        // A null confirm text keeps the confirm button's label from the layout.
        return newInstance(message, null, confirmCallback);
    }

    public static AnswerAndCommentDialog newInstance(String message) {
        // The no-op listener makes confirm just close the dialog. The cancel text is null, so the
        // cancel button stays visible.
        return newInstance(message, "", null, new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, null, null);
    }

    private void unpackBundle() {
        // Relies on arguments set by a factory. An instance made with the bare constructor has
        // none, so getArguments returns null here.
        Bundle bundle = getArguments();
        mMessage = bundle.getString("message");
        mConfirmTxt = bundle.getString("confirm");
        mCancelTxt = bundle.getString("cancel");
        mTitle = bundle.getString("title");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the view is returned, so the dialog window has no title bar. The transparent
        // background lets only the inflated layout's own background show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View v = inflater.inflate(R.layout.order_answer_comment_dialog, null);
        RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.rl_message_area);
        TextView tv_message = (TextView) v.findViewById(R.id.tv_message);
        tv_message.setText(mMessage);

        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        // When StringUtils.isEmpty reports the title empty, the title view is set to GONE so it
        // takes no space.
        if (StringUtils.isEmpty(mTitle)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(mTitle);
        }

        Button btnConfirm = (Button) v.findViewById(R.id.btn_confirm);
        if (StringUtils.isNotEmpty(mConfirmTxt)) {
            btnConfirm.setText(mConfirmTxt);
        }
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback. The callback is read from the static field at
                // click time, so it is whichever one the latest factory call stored.
                dismiss();
                if (mConfirmCallback != null) {
                    mConfirmCallback.onClick(v);
                }
            }
        });

        Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
        // There are three cases. Non-empty text relabels the button. Exactly "" hides the button
        // and its divider. Null leaves the layout's default cancel label visible.
        if (StringUtils.isNotEmpty(mCancelTxt)) {
            btnCancel.setText(mCancelTxt);
        } else if (mCancelTxt != null && mCancelTxt.equals("")) {
            // 居中
            relativeLayout.setGravity(Gravity.CENTER);
            btnCancel.setVisibility(View.GONE);
            View buttonverticalDivider = v.findViewById(R.id.buttonVerticalDivider);
            buttonverticalDivider.setVisibility(View.GONE);
        }
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCancelCallback != null) {
                    mCancelCallback.onClick(v);
                }
            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            // The dialog window exists by this point. Stretching it to match the parent lets the
            // transparent window cover the screen, with the layout placed inside it.
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // For example, if dialog A is created, then dialog B, and A is destroyed later, A is not
        // the owner, so B's callbacks survive.
        if (mCallbackOwner == this) {
            mCancelCallback = null;
            mConfirmCallback = null;
            mCallbackOwner = null;
        }
    }

}
