/*
 * Horizontal row of channel entries. setChannels copies the given Channel2 list and builds one
 * TextView per entry, with its icon drawn above the title. Each entry is added with weight 1, so
 * the entries share the width. Every complete entry keeps its Channel2 as the view tag, and the
 * shared itemClickListener reads that tag back to report the tapped channel to the listener set
 * through setOnChannelClickListener. Padding and icon size are computed once in init.
 */
package com.syvero.hotel.business.product.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;

/**
 * 首页频道入口
 */

public class HomeChannelView extends LinearLayout {

    private Context context;

    private int iconSize;
    private int iconPadding;
    private int horizontalPadding;
    private int verticalPadding;

    /**
     * Holds its own copy of the last list passed to setChannels, so later changes to the caller's
     * list do not alter the rows.
     */
    private List<Channel2> channels = new ArrayList<>();

    private OnChannelClickListener channelClickListener;

    public HomeChannelView(Context context) {
        super(context);
        init(context);
    }

    public HomeChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors share this setup. The sizes come from DensityUtil.dip2px with 7, 10,
     * 20 and 24. The outer padding uses the horizontal value on the left and right and the
     * vertical value on the top and bottom.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        horizontalPadding = DensityUtil.dip2px(this.context, 7);
        iconPadding = DensityUtil.dip2px(this.context, 10);
        verticalPadding = DensityUtil.dip2px(this.context, 20);
        iconSize = DensityUtil.dip2px(this.context, 24);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    public void setChannels(List<Channel2> channels) {
        // Old child views and the stored copy are cleared first, so passing null or an empty list
        // leaves the row empty.
        removeAllViews();
        this.channels.clear();
        if (channels != null && channels.size() > 0) {
            this.channels.addAll(channels);
            // One LayoutParams instance is shared by every child. Weight 1 on each gives the
            // entries equal shares; for example, four channels each get a quarter of the width
            // inside the padding.
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER;
            for (int i = 0; i < HomeChannelView.this.channels.size(); i++) {
                View view = createChannelView(HomeChannelView.this.channels.get(i));
                if (view != null) {
                    addView(view, params);
                }
            }
        }
    }

    public void setOnChannelClickListener(OnChannelClickListener listener) {
        channelClickListener = listener;
    }

    /**
     * Returns null only for a null channel. A channel with an empty title or a zero icon id still
     * yields a TextView, but it is blank, untagged and not clickable.
     */
    private View createChannelView(Channel2 channel) {
        TextView view = null;
        if (channel != null) {
            view = new TextView(context);
            if (!TextUtils.isEmpty(channel.title) && channel.iconResId != 0) {
                view.setText(channel.title);
                view.setGravity(Gravity.CENTER);
                view.setTextAppearance(context, 2131755898);
                applyIcon(view, channel.iconResId);
                view.setTag(channel);
                view.setOnClickListener(itemClickListener);
            }
        }
        return view;
    }

    /**
     * Bounds are set by hand because setCompoundDrawables draws with the drawable's own bounds;
     * the icon goes in the top slot, above the text.
     */
    private void applyIcon(TextView view, int iconResId) {
        Drawable drawable = getResources().getDrawable(iconResId);
        drawable.setBounds(0, 0, iconSize, iconSize);
        view.setCompoundDrawables(null, drawable, null, null);
        view.setCompoundDrawablePadding(iconPadding);
    }

    /**
     * A single listener is shared by every channel view and tells them apart only through the
     * view's tag.
     */
    private OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Only views built from a complete channel get this listener, and those views carry
            // their Channel2 as the tag, so the cast sees a Channel2.
            if (channelClickListener != null) {
                Channel2 channel = (Channel2) v.getTag();
                channelClickListener.onChannelClick(channel);
            }
        }

    };

    /**
     * Plain data. Both the title and the drawable resource id must be set for the entry to show
     * text, an icon and a click handler.
     */
    public static class Channel2 {
        public String title;
        public int iconResId;
    }

    public interface OnChannelClickListener {
        void onChannelClick(Channel2 channel);
    }
}
