/*
 * Shows an order's income breakdown. startMe packs an OrderCommissionModel into the launch intent,
 * and onCreate reads it back, binds the header views and builds one row per fee item into a
 * container. Each row shows a title and an amount, and can show a struck-through original amount.
 * A row with sub-fees gets an arrow and a tap area that toggles its nested list of detail lines.
 */
package com.syvero.order.merchantorder.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.neworder.model.response.AddPeopleFeesAndOrderUnitFeesInfo;
import com.syvero.order.merchantorder.neworder.model.response.OrderCommissionModel;
import com.syvero.order.merchantorder.neworder.model.response.OrderCommonItemTextModel;
import com.syvero.project.BaseActivity;

import java.util.List;

/**
 * 收入明细页面，展示订单收入及各项费用明细
 */
public class MIncomeDetailActivity extends BaseActivity {

    /**
     * Kept so rows can be inflated inside refreshUI.
     */
    private Context mContext;

    /**
     * Stays null when the intent extra is missing, which makes refreshUI stop after the income
     * total.
     */
    private List<OrderCommonItemTextModel> list;
    private OrderCommonItemTextModel incomeInfo;
    private OrderCommissionModel orderCommissionInfo;


    private ImageView ivHeaderLeft;
    private TextView tvHeaderTitle;
    private LinearLayout llCome;
    private TextView tvIncome;
    private LinearLayout llContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        mContext = this;

        // The order is required: initData fills list and incomeInfo, and initView finds tvIncome
        // and llContainer. refreshUI reads all four, so it must come last.
        initData();
        initView();
        refreshUI();
    }

    public static void startMe(Context context, OrderCommissionModel orderCommissionInfo) {
        Intent intent = new Intent(context, MIncomeDetailActivity.class);
        // The key must match the one initData reads with getSerializableExtra.
        intent.putExtra("orderCommission", orderCommissionInfo);
        context.startActivity(intent);
    }

    private void initData() {
        // An early return leaves every data field null, so the page keeps its layout defaults.
        if (getIntent() == null) return;

        orderCommissionInfo = (OrderCommissionModel) getIntent().getSerializableExtra("orderCommission");

        if (orderCommissionInfo == null) return;

        list = orderCommissionInfo.incomeInfos;
        incomeInfo = orderCommissionInfo.income;
    }

    private void initView() {
        ivHeaderLeft = (ImageView) findViewById(R.id.iv_header_left);
        tvHeaderTitle = (TextView) findViewById(R.id.tv_header_title);
        tvHeaderTitle.setText("收入信息");

        llCome = (LinearLayout) findViewById(R.id.ll_income);
        tvIncome = (TextView) findViewById(R.id.tv_income);
        llContainer = (LinearLayout) findViewById(R.id.ll_container);

        ivHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void refreshUI() {

        if (incomeInfo != null) {
            // An empty value leaves tvIncome at its layout text instead of blanking it.
            if (!TextUtils.isEmpty(incomeInfo.value)) {
                tvIncome.setText(incomeInfo.value);
            }
        }

        // This returns before removeAllViews, so an empty list leaves any existing rows in place.
        if (list == null || list.size() == 0) {
            return;
        }

        // Clearing first means a repeated call rebuilds the rows rather than appending duplicates.
        llContainer.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            View view = View.inflate(mContext, R.layout.income_detail_child, null);

            TextView tvCostTitle = (TextView) view.findViewById(R.id.tv_cost_title);
            TextView tvCostValue = (TextView) view.findViewById(R.id.tv_cost);
            TextView tvCostOrg = (TextView) view.findViewById(R.id.tv_cost_org);
            // OR-ing the flag keeps the paint's existing flags and adds strike-through, so the
            // original amount appears crossed out.
            tvCostOrg.getPaint().setFlags(tvCostOrg.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // These are final because the anonymous click listener below captures them.
            final ImageView ivTotalArrow = (ImageView) view.findViewById(R.id.iv_total_arrow_orange);
            final LinearLayout llDetailList = (LinearLayout) view.findViewById(R.id.ll_cost_detail_list);
            LinearLayout llFoldTag = (LinearLayout) view.findViewById(R.id.ll_fold_tag);

            llFoldTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Visibility is flipped before the arrow is rotated, so the rotation reads the
                    // new state. Collapsed (GONE) becomes VISIBLE, and the arrow turns to 180.
                    llDetailList.setVisibility(llDetailList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    ivTotalArrow.setRotation(llDetailList.getVisibility() == View.VISIBLE ? 180 : 0);
                }
            });

            OrderCommonItemTextModel itemTextModel = list.get(i);
            List<AddPeopleFeesAndOrderUnitFeesInfo> addPeopleFees = itemTextModel != null ? itemTextModel.kvFees : null;
            if (itemTextModel != null) {
                if (!TextUtils.isEmpty(itemTextModel.title)) {
                    tvCostTitle.setText(itemTextModel.title);
                }
                if (!TextUtils.isEmpty(itemTextModel.amount)) {
                    tvCostValue.setText(itemTextModel.amount);
                }
                // A non-empty original amount is shown and the row's tap listener is removed, so
                // this row cannot be expanded.
                if (!TextUtils.isEmpty(itemTextModel.orgAmount)) {
                    tvCostOrg.setVisibility(View.VISIBLE);
                    tvCostOrg.setText(itemTextModel.orgAmount);
                    ivTotalArrow.setVisibility(View.GONE);

                    llFoldTag.setOnClickListener(null);
                }

                // Each row starts collapsed, so the first tap on an expandable row opens it.
                llDetailList.removeAllViews();
                llDetailList.setVisibility(View.GONE);

                // Only rows with at least one sub-fee show the arrow and get child lines.
                // Otherwise the arrow is hidden and tapping does nothing.
                if (addPeopleFees != null && addPeopleFees.size() > 0) {
                    ivTotalArrow.setVisibility(View.VISIBLE);


                    for (int j = 0; j < addPeopleFees.size(); j++) {
                        View viewChild = View.inflate(mContext, R.layout.income_detail_child_child, null);
                        TextView tvCostTitleChild = (TextView) viewChild.findViewById(R.id.tv_cost_title_child);
                        TextView tvCostTitleChildChild = (TextView) viewChild.findViewById(R.id.tv_cost_title_child_child);
                        TextView tvCostValueChild = (TextView) viewChild.findViewById(R.id.tv_cost_child_value);

                        AddPeopleFeesAndOrderUnitFeesInfo addPeopleFeesAndOrderUnitFeesInfo = addPeopleFees.get(j);

                        // A null sub-fee entry adds no line at all.
                        if (addPeopleFeesAndOrderUnitFeesInfo != null) {
                            if (!TextUtils.isEmpty(addPeopleFeesAndOrderUnitFeesInfo.title)) {
                                tvCostTitleChild.setText(addPeopleFeesAndOrderUnitFeesInfo.title);
                            }
                            if (!TextUtils.isEmpty(addPeopleFeesAndOrderUnitFeesInfo.value)) {
                                tvCostTitleChildChild.setText(addPeopleFeesAndOrderUnitFeesInfo.value);
                            }
                            // GONE rather than INVISIBLE, so a line without extra text takes no
                            // space.
                            if (!TextUtils.isEmpty(addPeopleFeesAndOrderUnitFeesInfo.expand)) {
                                tvCostValueChild.setVisibility(View.VISIBLE);
                                tvCostValueChild.setText(addPeopleFeesAndOrderUnitFeesInfo.expand);
                            } else {
                                tvCostValueChild.setVisibility(View.GONE);
                            }

                            // The last position drops its padding so the list ends flush. If that
                            // last entry is null, no line gets this treatment.
                            if (j == addPeopleFees.size() - 1) {
                                viewChild.setPadding(0, 0, 0, 0);
                            }

                            llDetailList.addView(viewChild);
                        }
                    }
                } else {
                    ivTotalArrow.setVisibility(View.GONE);

                    llFoldTag.setOnClickListener(null);
                }

                // Only non-null items add a row. For a null item the inflated view is discarded.
                llContainer.addView(view);
            }
        }
    }
}
