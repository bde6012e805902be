/*
 * Shows a dialog that lists order rejection reasons as radio buttons and hands the chosen reason
 * and optional text to a callback. newInstance puts the order id, order number and reason list
 * into the fragment arguments, and keeps the callback in a static field. onCreate unpacks the
 * arguments before onCreateView builds the rows from mReasons. The first reason is checked by
 * default, and the field for custom text is shown only for a custom reason. Confirm checks the
 * selection, dismisses and calls the callback. onDestroy clears the stored callback.
 */
package com.syvero.order.merchantorder.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.OrderRejectionReason;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.ToastHelper;
import unnamed.StringHelper;

/**
 * 拒绝订单弹框
 */

public class RefuseOrderDialog extends BaseDialogFragment {

    private String TAG = RefuseOrderDialog.class.getName();


    private int mOrderId;
    private String mOrderNumber;
    private List<OrderRejectionReason> mReasons;
    /**
     * Static, so it is shared by every instance: each newInstance call replaces it, and any
     * instance's onDestroy sets it to null.
     */
    private static RefuseCallback mConfirmCallback;
    private static Context mContext;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run here, because onCreateView iterates mReasons and would fail if it were
        // still null.
        unpackBundle();
        // Back presses and touches outside the dialog do not close it, so only the confirm and
        // cancel buttons dismiss it.
        setCancelable(false);
    }


    /**
     * The order data goes into the arguments Bundle, so the system can restore it when it
     * recreates the fragment. The callback cannot go in a Bundle, so it is kept only in the static
     * field.
     */
    public static RefuseOrderDialog newInstance(int orderId, String orderNumber, ArrayList<OrderRejectionReason> reasons,
            RefuseCallback refuseCallback) {
        mConfirmCallback = refuseCallback;
        RefuseOrderDialog fragment = new RefuseOrderDialog();
        Bundle args = new Bundle();
        args.putInt("orderId", orderId);
        args.putString("orderNumber", orderNumber);
        args.putSerializable("reasons", reasons);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * This expects the arguments written by newInstance, under the same keys.
     */
    private void unpackBundle() {
        Bundle args = getArguments();
        mOrderId = args.getInt("orderId");
        mOrderNumber = args.getString("orderNumber");
        mReasons = (List<OrderRejectionReason>)args.getSerializable("reasons");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup: no title, and a transparent background so only the inflated layout shows.
        // Clearing the two focus flags lets the EditText take focus and input. With resize mode,
        // the keyboard shrinks the window instead of covering it, and the keyboard starts hidden.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onActivityCreated(savedInstanceState);
        // 主要是加载布局
        View root = inflater.inflate(R.layout.pms_dlg_refuse_order, null);
        final EditText reasonInput = (EditText)root.findViewById(R.id.pms_et_refuse_reason);
        final RadioGroup reasonTypeGroup = (RadioGroup)root.findViewById(R.id.pms_rd_reason_type);
        final TextView noticeView = (TextView)root.findViewById(R.id.pms_txt_refuse_notice);
        RadioButton reasonType;
        // Each reason row is 25dp tall, converted to pixels for the LayoutParams.
        int height = DensityUtils.dpToPx(25);

        // 初始化拒绝订单的原因
        for (OrderRejectionReason reason : mReasons) {
            reasonType = new RadioButton(root.getContext());
            // The default radio circle is removed here and again with an empty BitmapDrawable.
            // Checked state is shown instead by a 16dp selector drawable on the right. setBounds
            // is required because setCompoundDrawables draws using the drawable's own bounds.
            reasonType.setButtonDrawable(null);
            reasonType.setTextSize(14f);
            reasonType.setTextColor(root.getResources().getColor(R.color.grey_3));
            reasonType.setLayoutParams(new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            Drawable drawable = root.getResources().getDrawable(R.drawable.sel_checkbox_orange_style);
            int size = DensityUtils.dpToPx(16);
            drawable.setBounds(0, 0, size, size);
            reasonType.setCompoundDrawables(null, null, drawable, null); //设置右图标
            reasonType.setBackground(null);
            reasonType.setButtonDrawable(new BitmapDrawable((Bitmap)null));
            // RadioGroup gives each added child without an id a generated one, which is what
            // checkedId and getCheckedRadioButtonId return below.
            reasonTypeGroup.addView(reasonType);

            reasonType.setText(reason.getName());
            // The tag carries the reason object, so the listeners can map a checked button back to
            // its reason.
            reasonType.setTag(reason);
        }

        // 选择拒绝订单的原因
        reasonTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                View checkedButton = reasonTypeGroup.findViewById(checkedId);
                OrderRejectionReason reason = (OrderRejectionReason)checkedButton.getTag();
                // A custom reason shows the text field. Any other reason hides it and closes the
                // keyboard, but any text typed earlier stays in the field.
                if (reason.isCustom()) {
                    reasonInput.setVisibility(View.VISIBLE);
                } else {
                    reasonInput.setVisibility(View.GONE);
                    // 使输入法键盘消失
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(reasonInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // The notice is shown only for reasons with isCheckOptionCloseRoomStatus set.
                if (reason.isCheckOptionCloseRoomStatus) {
                    noticeView.setVisibility(View.VISIBLE);
                } else {
                    noticeView.setVisibility(View.GONE);
                }
            }
        });
        // Checking the first row fires the listener above, so the visibility of the text field and
        // notice starts out matching the first reason. If the list is empty, getChildAt(0) returns
        // null, the instanceof test fails, and nothing is checked.
        View tempView = reasonTypeGroup.getChildAt(0);
        if (tempView instanceof RadioButton) {
            RadioButton firstCheck = (RadioButton)tempView;
            firstCheck.setChecked(true);
        }

        // 确认拒绝订单
        Button confirm = (Button)root.findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked, the id is -1 (View.NO_ID), findViewById returns null, and
                // the "select a reason" toast is shown.
                View checkedButton = reasonTypeGroup.findViewById(reasonTypeGroup.getCheckedRadioButtonId());
                OrderRejectionReason reason = checkedButton == null ? null : (OrderRejectionReason)checkedButton.getTag();
                if (reason == null) {
                    ToastHelper.makeText(getActivity(), (CharSequence)"请选择拒单原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a custom reason requires non-empty text. For other reasons the field's
                // current text, possibly empty, is still passed to the callback.
                if (reason.isCustom() && StringHelper.isEmpty(reasonInput.getText().toString())) {
                    ToastHelper.makeText(getActivity(), (CharSequence)"请输入拒单原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is dismissed before the callback runs. With no callback set,
                // confirming only closes the dialog.
                dismiss();
                if (mConfirmCallback != null) {
                    mConfirmCallback.onRefuseConfirmed(mOrderId, mOrderNumber, reason, reasonInput.getText().toString());
                }
            }
        });

        // 拒绝取消
        Button cancel = (Button)root.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog the system recreates later has no callback unless newInstance is called again.
        mConfirmCallback = null;
    }


    /**
     * Receives the order id and number, the chosen reason object, and the raw text from the input
     * field.
     */
    public interface RefuseCallback {
        /**
         * 确定拒绝订单
         *
         * @param orderId 订单ID
         * @param orderNumnber 订单号
         * @param type 拒单原因
         * @param reason 拒单说明
         */
        void onRefuseConfirmed(int orderId, String orderNumnber, OrderRejectionReason type, String reason);
    }


}
