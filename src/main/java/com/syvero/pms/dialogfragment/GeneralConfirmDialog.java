/*
 * A confirm dialog whose title, message, checkbox text, message gravity and visibilities are set
 * through Builder and packed into the fragment arguments, so the framework restores them when it
 * recreates the fragment. The click and checkbox listeners are held in static fields instead.
 * Builder setters write them immediately and the handlers read them at click time, so they are
 * shared across instances and are not part of the saved arguments. current marks the latest
 * instance, and only that instance's onDestroy may clear the listeners. Back press and outside
 * touches cannot close the dialog.
 */
package com.syvero.pms.dialogfragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import unnamed.AppResources;
import unnamed.DisplayUtils;

public class GeneralConfirmDialog extends TAVDialogFragmentV4 implements View.OnClickListener {

    private TextView titleView;
    private TextView messageView;
    private CheckBox checkBox;
    private TextView confirmView;
    private TextView cancelView;
    private Context context;
    private String message;
    private String title;
    private String checkboxText;
    private String confirmText;
    private String cancelText;
    private int messageGravity;
    private int checkboxVisibility;
    private int messageVisibility;
    /**
     * These are static, so every instance of this dialog shares them. A Builder setter replaces
     * the listener for whichever dialog is showing, and onDestroy of the most recent instance
     * clears all three unless the activity is only being recreated.
     */
    private static View.OnClickListener confirmListener;
    private static View.OnClickListener cancelListener;
    private static CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Latest instance, set by newInstance and again in onCreate; it decides whose onDestroy is
     * allowed to reset the static listeners.
     */
    private static GeneralConfirmDialog current;


    /**
     * Labels and visibilities go into the arguments rather than into fields, so they survive
     * recreation; the listeners are not bundled.
     */
    private static GeneralConfirmDialog newInstance(String message, String title, String confirmTxt, String cancelTxt,
                                                    String checkboxTxt, int messageGravity, int checkboxVisibility, int messageVisibility){
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("title", title);
        args.putString("confirmTxt", confirmTxt);
        args.putString("cancelTxt", cancelTxt);
        args.putString("checkboxTxt", checkboxTxt);
        args.putInt("message_gravity", messageGravity);
        args.putInt("cb_visibility", checkboxVisibility);
        args.putInt("tv_msg_visibility", messageVisibility);
        GeneralConfirmDialog instance = new GeneralConfirmDialog();
        instance.setArguments(args);
        current = instance;
        return instance;
    }

    public static class Builder {
        private String message;
        private String title;
        /**
         * No Builder setter changes these two labels, so every dialog built here uses them for its
         * buttons.
         */
        private String confirmText = "确定";
        private String cancelText = "取消";
        private String checkboxText;
        private int messageGravity = Gravity.CENTER;
        /**
         * By default the checkbox is hidden and the message is shown; these are View visibility
         * constants passed straight to setVisibility.
         */
        private int checkboxVisibility = View.GONE;
        private int messageVisibility = View.VISIBLE;

        public GeneralConfirmDialog build(){
            return GeneralConfirmDialog.newInstance(message, title, confirmText, cancelText, checkboxText,
                    messageGravity, checkboxVisibility, messageVisibility);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCheckboxText(String checkboxText) {
            this.checkboxText = checkboxText;
            return this;
        }

        public Builder setMessageGravity(int messageGravity) {
            this.messageGravity = messageGravity;
            return this;
        }

        public Builder setCheckboxVisibility(int checkboxVisibility) {
            this.checkboxVisibility = checkboxVisibility;
            return this;
        }

        public Builder setMessageVisibility(int messageVisibility) {
            this.messageVisibility = messageVisibility;
            return this;
        }

        /**
         * Writes the static field at once, so the listener also applies to any instance already
         * showing, and the next Builder that sets it replaces it.
         */
        public Builder setConfirmListener(View.OnClickListener listener){
            confirmListener = listener;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener){
            cancelListener = listener;
            return this;
        }

        public Builder setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
            GeneralConfirmDialog.checkedChangeListener = checkedChangeListener;
            return this;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again here because a recreated fragment does not go through newInstance; without
        // this, the restored instance would not be current and could never clear the listeners.
        current = this;
        readArguments();
        // The dialog closes only through cancel or through a confirm listener that dismisses it.
        setCancelable(false);
    }

    /**
     * Expects the arguments bundle written by newInstance.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        message = bundle.getString("message");
        confirmText = bundle.getString("confirmTxt");
        cancelText = bundle.getString("cancelTxt");
        title = bundle.getString("title");
        checkboxText = bundle.getString("checkboxTxt");
        messageGravity = bundle.getInt("message_gravity");
        checkboxVisibility = bundle.getInt("cb_visibility");
        messageVisibility = bundle.getInt("tv_msg_visibility");
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // requestFeature comes before super for the same reason as in the other dialogs; unlike
        // them, this window keeps its default size.
        super.onActivityCreated(bundle);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.layout.pms_dialog_fragment_general_confirm, container, false);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(AppResources.id.lly_content);
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // Content takes 74% of the screen width
        contentLayoutParams.width = DisplayUtils.getScreenWidth() * 74 / 100;
        linearLayout.setLayoutParams(contentLayoutParams);
        titleView = (TextView) view.findViewById(AppResources.id.tv_title);
        messageView = (TextView) view.findViewById(AppResources.id.tv_message);
        cancelView = (TextView) view.findViewById(AppResources.id.tv_cancel);
        confirmView = (TextView) view.findViewById(AppResources.id.tv_confirm);
        checkBox = (CheckBox) view.findViewById(AppResources.id.cb_box);
        // Binding runs after all views are looked up, since it writes to every one of them.
        bindContent();
        return view;
    }

    private void bindContent() {
        titleView.setText(title);
        messageView.setText(message);
        confirmView.setText(confirmText);
        cancelView.setText(cancelText);
        checkBox.setText(checkboxText);
        messageView.setGravity(messageGravity);
        messageView.setVisibility(messageVisibility);
        checkBox.setVisibility(checkboxVisibility);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // The checkbox forwards to the static listener only when one is set; without a listener,
        // toggling just changes its checked state.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                        "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                if(checkedChangeListener != null){
                    checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Cancel dismisses before calling its listener. Confirm never dismisses, so a confirm
        // listener must close the dialog itself or the dialog stays open.
        if(v == cancelView){
            dismiss();
            if(cancelListener != null){
                cancelListener.onClick(v);
            }
        } else if(v == confirmView){
            if(confirmListener != null){
                confirmListener.onClick(v);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The current == this check stops an older instance from clearing listeners that a newer
        // dialog registered. Configuration changes are skipped because the recreated instance
        // keeps using the same static listeners.
        if (current == this && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            cancelListener = null;
            confirmListener = null;
            checkedChangeListener = null;
            current = null;
        }
    }
}
