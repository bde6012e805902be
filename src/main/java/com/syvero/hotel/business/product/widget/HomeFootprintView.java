/*
 * Footprint module with two cards side by side. init inflates the layout into this FrameLayout and
 * looks up the title, the more button and each card's image, title, subtitle and favourite view.
 * It then sizes both card images from the screen width and wires three click listeners. A card
 * click reports index 1 or 2 together with the unitBrief stored as that card's tag. The more
 * button reports onMoreClick. Each callback fires only once a FootprintListener has been set.
 */
package com.syvero.hotel.business.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.common.view.RoundedImageView;
import com.syvero.hotel.common.widget.SyveroFavouriteView;
import com.syvero.hotel.model.unitBrief;
import com.syvero.tav.R;

import unnamed.DensityUtil;

/**
 * 足迹模块
 */

public class HomeFootprintView extends FrameLayout {

    private Context context;
    private String defaultText;
    private TextView titleView;
    private View moreButton;
    private View firstCardView;
    private View secondCardView;
    private RoundedImageView firstImage;
    private RoundedImageView secondImage;
    private TextView firstTitle;
    private TextView secondTitle;
    private TextView firstSubtitle;
    private TextView secondSubtitle;
    private SyveroFavouriteView firstFavourite;
    private SyveroFavouriteView secondFavourite;

    private FootprintListener footprintListener;

    public HomeFootprintView(Context context) {
        super(context);
        init(context);
    }

    public HomeFootprintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeFootprintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        defaultText = this.context.getString(2131689913);

        // Inflating with this as the root attaches the layout directly, so customView is this view
        // itself and the lookups below search the inflated children.
        View customView = LayoutInflater.from(this.context).inflate(2131493781, this);
        titleView = (TextView) customView.findViewById(R.id.title);
        moreButton = customView.findViewById(2131299456);
        firstCardView = customView.findViewById(2131298999);
        firstImage = (RoundedImageView) customView.findViewById(2131296599);
        firstTitle = (TextView) customView.findViewById(2131300722);
        firstSubtitle = (TextView) customView.findViewById(2131302778);
        firstFavourite = (SyveroFavouriteView) customView.findViewById(2131296984);
        secondCardView = customView.findViewById(2131301236);
        secondImage = (RoundedImageView) customView.findViewById(2131296600);
        secondTitle = (TextView) customView.findViewById(2131300723);
        secondSubtitle = (TextView) customView.findViewById(2131302779);
        secondFavourite = (SyveroFavouriteView) customView.findViewById(2131296985);

        // Each card takes half of the screen width that remains after subtracting dip2px(42). For
        // example, a 1080 px screen where that offset is 126 px gives (1080 - 126) / 2 = 477 px.
        int cardWidth = (new DensityUtil(this.context).getScreenWidth() - DensityUtil.dip2px(this.context, 42)) / 2;
        // The image height keeps a 318 : 212 width-to-height ratio using integer arithmetic; 477 *
        // 212 / 318 gives 318 px.
        int cardHeight = cardWidth * 212 / 318;
        // The cast requires both images to sit in a RelativeLayout in the inflated layout. Only
        // the height is changed; the width comes from the layout.
        RelativeLayout.LayoutParams firstImageParams = (RelativeLayout.LayoutParams) firstImage.getLayoutParams();
        firstImageParams.height = cardHeight;
        firstImage.setLayoutParams(firstImageParams);

        RelativeLayout.LayoutParams secondImageParams = (RelativeLayout.LayoutParams) secondImage.getLayoutParams();
        secondImageParams.height = cardHeight;
        secondImage.setLayoutParams(secondImageParams);

        firstCardView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (footprintListener != null) {
                    // Whatever binds the card must store a unitBrief as its tag, because a tag of
                    // any other type makes this cast throw ClassCastException. A tag that was
                    // never set reaches the listener as null.
                    footprintListener.onCardClick(1, (unitBrief) v.getTag());
                }
            }
        });

        secondCardView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (footprintListener != null) {
                    footprintListener.onCardClick(2, (unitBrief) v.getTag());
                }
            }
        });

        moreButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (footprintListener != null) {
                    footprintListener.onMoreClick();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns all three click callbacks into no-ops.
     */
    public void setFootprintListener(FootprintListener listener) {
        footprintListener = listener;
    }

    /**
     * The index in onCardClick is 1-based: 1 for the first card, 2 for the second.
     */
    public interface FootprintListener {
        void onMoreClick();

        void onCardClick(int index, unitBrief unit);
    }
}
