/*
 * Builds a vertical stack of check-in rule sections from a list of CheckInRuleModel. The
 * constructors read a header text and a show-header flag from styled attributes, and when the flag
 * is set they add a header TextView as the first child. setUnitDetailModel then walks the models
 * in order and appends one inflated section per model. Floating rules become a grid of
 * icon-and-text cells, at most two per row, through setHorizontalLayout. All other rules become a
 * titled column of text lines, some of them clickable links, through addCheckInRuleView. Sections
 * are only ever appended, so each call adds to whatever earlier calls built.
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

public class UnitDetailCheckInLayout extends LinearLayout {
    /**
     * Created once in initAttributes and reused to inflate every text-column section, so
     * initAttributes must run before any section is built.
     */
    private LayoutInflater inflater;
    /**
     * Default header text; initAttributes replaces it only when the styled attribute at index 0
     * holds a non-empty string.
     */
    private String title = "入住须知";

    public UnitDetailCheckInLayout(Context context) {
        // Passes null attributes down the chain, so no XML values are supplied and the header
        // falls back to its defaults: shown, with the default title.
        this(context, (AttributeSet)null);
    }

    public UnitDetailCheckInLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so initAttributes always runs before setUnitDetailModel can be
     * called.
     */
    public UnitDetailCheckInLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.initAttributes(context, attributeSet);
    }

    /**
     * Sets vertical orientation, creates the inflater and reads two styled attributes. Index 0 is
     * the header text; index 1 decides whether a header is added and defaults to true when it is
     * absent.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.inflater = LayoutInflater.from(this.getContext());
        boolean showLabel = false;
        TypedArray ta = null;

        String txt;
        try {
            ta = context.obtainStyledAttributes(attrs, R2.styleable.UnitDatailCheckInView);
            txt = ta.getString(0);
            showLabel = ta.getBoolean(1, true);
            if(StringUtils2.isNotEmpty(txt)) {
                this.title = txt;
            }
        } finally {
            // Recycling in finally returns the TypedArray even if reading it throws; the null
            // check covers the case where obtainStyledAttributes itself fails.
            if(ta != null) {
                ta.recycle();
            }

        }

        // The header is added before any section exists, so it stays the first child; its 15 dp
        // bottom margin separates it from the first section.
        if(showLabel) {
            TextView tv_tip_title = new TextView(this.getContext());
            tv_tip_title.setTextAppearance(this.getContext(), 2131755904);
            tv_tip_title.setText(this.title);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = DensityUtil.dpToPx(this.getContext(), 15.0F);
            this.addView(tv_tip_title, lp);
        }

    }

    /**
     * Models are handled in list order, so sections appear in that order; a null or empty list
     * adds nothing, and elements are expected to be non-null. For example, [A(float=false),
     * B(float=true)] yields a text section for A, then a grid for B, both below the header.
     */
    public void setUnitDetailModel(List<CheckInRuleModel> models, long unitId, int priceType) {
        if(!ListUtils.isEmpty(models)) {
            int size = models.size();

            for(int i = 0; i < size; ++i) {
                CheckInRuleModel model = models.get(i);
                if(!model.isCheckInRuleFloat()) {
                    this.addCheckInRuleView(model, unitId, priceType);
                } else {
                    this.setHorizontalLayout(model);
                }
            }

        }
    }

    /**
     * Fills the inflated row's container with one TextView per item. The row is appended only when
     * the model has items; otherwise it is dropped and its title is never set. The title is
     * written before the loop because the colour rules below read it back from textView.
     */
    private void addCheckInRuleView(final CheckInRuleModel model, final long unitId, final int priceType) {
        // Inflated with no parent, so the root's XML layout attributes are not applied; addView
        // later gives it this LinearLayout's default params.
        View view = this.inflater.inflate(2131494572, (ViewGroup)null);
        TextView textView = (TextView)view.findViewById(2131302801);
        ViewGroup group = (ViewGroup)view.findViewById(2131302800);
        List list = model.getItems();
        if(!ListUtils.isEmpty(list)) {
            textView.setText(model.getTitle());

            for(int i = 0; i < list.size(); ++i) {
                final CheckInRuleModel.CheckRuleItemModel item = (CheckInRuleModel.CheckRuleItemModel)list.get(i);
                TextView t = new TextView(this.getContext());
                // The introduction wins over the text link when both exist. An item with neither
                // still gets an empty TextView, which is styled and added like the others.
                if(StringUtils2.isNotEmpty(item.getIntroduction())) {
                    t.setText(item.getIntroduction());
                } else if(item.getTextLink() != null) {
                    final HyperLinkViewMode mode = item.getTextLink();
                    // Only a link with both text and URL becomes clickable with a trailing arrow;
                    // text without a URL falls through to plain text below.
                    if(StringUtils2.isNotEmpty(mode.text) && StringUtils2.isNotEmpty(mode.navigateUrl)) {
                        t.setText(mode.text);
                        Drawable arrow = this.getResources().getDrawable(2131233909);
                        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
                        t.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, arrow, (Drawable)null);
                        // This padding value is in raw pixels, not dp.
                        t.setCompoundDrawablePadding(6);
                        t.setGravity(Gravity.CENTER);
                        t.setOnClickListener(new OnClickListener() {
                            public void onClick(View paramView) {
                                TASMDispatcher.dispatchVirtualMethod(this, paramView,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                // The context is cast to BaseActivity without a check, so this
                                // view must be hosted in a BaseActivity. The flag passed to the
                                // tracker is whether priceType equals 3.
                                UnitEventTracker.trackRuleLinkClick((BaseActivity)UnitDetailCheckInLayout.this.getContext(), unitId, priceType == 3);
                                String title = model != null?model.getTitle():"";
                                // Invoice links open directly; other links require a logged-in user
                                if(SyveRoApplication.getInstance().isLoggedIn() || title.contains("发票")) {
                                    H5Navigator.from(UnitDetailCheckInLayout.this.getContext()).navigate(mode.navigateUrl);
                                    return;
                                }

                                // When the user is not logged in and the title has no invoice
                                // word, a new login dialog is shown instead and the link is not
                                // opened. When the host also implements LoginResultListener, it
                                // gets the result with request code 11.
                                LoginDialogFragment v = new LoginDialogFragment();
                                if(!v.isAdded()) {
                                    if(UnitDetailCheckInLayout.this.getContext() instanceof BaseActivity) {
                                        v.show(((BaseActivity)UnitDetailCheckInLayout.this.getContext()).getSupportFragmentManager(), v.getClass().getName());
                                    }

                                    if(UnitDetailCheckInLayout.this.getContext() instanceof LoginResultListener) {
                                        v.setResultListener((LoginResultListener)UnitDetailCheckInLayout.this.getContext(), 11);
                                    }
                                }

                            }
                        });
                    } else if(StringUtils2.isNotEmpty(mode.text)) {
                        t.setText(mode.text);
                    }
                }

                // The text appearance is applied after the text and before the colour overrides
                // below, so those overrides take precedence over the appearance's colour.
                if(item.getIsDeleted()) {
                    t.setTextAppearance(this.getContext(), 2131756080);
                    // strike-through text
                    t.getPaint().setFlags(t.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    t.setTextAppearance(this.getContext(), 2131755919);
                }

                LayoutParams lp;
                // Items after the first get a 5 dp top margin; the first item has no explicit
                // params until the gravity step below.
                if(i > 0) {
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.topMargin = DensityUtil.dpToPx(this.getContext(), 5.0F);
                    t.setLayoutParams(lp);
                }

                // In a section whose title contains 押金, every item except the first is recoloured.
                // For example, with three items, items 1 and 2 change colour and item 0 keeps its
                // appearance colour.
                if(!TextUtils.isEmpty(textView.getText().toString()) && textView.getText().toString().contains("押金") && i > 0) {
                    t.setTextColor(Color.parseColor("#1fc28c"));
                }

                // A title containing 发票 recolours every item, including the first.
                if(!TextUtils.isEmpty(textView.getText().toString()) && textView.getText().toString().contains("发票")) {
                    t.setTextColor(Color.parseColor("#1fc28c"));
                }

                // Reuses the params set above for later items, so their top margin survives; the
                // first item gets fresh params with no margin.
                lp = i > 0 ? (LayoutParams)t.getLayoutParams() : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.RIGHT;
                group.addView(t, lp);
            }

            // Appended after everything already in this layout, so repeated setUnitDetailModel
            // calls keep adding rows.
            this.addView(view);
        }
    }

    @SuppressLint({"LongLogTag"})
    private void setHorizontalLayout(CheckInRuleModel model) {
        // Passing this as parent supplies the root's layout params without attaching it; addView
        // at the end attaches it.
        View view = this.inflater.inflate(2131494571, this, false);
        TextView title = (TextView)view.findViewById(2131302799);
        UnitRuleAutoFitLinearLayout ll = (UnitRuleAutoFitLinearLayout)view.findViewById(2131302798);
        ll.setMaxColumn(2);
        ll.setRowMarginWithDp(8);
        List itemList = model.getItems();
        if(ListUtils.isEmpty(itemList)) {
            return;
        }

        for(int i = 0; i < itemList.size(); ++i) {
            CheckInRuleModel.CheckRuleItemModel item = (CheckInRuleModel.CheckRuleItemModel)itemList.get(i);
            View checkBox = LayoutInflater.from(this.getContext()).inflate(2131494573, (ViewGroup)null);
            ImageView checkIV = (ImageView)checkBox.findViewById(2131296900);
            TextView checkTV = (TextView)checkBox.findViewById(2131296901);
            int checkResId;
            // Deleted items get the alternate icon, a light grey strike-through text; other items
            // get the normal icon and a darker grey.
            if(item.getIsDeleted()) {
                checkResId = 2131232226;
                checkTV.setTextColor(Color.parseColor("#c2c2c2"));
                // strike-through text
                checkTV.getPaint().setFlags(checkTV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                checkTV.setTextColor(Color.parseColor("#767676"));
                checkResId = 2131232227;
            }

            checkIV.setImageResource(checkResId);
            checkTV.setText(item.getIntroduction());
            // Logs each cell's introduction at debug level as it is added.
            Logger.debug("UnitRuleAutoFitLinearLayout", "introduction : " + item.getIntroduction());
            ll.addView(checkBox);
        }

        this.addView(view);
    }
}
