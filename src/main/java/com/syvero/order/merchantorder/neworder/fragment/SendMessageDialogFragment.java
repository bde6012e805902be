/*
 * Shows a dialog with no title that cannot be cancelled by touching outside it. Its message text
 * is followed by a mobile number tinted orange, and it also has a notice line and cancel and
 * confirm buttons. newInstance stores the three strings in the arguments Bundle and the three
 * click callbacks directly on the instance; onCreate unpacks the strings into fields that
 * onCreateView then renders. Each button, and the back key on release, first dismisses the dialog
 * and then runs its callback if one was given. Every method, including those of the anonymous
 * listeners, first checks the static $flashChange and, when it is set, hands the call and its
 * arguments to _access$dispatch instead of running its own body.
 */
package com.syvero.order.merchantorder.neworder.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.widget.dialog.BaseDialogFragment;

public class SendMessageDialogFragment extends BaseDialogFragment {

    /**
     * Each method reads this field once into a local before testing it, so the check and the
     * dispatch use the same object even if the field changes during the call.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -820377121927424147L;
    /**
     * The listeners live in instance fields, not in the arguments Bundle. Each instance keeps
     * the listeners passed to its own newInstance call.
     */
    private View.OnClickListener mCancelClickListener;
    private View.OnClickListener mConfirmClickListener;
    private View.OnClickListener mKeyBackClickListener;

    /**
     * Filled only by unpackBundle from the "message", "mobile" and "notice" arguments, and read by
     * onCreateView, so unpackBundle has to run in onCreate first.
     */
    private String mMessage;
    private String mMobile;
    private String mNotice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which renders these fields; the strings come from the
        // arguments Bundle that newInstance sets.
        unpackBundle();
        setCancelable(false);//设置dialog点击外部不消失
    }

    public static SendMessageDialogFragment newInstance(String message, String mobile, String notice, View.OnClickListener cancelClickListener, View.OnClickListener confirmClickListener, View.OnClickListener keyBackClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SendMessageDialogFragment) change._access$dispatch("newInstance.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;Landroid/view/View$OnClickListener;Landroid/view/View$OnClickListener;)Lcom/syvero/order/merchantorder/neworder/fragment/SendMessageDialogFragment;", message, mobile, notice, cancelClickListener, confirmClickListener, keyBackClickListener);
        }
        // These are assigned to the new fragment only, so each dialog keeps its own callbacks.
        SendMessageDialogFragment fragment = new SendMessageDialogFragment();
        fragment.mCancelClickListener = cancelClickListener;
        fragment.mConfirmClickListener = confirmClickListener;
        fragment.mKeyBackClickListener = keyBackClickListener;
        // The strings go into the arguments so onCreate can read them back; a null string is
        // stored as null and later skips the highlighted content or shows as empty notice text.
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("mobile", mobile);
        args.putString("notice", notice);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Expects the arguments Bundle built by newInstance; a key that was never put yields null,
     * which onCreateView tolerates for all three fields.
     */
    private void unpackBundle() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("unpackBundle.()V", this);
            return;
        }
        Bundle args = getArguments();
        mMessage = args.getString("message");
        mMobile = args.getString("mobile");
        mNotice = args.getString("notice");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        // The title is removed and the window background made transparent before the content is
        // inflated, so only the inflated layout's own drawing is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Inflated with no parent, so the layout root's own layout params are not applied; the
        // returned view becomes the dialog content.
        View view = inflater.inflate(R.layout.mc_order_detail_send_message_dialog, null);
        TextView content = view.findViewById(R.id.mc_order_detail_send_message_dialog_tv_content);
        TextView notice = view.findViewById(R.id.mc_order_detail_send_message_dialog_tv_notice);
        Button cancel = view.findViewById(R.id.mc_order_detail_send_message_dialog_bt_cancel);
        Button confirm = view.findViewById(R.id.mc_order_detail_send_message_dialog_bt_confirm);

        // The content text is set only when both message and mobile are non-empty, otherwise the
        // TextView keeps what the layout gives it. The span covers exactly the mobile part: for
        // message "Call " (5 chars) and mobile "123456" (6 chars) it spans indices 5 to 11 of
        // "Call 123456".
        if (!TextUtils.isEmpty(mMessage) && !TextUtils.isEmpty(mMobile)) {
            SpannableString spannableString = new SpannableString(mMessage + mMobile);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of the range from taking
            // the colour.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF671B")), mMessage.length(), mMessage.length() + mMobile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(spannableString);
        }
        // Set without a check; a null notice shows as empty text.
        notice.setText(mNotice);

        cancel.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1639532277397502898L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Passes this listener, the clicked view and an interface-method signature string
                // to TASMDispatcher before the fragment reacts to the click.
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Dismisses first, then calls the cancel callback with the clicked view; without a
                // callback the button only closes the dialog.
                SendMessageDialogFragment.this.dismiss();
                if (mCancelClickListener == null) {
                    return;
                }
                mCancelClickListener.onClick(v);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5970945001005590348L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Same order as cancel: dismiss, then the confirm callback with the clicked view,
                // skipped when null.
                SendMessageDialogFragment.this.dismiss();
                if (mConfirmClickListener == null) {
                    return;
                }
                mConfirmClickListener.onClick(v);
            }
        });
        //设置点击返回键时的默认消失行为
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6868215645076558467L;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onKey.(Landroid/content/DialogInterface;ILandroid/view/KeyEvent;)Z", this, dialog, new Integer(keyCode), event);
                }
                // Only the up event of a press dismisses and runs the callback. Returning false
                // leaves default handling to the dialog, which setCancelable(false) keeps from
                // cancelling. The callback receives a null View.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        SendMessageDialogFragment.this.dismiss();
                        if (mKeyBackClickListener != null) {
                            mKeyBackClickListener.onClick(null);
                        }
                    }
                    return false;
                } else {
                    // Any key other than back is consumed here, so the dialog's own key handling
                    // never sees it.
                    return true;
                }
            }
        });
        return view;
    }
}
