/*
 * Full-screen dialog that itemizes the charges of an order being created, taken from a FeeDetail
 * value object. onCreateView binds every row once and stores the inflater and currency unit, and
 * only then sets rootView, which refreshFeeViews uses as its ready flag. setFeeDetail and
 * onCreateView both call refreshFeeViews, so whichever runs last draws the data. Each refresh
 * picks one of three layouts for the room part, rebuilds the price items and shows each deduction,
 * deposit and refund row only when its amount is positive.
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.model.MerchantSubsidyVo;
import com.syvero.hotel.model.ProductRateChargeItemVo;
import com.syvero.hotel.model.unitDetail;

import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.DateUtil;
import unnamed.StringUtils2;

public class UnitFeeDetail4CreateOrderDialogFragment extends FullScreenDialogFragment {

	/**
	 * Plain value holder filled by the caller and only read here; its booleans choose between row
	 * layouts or amount formats, and its two lists feed repeated rows.
	 */
	public static class FeeDetail {
		public boolean prepaid;
		public float roomFee, cleaningFee, prepayFee;
		public boolean expandable;
		public int nightCount;
		public MerchantSubsidyVo merchantSubsidy;
		public String voucherLabel, discountLabel;
		public float voucherAmount, discountAmount;
		public boolean voucherDeducted, discountDeducted;
		public float promoAmount, insuranceFee, taxFee, extraFee, pointsFee, depositFee;
		public boolean depositWaived;
		public float reimbursementAmount, refundAmount;

		/**
		 * Per-day room prices; bindExpandableSection shows each one times nightCount and sums
		 * them.
		 */
		public List<ProductRateChargeItemVo> dailyCharges;
		public List<unitDetail.PriceItem> priceItems;
	}

	/**
	 * Null until setFeeDetail is called; nothing is drawn while it is null.
	 */
	private FeeDetail feeDetail;

	private String currencyUnit;

	private LayoutInflater inflater;

	private View rootView;
	private View roomRow;
	private TextView roomText;
	private View cleaningRow;
	private TextView cleaningLabel, cleaningText;

	private View expandableRow;
	private View expandableArrow;
	private TextView expandableText;
	private ViewGroup expandableContainer;

	private ViewGroup subsidyContainer;
	private View subsidyRow;
	private View subsidyArrow;
	private TextView subsidyText;

	private ViewGroup priceItemsContainer;

	private View discountGroup;
	private View couponRow;
	private TextView couponName, couponAmount;
	private View voucherRow;
	private TextView voucherLabelText, voucherAmountText;
	private View discountRow;
	private TextView discountLabelText, discountAmountText;
	private View promoRow;
	private TextView promoAmountText;
	private View insuranceRow;
	private TextView insuranceAmountText;
	private View taxRow;
	private TextView taxText;
	private View extraFeeRow;
	private TextView extraFeeText;
	private View pointsRow;
	private TextView pointsText;

	private View depositRow;
	private TextView depositLabel;
	private TextView depositText;

	private View summaryRow;
	private View reimbursementRow;
	private TextView reimbursementText;
	private View refundRow;
	private TextView refundText;
	private View prepayRow;
	private TextView prepayText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.bookign_dialog_unit_fee_detail_4_create_order, container, false);

		root.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				dismiss();
			}
		});

		roomRow = root.findViewById(R.id.room_fee_row);
		roomText = (TextView) root.findViewById(R.id.room_fee);

		cleaningRow = root.findViewById(R.id.cleaning_fee_row);
		cleaningLabel = (TextView) root.findViewById(R.id.cleaning_fee_label);
		cleaningText = (TextView) root.findViewById(R.id.cleaning_fee);

		expandableRow = root.findViewById(R.id.expandable_fee_row);
		expandableArrow = root.findViewById(R.id.expand_arrow);
		expandableText = (TextView) root.findViewById(R.id.expandable_fee);
		expandableContainer = (ViewGroup) root.findViewById(R.id.expandable_items);

		priceItemsContainer = (ViewGroup) root.findViewById(R.id.price_items);

		discountGroup = root.findViewById(R.id.discount_group);

		couponRow = root.findViewById(R.id.coupon_row);
		couponName = (TextView) root.findViewById(R.id.coupon_name);
		couponAmount = (TextView) root.findViewById(R.id.coupon_amount);

		voucherRow = root.findViewById(R.id.backcash_row);
		voucherLabelText = (TextView) root.findViewById(R.id.backcash_label);
		voucherAmountText = (TextView) root.findViewById(R.id.backcash_amount);

		discountRow = root.findViewById(R.id.discount_row);
		discountLabelText = (TextView) root.findViewById(R.id.discount_label);
		discountAmountText = (TextView) root.findViewById(R.id.discount_amount);

		promoRow = root.findViewById(R.id.promo_row);
		promoAmountText = (TextView) root.findViewById(R.id.promo_amount);

		insuranceRow = root.findViewById(R.id.insurance_row);
		insuranceAmountText = (TextView) root.findViewById(R.id.insurance_amount);

		taxRow = root.findViewById(R.id.tax_row);
		taxText = (TextView) root.findViewById(R.id.tax_amount);

		extraFeeRow = root.findViewById(R.id.extra_fee_row);
		extraFeeText = (TextView) root.findViewById(R.id.extra_fee_amount);

		pointsRow = root.findViewById(R.id.points_row);
		pointsText = (TextView) root.findViewById(R.id.points_amount);

		depositRow = root.findViewById(R.id.deposit_row);
		depositLabel = (TextView) root.findViewById(R.id.deposit_label);
		depositText = (TextView) root.findViewById(R.id.deposit_amount);

		summaryRow = root.findViewById(R.id.sum_group);

		reimbursementRow = root.findViewById(R.id.to_be_reimbursed_row);
		reimbursementText = (TextView) root.findViewById(R.id.to_be_reimbursed_amount);

		refundRow = root.findViewById(R.id.return_row);
		refundText = (TextView) root.findViewById(R.id.return_amount);

		prepayRow = root.findViewById(R.id.order_amount_row);
		prepayText = (TextView) root.findViewById(R.id.order_amount);

		subsidyRow = root.findViewById(R.id.subsidy_row);
		subsidyArrow = root.findViewById(R.id.subsidy_arrow);
		subsidyText = (TextView) root.findViewById(R.id.subsidy_text);
		subsidyContainer = (ViewGroup) root.findViewById(R.id.subsidy_items);


		this.rootView = root;

		// Kept because every refresh inflates item rows again.
		this.inflater = inflater;

		// Must be read before refreshFeeViews runs, since every amount is prefixed with it.
		currencyUnit = getContext().getResources().getString(R.string.unit);

		refreshFeeViews();

		return root;
	}

	/**
	 * Safe to call before onCreateView; the rows are then drawn when the view is created.
	 */
	public void setFeeDetail(FeeDetail feeDetail) {
		// Each call rebuilds all rows from the new object, so one open dialog can be refreshed
		// with changed amounts.
		this.feeDetail = feeDetail;
		refreshFeeViews();
	}

	private void refreshFeeViews() {
		// rootView is assigned only after all the findViewById calls, so passing this guard means
		// every row field is bound.
		if (rootView == null || feeDetail == null) return;

		// Prepaid: the room, cleaning and prepay rows all show, and the per-day list goes into the
		// subsidy section. Not prepaid with a cleaning fee: the room row plus the expandable
		// per-day section, and no prepay row. Not prepaid without one: only the prepay row and the
		// subsidy section.
		if (feeDetail.prepaid) {
			roomRow.setVisibility(View.VISIBLE);

			roomText.setText(currencyUnit + StringUtils2.formatPrice(feeDetail.roomFee));

			cleaningRow.setVisibility(View.VISIBLE);
			cleaningText.setText(currencyUnit + StringUtils2.formatPrice(feeDetail.cleaningFee));

			expandableRow.setVisibility(View.GONE);
			expandableContainer.setVisibility(View.GONE);

			prepayRow.setVisibility(View.VISIBLE);

			prepayText.setText(currencyUnit + StringUtils2.formatPrice(feeDetail.prepayFee));

			bindExpandableSection(subsidyRow, subsidyText, subsidyArrow, subsidyContainer);
		} else {
			if (feeDetail.cleaningFee > 0) {
				roomRow.setVisibility(View.VISIBLE);
				roomText.setText(currencyUnit + StringUtils2.formatPrice(feeDetail.roomFee));

				cleaningRow.setVisibility(View.GONE);

				expandableRow.setVisibility(View.VISIBLE);
				bindExpandableSection(expandableRow, expandableText, expandableArrow, expandableContainer);

				prepayRow.setVisibility(View.GONE);
			} else {
				roomRow.setVisibility(View.GONE);

				prepayRow.setVisibility(View.VISIBLE);
				prepayText.setText(currencyUnit + StringUtils2.formatPrice(feeDetail.prepayFee));

				bindExpandableSection(subsidyRow, subsidyText, subsidyArrow, subsidyContainer);
			}
		}

		// Old rows are removed before inflating new ones so that repeated refreshes do not pile up
		// duplicates; each PriceItem becomes one row of its Key and its Value with the currency
		// prefix.
		if (CollectionUtils2.isEmpty(feeDetail.priceItems)) {
			priceItemsContainer.setVisibility(View.GONE);
		} else {
			priceItemsContainer.setVisibility(View.VISIBLE);

			priceItemsContainer.removeAllViews();

			for (unitDetail.PriceItem priceItem : feeDetail.priceItems) {

				View itemRoot = inflater.inflate(R.layout.bookign_dialog_unit_fee_detail_4_create_order_price_item, priceItemsContainer
					, false);

				TextView name = (TextView) itemRoot.findViewById(R.id.name);
				TextView amount = (TextView) itemRoot.findViewById(2131303257);

				name.setText(priceItem.Key);
				amount.setText(currencyUnit + StringUtils2.formatPrice(priceItem.Value));

				priceItemsContainer.addView(itemRoot);
			}
		}

		// The coupon row needs both a subsidy object and a positive amount, and shows that amount
		// as a deduction with a leading minus.
		if (feeDetail.merchantSubsidy != null && !(feeDetail.merchantSubsidy.amount <= 0)) {
			couponRow.setVisibility(View.VISIBLE);

			couponName.setText(feeDetail.merchantSubsidy.name);
			couponAmount.setText("-" + currencyUnit + StringUtils2.formatPrice(feeDetail.merchantSubsidy.amount));
		} else {
			couponRow.setVisibility(View.GONE);
		}

		if (feeDetail.voucherAmount > 0) {
			voucherRow.setVisibility(View.VISIBLE);

			voucherLabelText.setText(feeDetail.voucherLabel);

			// A deducted voucher shows as a minus amount; otherwise the plain amount is shown with
			// a fixed suffix label and no minus.
			if (feeDetail.voucherDeducted) {
				voucherAmountText.setText("-" + currencyUnit + StringUtils2.formatPrice(feeDetail.voucherAmount));
			} else {
				voucherAmountText.setText(currencyUnit + StringUtils2.formatPrice(feeDetail.voucherAmount) + "(入住返现)");
			}
		} else {
			voucherRow.setVisibility(View.GONE);
		}
		if (feeDetail.discountAmount > 0) {
			discountRow.setVisibility(View.VISIBLE);

			discountLabelText.setText(feeDetail.discountLabel);

			// Same two formats as the voucher row, chosen by discountDeducted.
			if (feeDetail.discountDeducted) {
				discountAmountText.setText("-" + currencyUnit + StringUtils2.formatPrice(feeDetail.discountAmount));
			} else {
				discountAmountText.setText(currencyUnit + StringUtils2.formatPrice(feeDetail.discountAmount) + "(入住返现)");
			}
		} else {
			discountRow.setVisibility(View.GONE);
		}

		// The promo, insurance, tax, extra and points rows share one rule: each shows with a
		// leading minus only when its amount is above zero.
		if (feeDetail.promoAmount > 0) {
			promoRow.setVisibility(View.VISIBLE);
			promoAmountText.setText("-" + currencyUnit + StringUtils2.formatPrice(feeDetail.promoAmount));
		} else {
			promoRow.setVisibility(View.GONE);
		}

		if (feeDetail.insuranceFee > 0) {
			insuranceRow.setVisibility(View.VISIBLE);
			insuranceAmountText.setText("-" + currencyUnit + StringUtils2.formatPrice(feeDetail.insuranceFee));
		} else {
			insuranceRow.setVisibility(View.GONE);
		}

		if (feeDetail.taxFee > 0) {
			taxRow.setVisibility(View.VISIBLE);
			taxText.setText("-" + currencyUnit + StringUtils2.formatPrice(feeDetail.taxFee));
		} else {
			taxRow.setVisibility(View.GONE);
		}

		if (feeDetail.extraFee > 0) {
			extraFeeRow.setVisibility(View.VISIBLE);
			extraFeeText.setText("-" + currencyUnit + StringUtils2.formatPrice(feeDetail.extraFee));
		} else {
			extraFeeRow.setVisibility(View.GONE);
		}

		if (feeDetail.pointsFee > 0) {
			pointsRow.setVisibility(View.VISIBLE);
			pointsText.setText("-" + currencyUnit + StringUtils2.formatPrice(feeDetail.pointsFee));
		} else {
			pointsRow.setVisibility(View.GONE);
		}

		// Must run after all eight rows above have had their visibility set; the group is hidden
		// when none of them shows.
		if (couponRow.getVisibility() == View.VISIBLE
			|| voucherRow.getVisibility() == View.VISIBLE
			|| discountRow.getVisibility() == View.VISIBLE
			|| promoRow.getVisibility() == View.VISIBLE
			|| insuranceRow.getVisibility() == View.VISIBLE
			|| taxRow.getVisibility() == View.VISIBLE
			|| extraFeeRow.getVisibility() == View.VISIBLE
			|| pointsRow.getVisibility() == View.VISIBLE
			) {
			discountGroup.setVisibility(View.VISIBLE);
		} else {
			discountGroup.setVisibility(View.GONE);
		}

		if (feeDetail.depositFee > 0) {
			depositRow.setVisibility(View.VISIBLE);

			// The row appears only when depositFee is positive, waived or not; a waived deposit
			// keeps the row but shows a zero amount under a different label.
			if (feeDetail.depositWaived) {
				depositLabel.setText("押金(信用免押金)");
				depositText.setText(currencyUnit + StringUtils2.formatPrice(0.0F));
			} else {
				depositLabel.setText("押金");
				depositText.setText(currencyUnit + StringUtils2.formatPrice(feeDetail.depositFee));
			}
		} else {
			depositRow.setVisibility(View.GONE);
		}

		if (feeDetail.refundAmount > 0) {
			refundRow.setVisibility(View.VISIBLE);
			refundText.setText(currencyUnit + StringUtils2.formatPrice(feeDetail.refundAmount));
		} else {
			refundRow.setVisibility(View.GONE);
		}

		if (feeDetail.reimbursementAmount > 0) {
			reimbursementRow.setVisibility(View.VISIBLE);
			reimbursementText.setText(currencyUnit + StringUtils2.formatPrice(feeDetail.reimbursementAmount));
		} else {
			reimbursementRow.setVisibility(View.GONE);
		}

		// The summary header is visible when either the refund or the reimbursement amount is
		// positive.
		if (feeDetail.refundAmount > 0 || feeDetail.reimbursementAmount > 0) {
			summaryRow.setVisibility(View.VISIBLE);
		} else {
			summaryRow.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills one collapsible section, made of a row, its total text, its arrow and an item
	 * container, with the dailyCharges rows. It runs on every refresh, so it clears the container
	 * first. The row and container are hidden when expandable is false or the list is empty.
	 */
	private void bindExpandableSection(final View row, final TextView sumText, final View arrow, final ViewGroup container) {
		container.removeAllViews();

		if (!feeDetail.expandable || CollectionUtils2.isEmpty(feeDetail.dailyCharges)) {
			container.setVisibility(View.GONE);
			row.setVisibility(View.GONE);
		} else {
			// The tap toggles the container and turns the arrow to 0 degrees when open and 180
			// when closed.
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TASMDispatcher.dispatchVirtualMethod(this, v,
							"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
					// Checked again on each tap because the listener reads feeDetail at that
					// moment, and it may have been replaced since the section was bound.
					if (CollectionUtils2.isEmpty(feeDetail.dailyCharges)) {
						return;
					}

					if (container.getVisibility() == View.VISIBLE) {
						container.setVisibility(View.GONE);
						arrow.setRotation(180f);
					} else {
						container.setVisibility(View.VISIBLE);
						arrow.setRotation(0f);
					}
				}
			});
			row.setVisibility(View.VISIBLE);

			// The container keeps its open or closed state across refreshes; only the arrow is
			// realigned to match it.
			if (container.getVisibility() == View.VISIBLE) {
				arrow.setRotation(0f);
			} else {
				arrow.setRotation(180f);
			}

			// The total is each day's Amount times nightCount. Days of 100 and 120 with nightCount
			// 2 give rows of 100x2 and 120x2 and a total of 200 + 240 = 440.
			float sum = 0;

			for (ProductRateChargeItemVo item : feeDetail.dailyCharges) {
				View roomFeeItem = inflater.inflate(R.layout.bookign_dialog_unit_fee_detail_4_create_order_room_fee_item, container, false);

				TextView itemDate = (TextView) roomFeeItem.findViewById(R.id.date);
				TextView itemAmount = (TextView) roomFeeItem.findViewById(R.id.amount);

				// Each row shows the date as yyyy-MM-dd, then the price times nightCount, then a
				// fixed unit suffix.
				itemDate.setText(DateUtil.format(item.Date, "yyyy-MM-dd"));
				itemAmount.setText(currencyUnit + StringUtils2.formatPrice(item.Amount) + "x" + feeDetail.nightCount + "套");

				container.addView(roomFeeItem);

				sum += item.Amount * feeDetail.nightCount;
			}
			sumText.setText(currencyUnit + StringUtils2.formatPrice(sum));
		}
	}
}
