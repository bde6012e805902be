/*
 * Renders the price cell of one search result from a unitBrief: a main price, a suffix, a
 * struck-through original price, a lower tip and an upper tip block. bindBrief stores the brief
 * and, unless the static selected mode is on and that brief's unitId is in the AppSettings brief
 * list, pushes it into every child view. refresh runs on attach and after a temporary detach and
 * replays that choice for the stored brief, showing a spinner in the cached case. onLayout then
 * pins the upper tip just right of the main price, whose width changes with the bound text.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jdpaysdk.author.R;
import com.syvero.hotel.model.PriceTip;
import com.syvero.hotel.model.unitBrief;
import com.syvero.widget.CircleLoadingView;

import java.util.List;

import unnamed.AppSettings;
import unnamed.DensityUtil;
import unnamed.StringUtils2;
import unnamed.UnitBriefUtil;

public class SearchResultSmallPatternPriceView extends RelativeLayout {

	private Context context;
	/**
	 * Shared AppSettings instance; its brief list is what isBriefCached searches, so its contents
	 * decide loading versus content in selected mode.
	 */
	private AppSettings briefCache = AppSettings.getInstance();

	private unitBrief brief;
	private TextView mainPriceText;
	private TextView suffixText;
	private TextView originalPriceText;
	private TextView downTipText;
	private RelativeLayout upTipLayout;
	private CircleLoadingView loadingView;

	/**
	 * Size in sp for the fixed status texts; a real price restores mainPriceTextSizePx instead, so
	 * a reused view does not keep the smaller size.
	 */
	private final int textSizeSp = 14;
	private int leftMargin;
	private int tipPadding;
	/**
	 * Captured from the inflated layout in bindViews so bindDownTip can restore the default
	 * colours after a view was tinted for an earlier brief.
	 */
	private ColorStateList downTipDefaultColors;
	private float mainPriceTextSizePx;

	public SearchResultSmallPatternPriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Both gaps are 5dp, converted to pixels once because layout and padding calls take
		// pixels.
		leftMargin = DensityUtil.dp2px(this.context, 5);
		tipPadding = DensityUtil.dp2px(this.context, 5);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	private void bindViews() {
		mainPriceText = (TextView) findViewById(R.id.price_text);
		suffixText = (TextView) findViewById(R.id.miniprice_prefix);
		originalPriceText = (TextView) findViewById(R.id.old_price_text);
		downTipText = (TextView) findViewById(R.id.floor_text);
		upTipLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
		loadingView = (CircleLoadingView) findViewById(R.id.circle_loading_view);
		loadingView.setPaintColor(context.getResources().getColor(R.color.color_highlight));
		downTipDefaultColors = downTipText.getTextColors();
		mainPriceTextSizePx = mainPriceText.getTextSize();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// super.onLayout places children from their layout params first; the upper tip is then
		// moved horizontally to start leftMargin past the price text's right edge, keeping its
		// top, bottom and width. Example: price right at 120px and a 10px margin put the tip at
		// 130 to 130 + width.
		upTipLayout.layout(mainPriceText.getRight() + leftMargin, upTipLayout.getTop(), mainPriceText.getRight() + leftMargin + upTipLayout.getWidth(),
				upTipLayout.getBottom());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		refresh();
	}

	@Override
	public void onFinishTemporaryDetach() {
		super.onFinishTemporaryDetach();
		refresh();
	}

	private void refresh() {
		// Nothing is shown until bindBrief has stored a brief.
		if (brief == null)
			return;

		if (!selectedMode) {
			showContent();
		} else {
			if (selectedMode && isBriefCached()) {
				showLoading();
			} else {
				showContent();
			}
		}
	}

	/**
	 * Linear scan comparing unitId only; a null list means not cached.
	 */
	private boolean isBriefCached() {
		List<unitBrief> data = briefCache.getBriefs();
		if (data != null) {
			int count = data.size();
			for (int i = 0; i < count; i++) {
				if (brief != null && data.get(i).unitId == brief.unitId)
					return true;
			}
		}
		return false;
	}

	public void showLoading() {
		if (brief == null)
			return;

		loadingView.startLoading();
		// INVISIBLE rather than GONE keeps the price's space, so the spinner does not shift the
		// row while the other parts collapse.
		mainPriceText.setVisibility(View.INVISIBLE);
		suffixText.setVisibility(View.GONE);
		originalPriceText.setVisibility(View.GONE);
		downTipText.setVisibility(View.GONE);
		upTipLayout.setVisibility(View.GONE);
	}

	public void showContent() {
		if (brief == null)
			return;

		// In selected mode with a cached brief, bindBrief below skips binding, so this stops the
		// spinner but leaves the texts as they were last bound.
		loadingView.stopLoading();
		bindBrief(brief);
	}

	public void bindBrief(final unitBrief brief) {
		// Stored before the check so refresh and showContent can rebind it later even when binding
		// is skipped now.
		this.brief = brief;
		// 不是选中模式或者选中模式下选中项不在缓存内才直接显示
		if (!selectedMode || !isBriefCached()) {
			bindFinalPrice(context, brief, mainPriceText);
			bindPriceSuffix(brief, suffixText);
			bindOriginalPrice(brief, originalPriceText);
			bindDownTip(brief, downTipText);
			bindUpTip(brief, upTipLayout);
		}
	}

	/**
	 * The outer block shows whenever a price tip exists; its image layout and text are shown only
	 * when the upper tip string is non-empty.
	 */
	public void bindUpTip(final unitBrief brief, RelativeLayout upTip) {
		RelativeLayout upTipImageLayout = (RelativeLayout) upTip.findViewById(R.id.promot_image_layout);
		TextView upTipText = (TextView) upTip.findViewById(R.id.promote_text);
		final PriceTip priceTip = brief != null ? brief.priceTip : null;
		if (priceTip != null) {
			upTip.setVisibility(View.VISIBLE);
		} else {
			upTip.setVisibility(View.GONE);
			upTipImageLayout.setVisibility(View.GONE);
		}

		if (priceTip == null || !StringUtils2.isNotEmpty(priceTip.getUpTip())) {
			upTipImageLayout.setVisibility(View.GONE);
		} else {
			upTipImageLayout.setVisibility(View.VISIBLE);
			upTipText.setText(priceTip.getUpTip());
		}
	}

	private void bindOriginalPrice(unitBrief realBrief, TextView priceOriginalText) {
		float productPrice = realBrief.productPrice;
		float finalPrice = realBrief.finalPrice;
		// Hidden when the brief is unavailable or when both prices are exactly equal as floats;
		// otherwise shows the product price with 0 passed as the digits argument.
		if (UnitBriefUtil.isUnavailable(realBrief)) {
			priceOriginalText.setVisibility(View.GONE);
		} else if (productPrice != finalPrice) {
			priceOriginalText.setVisibility(View.VISIBLE);
			priceOriginalText.setText(" " + context.getString(R.string.unit) + StringUtils2.formatPrice(realBrief.productPrice, 0) + " ");
			// The strike-through flag is OR-ed into the paint's existing flags and never cleared
			// here; other cases only hide the view.
			priceOriginalText.getPaint().setFlags(priceOriginalText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			priceOriginalText.setVisibility(View.GONE);
		}
	}

	public void bindDownTip(final unitBrief brief, TextView priceDownText) {
		String textContent = null;
		String textColor = null;
		boolean isBg = false;
		// All three values come from priceTip; a null brief or tip leaves textContent null and the
		// view hidden.
		if (brief != null && brief.priceTip != null) {
			textContent = brief.priceTip.getDownTip();
			textColor = brief.priceTip.getDownTipColour();
			isBg = brief.priceTip.isRedPackage();
		}
		if (textContent != null) {
			priceDownText.setVisibility(VISIBLE);
			priceDownText.setText(textContent);
			if (isBg) {
				// Red-package style: white text with horizontal padding on a drawable background.
				priceDownText.setTextColor(getResources().getColor(R.color.white));
				priceDownText.setPadding(tipPadding, 0, tipPadding, 0);
				priceDownText.setBackgroundDrawable(getResources().getDrawable(R.drawable.billet_down_price));
			} else {
				// Padding and background are reset explicitly because the same view may have shown
				// a red-package tip for an earlier brief.
				priceDownText.setPadding(0, 0, 0, 0);
				priceDownText.setBackgroundDrawable(null);
				if (textColor != null) {
					priceDownText.setTextColor(Color.parseColor(textColor));
				} else {
					priceDownText.setTextColor(downTipDefaultColors);
				}
			}
		} else {
			priceDownText.setVisibility(GONE);
		}

	}

	private void bindPriceSuffix(unitBrief realBrief, TextView priceSuffix) {
		if (StringUtils2.isNotEmpty(realBrief.priceSuffix)) {
			priceSuffix.setVisibility(View.VISIBLE);
			priceSuffix.setText(realBrief.priceSuffix);
		} else {
			priceSuffix.setVisibility(View.GONE);
		}
	}

	/**
	 * Both active flags are checked; either being true counts as active. A null brief makes the
	 * price INVISIBLE, keeping its space.
	 */
	public void bindFinalPrice(Context context, unitBrief realBrief, TextView priceText) {
		if (realBrief != null && priceText != null) {
			priceText.setVisibility(View.VISIBLE);
			if (realBrief.active || realBrief.isActive) {
				// Zero or negative price shows priceMissingText or a fixed fallback, in the
				// smaller sp size and unavailable colour.
				if (realBrief.finalPrice <= 0) {
					priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
					priceText.setTextColor(getResources().getColor(R.color.textColor_unAvailable));
					if (StringUtils2.isNotEmpty(realBrief.priceMissingText)) {
						priceText.setText(realBrief.priceMissingText);
					} else {
						priceText.setText("暂无价格");
					}
				} else {
					// The price is truncated, not rounded: 199.9 becomes "199" after the unit
					// string.
					String priceString = context.getString(R.string.unit) + String.valueOf((int) realBrief.finalPrice);
					priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainPriceTextSizePx);
					Spannable sp = new SpannableString(priceString);
					// Only character 0, the start of the unit string, gets 15dip; the rest keeps
					// the restored main size.
					sp.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (UnitBriefUtil.isUnavailable(realBrief)) {
						priceText.setTextColor(getResources().getColor(R.color.textColor_unAvailable));
					} else {
						priceText.setTextColor(getResources().getColor(R.color.default_highlight));
					}
					priceText.setText(sp);
				}

			} else {
				priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
				priceText.setTextColor(getResources().getColor(R.color.textColor_unAvailable));
				priceText.setText("已下架");
			}

		} else {
			if (priceText != null)
				priceText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Static, so one setSelectedMode call changes refresh and bindBrief for every instance.
	 */
	private static boolean selectedMode;

	public static void setSelectedMode(boolean selectedMode) {
		SearchResultSmallPatternPriceView.selectedMode = selectedMode;
	}

}
