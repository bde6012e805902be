/*
 * Shows the refund details of one order. onCreate reads the order id from the launching intent and
 * closes the screen at once if it is absent or zero; otherwise init binds the header and views,
 * and requestData fetches the detail while a loading view replaces the content. On success the
 * result is stored in mRefundDetailData, and refreshView fills a summary panel, the total and
 * count, and one inflated card per refund item, each holding its own inflated flow nodes. Each
 * method except super$onCreate first hands its call to $flashChange when one is set, and then
 * skips its own body.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raltalia.android.shortrent.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.util.StringUtils;
import com.syvero.base.widget.ToastUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.CancelableDialogFactory;
import com.syvero.hotel.business.order.model.RefundDetailData;
import com.syvero.hotel.business.order.model.RefundFlowNodeVo;
import com.syvero.hotel.business.order.model.RefundItemVo;
import com.syvero.hotel.common.net.request.GetRefundDetailRequestParams;
import com.syvero.hotel.common.net.response.GetRefundDetailResponse;
import com.syvero.hotel.common.widget.TJCommonHeader;

import common.RequestHeaders;
import common.ScreenUtil;

import java.lang.reflect.Type;

/**
 *退款详情
 */
public class RefundDetailActivity extends BaseActivity {
    /**
     * Hidden while a request is in flight and shown only after a successful response, so it stays
     * hidden after a failed request.
     */
    private LinearLayout mContent;
    private View mLoading;
    private long mOrderID;
    /**
     * Set only in onRefundDetailBack and read by refreshView, which therefore must not run before
     * a response has arrived.
     */
    private RefundDetailData mRefundDetailData;
    /**
     * Same object as the activity. It is kept so the anonymous callbacks and spans, where "this"
     * is the inner object, can still reach a Context.
     */
    private Context mContext;

    private View mSummaryInfoPanel;
    private TextView mSummaryInfo;

    private View mDivider;
    private View mRefundAmountPanel;
    private TextView mRefundAmountValue;
    private TextView mRefundCount;
    private LinearLayout mItemContainer;
    public static final long serialVersionUID = -832044576432913322L;
    /**
     * When non-null, every guarded method in this class forwards its arguments here and returns
     * without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        mContext = this;

        // The intent is checked before init and requestData, so an invalid launch binds no views
        // and sends no request.
        if (!getIntentData()) {
            finish();
            return;
        }

        init();
        // requestData must follow init because it immediately toggles mContent and mLoading.
        requestData();
    }

    /**
     * Returns false for a missing intent or an order id of 0. Because getLongExtra defaults to 0,
     * an absent "orderid" extra is treated the same as an explicit zero.
     */
    private boolean getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("getIntentData.()Z", this);
        }

        Intent intent = getIntent();
        if (intent == null) return false;

        mOrderID = intent.getLongExtra("orderid", 0);
        return mOrderID != 0;
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }

        ((TJCommonHeader) findViewById(com.syvero.tav.R.id.top_header))
                .init(com.syvero.tav.R.drawable.arrow_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1736563102656184905L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The back arrow simply closes the screen, and no result is passed back to the
                // caller.
                finish();
            }
        }, 0, null, "退款详情");
        mContent = (LinearLayout) findViewById(com.syvero.tav.R.id.content);
        mLoading = findViewById(com.syvero.tav.R.id.loading);

        mSummaryInfoPanel = findViewById(R.id.summaryInfoPanel);
        mSummaryInfo = (TextView) findViewById(R.id.summaryInfo);

        mDivider = findViewById(com.syvero.tav.R.id.divider);
        mRefundAmountPanel = findViewById(R.id.refundAmountPanel);
        mRefundAmountValue = (TextView) findViewById(R.id.refundAmountValue);
        mRefundCount = (TextView) findViewById(R.id.refundCount);
        mItemContainer = (LinearLayout) findViewById(R.id.itemContainer);
    }

    /**
     * Switches the screen to its loading state and then sends the refund-detail request for
     * mOrderID. The endpoint URL is taken from the request parameters' enum type, not hard-coded
     * here.
     */
    private void requestData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestData.()V", this);
            return;
        }

        mContent.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);

        GetRefundDetailRequestParams refundDetailRequestParams = new GetRefundDetailRequestParams();
        refundDetailRequestParams.parameter.orderId = mOrderID;

        // The anonymous TypeToken subclass keeps the generic type at runtime, so the response can
        // be parsed into GetRefundDetailResponse.
        Type type = new TypeToken<GetRefundDetailResponse>() {
            public static transient volatile FlashChange $flashChange;
			public static final long serialVersionUID = 7530624079393441607L;
        }.getType();

        new RequestConfig.Builder<>().addHeader(RequestHeaders.getHeaders(this))
            .setParams(refundDetailRequestParams)
            .setResponseType(type)
            .setUrl(refundDetailRequestParams.getEnumType().getUrl())
            .create(this, new NetCallback() {
                public static transient volatile FlashChange $flashChange;
				public static final long serialVersionUID = 5625870974713155809L;

                @Override
                public void onNetSuccess(Object o, Object reqData) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, o, reqData);
                        return;
                    }

                    RefundDetailData data = (RefundDetailData) o;
                    onRefundDetailBack(data);
                }

                @Override
                public void onNetError(TJError error, Object reqData) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, reqData);
                        return;
                    }

                    // Only the loading view is hidden here. mContent is still GONE from
                    // requestData, so after an error the page shows nothing below the header. A
                    // toast appears only when the error carries a non-empty message.
                    mLoading.setVisibility(View.GONE);

                    if (StringUtils.isNotEmpty(error.errorMessage)) {
                        ToastUtils.makeText(mContext, error.errorMessage, Toast.LENGTH_LONG).show();
                    }
                }
            });
    }

    private void onRefundDetailBack(RefundDetailData data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRefundDetailBack.(Lcom/syvero/hotel/business/order/model/RefundDetailData;)V", this, data);
            return;
        }

        // The field is stored before refreshView runs, because refreshView reads it rather than
        // taking a parameter.
        mRefundDetailData = data;
        mLoading.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);

        refreshView();
    }

    /**
     * Rebuilds the whole page from mRefundDetailData. Item cards and flow nodes are cleared with
     * removeAllViews before being re-inflated, so calling this again replaces the cards instead of
     * appending duplicates.
     */
    private void refreshView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshView.()V", this);
            return;
        }

        // Without an introduction, the summary panel and divider are hidden, and the amount panel
        // is pulled up by 12dp through a negative top margin. The other branch resets the margin
        // to 0, so a later refresh that does have an introduction restores the normal spacing.
        if (StringUtils.isEmpty(mRefundDetailData.introduction)) {
            mSummaryInfoPanel.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
            setRefundAmountPanelTopMargin(-ScreenUtil.dp2px(mContext, 12.0F));
        } else {
            mSummaryInfoPanel.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            mSummaryInfo.setText(mRefundDetailData.introduction);
            setRefundAmountPanelTopMargin(0);
        }

        mRefundAmountValue.setText(getResources().getString(R.string.RMBSymbol) + StringUtils.formatNumber(mRefundDetailData.totalAmount, 2));
        // The count line reads as a total, for example three items give "共3笔退款"; it is hidden when
        // there are no items.
        if (CollectionUtils.isEmpty(mRefundDetailData.refundItems)) {
            mRefundCount.setVisibility(View.GONE);
        } else {
            mRefundCount.setVisibility(View.VISIBLE);
            mRefundCount.setText("共" + mRefundDetailData.refundItems.size() + "笔退款");
        }

        // This repeats the emptiness check from the count so the card list is hidden in the same
        // cases.
        if (CollectionUtils.isEmpty(mRefundDetailData.refundItems)) {
            mItemContainer.setVisibility(View.GONE);
        } else {
            mItemContainer.setVisibility(View.VISIBLE);
            mItemContainer.removeAllViews();

            for (int i = 0; i < mRefundDetailData.refundItems.size(); i++) {
                final RefundItemVo refundItem = mRefundDetailData.refundItems.get(i);
                View itemView = getLayoutInflater().inflate(R.layout.refund_detail_item, mItemContainer, false);
                TextView index = (TextView) itemView.findViewById(R.id.index);
                TextView title = (TextView) itemView.findViewById(butterknife.R.id.title);
                TextView amount = (TextView) itemView.findViewById(R.id.amount);
                ViewGroup refundFlowContainer = (ViewGroup) itemView.findViewById(R.id.refundFlowContainer);

                // The card number is 1-based, so the first item shows "1".
                index.setText(String.valueOf(i + 1));
                title.setText(refundItem.title);
                amount.setText(getResources().getString(R.string.RMBSymbol) + StringUtils.formatNumber(refundItem.totalAmount, 2));
                // An optional tip is appended in parentheses after the formatted amount on the
                // same line.
                if (StringUtils.isNotEmpty(refundItem.amountTip)) {
                    amount.append("(" + refundItem.amountTip + ")");
                }

                if (CollectionUtils.isEmpty(refundItem.flow)) {
                    refundFlowContainer.setVisibility(View.GONE);
                } else {
                    refundFlowContainer.setVisibility(View.VISIBLE);
                    refundFlowContainer.removeAllViews();

                    for (int j = 0; j < refundItem.flow.size(); j++) {
                        final RefundFlowNodeVo refundFlowNode = refundItem.flow.get(j);
                        View flowItemView = getLayoutInflater().inflate(R.layout.refund_flow_item, refundFlowContainer, false);
                        ImageView icon = (ImageView) flowItemView.findViewById(butterknife.R.id.icon);
                        TextView flowTitle = (TextView) flowItemView.findViewById(butterknife.R.id.title);
                        TextView introduction = (TextView) flowItemView.findViewById(R.id.introduction);
                        TextView dateTime = (TextView) flowItemView.findViewById(R.id.dateTime);

                        // The completed icon is used only for the node at index 0, and only when
                        // the item is finished. Every other node, and all nodes of an unfinished
                        // item, use bg_refund_node.
                        if (j == 0 && refundItem.finished) {
                            icon.setImageResource(R.drawable.ic_refund_complete);
                        } else {
                            icon.setImageResource(R.drawable.bg_refund_node);
                        }

                        // A missing or malformed color string makes parseColor throw. Catching it
                        // keeps the layout's default title color and lets the rest of the node
                        // still be built.
                        try {
                            flowTitle.setTextColor(Color.parseColor(refundFlowNode.titleColor));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        flowTitle.setText(refundFlowNode.title);
                        introduction.setText(refundFlowNode.introduction);
                        // A node with a hotline gets its hotline description appended to the
                        // introduction as orange, tappable text. Tapping it opens a call dialog
                        // with the description and the number.
                        if (StringUtils.isNotEmpty(refundFlowNode.serviceHotline)) {
                            // refundFlowNode is declared final so that this anonymous span can
                            // capture the node it belongs to.
                            SpannableStringBuilder sp = new SpannableStringBuilder(refundFlowNode.serviceHotlineDescription);
                            sp.setSpan(new ClickableSpan() {
                                public static transient volatile FlashChange $flashChange;
								public static final long serialVersionUID = -4232491697066809064L;

                                @Override
                                public void onClick(View widget) {
                                    FlashChange change = $flashChange;
                                    if (change != null) {
                                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, widget);
                                        return;
                                    }
                                    TASMDispatcher.dispatchVirtualMethod(this, widget,
                                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                                    CancelableDialogFactory.showCallDialog(mContext, refundFlowNode.serviceHotlineDescription, refundFlowNode.serviceHotline, null, null);
                                }
                            }, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							sp.setSpan(new ForegroundColorSpan(getResources().getColor(com.syvero.tav.R.color.orange)), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            introduction.append(sp);
                            // Without LinkMovementMethod, the TextView would not route taps to the
                            // ClickableSpan.
                            introduction.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                        dateTime.setText(refundFlowNode.dateTime);
                        refundFlowContainer.addView(flowItemView);
                    }
                }

                // Each card is added with new params: full width, content height, and a 10dp top
                // margin. These replace the params produced by inflating against mItemContainer.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                );
                layoutParams.topMargin = ScreenUtil.dp2px(mContext, 10.0F);
                mItemContainer.addView(itemView, layoutParams);
            }
        }
    }

    /**
     * Changes the amount panel's existing layout params in place, then calls requestLayout so the
     * new margin takes effect. The cast requires the panel's parent to supply MarginLayoutParams.
     */
    private void setRefundAmountPanelTopMargin(int margin) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The int is boxed because the dispatch call takes its arguments as objects.
            change._access$dispatch("setRefundAmountPanelTopMargin.(I)V", this, new Integer(margin));
            return;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRefundAmountPanel.getLayoutParams();
        layoutParams.topMargin = margin;
        mRefundAmountPanel.requestLayout();
    }

    // Lets the hotfix runtime reach the base onCreate.
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
