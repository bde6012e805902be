/*
 * Builds a vertical stack of extra-cost rule sections from CheckInRuleModel lists. An optional
 * header comes from styled attributes, followed by one section per model. setUnitDetailModel sends
 * floating models to setHorizontalLayout as a two-column icon grid and all others to
 * addCostRuleView as a titled text column, appending in list order. Section titles get a
 * full-width colon appended. Whether a link click needs a login depends on the link's own text,
 * not on the section title.
 */
package com.syvero.hotel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.CheckInRuleModel;
import com.syvero.hotel.business.product.model.CheckInRuleModel.CheckRuleItemModel;
import com.syvero.hotel.common.view.UnitRuleAutoFitLinearLayout;
import com.syvero.hotel.model.HyperLinkViewMode;

import java.util.List;

import unnamed.R2;
import unnamed.LoginDialogFragment;
import unnamed.LoginResultListener;
import unnamed.ListUtils;
import unnamed.DensityUtil;
import unnamed.StringUtils2;
import unnamed.UnitEventTracker;
import unnamed.H5Navigator;
import unnamed.Logger;

public class UnitDetailCostLayout extends LinearLayout {
    private LayoutInflater inflater;
    /**
     * Default header text; replaced only when styled attribute index 0 holds a non-empty string.
     */
    private String title = "额外费用";

    public UnitDetailCostLayout(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        // All constructors funnel here, so the inflater exists before setUnitDetailModel can build
        // sections.
        initAttributes(context, set);
    }

    public UnitDetailCostLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public UnitDetailCostLayout(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    /**
     * Reads the same two attributes as the check-in layout: index 0 is the header text and index 1
     * is the show flag, defaulting to true. The header gets a 7 dp bottom margin and is always
     * added before any section.
     */
    private void initAttributes(Context context, AttributeSet set) {
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        boolean z = false;
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(set, R2.styleable.UnitDatailCheckInView);
            String text = ta.getString(0);
            z = ta.getBoolean(1, true);
            if (StringUtils2.isNotEmpty(text)) {
                title = text;
            }
        } finally {
            // Recycled in finally, so the TypedArray is released even when reading throws.
            if (ta != null) {
                ta.recycle();
            }
        }
        if (z) {
            TextView tv_tip_title = new TextView(getContext());
            tv_tip_title.setTextAppearance(getContext(), 2131755904);
            tv_tip_title.setText(title);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = DensityUtil.dpToPx(getContext(), 7.0f);
            addView(tv_tip_title, lp);
        }
    }

    /**
     * A null or empty list adds nothing. Each non-null model becomes one appended section, in list
     * order, chosen by isCheckInRuleFloat.
     */
    public void setUnitDetailModel(List<CheckInRuleModel> costRuleArray, long unitId, int priceType) {
        if (!ListUtils.isEmpty(costRuleArray)) {
            int size = costRuleArray.size();
            for (int i = 0; i < size; i++) {
                CheckInRuleModel model = costRuleArray.get(i);
                if (model.isCheckInRuleFloat()) {
                    setHorizontalLayout(model);
                } else {
                    addCostRuleView(model, unitId, priceType);
                }
            }
        }
    }

    /**
     * Inflates one row against this for its layout params and appends it only when the model has
     * items. The title is set to the model title plus a colon before the loop, because the colour
     * rules read it back.
     */
    private void addCostRuleView(final CheckInRuleModel model, final long unitId, final int priceType) {
        View view = inflater.inflate(2131494574, this, false);
        TextView title = (TextView) view.findViewById(2131302816);
        ViewGroup detailLL = (ViewGroup) view.findViewById(2131302815);
        List<CheckRuleItemModel> itemList = model.getItems();
        if (!ListUtils.isEmpty(itemList)) {
            title.setText(model.getTitle() + "：");
            for (int i = 0; i < itemList.size(); i++) {
                final CheckRuleItemModel item = itemList.get(i);
                final TextView detailTV = new TextView(getContext());
                LayoutParams liParam;
                final HyperLinkViewMode link;
                // The introduction wins over the link; an item with neither is still added as an
                // empty, styled TextView.
                if (StringUtils2.isNotEmpty(item.getIntroduction())) {
                    detailTV.setText(item.getIntroduction());
                } else if (item.getTextLink() != null) {
                    link = item.getTextLink();
                    // Only a link with both text and URL gets the arrow drawable, the 6 px padding
                    // and a click handler; text alone is shown as plain text.
                    if (StringUtils2.isNotEmpty(link.text) && StringUtils2.isNotEmpty(link.navigateUrl)) {
                        detailTV.setText(link.text);
                        Drawable right = getResources().getDrawable(2131233195);
                        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                        detailTV.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                        detailTV.setCompoundDrawablePadding(6);
                        detailTV.setGravity(Gravity.CENTER);
                        detailTV.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                // Reads the clicked view's current text, which is link.text as set
                                // above, trimmed of surrounding whitespace.
                                String introduction = ((TextView) v).getText().toString().trim();
                                // Invoice links open directly; other links require a logged-in user
                                if (!StringUtils2.isNotEmpty(introduction) || !introduction.contains("发票")) {
                                    // Only non-invoice links are tracked. They open when the user
                                    // is logged in; otherwise a login dialog is shown, with
                                    // request code 11 for a LoginResultListener host. Invoice
                                    // links skip both the tracking and the login check.
                                    UnitEventTracker.trackRuleLinkClick((BaseActivity) getContext(), unitId, priceType == 3);
                                    if (SyveRoApplication.getInstance().isLoggedIn()) {
                                        H5Navigator.from(getContext()).navigate(link.navigateUrl);
                                    } else {
                                        LoginDialogFragment v2 = new LoginDialogFragment();
                                        if (!v2.isAdded()) {
                                            if (getContext() instanceof BaseActivity) {
                                                v2.show(((BaseActivity) getContext()).getSupportFragmentManager(), v2.getClass().getName());
                                            }
                                            if (getContext() instanceof LoginResultListener) {
                                                v2.setResultListener((LoginResultListener) getContext(), 11);
                                            }
                                        }
                                    }
                                } else {
                                    H5Navigator.from(getContext()).navigate(link.navigateUrl);
                                }
                            }
                        });
                    } else if (StringUtils2.isNotEmpty(link.text)) {
                        detailTV.setText(link.text);
                    }
                }
                // The text appearance is set before the colour overrides below, so an override
                // replaces the appearance's colour.
                if (item.getIsDeleted()) {
                    detailTV.setTextAppearance(getContext(), 2131756028);
                    // strike-through text
                    detailTV.getPaint().setFlags(detailTV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    detailTV.setTextAppearance(getContext(), 2131755919);
                }
                // The negated test means: title non-empty, contains 押金, and i > 0. So in such a
                // section every item except the first is recoloured.
                if (!(TextUtils.isEmpty(title.getText().toString()) || !title.getText().toString().contains("押金") || i <= 0)) {
                    detailTV.setTextColor(Color.parseColor("#fd8238"));
                }
                // A title containing 发票 recolours every item, including the first.
                if (!(TextUtils.isEmpty(title.getText().toString()) || !title.getText().toString().contains("发票"))) {
                    detailTV.setTextColor(Color.parseColor("#fd8238"));
                }
                // Each item gets fresh right-aligned params, with a 5 dp top margin for every item
                // after the first and none for the first.
                liParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                liParam.gravity = Gravity.RIGHT;
                liParam.topMargin = i > 0 ? DensityUtil.dpToPx(getContext(), 5.0f) : 0;
                detailLL.addView(detailTV, liParam);
            }
            // Appended after any sections built earlier, so repeated calls add more rows.
            addView(view);
        }
    }

    @SuppressLint({"LongLogTag"})
    private void setHorizontalLayout(CheckInRuleModel model) {
        int checkResId;
        // Inflated with no parent, so the root's XML layout attributes are dropped and addView
        // gives it default params.
        View view = inflater.inflate(2131494571, null);
        TextView title = (TextView) view.findViewById(2131302799);
        UnitRuleAutoFitLinearLayout ll = (UnitRuleAutoFitLinearLayout) view.findViewById(2131302798);
        ll.setMaxColumn(2);
        ll.setRowMarginWithDp(20);
        List<CheckRuleItemModel> itemList = model.getItems();
        if (!ListUtils.isEmpty(itemList)) {
            title.setText(model.getTitle() + "：");
            for (int i = 0; i < itemList.size(); i++) {
                CheckRuleItemModel item = itemList.get(i);
                View checkBox = LayoutInflater.from(getContext()).inflate(2131494573, null);
                ImageView checkIV = (ImageView) checkBox.findViewById(2131296900);
                TextView checkTV = (TextView) checkBox.findViewById(2131296901);
                if (item.getIsDeleted()) {
                    checkResId = 2131232226;
                    checkTV.setTextAppearance(getContext(), 2131755959);
                } else {
                    checkResId = 2131232227;
                }
                checkIV.setImageResource(checkResId);
                checkTV.setText(item.getIntroduction());
                Logger.debug("UnitRuleAutoFitLinearLayout", "introduction : " + item.getIntroduction());
                ll.addView(checkBox);
            }
            addView(view);
        }
    }
}
