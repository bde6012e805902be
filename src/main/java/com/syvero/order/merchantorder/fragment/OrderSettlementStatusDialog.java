/*
 * Shows an order's settlement progress as a stack of step views in a dialog that cannot be
 * cancelled. The steps either arrive in the arguments or, when only an order number is given, are
 * fetched from the PMS host. Both paths end in bindValue, which adds one SettlementStatusView per
 * step and a trailing placeholder unless the last step is Transfered. newInstance must set the
 * arguments before onCreate unpacks them. onCreateDialog looks up the views before the request
 * callback or bindValue touches them.
 */
package com.syvero.order.merchantorder.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.EnumOrderRequestType;
import com.syvero.order.merchantorder.model.EnumSettlementStatus;
import com.syvero.order.merchantorder.model.response.MerchantStatementVo;
import com.syvero.order.merchantorder.model.response.SettlementStatusInfo;
import com.syvero.order.merchantorder.view.SettlementStatusView;
import com.syvero.project.network.ListContent;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.PMSResponse;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiHostProvider;
import unnamed.ContentDialog;
import unnamed.ToastHelper;

/**
 * 订单结算进度状态 弹窗
 */
public class OrderSettlementStatusDialog extends BaseDialogFragment {
    private Context mContext;
    private String TAG = OrderSettlementStatusDialog.class.getName();
    private LinearLayout container;
    /**
     * Hidden once data is bound or the request finishes, whether it succeeds or fails.
     */
    private View progressBar;
    /**
     * Shown when the fetched result is not a ListContent, holds no entries, or the request fails.
     */
    private View emptyView;
    private String mOrderNumber;
    private ArrayList<SettlementStatusInfo> mStatusInfos;
    /**
     * Handed only to the final step view, and only when that step is Transfered.
     */
    private ArrayList<MerchantStatementVo> merchantStatementVos;
    private String desc;
    private TextView tvDesc;

    /**
     * One instance is shared by every newInstance overload, and getInstance returns it (null
     * before the first call and after it is destroyed). Each newInstance call replaces the whole
     * arguments bundle, so keys from an earlier call are not carried over.
     */
    private static OrderSettlementStatusDialog dialogFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used for the toast, the request and every step view built in bindValue.
        mContext = getActivity();
        unpackBundle();
        this.setCancelable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only if it still points here, so destroying an instance that
        // was never stored, such as one the framework recreated, leaves the cached one reachable.
        if (dialogFragment == this) {
            dialogFragment = null;
        }
    }

    /**
     * The tag argument is stored as the order number. With no statusInfo key, onCreateDialog
     * fetches the steps over the network.
     */
    public static OrderSettlementStatusDialog newInstance(String tag) {
        if (dialogFragment == null) {
            dialogFragment = new OrderSettlementStatusDialog();
        }
        Bundle args = new Bundle();
        args.putSerializable("orderNumber", tag);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * No order number or desc is passed, so no request is made and the description view is hidden.
     */
    public static OrderSettlementStatusDialog newInstance(ArrayList<SettlementStatusInfo> statusInfo) {
        if (dialogFragment == null) {
            dialogFragment = new OrderSettlementStatusDialog();
        }
        Bundle args = new Bundle();
        args.putSerializable("statusInfo", statusInfo);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    public static OrderSettlementStatusDialog newInstance(ArrayList<SettlementStatusInfo> statusInfo, ArrayList<MerchantStatementVo> merchantStatementVos, String desc) {
        if (dialogFragment == null) {
            dialogFragment = new OrderSettlementStatusDialog();
        }
        Bundle args = new Bundle();
        args.putSerializable("statusInfo", statusInfo);
        args.putSerializable("merchantStatementVos", merchantStatementVos);
        args.putSerializable("desc", desc);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * Returns null before any newInstance call or after the cached instance is destroyed.
     */
    public static OrderSettlementStatusDialog getInstance() {
        return dialogFragment;
    }

    /**
     * Every field is read from the arguments, so a field whose key is absent is null.
     */
    private void unpackBundle() {
        Bundle bundle = getArguments();
        mOrderNumber = bundle.getString("orderNumber");
        mStatusInfos = (ArrayList<SettlementStatusInfo>) bundle.getSerializable("statusInfo");
        merchantStatementVos = (ArrayList<MerchantStatementVo>) bundle.getSerializable("merchantStatementVos");
        desc = bundle.getString("desc");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ContentDialog dialog = new ContentDialog(getActivity());
        View statusView = getActivity().getLayoutInflater().inflate(R.layout.dlg_order_settlement_status, null);
        dialog.setContentView(statusView);
        progressBar = statusView.findViewById(R.id.progress_bar);
        emptyView = statusView.findViewById(R.id.lly_empty_container);
        container = (LinearLayout) statusView.findViewById(R.id.lly_settlement_status_container);
        tvDesc = (TextView) statusView.findViewById(R.id.tv_desc);
        // A non-null list is bound directly, even when it is empty. An empty list shows only the
        // placeholder step.
        if (mStatusInfos != null) {
            bindValue(mStatusInfos);
        } else {
            // The anonymous TypeToken subclass keeps the generic response type at runtime, so the
            // request can be given the full parameterized type.
            Type res = new TypeToken<PMSResponse<SettlementStatusInfo>>() {
            }.getType();
            NetAgentBuilder.init().addParam("orderNumber", mOrderNumber).setHostName(ApiHostProvider.getHost("PMS")).setApiEnum(EnumOrderRequestType.getordersettlementprogress)
                    .setResponseType(res).setTag(hashCode()).setCallBack(new NetCallback() {

                @Override
                public void onNetSuccess(Object result, Object exObj) {
                    progressBar.setVisibility(View.GONE);
                    // A result of any other type shows the empty view instead of the steps.
                    if (result instanceof ListContent) {
                        ListContent<SettlementStatusInfo> content = (ListContent) result;
                        if (content.getList().size() > 0) {
                            container.setVisibility(View.VISIBLE);
                            List<SettlementStatusInfo> statusInfos = content.getList();
                            // Copies the entries because bindValue takes an ArrayList, while
                            // getList returns a List.
                            ArrayList<SettlementStatusInfo> arrayList = new ArrayList<>();
                            for (int i = 0; i < statusInfos.size(); i++) {
                                SettlementStatusInfo statusInfo = statusInfos.get(i);
                                arrayList.add(statusInfo);
                            }
                            bindValue(arrayList);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNetError(TJError error, Object exObj) {
                    // On failure the dialog shows a toast and then dismisses itself.
                    ToastHelper.makeText(mContext, (CharSequence) "获取数据失败", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    dismiss();

                }
            }).setContext(mContext).sendW();
        }
        View close = statusView.findViewById(R.id.pms_settlement_close_btn);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    private void setDesc() {
        // A null or empty desc hides the description view.
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(desc);
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.GONE);
        }
    }

    private void bindValue(ArrayList<SettlementStatusInfo> statusInfos) {
        setDesc();
        container.setVisibility(View.VISIBLE);
        // Needed on the direct-argument path, where no request ever hid the progress bar.
        progressBar.setVisibility(View.GONE);
        boolean isTransfer = false;
        for (int i = 0; i < statusInfos.size(); i++) {
            SettlementStatusInfo statusInfo = statusInfos.get(i);
            SettlementStatusView settlementStatusView = new SettlementStatusView(mContext);
            settlementStatusView.setDialogFragment(this);
            // Only the final entry is marked current. With three steps, indices 0 and 1 get false
            // and index 2 gets true.
            settlementStatusView.setCurrent(i == (statusInfos.size() - 1));
            settlementStatusView.setStatusInfo(statusInfo);
            container.addView(settlementStatusView);
            // The Transfered check applies only to the last step. A list ending in Transfered sets
            // isTransfer, so no placeholder is appended, and that step receives the statement
            // list.
            if (i == statusInfos.size() - 1 && statusInfo.enumOrderSettlementStatus == EnumSettlementStatus.Transfered.getValue()) {
                settlementStatusView.setLast(true);
                isTransfer = true;
                settlementStatusView.setMerchantStatementVos(merchantStatementVos);
            }
        }
        // no transferred final step yet: append the placeholder for further states
        if (!isTransfer) {
            SettlementStatusView settlementStatusView = new SettlementStatusView(mContext);
            settlementStatusView.setDialogFragment(this);
            settlementStatusView.setMoreStatus();
            container.addView(settlementStatusView);
        }
    }


}
