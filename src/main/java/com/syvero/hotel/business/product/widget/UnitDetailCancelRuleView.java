/*
 * Cancellation-policy section. setProductContent or setData takes a list of rules and a list of
 * texts, then shows, hides or rebuilds the parts they feed. bindRules lays the rules out in a
 * horizontal scroller, styles deleted and active stages differently, sets the header icon and
 * title style from the first rule, and shortly afterwards scrolls to the first rule that is not
 * deleted. bindTexts adds one row per text, with an optional icon and, when a link is present, a
 * tappable line that opens it in H5Navigator, asking for login first when needed. A touch listener
 * on the scroller reports at most one horizontal drag per gesture to UnitEventTracker.
 */
package com.syvero.hotel.business.product.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.HouseCancelRulesModel;
import com.syvero.hotel.business.product.model.HouseCancelTextModel;
import com.syvero.hotel.common.net.response.GetProductResponse;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DensityUtil;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.Logger;
import unnamed.LoginDialogFragment;
import unnamed.LoginResultListener;
import unnamed.StringUtils2;
import unnamed.UnitEventTracker;
import unnamed.H5Navigator;

/**
 * 退订政策视图
 */
public class UnitDetailCancelRuleView extends LinearLayout {

    private LayoutInflater inflater;

    private View headerView;
    private ImageView iconView;
    private TextView titleView;
    private ViewGroup rulesContainer;
    private ViewGroup textsContainer;
    private HorizontalScrollView scrollView;

    private Context context;

    /**
     * Pixel offset of the first non-deleted rule, summed from measured widths in bindRules, reset
     * in clearRules and read by the delayed scroll.
     */
    private int scrollOffset;
    /**
     * Touch-down position for the current gesture; moves are measured against it.
     */
    private float downX, downY;
    /**
     * Allows one scroll report per gesture: set on ACTION_DOWN, cleared once a report is sent or
     * on ACTION_UP.
     */
    private boolean dragging;

    /**
     * Tracking values stored by setProductContent and passed to every UnitEventTracker call this
     * view makes.
     */
    private boolean sourceFlag;
    private long productId;

    /**
     * The shorter constructors chain into the three-argument one, so init runs once per instance.
     */
    public UnitDetailCancelRuleView(Context context) {
        this(context, null);
    }

    public UnitDetailCancelRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnitDetailCancelRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        inflater.inflate(2131494497, this, true);

        headerView = findViewById(2131302862);
        iconView = (ImageView) findViewById(2131302849);
        titleView = (TextView) findViewById(2131302850);
        rulesContainer = (ViewGroup) findViewById(2131302860);
        textsContainer = (ViewGroup) findViewById(2131302863);
        scrollView = (HorizontalScrollView) findViewById(2131302861);
        scrollView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        dragging = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Logger.d("AHAHAHAHAHAH", "HomeSearch scroll : " + event.getX());
                        // A move counts as a horizontal drag only when the x travel exceeds 60 px
                        // and is larger than the y travel. For example, down at (100, 50) and a
                        // move to (170, 70) gives 70 > 60 and 70 > 20, so one event is tracked and
                        // dragging turns false, which blocks further reports until the next
                        // ACTION_DOWN.
                        float xOffset = Math.abs(event.getX() - downX);
                        float yOffset = Math.abs(event.getY() - downY);
                        if (xOffset > 60 && xOffset > yOffset && dragging) {
                            dragging = false;
                            // Tracking needs a BaseActivity; in any other context the drag is not
                            // reported.
                            if (UnitDetailCancelRuleView.this.context instanceof BaseActivity) {
                                UnitEventTracker.trackScroll((BaseActivity) UnitDetailCancelRuleView.this.context, productId, sourceFlag);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        dragging = false;
                        break;
                }
                // Returning false leaves every event to the HorizontalScrollView, so scrolling
                // behaves as usual.
                return false;
            }
        });
    }

    public void setProductContent(GetProductResponse.GetProductResponseContent productContent, long productId, boolean sourceFlag) {
        // Null content hides the whole view, and productId and sourceFlag keep their values from
        // the previous call.
        if (productContent == null) {
            this.setVisibility(GONE);
            return;
        }
        this.sourceFlag = sourceFlag;
        this.productId = productId;
        setData(productContent.cancelRules, productContent.cancelTexts);
    }

    public void hideHeader() {
        headerView.setVisibility(GONE);
    }

    /** Clears the rules and texts shown before, ready for setData (the views are built by the constructor). */
    public void initView() {
        rulesContainer.removeAllViews();
        textsContainer.removeAllViews();
    }

    /**
     * Each part is shown only when its list is non-empty, and the whole view is hidden when both
     * lists are empty or null. For example, empty rules with two texts hide the scroller but show
     * two text rows.
     */
    public void setData(List<HouseCancelRulesModel> rules, List<HouseCancelTextModel> texts) {
        setVisibility(VISIBLE);
        if (ListUtils.isNotEmpty(rules)) {
            scrollView.setVisibility(VISIBLE);
            bindRules(rules);
        } else {
            scrollView.setVisibility(GONE);
        }

        if (ListUtils.isNotEmpty(texts)) {
            textsContainer.setVisibility(VISIBLE);
            bindTexts(texts);
        } else {
            textsContainer.setVisibility(GONE);
        }

        if (ListUtils.isEmpty(rules) && CollectionUtils.isEmpty(texts)) {
            setVisibility(GONE);
        }

        requestLayout();
    }

    /**
     * Rebuilds the text rows from scratch. texts must not be null, since size() is called
     * directly; setData calls this only with a non-empty list.
     */
    public void bindTexts(List<HouseCancelTextModel> texts) {
        textsContainer.removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            final HouseCancelTextModel item = texts.get(i);
            View textItemView = inflater.inflate(2131494501, textsContainer, false);
            TextView itemTitle = (TextView) textItemView.findViewById(2131298580);
            TextView itemContent = (TextView) textItemView.findViewById(2131298563);
            ImageView imageView = (ImageView) textItemView.findViewById(2131298579);

            itemTitle.setText(item.getTitle());
            // An icon string that contains http is loaded remotely. Any other string is looked up
            // as a drawable name in the app package, and an unknown name (id 0) leaves the image
            // view visible but empty.
            if (StringUtils2.isNotEmpty((CharSequence) item.getIcon())) {
                imageView.setVisibility(View.VISIBLE);
                if (item.getIcon().contains("http")) {
                    ImageLoader.load(item.getIcon())
                            .placeholder(0)
                            .into(imageView);
                } else {
                    int redId = getContext().getResources().getIdentifier
                            (item.getIcon(), "drawable", getContext().getPackageName());
                    if (redId != 0) {
                        imageView.setImageDrawable(getContext().getResources().getDrawable(redId));
                    }
                }
            } else {
                imageView.setVisibility(View.GONE);
            }

            // Only rows with a non-empty navigateUrl get a trailing drawable, centred green text
            // with 6 px drawable padding, and a click handler. Rows without a link stay plain and
            // cannot be clicked.
            if (item.getLink() != null && StringUtils2.isNotEmpty((CharSequence) item.getLink().navigateUrl)) {
                Drawable drawable = getResources().getDrawable(2131233790);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemContent.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                itemContent.setCompoundDrawablePadding(6);
                itemContent.setGravity(Gravity.CENTER);
                itemContent.setTextColor(Color.parseColor("#1fc28c"));

                itemContent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TASMDispatcher.dispatchVirtualMethod(this, view,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        // Titles containing 发票 are tracked and opened at once, with no login
                        // check. Other links need a logged-in user; otherwise a login dialog is
                        // shown, with result code 11 passed to the context when it is a
                        // LoginResultListener.
                        if (item.getTitle().contains("发票")) {
                            UnitEventTracker.trackInvoice((BaseActivity) context, productId, sourceFlag);
                            H5Navigator.getInstance(getContext()).open(item.getLink().navigateUrl);
                        } else if (!SyveRoApplication.getInstance().isLogin()) {
                            LoginDialogFragment dialogFragment = new LoginDialogFragment();
                            if (!dialogFragment.isAdded()) {
                                if (getContext() instanceof BaseActivity) {
                                    dialogFragment.show(((BaseActivity) getContext()).getSupportFragmentManager(), dialogFragment.getClass().getName());
                                }
                                if (getContext() instanceof LoginResultListener) {
                                    dialogFragment.setResultListener((LoginResultListener) getContext(), 11);
                                }
                            }
                        } else {
                            H5Navigator.getInstance(getContext()).open(item.getLink().navigateUrl);
                        }
                    }
                });
            }

            itemContent.setText(item.getIntroduction());

            // Each row is given a bottom margin of dip2px(24) inside the container.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = DensityUtil.dip2px(context, 24);
            textsContainer.addView(textItemView, params);
        }
    }

    /**
     * Called only with a non-empty list. For each rule it inflates a stage view and fills in the
     * tip, the date, and the introduction and time on two lines. It then measures the view to
     * record its width and styles it according to the rule's deleted flag.
     */
    private void bindRules(List<HouseCancelRulesModel> rules) {
        clearRules();
        int[] widths = new int[rules.size()];
        int firstUndeletedIndex = -1;
        for (int i = 0; i < rules.size(); i++) {
            HouseCancelRulesModel rule = rules.get(i);
            View ruleItemView = inflater.inflate(2131494500, rulesContainer, false);
            TextView step = (TextView) ruleItemView.findViewById(2131302859);
            TextView step2 = (TextView) ruleItemView.findViewById(2131302853);
            TextView time = (TextView) ruleItemView.findViewById(2131302854);
            String strSrule = "";
            if (StringUtils2.isNotEmpty((CharSequence) rule.getTip())) {
                // The tip carries literal /r and /n sequences, which become real carriage returns
                // and line feeds; for example, a/nb shows as two lines.
                strSrule = rule.getTip().replaceAll("/r", "\r").replaceAll("/n", "\n");
            }
            step.setText(strSrule);
            step2.setText(rule.getStrDate());
            String timeText = rule.getIntroduction() + "\n" + rule.getStrTime();
            time.setText(timeText);
            time.setVisibility(VISIBLE);
            // The item is measured before it is added, with UNSPECIFIED width, so widths[i] holds
            // the width the item needs.
            ruleItemView.measure(MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.AT_MOST));
            widths[i] = ruleItemView.getMeasuredWidth();
            if (rule.getIsDeleted()) {
                step.setBackgroundResource(2131233774);
                step.setTextAppearance(context, 2131755959);
                step2.setBackgroundResource(2131231014);
                step2.setTextAppearance(context, 2131755957);
                time.setTextAppearance(context, 2131755959);
            } else {
                step.setBackgroundResource(2131233776);
                step.setTextAppearance(context, 2131755873);
                step2.setTextColor(Color.parseColor("#1FC28C"));
                step2.setBackgroundResource(2131230903);
                time.setTextColor(Color.parseColor("#1FC28C"));
                // Records only the first rule that is not deleted; it decides where the scroller
                // lands.
                if (firstUndeletedIndex < 0) {
                    firstUndeletedIndex = i;
                }
            }
            step.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 3.5f),
                    DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 2.5f));
            // Only the first rule sets the header: a deleted first rule gets one icon and title
            // style, an active one gets the other.
            if (i == 0 && rule.getIsDeleted()) {
                iconView.setImageResource(2131232169);
                titleView.setTextAppearance(context, 2131755986);
            } else if (i == 0 && !rule.getIsDeleted()) {
                iconView.setImageResource(2131232567);
                titleView.setTextAppearance(context, 2131755873);
            }
            rulesContainer.addView(ruleItemView);
        }
        // scrollOffset becomes the sum of the widths of the rules before the first active one. For
        // example, widths 200, 180 and 220 with the first active rule at index 2 give 380. When
        // index 0 is active or every rule is deleted, the offset stays 0.
        if (firstUndeletedIndex > 0) {
            for (int i = 0; i <= firstUndeletedIndex - 1; i++) {
                scrollOffset += widths[i];
            }
        }
        // The scroll runs 150 ms later, after the new children have had a chance to be laid out;
        // scrolling at once could be clamped while the content still has no width.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(scrollOffset, 0);
            }
        }, 150);
    }

    private void clearRules() {
        // Resets the scroll target first, so offsets from earlier binds do not pile up.
        scrollOffset = 0;
        int childCount = rulesContainer.getChildCount();
        // Every pass after the first removes the child at index 1, so all children except the
        // first are removed. For example, four children leave one, and zero or one child leaves
        // the container unchanged.
        for (int i = 0; i < childCount; i++) {
            if (i == 0) {
                continue;
            }
            rulesContainer.removeViewAt(1);
        }
    }
}
