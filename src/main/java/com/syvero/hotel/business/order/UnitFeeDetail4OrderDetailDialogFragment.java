/*
 * Shows an order's fee breakdown in a full-screen dialog. Tapping the content_margin view
 * dismisses it. A caller creates the fragment with newInstance and hands it a FeeDetail through
 * setFeeDetail. Both that setter and onCreateView call refreshViews, which does nothing until both
 * the view and the data exist, so either order of calls works. refreshViews decides which rows are
 * visible from the amounts and flags in FeeDetail, then delegates two parts: bindRentDetails
 * builds the expandable per-day rent list and bindCostItems builds the expandable list of cost
 * items. Each of those rebuilds its rows from scratch on every refresh.
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.model.AddPeopleCostSummaryModel;
import com.syvero.hotel.model.unitDetail;

import java.util.List;

import unnamed.StringUtils;
import unnamed.DailyPrice;
import unnamed.DateUtil;
import unnamed.TextViewUtils;
import unnamed.CollectionUtils2;
import unnamed.StringUtils2;

public class UnitFeeDetail4OrderDetailDialogFragment extends FullScreenDialogFragment {

    /**
     * Plain data holder filled by the caller. A row is shown only when its amount is strictly
     * greater than zero or its object or list is present, so zero or negative amounts hide that
     * row.
     */
    public static class FeeDetail {
        public float roomAmount;
        public int roomCount;

        public boolean hasDailyPrices;
        public List<DailyPrice> dailyPrices;

        public float dailyRentTotal;
        public float dailyRentPrice;
        public float rentAltAmount;
        public float rentDiscountAmount;
        public boolean hasRentDiscount;
        public float bedFeeAmount;
        public float breakfastAmount;
        public float lateFeeAmount;
        public float roomPrice;
        public float platformDiscountAmount;

        public String otherFeeTitle;
        public float otherFeeAmount;
        public boolean otherFeeDeducted;
        public String extraFeeTitle;
        public float extraFeeAmount;
        public boolean extraFeeDeducted;
        public float discountAmount;
        public float voucherAmount;
        public float couponAmount;
        public float insuranceAmount;
        public float cashbackAmount;
        public float serviceFeeAmount;
        public float depositAmount;
        public boolean depositRefundable;
        public String depositNote;
        public String remark;

        public List<unitDetail.PriceItem> priceItems;
        public AddPeopleCostSummaryModel costSummary;
    }

    /**
     * Captured in onCreateView and reused to inflate the dynamic rows; it is null before the view
     * exists, which is one reason refreshViews returns early then.
     */
    private LayoutInflater inflater;
    private String currencyPrefix;

    private View rentRow;
    private TextView rentText;

    private View rentToggle;
    private View rentArrow;
    private TextView rentDiscountText;
    private TextView rentTotalText;
    private ViewGroup rentDetailContainer;
    private RelativeLayout roomCountRow;
    private TextView roomCountText;

    private LinearLayout costItemsToggle;
    private ImageView costItemsArrow;
    private TextView costItemsTitleText;
    private TextView costItemsTotalText;
    private LinearLayout costItemsContainer;

    private View bedFeeRow;
    private TextView bedFeeText;

    private View breakfastRow;
    private TextView breakfastText;

    private View extraChargesRow;
    private View lateFeeRow;
    private TextView lateFeeText;

    /**
     * Held only in this field, not in the fragment arguments, so a recreated fragment stays empty
     * until setFeeDetail is called again.
     */
    private FeeDetail feeDetail;

    /**
     * Non-null only after onCreateView; refreshViews treats it as the signal that the view fields
     * below have been looked up.
     */
    private View rootView;
    private ViewGroup priceItemsContainer;
    private TextView roomPriceText;

    private View summaryDivider;
    private View otherFeeRow;
    private TextView otherFeeLabel;
    private TextView otherFeeText;
    private View extraFeeRow;
    private TextView extraFeeLabel;
    private TextView extraFeeText;
    private View discountRow;
    private TextView discountText;
    private View voucherRow;
    private TextView voucherText;

    private View serviceFeeRow;
    private TextView serviceFeeText;
    private View depositRow;
    private TextView depositLabel;
    private TextView depositText;

    private View bottomPriceRow;
    private TextView bottomPriceText;

    private View altDetailToggle;
    private View altArrow;
    private TextView altDiscountText;
    private TextView altTotalText;
    private ViewGroup altDetailContainer;

    private View platformDiscountRow;
    private TextView headerText;
    private TextView platformDiscountText;

    private View couponRow;
    private TextView couponText;
    private View insuranceRow;
    private TextView insuranceText;
    private View cashbackRow;
    private TextView cashbackText;
    private TextView remarkText;

    /**
     * Passes no arguments; all content arrives later through setFeeDetail.
     */
    public static UnitFeeDetail4OrderDetailDialogFragment newInstance() {
        UnitFeeDetail4OrderDetailDialogFragment fragment = new UnitFeeDetail4OrderDetailDialogFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.houseorder_dialogfragment_unitfeedetail, container, false);
        view.findViewById(R.id.content_margin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
            }
        });
        rentRow = view.findViewById(R.id.layout_rent);
        rentText = (TextView) view.findViewById(R.id.tv_rent);
        rentToggle = view.findViewById(R.id.layout_rent_toggle);
        rentArrow = view.findViewById(R.id.iv_rent_arrow);
        rentDiscountText = (TextView) view.findViewById(R.id.tv_rent_discount);
        rentTotalText = (TextView) view.findViewById(R.id.tv_rent_total);
        roomCountRow = (RelativeLayout) view.findViewById(R.id.room_count_row);
        roomCountText = (TextView) view.findViewById(R.id.tv_room_count);
        bedFeeRow = view.findViewById(R.id.layout_bed_fee);
        bedFeeText = (TextView) view.findViewById(R.id.tv_bed_fee);
        breakfastRow = view.findViewById(R.id.layout_breakfast_fee);
        breakfastText = (TextView) view.findViewById(R.id.tv_breakfast_fee);
        extraChargesRow = view.findViewById(R.id.layout_extra_charges);
        lateFeeRow = view.findViewById(R.id.layout_late_fee);
        lateFeeText = (TextView) view.findViewById(R.id.tv_late_fee);
        rentDetailContainer = (ViewGroup) view.findViewById(R.id.layout_rent_detail);
        priceItemsContainer = (ViewGroup) view.findViewById(R.id.layout_price_items);
        roomPriceText = (TextView) view.findViewById(R.id.tv_room_price);
        summaryDivider = view.findViewById(R.id.divider);
        otherFeeRow = view.findViewById(R.id.layout_other_fee);
        otherFeeLabel = (TextView) view.findViewById(R.id.tv_other_fee_label);
        otherFeeText = (TextView) view.findViewById(R.id.tv_other_fee);
        extraFeeRow = view.findViewById(R.id.layout_extra_fee);
        extraFeeLabel = (TextView) view.findViewById(R.id.tv_extra_fee_label);
        extraFeeText = (TextView) view.findViewById(R.id.tv_extra_fee);
        discountRow = view.findViewById(R.id.layout_discount);
        discountText = (TextView) view.findViewById(R.id.tv_discount);
        voucherRow = view.findViewById(R.id.layout_voucher);
        voucherText = (TextView) view.findViewById(R.id.tv_voucher);
        couponRow = view.findViewById(R.id.layout_coupon);
        couponText = (TextView) view.findViewById(R.id.tv_coupon);
        insuranceRow = view.findViewById(R.id.layout_insurance);
        insuranceText = (TextView) view.findViewById(R.id.tv_insurance);
        cashbackRow = view.findViewById(R.id.layout_cashback);
        cashbackText = (TextView) view.findViewById(R.id.tv_cashback);
        serviceFeeRow = view.findViewById(R.id.layout_service_fee);
        serviceFeeText = (TextView) view.findViewById(R.id.tv_service_fee);
        depositRow = view.findViewById(R.id.layout_deposit);
        depositLabel = (TextView) view.findViewById(R.id.tv_deposit_label);
        depositText = (TextView) view.findViewById(R.id.tv_deposit);
        bottomPriceRow = view.findViewById(R.id.layout_bottom_price);
        bottomPriceText = (TextView) view.findViewById(R.id.tv_bottom_price);
        altDetailToggle = view.findViewById(R.id.layout_bottom_toggle);
        altArrow = view.findViewById(R.id.iv_bottom_arrow);
        altDiscountText = (TextView) view.findViewById(R.id.tv_bottom_discount);
        altTotalText = (TextView) view.findViewById(R.id.tv_bottom_total);
        altDetailContainer = (ViewGroup) view.findViewById(R.id.layout_bottom_detail);

        platformDiscountRow = view.findViewById(R.id.layout_platform_discount);
        headerText = (TextView) view.findViewById(R.id.title_text);
        platformDiscountText = (TextView) view.findViewById(R.id.tv_platform_discount);
        remarkText = (TextView) view.findViewById(R.id.tv_remark);

        // 加人费用明细
        costItemsToggle = (LinearLayout) view.findViewById(R.id.layout_cost_toggle);
        costItemsArrow = (ImageView) view.findViewById(R.id.img_cost_arrow);
        costItemsTitleText = (TextView) view.findViewById(R.id.tv_cost_title);
        costItemsTotalText = (TextView) view.findViewById(R.id.tv_cost_total);
        costItemsContainer = (LinearLayout) view.findViewById(R.id.layout_cost_items);

        rootView = view;
        this.inflater = inflater;
        // Must be set before refreshViews runs, because every amount string is built by prefixing
        // it.
        this.currencyPrefix = getContext().getResources().getString(R.string.currency_symbol);
        // Covers the case where setFeeDetail was called before the view existed.
        refreshViews();
        return view;
    }

    public void setFeeDetail(FeeDetail feeDetail) {
        this.feeDetail = feeDetail;
        // If the view is not created yet, this returns without doing anything and onCreateView
        // renders the data later.
        refreshViews();
    }

    private void refreshViews() {
        if (rootView == null || feeDetail == null) {
            return;
        }
        // Exactly one of the two rent areas is visible: the upper rent row with its own toggle and
        // container, or the lower price row with the other set. Both get the same discount text
        // and daily breakdown.
        if (feeDetail.dailyRentTotal > 0) {
            rentRow.setVisibility(View.VISIBLE);
            rentText.setText(currencyPrefix + StringUtils2.formatAmount(feeDetail.dailyRentPrice));
            // Made visible before bindRentDetails, which hides it again when there are no daily
            // prices.
            rentToggle.setVisibility(View.VISIBLE);
            if (feeDetail.hasRentDiscount) {
                rentDiscountText.setVisibility(View.VISIBLE);
                rentDiscountText.setText(currencyPrefix + StringUtils2.formatAmount(feeDetail.rentDiscountAmount));
                TextViewUtils.applyStyle(rentDiscountText);
            } else {
                // INVISIBLE rather than GONE, so the discount text keeps its space in the layout.
                rentDiscountText.setVisibility(View.INVISIBLE);
            }
            bindRentDetails(rentToggle, rentTotalText, rentArrow, rentDetailContainer);
            bottomPriceRow.setVisibility(View.GONE);
        } else {
            rentRow.setVisibility(View.GONE);
            bottomPriceRow.setVisibility(View.VISIBLE);
            bottomPriceText.setText(currencyPrefix + StringUtils2.formatAmount(feeDetail.rentAltAmount));
            if (feeDetail.hasRentDiscount) {
                altDiscountText.setVisibility(View.VISIBLE);
                altDiscountText.setText(currencyPrefix + StringUtils2.formatAmount(feeDetail.rentDiscountAmount));
                TextViewUtils.applyStyle(altDiscountText);
            } else {
                altDiscountText.setVisibility(View.INVISIBLE);
            }
            bindRentDetails(altDetailToggle, altTotalText, altArrow, altDetailContainer);
        }

        // 加人费用明细
        if (feeDetail.costSummary != null) {
            costItemsToggle.setVisibility(View.VISIBLE);
            bindCostItems(costItemsToggle, costItemsTotalText, costItemsArrow, costItemsContainer);
        } else {
            costItemsToggle.setVisibility(View.GONE);
        }

        if (feeDetail.bedFeeAmount > 0) {
            bedFeeRow.setVisibility(View.VISIBLE);
            bedFeeText.setText(currencyPrefix + StringUtils2.formatAmount(feeDetail.bedFeeAmount));
        } else {
            bedFeeRow.setVisibility(View.GONE);
        }
        if (feeDetail.breakfastAmount > 0) {
            breakfastRow.setVisibility(View.VISIBLE);
            breakfastText.setText(currencyPrefix + StringUtils2.formatAmount(feeDetail.breakfastAmount));
        } else {
            breakfastRow.setVisibility(View.GONE);
        }
        if (feeDetail.lateFeeAmount > 0) {
            lateFeeRow.setVisibility(View.VISIBLE);
            lateFeeText.setText(currencyPrefix + StringUtils2.formatAmount(feeDetail.lateFeeAmount));
        } else {
            lateFeeRow.setVisibility(View.GONE);
        }

        // The text is set even when the row is hidden. roomAmount is a float concatenated
        // directly, so 199 and 2 rooms gives the prefix followed by "199.0x2套", without
        // formatAmount.
        roomCountRow.setVisibility(feeDetail.roomAmount <= 0 ? View.GONE : View.VISIBLE);
        roomCountText.setText(currencyPrefix + feeDetail.roomAmount + "x" + feeDetail.roomCount + "套");
        // Must run after the three fee rows above are set, because it reads their visibility: the
        // group header appears if any one of late, bed or breakfast fee is shown.
        if (lateFeeRow.getVisibility() == View.GONE &&
                bedFeeRow.getVisibility() == View.GONE &&
                breakfastRow.getVisibility() == View.GONE) {
            extraChargesRow.setVisibility(View.GONE);
        } else {
            extraChargesRow.setVisibility(View.VISIBLE);
        }

        // A non-empty priceItems list replaces both daily-rent toggles and containers. This has to
        // come after bindRentDetails, which may have just made them visible.
        if (CollectionUtils2.isEmpty(feeDetail.priceItems)) {
            priceItemsContainer.setVisibility(View.GONE);
        } else {
            altDetailToggle.setVisibility(View.GONE);
            rentToggle.setVisibility(View.GONE);
            altDetailContainer.setVisibility(View.GONE);
            rentDetailContainer.setVisibility(View.GONE);
            priceItemsContainer.setVisibility(View.VISIBLE);
            // Clears the rows from an earlier refresh so repeated calls do not duplicate them.
            priceItemsContainer.removeAllViews();
            for (unitDetail.PriceItem priceItem : feeDetail.priceItems) {
                View itemView = inflater.inflate(R.layout.houseorder_fee_item, priceItemsContainer, false);
                TextView itemTextView = (TextView) itemView.findViewById(R.id.textView_key);
                TextView itemValueTextView = (TextView) itemView.findViewById(R.id.textView_price);
                itemTextView.setText(priceItem.Key);
                // Each item is shown as its Key as the label and the prefixed, formatted Value as
                // the amount.
                itemValueTextView.setText(currencyPrefix + StringUtils2.formatAmount(priceItem.Value));
                priceItemsContainer.addView(itemView);
            }
        }
        roomPriceText.setText(currencyPrefix + StringUtils.formatAmount(feeDetail.roomPrice));
        // Shown as a negative amount. This row is not part of the divider check further down.
        if (feeDetail.platformDiscountAmount > 0) {
            platformDiscountRow.setVisibility(View.VISIBLE);
            platformDiscountText.setText("-" + currencyPrefix + StringUtils2.formatAmount(feeDetail.platformDiscountAmount));
        } else {
            platformDiscountRow.setVisibility(View.GONE);
        }



        if (feeDetail.otherFeeAmount > 0) {
            otherFeeRow.setVisibility(View.VISIBLE);
            otherFeeLabel.setText(feeDetail.otherFeeTitle);
            // A deducted fee is shown with a minus sign. Otherwise the plain amount is shown
            // followed by the fixed "(入住返现)" suffix.
            if (feeDetail.otherFeeDeducted) {
                otherFeeText.setText("-" + currencyPrefix + StringUtils2.formatAmount(feeDetail.otherFeeAmount));
            } else {
                otherFeeText.setText(currencyPrefix + StringUtils2.formatAmount(feeDetail.otherFeeAmount) + "(入住返现)");
            }
        } else {
            otherFeeRow.setVisibility(View.GONE);
        }
        if (feeDetail.extraFeeAmount > 0) {
            extraFeeRow.setVisibility(View.VISIBLE);
            extraFeeLabel.setText(feeDetail.extraFeeTitle);
            // Same two display forms as the other fee above, driven by extraFeeDeducted.
            if (feeDetail.extraFeeDeducted) {
                extraFeeText.setText("-" + currencyPrefix + StringUtils2.formatAmount(feeDetail.extraFeeAmount));
            } else {
                extraFeeText.setText(currencyPrefix + StringUtils2.formatAmount(feeDetail.extraFeeAmount) + "(入住返现)");
            }
        } else {
            extraFeeRow.setVisibility(View.GONE);
        }
        if (feeDetail.discountAmount > 0) {
            discountRow.setVisibility(View.VISIBLE);
            discountText.setText("-" + currencyPrefix + StringUtils2.formatAmount(feeDetail.discountAmount));
        } else {
            discountRow.setVisibility(View.GONE);
        }



        // Voucher, coupon, insurance, cashback and service fee are all shown as negative amounts
        // whenever they are above zero.
        if (feeDetail.voucherAmount > 0) {
            voucherRow.setVisibility(View.VISIBLE);
            voucherText.setText("-" + currencyPrefix + StringUtils2.formatAmount(feeDetail.voucherAmount));
        } else {
            voucherRow.setVisibility(View.GONE);
        }
        if (feeDetail.couponAmount > 0) {
            couponRow.setVisibility(View.VISIBLE);
            couponText.setText("-" + currencyPrefix + StringUtils2.formatAmount(feeDetail.couponAmount));
        } else {
            couponRow.setVisibility(View.GONE);
        }
        if (feeDetail.insuranceAmount > 0) {
            insuranceRow.setVisibility(View.VISIBLE);
            insuranceText.setText("-" + currencyPrefix + StringUtils2.formatAmount(feeDetail.insuranceAmount));
        } else {
            insuranceRow.setVisibility(View.GONE);
        }
        if (feeDetail.cashbackAmount > 0) {
            cashbackRow.setVisibility(View.VISIBLE);
            cashbackText.setText("-" + currencyPrefix + StringUtils2.formatAmount(feeDetail.cashbackAmount));
        } else {
            cashbackRow.setVisibility(View.GONE);
        }
        if (feeDetail.serviceFeeAmount > 0) {
            serviceFeeRow.setVisibility(View.VISIBLE);
            serviceFeeText.setText("-" + currencyPrefix + StringUtils2.formatAmount(feeDetail.serviceFeeAmount));
        } else {
            serviceFeeRow.setVisibility(View.GONE);
        }

        // Reads the visibility already set for the eight adjustment rows above, so it must stay
        // after them. The divider appears if at least one of them is shown.
        if (otherFeeRow.getVisibility() == View.VISIBLE || extraFeeRow.getVisibility() == View.VISIBLE || discountRow.getVisibility() == View.VISIBLE
                || voucherRow.getVisibility() == View.VISIBLE || couponRow.getVisibility() == View.VISIBLE
                || insuranceRow.getVisibility() == View.VISIBLE || cashbackRow.getVisibility() == View.VISIBLE
                || serviceFeeRow.getVisibility() == View.VISIBLE) {
            summaryDivider.setVisibility(View.VISIBLE);
        } else {
            summaryDivider.setVisibility(View.GONE);
        }

        if (feeDetail.depositAmount > 0) {
            depositRow.setVisibility(View.VISIBLE);
            // When refundable, the label includes depositNote and the amount shows a formatted 0
            // instead of depositAmount. Otherwise the label is plain and the real amount is shown.
            if (feeDetail.depositRefundable) {
                depositLabel.setText("押金(" + feeDetail.depositNote + ")");
                depositText.setText(currencyPrefix + StringUtils2.formatAmount(0.0F));
            } else {
                depositLabel.setText("押金");
                depositText.setText(currencyPrefix + StringUtils2.formatAmount(feeDetail.depositAmount));
            }
        } else {
            depositRow.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null the same as an empty string, so both hide the remark.
        if (!TextUtils.isEmpty(feeDetail.remark)) {
            remarkText.setText(feeDetail.remark);
            remarkText.setVisibility(View.VISIBLE);
        } else {
            remarkText.setVisibility(View.GONE);
        }

    }

    /**
     * Shared by the upper and lower rent areas, which pass in their own toggle, total text, arrow
     * and container. It needs the inflater and feeDetail, so it is only called from refreshViews
     * after that method's guard.
     */
    private void bindRentDetails(View toggle, TextView totalText, View arrow, ViewGroup container) {
        // Cleared on every call so refreshes rebuild the list rather than append to it.
        container.removeAllViews();
        // Requires both the flag and a non-empty list. Otherwise the toggle and its container are
        // hidden.
        if (feeDetail.hasDailyPrices && !CollectionUtils2.isEmpty(feeDetail.dailyPrices)) {
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Checked again at click time because the listener reads the current feeDetail
                    // field, which setFeeDetail may have replaced.
                    if (CollectionUtils2.isEmpty(feeDetail.dailyPrices)) {
                        return;
                    }
                    // The arrow is at 0 degrees while the list is expanded and at 180 while it is
                    // collapsed.
                    if (container.getVisibility() == View.VISIBLE) {
                        container.setVisibility(View.GONE);
                        arrow.setRotation(180);
                    } else {
                        container.setVisibility(View.VISIBLE);
                        arrow.setRotation(0);
                    }
                }
            });
            toggle.setVisibility(View.VISIBLE);
            // The arrow is synced to the container's current visibility, so an expanded or
            // collapsed state survives a refresh.
            if (container.getVisibility() == View.VISIBLE) {
                arrow.setRotation(0);
            } else {
                arrow.setRotation(180);
            }
            // The total is computed from the daily rows rather than taken from dailyRentTotal. For
            // example, days of 300 and 350 with roomCount 2 give 300×2 + 350×2 = 1300.
            float total = 0;
            for (DailyPrice dailyPrice : feeDetail.dailyPrices) {
                View itemView = inflater.inflate(R.layout.houseorder_fee_item2, container, false);
                TextView textView = (TextView) itemView.findViewById(R.id.tv_item_name);
                TextView textView2 = (TextView) itemView.findViewById(R.id.tv_item_price);
                textView.setText(DateUtil.format(dailyPrice.Date, "yyyy-MM-dd"));
                // Shows the per-day amount times the room count, for example the formatted 300
                // followed by "x2套".
                textView2.setText(currencyPrefix + StringUtils2.formatAmount(dailyPrice.Amount) + "x" + feeDetail.roomCount + "套");
                container.addView(itemView);

                total += dailyPrice.Amount * feeDetail.roomCount;
            }
            totalText.setText(currencyPrefix + StringUtils2.formatAmount(total));
        } else {
            container.setVisibility(View.GONE);
            toggle.setVisibility(View.GONE);
        }
    }

    /**
     * Works like bindRentDetails but for costSummary.costItems. It is only called when costSummary
     * is non-null, so it can dereference costSummary without a check.
     */
    private void bindCostItems(View toggle, TextView totalText, View arrow, ViewGroup container) {
        container.removeAllViews();
        if (CollectionUtils2.isEmpty(feeDetail.costSummary.costItems)) {
            container.setVisibility(View.GONE);
            toggle.setVisibility(View.GONE);
        } else {
            // Same expand and collapse behaviour as the rent toggle: click flips the container and
            // rotates the arrow, 0 degrees when open and 180 when closed.
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Checked again at click time because the listener reads whatever feeDetail
                    // holds when it is clicked.
                    if (CollectionUtils2.isEmpty(feeDetail.costSummary.costItems)) {
                        return;
                    }
                    if (container.getVisibility() == View.VISIBLE) {
                        container.setVisibility(View.GONE);
                        arrow.setRotation(180);
                    } else {
                        container.setVisibility(View.VISIBLE);
                        arrow.setRotation(0);
                    }
                }
            });
            toggle.setVisibility(View.VISIBLE);
            if (container.getVisibility() == View.VISIBLE) {
                arrow.setRotation(0);
            } else {
                arrow.setRotation(180);
            }
            for (AddPeopleCostSummaryModel.CostItemsModel costItem : feeDetail.costSummary.costItems) {
                View itemView = inflater.inflate(R.layout.houseorder_fee_item2, container, false);
                TextView textView = (TextView) itemView.findViewById(R.id.tv_item_name);
                TextView textView2 = (TextView) itemView.findViewById(R.id.tv_item_price);
                textView.setText(costItem.costName);
                // The row is price, then "x" and count, then the company text appended as is. For
                // example, price 50 and count 2 give the formatted 50 followed by "x2" and
                // company.
                textView2.setText(currencyPrefix + StringUtils2.formatAmount(costItem.price) + "x" + costItem.count + costItem.company);
                container.addView(itemView);
            }
            // The total is taken from costSummary.totalAmount, not summed from the rows, so it can
            // differ from the listed items.
            totalText.setText(currencyPrefix + StringUtils2.formatAmount(feeDetail.costSummary.totalAmount));
        }
    }
}
