/*
 * Shows the balance detail list in a list view with both pull-refresh and pull-load turned off.
 * Each row shows a title, an amount converted from fen, an optional colored explanation and a row
 * of buttons. createModel sets a new PayBalanceListModel; when it finishes loading, the fragment
 * stores its list in banlanceBeanList, which the inner BalanceListAdapter reads directly. Each
 * item's button field is a bit set, and fillButtonData turns every set bit among 32, 16, 8, 4, 2
 * and 1 into a button. Clicks on bits 1, 2 and 4 open the pay center, open the bill URL, or
 * confirm and submit a refund request, and a successful refund reloads the model and toasts the
 * server's tips text.
 */
package com.raltalia.landlord.pages.setting.paycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionAlertDialog;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.setting.paycenter.bean.PayBalanceButton;
import com.raltalia.landlord.pages.setting.paycenter.bean.PayBalanceListBean;
import com.raltalia.landlord.pages.setting.paycenter.model.PayBalanceListModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 余额明细列表Fragment
 */
public class PayBalanceFragment extends ModelFragment<PayBalanceListBean.PayBanlanceBean> {

    private RefreshListView listView;
    protected ViewGroup containerView;
    /**
     * Created on the first finished load and reused after that; later loads only notify it.
     */
    private BalanceListAdapter balanceListAdapter;
    /**
     * Replaced by onModelDidFinishLoad and read by the adapter on every getCount, getItem and
     * getView call; null shows an empty list.
     */
    private ArrayList<PayBalanceListBean.PayBanlanceBean> banlanceBeanList;


    /**
     * Created in onCreateView and used by the refund request to show and close a progress
     * indicator.
     */
    private ProgressUtils progressUtils;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerView = (ViewGroup) inflater.inflate(R.layout.pay_balance_fragment, null, false);
        progressUtils = new ProgressUtils(getActivity());
        listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
        // Both pull gestures are off, so the list changes only when the model loads again, as it
        // does after a successful refund.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // Pauses image loading while the list scrolls and while it flings.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        return containerView;
    }

    @Override
    public ViewGroup getContainer() {
        // Hands the base fragment the root inflated in onCreateView; this is null before that
        // runs.
        return containerView;
    }

    @Override
    protected void createModel() {
        super.createModel();
        // Each call sets a fresh model, so the list stays empty until that model loads.
        setModel(new PayBalanceListModel());
    }


    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState state) {
        Log.i("0921", "showViewOfState:" + state);
        return super.showViewOfState(state);
    }

    @Override
    protected void hideViewOfState(BaseFragment.FragmentViewState state) {
        super.hideViewOfState(state);
        Log.i("0921", "hideViewOfState:" + state);

    }

    @Override
    protected void configEmptyView(View v) {
        // Keeps the base empty view and only swaps its icon and title for the balance-specific
        // ones.
        super.configEmptyView(v);
        ImageView icon = (ImageView) v.findViewById(R.id.iv_model_fragment_empty_icon);
        TextView title = (TextView) v.findViewById(R.id.tv_model_fragment_empty_title);

        icon.setBackgroundResource(R.drawable.pay_balance_empty);
        title.setText("你当前没有余额信息");
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        // Only a PayBalanceListModel updates the list; any other model is passed to the base class
        // and otherwise ignored.
        if (model != null && model instanceof PayBalanceListModel) {
            PayBalanceListModel balanceListModel = (PayBalanceListModel) model;
            if (balanceListModel != null) {
                // The reference is taken from the model, so after later loads notifyDataSetChanged
                // redraws whatever list the model now returns without rebuilding the adapter.
                banlanceBeanList = balanceListModel.getBanlanceBeanList();
                if (balanceListAdapter == null) {
                    balanceListAdapter = new BalanceListAdapter();
                    listView.setAdapter(balanceListAdapter);
                } else {
                    balanceListAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    public class BalanceListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return banlanceBeanList != null ? banlanceBeanList.size() : 0;
        }

        @Override
        public PayBalanceListBean.PayBanlanceBean getItem(int position) {
            return banlanceBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PayBalanceListBean.PayBanlanceBean banlanceBean = getItem(position);
            ListViewHolder listViewHolder;

            // New rows inflate the item layout and cache their four child views in the holder;
            // recycled rows reuse the holder from their tag.
            if (convertView == null) {
                listViewHolder = new ListViewHolder();
                convertView = View.inflate(getActivity(), R.layout.pay_balance_list_item, null);
                listViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                listViewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                listViewHolder.tv_explain = (TextView) convertView.findViewById(R.id.tv_explain);
                listViewHolder.ll_bottom_button = (LinearLayout) convertView.findViewById(R.id.ll_bottom_button);
                convertView.setTag(listViewHolder);
            } else {
                listViewHolder = (ListViewHolder) convertView.getTag();
            }
            if (banlanceBean != null) {
                int oneLevelId = banlanceBean.getOneLevelId();
                int twoLevelId = banlanceBean.getTwoLevelId();
                String billWapUrl = banlanceBean.getBillUrl();
                String title = banlanceBean.getTitle();
                long price = banlanceBean.getBalance();
                String explain = banlanceBean.getExplain();
                int explainColor = banlanceBean.getExplainColor();
                int buttonType = banlanceBean.getButton();
                // Every field is written on each bind, empty cases included, because recycled rows
                // still show the previous item's text.
                if (!TextUtils.isEmpty(title)) {
                    listViewHolder.tv_title.setText(title);
                } else {
                    listViewHolder.tv_title.setText("");
                }
                // The balance is held in fen, and PriceUtils turns it into the displayed price
                // text.
                listViewHolder.tv_price.setText(PriceUtils.toPositivePriceFromFen(price));
                if (!TextUtils.isEmpty(explain)) {
                    listViewHolder.tv_explain.setVisibility(View.VISIBLE);
                    listViewHolder.tv_explain.setText(explain);
                } else {
                    listViewHolder.tv_explain.setText("");
                    listViewHolder.tv_explain.setVisibility(View.GONE);
                }
                // Only values 1 and 2 set the explanation color; any other value leaves whatever
                // color a recycled row already had.
                if (explainColor == 1) {
                    listViewHolder.tv_explain.setTextColor(getResources().getColor(R.color.new_mid_grey));
                } else if (explainColor == 2) {
                    listViewHolder.tv_explain.setTextColor(getResources().getColor(R.color.new_red));
                }

                // The buttons are rebuilt from the item's button bits on every bind.
                fillButtonData(getActivity(), banlanceBean, listViewHolder);
            }
            return convertView;
        }

        private void fillButtonData(final Context context, PayBalanceListBean.PayBanlanceBean banlanceBean, ListViewHolder listViewHolder) {
            if (banlanceBean != null) {
                final int oneLevelId = banlanceBean.getOneLevelId();
                final int twoLevelId = banlanceBean.getTwoLevelId();
                final String billWapUrl = banlanceBean.getBillUrl();
                int buttonType = banlanceBean.getButton();
                // A new list is built on each bind. Bits are checked from highest to lowest, so
                // buttons appear in that order: a value of 6 (4 + 2) yields the refund button
                // first and then the bill button.
                ArrayList<PayBalanceButton> btns = new ArrayList<PayBalanceButton>();
                btns.clear();

                if ((buttonType & 32) == 32) { //-----退款审核拒绝-----
                    PayBalanceButton btnBean = new PayBalanceButton();
                    btnBean.setText("退款审核拒绝");
                    btnBean.setType(32);
                    btns.add(btnBean);
                }

                if ((buttonType & 16) == 16) { //-----退款成功-----
                    PayBalanceButton btnBean = new PayBalanceButton();
                    btnBean.setText("退款成功");
                    btnBean.setType(16);
                    btns.add(btnBean);
                }

                if ((buttonType & 8) == 8) { //-----退款中-----
                    PayBalanceButton btnBean = new PayBalanceButton();
                    btnBean.setText("退款中");
                    btnBean.setType(8);
                    btns.add(btnBean);
                }

                if ((buttonType & 4) == 4) { //-----退款-----
                    PayBalanceButton btnBean = new PayBalanceButton();
                    btnBean.setText("退款");
                    btnBean.setType(4);
                    btns.add(btnBean);
                }

                if ((buttonType & 2) == 2) { //-----账单-----
                    PayBalanceButton btnBean = new PayBalanceButton();
                    btnBean.setText("账单");
                    btnBean.setType(2);
                    btns.add(btnBean);
                }

                if ((buttonType & 1) == 1) { //-----充值-----
                    PayBalanceButton btnBean = new PayBalanceButton();
                    btnBean.setText("充值");
                    btnBean.setType(1);
                    btns.add(btnBean);

                }

                // Buttons left over in a recycled row are removed before the new ones are added;
                // when no bit is set, the container is hidden instead.
                if (btns.size() > 0) {
                    listViewHolder.ll_bottom_button.removeAllViews();
                    listViewHolder.ll_bottom_button.setVisibility(View.VISIBLE);
                    for (int i = 0; i < btns.size(); i++) {
                        final Button btn = new Button(context);
                        btn.setText(btns.get(i).getText());
                        // The single-bit type is stored as the button's tag so the click handler
                        // can branch on it.
                        btn.setTag(btns.get(i).getType());
                        // Each button is 35dp high with a 10dp left margin, 15dp side padding and
                        // 14sp text.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utils.dipToPixel(context, 35));
                        layoutParams.setMargins(Utils.dipToPixel(context, 10), 0, 0, 0);
                        btn.setLayoutParams(layoutParams);
                        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                        // Types 1, 2 and 4 are actions and get the green style; types 8, 16 and 32
                        // are status labels and get the graphite style.
                        if (btns.get(i).getType() == 1 || btns.get(i).getType() == 2 || btns.get(i).getType() == 4) { //充值、账单、退款
                            btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.send_msg_btn));
                            btn.setTextColor(context.getResources().getColor(R.color.new_green));
                        } else if (btns.get(i).getType() == 8 || btns.get(i).getType() == 16 || btns.get(i).getType() == 32) { //退款中等
                            btn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_have_comment));
                            btn.setTextColor(context.getResources().getColor(R.color.new_graphite));
                        }
                        btn.setPadding(Utils.dipToPixel(context, 15), 0, Utils.dipToPixel(context, 15), 0);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tag holds a single bit, so (type & n) == type holds only
                                // when type equals n. For tag 2, 2 & 1 = 0, which is not 2, and
                                // then 2 & 2 = 2, so the bill opens. Tags 8, 16 and 32 match no
                                // branch, so those buttons do nothing on click.
                                int buttonType = (int) btn.getTag();
                                if ((buttonType & 1) == buttonType) { //充值
                                    // The item's two level ids go along to the pay center screen.
                                    Intent intent1 = new Intent(context, PayCenterMainActivity.class);
                                    intent1.putExtra("oneLevelId", oneLevelId);
                                    intent1.putExtra("twoLevelId", twoLevelId);
                                    context.startActivity(intent1);

                                } else if ((buttonType & 2) == buttonType) { //账单
                                    // Opens the item's bill URL in a web view.
                                    IntentUtilsLandlord.showWebViewActivity(getActivity(), "", billWapUrl, true);

                                } else if ((buttonType & 4) == buttonType) { //退款
                                    // A refund is submitted only after the confirmation dialog is
                                    // accepted.
                                    showRefundDialog(oneLevelId, twoLevelId);
                                }
                            }
                        });
                        listViewHolder.ll_bottom_button.addView(btn);
                    }
                } else {
                    listViewHolder.ll_bottom_button.setVisibility(View.GONE);
                }
            }
        }

        class ListViewHolder {
            TextView tv_title;
            TextView tv_price;
            TextView tv_explain;
            LinearLayout ll_bottom_button;
        }
    }

    /**
     * Confirming submits the refund for these level ids and then dismisses the dialog; cancelling
     * only dismisses it.
     */
    private void showRefundDialog(final int oneLevelId, final int twoLevelId) {
        final CActionAlertDialog dialog = new CActionAlertDialog(getActivity());
        dialog.setTitle("");
        dialog.setContent("确定退款？");
        dialog.setActionButton("确定", new CActionAlertDialog.CActionListener() {
            @Override
            public void onAction() {
                createPayBalanceRefundrequest(oneLevelId, twoLevelId);
                dialog.dismiss();
            }
        });
        dialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 提交请求，进行退款操作
     */
    private void createPayBalanceRefundrequest(int oneLevelId, int twoLevelId) {
        // The request is built from the two level ids, given its handler, and then started on the
        // application's shared HTTP engine at the end of this method.
        final HttpRequest request = LandlordRequestFactory.createPayBalanceRefundRequest(oneLevelId, twoLevelId);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The progress indicator shows when the request starts and is closed on both
                // success and failure.
                progressUtils.showProgress("");
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                progressUtils.closeProgress();
                // A null response neither reloads nor toasts. Otherwise the list reloads before
                // the tips toast, which is skipped when tips is empty or the fragment has no
                // activity.
                if (content != null) {
                    String tips = ((JSONObject) content).optString("tips");
                    reload();
                    if (getActivity() != null && !TextUtils.isEmpty(tips)) {
                        ToastUtils.showToast(getActivity(), tips);
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // On failure the progress closes and the exception's localized message is shown as
                // a toast.
                progressUtils.closeProgress();
                ToastUtils.showToast(getActivity(), error.getLocalizedMessage());
            }

        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

}
