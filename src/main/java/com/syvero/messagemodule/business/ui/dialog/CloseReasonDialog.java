/*
 * Asks why auto-reply is being turned off, offering two fixed reasons and an editable other row.
 * Row clicks only move the check mark; confirm sends the checked row's value to the static
 * listener and dismisses, and cancel dismisses without any callback. newInstance sets both the
 * static listener and the instance's ownListener. onDestroy clears the static listener by the same
 * rule as AutoReplySettingDialog, skipping it during a configuration change or when a newer dialog
 * has replaced it.
 */
package com.syvero.messagemodule.business.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.messagemodule.business.ui.view.IMPickerItemView;
import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.ImResources;
import unnamed.ThemedDialogBuilder;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class CloseReasonDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView cancelView;
    private TextView confirmView;
    private IMPickerItemView bySelfItem;
    private IMPickerItemView mistakeItem;
    private IMPickerItemView otherItem;
    private String dialogTag = CloseReasonDialog.class.getName();
    /**
     * Null on an instance the system recreates, until onCreateDialog copies the static listener
     * into it; onDestroy compares the static listener against it.
     */
    private OnCloseReasonListener ownListener;

    public interface OnCloseReasonListener {
        void onReasonSelected(String reason);
    }
    private static OnCloseReasonListener listener;
    public static CloseReasonDialog newInstance(OnCloseReasonListener onCloseReasonListener) {
        final CloseReasonDialog dialog = new CloseReasonDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        // Static and shared by all instances. Each newInstance replaces it, and onDestroy clears
        // it only when it still belongs to the instance being finally destroyed.
        listener = onCloseReasonListener;
        dialog.ownListener = onCloseReasonListener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (ownListener == null) {
            ownListener = listener;
        }
        ThemedDialogBuilder dialog = new ThemedDialogBuilder(getActivity());
        View customLayout = getActivity().getLayoutInflater().inflate(ImResources.layout.im_dialog_reply_close_reason, null);
        dialog.setContentView(customLayout);
        bindViews(customLayout);
        return dialog;
    }

    private void bindViews(View customLayout) {
        cancelView = (TextView) customLayout.findViewById(ImResources.id.tv_cancel);
        confirmView = (TextView) customLayout.findViewById(ImResources.id.tv_confirm);
        bySelfItem = (IMPickerItemView) customLayout.findViewById(ImResources.id.iiv_by_self);
        bySelfItem.setTitle("我想自己回复这些信息");
        bySelfItem.setSubTitle("若您只是当前不想使用自动回复，可选择分时段关闭");
        // Confirm reports the value, not the title; for this row both are the same text.
        bySelfItem.setValue("我想自己回复这些信息");
        mistakeItem = (IMPickerItemView) customLayout.findViewById(ImResources.id.iiv_mistake);
        mistakeItem.setTitle("系统获取的信息不准确");
        mistakeItem.setValue("系统获取的信息不准确");
        mistakeItem.setSubTitle("若自动回复内容有误，可到相关房屋编辑页面维护");

        otherItem = (IMPickerItemView) customLayout.findViewById(ImResources.id.iiv_other);
        otherItem.setTitle("其他");
        // No setValue is called for this row; on confirm the reported text is whatever getValue
        // returns for an Edit-type item.
        otherItem.setType(IMPickerItemView.Type.Edit);
        otherItem.setSubTitle("请输入其他关闭原因（非必填）");

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        bySelfItem.setOnclickListener(this);
        mistakeItem.setOnclickListener(this);
        otherItem.setOnclickListener(this);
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
        if (v.equals(cancelView)) {
            dismiss();
        } else if (v.equals(confirmView)) {
            // With a listener set, confirm reports getSelectedItem's value, which falls back to
            // the first row when nothing is checked; the dialog dismisses whether or not a
            // listener is set.
            if (listener != null) {
                String value = getSelectedItem().getValue().toString();
                listener.onReasonSelected(value);
            }
            dismiss();
        } else if (v.equals(bySelfItem)) {
            // Row clicks only change which row is checked; nothing is reported until confirm.
            clearSelection();
            bySelfItem.setChecked(true);
        } else if (v.equals(mistakeItem)) {
            clearSelection();
            mistakeItem.setChecked(true);
        } else if (v.equals(otherItem)) {
            clearSelection();
            otherItem.setChecked(true);
        }
    }

    private void clearSelection() {
        bySelfItem.setChecked(false);
        mistakeItem.setChecked(false);
        otherItem.setChecked(false);
    }

    // 未选中任何项时默认返回第一项
    private IMPickerItemView getSelectedItem() {
        // Rows are tested in display order, so the first checked one is returned.
        if (bySelfItem.isChecked()) {
            return bySelfItem;
        } else if (mistakeItem.isChecked()) {
            return mistakeItem;
        } else if (otherItem.isChecked()) {
            return otherItem;
        }
        return bySelfItem;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null activity is treated as not changing configuration, so the listener is still
        // cleared on a final destroy that has no activity.
        boolean changingConfigurations = getActivity() != null && getActivity().isChangingConfigurations();
        if (listener == ownListener && !changingConfigurations) {
            listener = null;
        }
    }
}
