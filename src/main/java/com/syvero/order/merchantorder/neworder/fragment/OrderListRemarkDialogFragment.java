/*
 * Shows a full-screen dialog where a merchant edits the remark of one order, then saves it to the
 * server. The order number and any existing remark come in through the fragment arguments set by
 * newInstance and are read in onCreate. onCreateView fills the field and wires the listeners, and
 * onResume opens the soft keyboard. Save posts the trimmed text, then reports it through
 * RemarkListener and closes. A layout listener pads the root while the keyboard is up, and
 * onDestroy unregisters it and drops the listener.
 */
package com.syvero.order.merchantorder.neworder.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.order.merchantorder.R;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.widget.dialog.BaseDialogFragment;
import com.syvero.widget.dialog.LoadingDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;

import unnamed.ApiHostProvider;
import unnamed.StringUtils;
import unnamed.ToastHelper;

public class OrderListRemarkDialogFragment extends BaseDialogFragment {

    public static final long serialVersionUID = 6379702382686007153L;
    private Context mContext;
    private EditText etRemark;
    private String mTransmitInContent;
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String TRANSMIT_IN_CONTENT = "transmit_in_content";
    private static final String ONLY_TAG = "onlyTag";
    private static final String TRANSMIT_IN_ORDER_NUM = "transmit_in_content_order_num";
    /**
     * Optional; set by the host and cleared in onDestroy, so a save that finishes later reports to
     * no one.
     */
    private RemarkListener remarkListener;
    private String morderNo;
    private LoadingDialog mLoadingDialog;
    private LinearLayout mllRoot;
    private TextView tvClose,tvSave,tvIndicator,tvTitle;
    private View rootView,viewBg;

    /**
     * Passes the values as arguments rather than fields, so they are still there when the system
     * recreates the fragment.
     */
    public static OrderListRemarkDialogFragment newInstance(String orderNo,String content) {
        OrderListRemarkDialogFragment dialogFragment = new OrderListRemarkDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TRANSMIT_IN_ORDER_NUM,orderNo);
        bundle.putString(TRANSMIT_IN_CONTENT, content);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Runs before onCreateView, so initIntentData can see the prefilled remark.
        morderNo = bundle.getString(TRANSMIT_IN_ORDER_NUM);
        mTransmitInContent = bundle.getString(TRANSMIT_IN_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the dialog attaches the view itself.
        rootView = inflater.inflate(R.layout.mc_order_list_remark_dlg,container,false);
        mllRoot = rootView.findViewById(R.id.ll_root);
        tvTitle = rootView.findViewById(R.id.tv_title);
        etRemark = rootView.findViewById(R.id.et_remark);
        tvClose = rootView.findViewById(R.id.tv_close);
        tvSave = rootView.findViewById(R.id.tv_save);
        tvIndicator = rootView.findViewById(R.id.tv_amount_indicator);
        viewBg = rootView.findViewById(R.id.view_grey_bg);

        // Needs the views found above; it also runs before initListener, so its setText fires no
        // TextWatcher.
        initIntentData();

        initListener();

        return rootView;
    }

    private void initIntentData() {
        // Because no watcher is attached yet, the counter and save colour are set by hand here;
        // the counter counts untrimmed length here but trimmed length in the watcher.
        if (StringUtils.isNotEmpty(mTransmitInContent)){
            etRemark.setText(mTransmitInContent);
            etRemark.setSelection(etRemark.getText().length());
            setIndicator(etRemark.getText().length());
            setSaveBtnEnabled(true);
        }

        // Focus is requested here so that the keyboard opened in onResume goes to this field.
        etRemark.setFocusable(true);
        etRemark.setFocusableInTouchMode(true);
        etRemark.requestFocus();
        // Turning off horizontal scrolling makes long text wrap onto up to 100 lines.
        etRemark.setHorizontallyScrolling(false);
        etRemark.setMaxLines(100);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = null;
        // requestFeature must come before the dialog gets its content view, which
        // super.onActivityCreated sets, so this step has to come first.
        if (getDialog() != null && getDialog().getWindow() != null) {
            window = getDialog().getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        super.onActivityCreated(savedInstanceState);
        if (window != null) {
            // A transparent, full-screen window lets the layout's grey background view cover the
            // screen and take taps that close the dialog.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delay gives the dialog window time to take focus, since the input method only opens
        // for a focused window.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // toggleSoftInput flips the keyboard state, so it opens it here when it is
                    // hidden.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 200);
    }

    public void setRemarkListener(RemarkListener remarkListener) {
        this.remarkListener = remarkListener;
    }

    private void initListener() {
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed text, so "  ab " shows 2.
                int amount = s.toString().trim().length();
                setIndicator(amount);
                // Only changes the colour; taps on save are still handled, and the empty case is
                // caught in the save click handler.
                setSaveBtnEnabled(StringUtils.isNotEmpty(etRemark.getText().toString().trim()));
            }
        });
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input counts as empty and shows a toast instead of saving.
                if (StringUtils.isEmpty(etRemark.getText().toString().trim())){
                    ToastHelper.makeText(mContext, "请输入备注内容", Toast.LENGTH_SHORT).show();
                }else {
                    onSave(etRemark.getText().toString().trim());
                }
            }
        });

        mllRoot.getViewTreeObserver()
                .addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Shows the loading dialog, posts the order number and remark, then either closes on success
     * or stays open on error.
     */
    private void onSave(final String remark) {
        showLoadingDialog();

        HashMap<String, Object> params = new HashMap<>(2);
        params.put("orderNo",morderNo);
        params.put("remarks",remark);

        // The TypeToken subclass keeps the generic SimpleResponse type, which a plain class
        // literal would lose.
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();

        NetAgentBuilder.init()
                .setParams(params)
                .setHostName(ApiHostProvider.getHost("PMS"))
                .setControlerName("")
                .setApiEnum("/bingo/b/app/order/saveorderremark")
                .setResponseType(responseType)
                .setTag(this.hashCode())
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object param1) {

                        dismissLoadingDialog();
                            // The listener gets the remark first and the order number second,
                            // matching the parameter order of onRemarkSaved.
                            if (remarkListener!=null){
                                remarkListener.onRemarkSaved(remark,morderNo);
                            }
                            ToastHelper.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                            dismiss();

                    }

                    @Override
                    public void onNetError(TJError error, Object param) {
                        dismissLoadingDialog();
                        // The dialog stays open on error, keeping the text so the user can try
                        // again; no toast shows when the message is empty.
                        if (StringUtils.isNotEmpty(error.errorMessage)) {
                            ToastHelper.makeText(mContext, error.errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }

                }).setContext(getContext()).sendW();

    }

    /**
     * Switches between two text colours; it does not disable the view.
     */
    private void setSaveBtnEnabled(boolean enabled) {
        if (enabled){
            tvSave.setTextColor(Color.parseColor("#FF9645"));
        }else {
            tvSave.setTextColor(Color.parseColor("#FF666666"));
        }
    }

    private void setIndicator(int length) {
        // A length of 12 shows "12/30".
        tvIndicator.setText(String.format(Locale.getDefault(), "%d/30", length));
    }

    private void showLoadingDialog() {
        // Created once and reused for every later save.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
        }
        // Shown through the activity's fragment manager.
        mLoadingDialog.show(getActivity().getSupportFragmentManager());
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the layout listener added in initListener so it no longer runs on this fragment
        // after destroy.
        remarkListener = null;
        if (mllRoot != null) {
            mllRoot.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this.onGlobalLayoutListener);
        }
        super.onDestroy();
    }

    // Pads the root by the soft keyboard's height so the dialog stays visible above it.
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mllRoot.getWindowVisibleDisplayFrame(r);
            // Example: root height 2000 and visible bottom 1200 give a difference of 800, which is
            // above 500 (a quarter), so the padding becomes 800; a small gap such as a navigation
            // bar stays below the quarter and resets the padding to 0.
            int screenHeight = mllRoot.getRootView().getHeight();
            int heightDifference = mllRoot.getRootView().getHeight() - (r.bottom);
            if (heightDifference > (screenHeight / 4)) {
                mllRoot.setPadding(0, 0, 0, heightDifference);
            } else {
                mllRoot.setPadding(0, 0, 0, 0);
            }
        }
    };

    /**
     * Put in place by the host through setRemarkListener and called once after a save succeeds.
     */
    public interface RemarkListener {
        void onRemarkSaved(String remark, String orderId);
    }
}
