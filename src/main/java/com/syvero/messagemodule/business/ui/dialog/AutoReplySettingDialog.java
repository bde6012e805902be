/*
 * Lets the user pick an auto-reply mode: full time, custom hours, the store's non-answering hours,
 * or off. onCreate reads the current CustomAutoSettingDetail from arguments and makes the dialog
 * non-cancelable; onCreateDialog builds the view, and bindViews checks the row matching that
 * setting. Each row click goes to onClick, which keeps one row checked and reports the mode's
 * EnumAutoSettingType value to the static listener. Full-time and store-hours picks close the
 * dialog at once, custom hours and off leave it open, and cancel closes it and calls onCancel.
 */
package com.syvero.messagemodule.business.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.messagemodule.business.ui.model.CustomAutoSettingDetail;
import com.syvero.messagemodule.business.ui.model.EnumAutoSettingType;
import com.syvero.messagemodule.business.ui.view.IMPickerItemView;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.ImResources;
import unnamed.StoreHomeHolder;
import unnamed.ThemedDialogBuilder;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class AutoReplySettingDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView cancelView;
    private IMPickerItemView alwaysOpenItem;
    private IMPickerItemView customOpenItem;
    private IMPickerItemView fromStoreItem;
    private IMPickerItemView closeItem;
    private CustomAutoSettingDetail settingDetail;
    private String dialogTag = AutoReplySettingDialog.class.getName();

    public interface OnAutoReplySettingListener {

        /**
         * Receives an EnumAutoSettingType value: FullTime, CustomTime, StoreTime or Close.
         */
        void onTypeSelected(int replyType);

        void onCancel();
    }

    /**
     * Static and shared by all instances. Each newInstance replaces it, and onDestroy clears it
     * only when it still belongs to the instance being finally destroyed.
     */
    private static OnAutoReplySettingListener listener;

    /**
     * The initializer copies the static listener when the instance is constructed; newInstance
     * then sets it again, while an instance recreated by the system keeps whatever listener was
     * static at that moment.
     */
    private OnAutoReplySettingListener ownListener = listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
        // With cancel disabled, back presses and outside taps do not dismiss the dialog; only the
        // click handlers in onClick do.
        setCancelable(false);
    }

    public static AutoReplySettingDialog newInstance(CustomAutoSettingDetail setting, OnAutoReplySettingListener listener) {
        AutoReplySettingDialog dialog = new AutoReplySettingDialog();
        Bundle args = new Bundle();
        args.putSerializable("Setting", setting);
        AutoReplySettingDialog.listener = listener;
        dialog.ownListener = listener;
        dialog.setArguments(args);

        return dialog;
    }

    private void loadArguments() {
        Bundle args = getArguments();
        settingDetail = (CustomAutoSettingDetail) args.getSerializable("Setting");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ThemedDialogBuilder dialog = new ThemedDialogBuilder(getActivity());
        View customLayout = getActivity().getLayoutInflater().inflate(ImResources.layout.im_dialog_auto_reply_setting, null);
        dialog.setContentView(customLayout);
        bindViews(customLayout);
        return dialog;
    }

    private void bindViews(View customLayout) {
        cancelView = (TextView) customLayout.findViewById(ImResources.id.tv_cancel);
        alwaysOpenItem = (IMPickerItemView) customLayout.findViewById(ImResources.id.iiv_always_open);
        alwaysOpenItem.setTitle("全时段开启");
        customOpenItem = (IMPickerItemView) customLayout.findViewById(ImResources.id.iiv_custom_open);
        customOpenItem.setTitle("自定义时段开启");
        fromStoreItem = (IMPickerItemView) customLayout.findViewById(ImResources.id.iiv_from_store);
        // Hidden by default, so the row stays hidden when no store info is held.
        fromStoreItem.setVisibility(View.GONE);
        closeItem = (IMPickerItemView) customLayout.findViewById(ImResources.id.iiv_close);
        closeItem.setTitle("关闭自动回复");
        StoreHomeInfo loginInfo = StoreHomeHolder.getStoreHomeInfo();
        if (loginInfo != null) {
            if (loginInfo.showContactNonTime) {
                fromStoreItem.setVisibility(View.VISIBLE);
                // Example: a start of 22:00 and an end of 08:00 give the title 非接听时段开启22:00-08:00.
                fromStoreItem.setTitle(String.format("非接听时段开启%s-%s", loginInfo.contactNonStartTime, loginInfo.contactNonEndTime));
                fromStoreItem.setSubTitle("可在门店设置中维护");
            } else {
                fromStoreItem.setVisibility(View.GONE);
            }
        }
        // A closed setting checks the off row whatever its switchType; an open one checks the row
        // whose value matches switchType, and an unmatched value leaves all rows unchecked. The
        // store-hours row can end up checked while it is hidden.
        if (settingDetail != null) {
            if (!settingDetail.open) {
                closeItem.setChecked(true);
            } else if (settingDetail.switchType == EnumAutoSettingType.FullTime.getValue()) {
                alwaysOpenItem.setChecked(true);
            } else if (settingDetail.switchType == EnumAutoSettingType.CustomTime.getValue()) {
                customOpenItem.setChecked(true);
            } else if (settingDetail.switchType == EnumAutoSettingType.StoreTime.getValue()) {
                fromStoreItem.setChecked(true);
            }
        }
        cancelView.setOnClickListener(this);
        alwaysOpenItem.setOnclickListener(this);
        customOpenItem.setOnclickListener(this);
        fromStoreItem.setOnclickListener(this);
        closeItem.setOnclickListener(this);
    }

    @Override
    public void safeShow(FragmentManager manager) {
        try {
            show(manager, dialogTag);
        } catch (Exception e) {
            // show() 抛出异常时改用事务直接添加
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, dialogTag);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Cancel dismisses before calling onCancel, and it uses the static listener rather than
        // ownListener, as every branch here does.
        if (v.equals(cancelView)) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.equals(alwaysOpenItem)) {
            // clearSelection runs before each check so that only one row is checked at a time.
            clearSelection();
            alwaysOpenItem.setChecked(true);
            if (listener != null) {
                listener.onTypeSelected(EnumAutoSettingType.FullTime.getValue());
            }
            dismiss();
        } else if (v.equals(customOpenItem)) {
            clearSelection();
            customOpenItem.setChecked(true);
            if (listener != null) {
                listener.onTypeSelected(EnumAutoSettingType.CustomTime.getValue());
            }
        } else if (v.equals(fromStoreItem)) {
            clearSelection();
            fromStoreItem.setChecked(true);
            if (listener != null) {
                listener.onTypeSelected(EnumAutoSettingType.StoreTime.getValue());
            }
            dismiss();
        } else if (v.equals(closeItem)) {
            clearSelection();
            closeItem.setChecked(true);
            if (listener != null) {
                listener.onTypeSelected(EnumAutoSettingType.Close.getValue());
            }
        }
    }

    private void clearSelection() {
        alwaysOpenItem.setChecked(false);
        customOpenItem.setChecked(false);
        fromStoreItem.setChecked(false);
        closeItem.setChecked(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Example: dialog A is made with L1, then dialog B with L2; when A is destroyed the static
        // field holds L2, not A's L1, so it is kept. A null activity counts as a final destroy.
        if (listener == ownListener && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            listener = null;
        }
    }
}
