/*
 * Shows a non-cancelable dialog where the user picks one reason from a list; picking the final
 * list entry also opens a text field for a free-text reason. newInstance puts the list into the
 * fragment arguments, onCreate unpacks it, and onCreateView hands it to the adapter and wires the
 * buttons. Item clicks go through onItemClick, which records the chosen bean, shows or hides the
 * text field and decides whether confirm is enabled, while the text watcher keeps the bean's text
 * and the button in step. The two callbacks live in static fields, so each newInstance call
 * replaces those of any earlier dialog.
 */
package com.syvero.order.merchantorder.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.adapter.PullBlackReasonAdapter;
import com.syvero.order.merchantorder.model.response.DefriendCustomer.ReasonMapBean;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.io.Serializable;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.KeyboardUtils;
import unnamed.StringUtils;

/**
 * 商家评价后拉黑的原因选择
 *
 */
public class PullBlackReasonDialog extends BaseDialogFragment {

    private String TAG = PullBlackReasonDialog.class.getSimpleName();

    /**
     * The bean last clicked, null until the first click; it is the same object as the list entry,
     * so writing otherResaon changes that entry itself.
     */
    private ReasonMapBean selectReasonBean;
    private PullBlackReasonAdapter pullBlackReasonAdapter;
    private List<ReasonMapBean> dataList;

    private TextView txtTitle;
    private RelativeLayout llyMessage;
    private TextView txtMessage;
    private Button confirmBtn;

    private Context mContext;
    private RecyclerView recyclerView;
    private LinearLayout llOtherReason;
    private EditText etOtherReason;
    private TextView textIndicator;
    private boolean isLastSelected;
    private boolean isConfirmButtonEnable;

    /**
     * Static because the callbacks are not stored in the Bundle; they are shared by every instance
     * and cleared by the onDestroy of whichever instance ends.
     */
    private static ReasonConfirmCallback mConfirmCallback;
    private static View.OnClickListener mCancelCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unpackBundle();
        // Back press and outside taps cannot close the dialog, so it only closes through the
        // confirm or cancel button.
        setCancelable(false);
    }

    public static PullBlackReasonDialog newInstance(List<ReasonMapBean> dataList, ReasonConfirmCallback confirmCallback, View.OnClickListener cancelCallback) {
        mConfirmCallback = confirmCallback;
        mCancelCallback = cancelCallback;

        PullBlackReasonDialog dialog = new PullBlackReasonDialog();

        Bundle bundle = new Bundle();
        // The cast requires the caller's List implementation to be Serializable, for example an
        // ArrayList, or it throws here.
        bundle.putSerializable("list", (Serializable) dataList);
        dialog.setArguments(bundle);

        return dialog;
    }

    private void unpackBundle() {
        Bundle bundle = getArguments();
        // Arguments exist only when the dialog was built through newInstance; otherwise
        // getArguments returns null and this line throws.
        dataList = (List<ReasonMapBean>) bundle.getSerializable("list");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Window features must be requested before content is set, which is why this comes before
        // the inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.order_comment_pull_black_reason, container, false);
        llyMessage = (RelativeLayout) view.findViewById(R.id.lly_message_area);
        txtMessage = (TextView) view.findViewById(R.id.tv_message);
        txtTitle = (TextView) view.findViewById(R.id.tv_title);
        llOtherReason = (LinearLayout) view.findViewById(R.id.ll_other_reason);
        etOtherReason = (EditText) view.findViewById(R.id.et_assessment);
        textIndicator = (TextView) view.findViewById(R.id.text_indicator_view);
        etOtherReason.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The input area is shown only after the last entry is clicked, which sets
                // selectReasonBean first. Text restored after recreation can arrive before any
                // selection, and then confirm stays disabled.
                if (selectReasonBean == null) {
                    return;
                }
                // The raw, untrimmed text is stored, while the click handler stores the trimmed
                // text.
                selectReasonBean.otherResaon = editable.toString();
                isConfirmButtonEnable = StringUtils.isNotEmpty(editable.toString());
                refreshConfrimButtonState(isConfirmButtonEnable);
            }

        });

        etOtherReason.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFoucs) {
                if (!hasFoucs) {
                    // The keyboard is hidden whenever the field loses focus.
                    KeyboardUtils.hideKeyboard(mContext, etOtherReason);
                }
            }

        });

        recyclerView = (RecyclerView) view.findViewById(R.id.rlv_reason);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        pullBlackReasonAdapter = new PullBlackReasonAdapter(onItemClick);
        recyclerView.setAdapter(pullBlackReasonAdapter);
        // The adapter is refilled from the unpacked list each time the view is created.
        pullBlackReasonAdapter.clearList();
        pullBlackReasonAdapter.addList(dataList);
        pullBlackReasonAdapter.notifyDataSetChanged();

        confirmBtn = (Button) view.findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectReasonBean is not null here, because the button is only enabled after a
                // click has set it.
                PullBlackReasonDialog.this.dismiss();
                if (mConfirmCallback != null) {
                    mConfirmCallback.onReasonConfirmed(selectReasonBean);
                }
            }
        });

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PullBlackReasonDialog.this.dismiss();
                if (mCancelCallback != null) {
                    mCancelCallback.onClick(v);
                }
            }
        });

        // Confirm starts disabled until a reason is chosen.
        refreshConfrimButtonState(false);

        return view;
    }

    private PullBlackReasonAdapter.ReasonClickListener onItemClick = new PullBlackReasonAdapter.ReasonClickListener() {
        @Override
        public void onReasonClicked(ReasonMapBean bean) {
            selectReasonBean = bean;
            // The last entry is matched by reference, not equals. With four reasons, clicking the
            // fourth shows the text field; clicking any of the first three hides it and enables
            // confirm at once.
            if (CollectionUtils.isNotEmpty(dataList) && bean == dataList.get(dataList.size() - 1)) {
                isLastSelected = true;
                // 显示输入框
                llOtherReason.setVisibility(View.VISIBLE);
                // Text typed earlier stays in the field after it is hidden, so choosing the last
                // entry again brings it back and enables confirm without more typing.
                if (StringUtils.isNotEmpty(etOtherReason.getText().toString().trim())) {
                    etOtherReason.setSelection(etOtherReason.getText().toString().trim().length());
                    selectReasonBean.otherResaon = etOtherReason.getText().toString().trim();
                    isConfirmButtonEnable = true;
                } else {
                    // Clears any earlier text on the bean when the field is blank, so confirm
                    // stays off until something is typed.
                    selectReasonBean.otherResaon = "";
                    isConfirmButtonEnable = false;
                }
            } else {
                isLastSelected = false;
                isConfirmButtonEnable = true;
                // Hiding the field keeps its text, but the chosen bean here carries no free text.
                llOtherReason.setVisibility(View.GONE);
            }
            // The adapter gets the new selection and redraws every row.
            pullBlackReasonAdapter.setSelectBean(selectReasonBean);
            pullBlackReasonAdapter.notifyDataSetChanged();
            refreshConfrimButtonState(isConfirmButtonEnable);
        }
    };

    /**
     * The text color follows the enabled state, blue when enabled and grey when disabled.
     */
    private void refreshConfrimButtonState(boolean enable) {
        if (enable) {
            confirmBtn.setTextColor(Color.parseColor("#FF0076FF"));
        } else {
            confirmBtn.setTextColor(Color.parseColor("#FF999999"));
        }
        confirmBtn.setEnabled(enable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because these fields are static, destroying an older dialog after a newer one was
        // created also clears the newer dialog's callbacks.
        mCancelCallback = null;
        mConfirmCallback = null;
    }

    /**
     * When the last entry is confirmed, the bean passed in has its otherResaon set to the typed
     * text.
     */
    public interface ReasonConfirmCallback {
        void onReasonConfirmed(ReasonMapBean bean);
    }
}
