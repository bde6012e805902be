/*
 * Shows a horizontal row of sales-badge labels separated by small dots, followed by an arrow that
 * opens the full badge list. tagFlags is a bitmask accumulated across setTags calls: badge i is
 * taken only when bit i is set. badgeMap, keyed by badge text and kept in insertion order, removes
 * duplicates and holds every taken badge, although at most five are shown. When the mask differs
 * from the previous call's lastTagFlags, the views, count and map are reset first. The arrow and
 * click listener are then added afresh.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.sale.model.SalesBadge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.CallHelper;
import unnamed.ListUtils;
import unnamed.StringUtils2;
import unnamed.UnitEventTracker;

public class NewUnitDetailTagLayout extends LinearLayout {

    private int shownCount = 0;
    private List<SalesBadge> tags;
    private Context context;
    private int tagFlags = 0;
    private int lastTagFlags = 0;
    /**
     * A LinkedHashMap, so the badge list opened on click keeps the order badges were first taken.
     */
    private HashMap<String, SalesBadge> badgeMap = new LinkedHashMap<String, SalesBadge>();
    private long unitId;

    public NewUnitDetailTagLayout(Context context) {
        this(context, null);
    }

    public NewUnitDetailTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUnitDetailTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    /**
     * A value of zero or less is replaced rather than combined. Example: from 0, addFlags(5) gives
     * 5, then addFlags(2) gives 7.
     */
    public void addFlags(int flag) {
        if (tagFlags <= 0)
            tagFlags = flag;
        else
            tagFlags |= flag;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public void setTags(List<SalesBadge> badges, int flag) {
        setTags(badges, flag, false);
    }

    public void setTags(List<SalesBadge> badges, int flag, boolean override) {

        addFlags(flag);
        List<SalesBadge> sourceBadges = new ArrayList<SalesBadge>();
        if (ListUtils.isNotEmpty(badges)) {
            if (tagFlags > 0) {
                // Compares the mask with the previous call's; only a changed mask resets the shown
                // views and the dedup map.
                if (this.lastTagFlags != this.tagFlags) {
                    removeAllViews();
                    shownCount = 0;
                    badgeMap.clear();
                }
                setVisibility(View.VISIBLE);
                int count = badges.size();
                for (int i = 0; i < count; i++) {
                    // Example: tagFlags 5 (binary 101) with four badges takes index 0, skips index
                    // 1 (bit not set), takes index 2, and skips index 3 because 8 > 5.
                    int f = 1 << i;
                    if (f > tagFlags)
                        continue;
                    if ((f & tagFlags) > 0) {
                        SalesBadge badge = badges.get(i);
                        if (!StringUtils2.isNotEmpty((CharSequence) badge.text)) {
                            continue;
                        }
                        // A text already taken, in this call or an earlier one, is skipped, so the
                        // same label never appears twice.
                        if (badgeMap.containsKey(badge.text)) {
                            continue;
                        } else {
                            badgeMap.put(badge.text, badge);
                        }
                        // Badges past the fifth stay in badgeMap for the full list, but get no
                        // label.
                        if (shownCount < 5) {
                            TextView tv = new TextView(context);
                            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.LEFT;
                            params.rightMargin = DisplayUtils.dpToPx(5.0F);
                            tv.setLayoutParams(params);
                            tv.setTextSize(11);
                            tv.setText(badge.text);
                            // A badge whose text equals this literal gets a distinct text color.
                            if ("优选".equals(badge.text))
                                tv.setTextColor(Color.parseColor("#fd8238"));
                            else
                                tv.setTextColor(Color.parseColor("#333333"));
                            addView(tv, params);

                            // A 3dp dot follows every label. For a changed mask, the last one is
                            // removed below so the arrow comes directly after the final label.
                            View space = new View(context);
                            LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            spaceParams.width = DisplayUtils.dpToPx(3.0F);
                            spaceParams.height = DisplayUtils.dpToPx(3.0F);
                            spaceParams.rightMargin = DisplayUtils.dpToPx(5.0F);
                            spaceParams.gravity = Gravity.CENTER;
                            space.setBackgroundResource(R.drawable.dot);
                            addView(space, spaceParams);
                            shownCount++;

                        }
                    }
                }
            }
        }
        if (getChildCount() > 1) {
            if (!override) {
                if (this.lastTagFlags != this.tagFlags)
                    removeViewAt(getChildCount() - 1);
            }
        }

        for (Map.Entry<String, SalesBadge> entry : badgeMap.entrySet()) {
            sourceBadges.add(entry.getValue());
        }
        if (ListUtils.isNotEmpty(sourceBadges))
            setVisibility(View.VISIBLE);
        else
            setVisibility(View.GONE);
        this.tags = sourceBadges;
        // The listener and arrow are added only when the mask changed, the same condition under
        // which the views were cleared.
        if (CollectionUtils.isNotEmpty(tags) && this.lastTagFlags != this.tagFlags){
            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (ListUtils.isNotEmpty(tags)) {
                        UnitEventTracker.trackTagClick(getContext());
                        // The context is cast to BaseActivity, so the host must be one or the
                        // click throws ClassCastException.
                        UnitEventTracker.trackUnitTagClick((BaseActivity) context, unitId);
                        CallHelper.openSalesBadges(context, tags);
                    }
                }
            });

            ImageView moreDivider = new ImageView(context);
            moreDivider.setImageResource(R.drawable.rightarrow);
            LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            spaceParams.gravity = Gravity.CENTER;
            addView(moreDivider, spaceParams);
        }
        // Recorded last, so the next call can tell whether the mask changed.
        lastTagFlags = tagFlags;
    }
}
