/*
 * Shows one favourite house card inflated from layout_sticky_house_item and opens the house's
 * detail page on click. setData stores the unit, fills the title, price and gallery, and binds the
 * embedded CollectHouseEventView in favourites mode. In that mode its heart shows as favourite
 * while visible, and a click removes the house. Clicks on the card, the photo gallery and the
 * footer all go to onClick, which records the click with the index and opens UnitDetailActivity.
 * Nothing happens until setData has run, or while setEnable(false) is in force.
 */
package com.syvero.hotel.business.profile.collect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.adapter.YPhotoGallery;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.common.widget.CircleImageView;
import com.syvero.hotel.common.widget.PhotoView.TJHeightFillStartImageView;
import com.syvero.hotel.common.widget.PriceViewNormal;
import com.syvero.hotel.model.unitBrief;

import unnamed.HouseClickTracker;

public class CollectHouseVH extends LinearLayout implements View.OnClickListener {
    private View cardView;
    private Context context;
    /**
     * Gate checked by onClick; starts as true.
     */
    private boolean enabled;
    private CollectHouseEventView eventView;
    /**
     * List position reported to HouseClickTracker; stays 0 unless setIndex is called.
     */
    private int index;
    private YPhotoGallery photoGallery;
    /**
     * sourceTag and sourceExtra are passed to UnitDetailActivity.startMe; they start empty, and
     * nothing here changes them.
     */
    private String sourceExtra;
    private String sourceTag;
    private ImageView statusIcon;
    private TextView subtitleView;
    private View actionArea;
    private TextView titleView;
    private TJHeightFillStartImageView coverImage;
    private View overlayView;
    private CircleImageView avatarView;
    private View badgeView;
    private View shadowView;
    private TextView countView;
    private LinearLayout tagContainer;
    private PriceViewNormal priceView;
    private View footerView;
    private ImageView arrowIcon;
    private unitBrief unitInfo;

    public CollectHouseVH(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = true;
        this.index = 0;
        this.sourceTag = "";
        this.sourceExtra = "";
        this.context = context;
        // Attaches the inflated layout to this view, so the findViewById calls that follow search
        // its children.
        LayoutInflater.from(context).inflate(R.layout.layout_sticky_house_item, this, true);
        initViews();
        bindListeners();
    }

    private void initViews() {
        this.cardView = findViewById(R.id.content_layout);
        this.photoGallery = (YPhotoGallery) findViewById(R.id.pGallery);
        this.eventView = (CollectHouseEventView) findViewById(R.id.event_view);
        this.statusIcon = (ImageView) findViewById(R.id.tv_tj);
        this.subtitleView = (TextView) findViewById(R.id.tv_title);
        this.actionArea = findViewById(R.id.rl_flag_container);
        this.titleView = (TextView) findViewById(R.id.house);
        this.coverImage = (TJHeightFillStartImageView) findViewById(R.id.iv_collectview_single_image);
        this.overlayView = findViewById(R.id.v_basic_mark);
        this.avatarView = (CircleImageView) findViewById(R.id.photo);
        this.badgeView = findViewById(R.id.ll_corner_top);
        this.shadowView = findViewById(R.id.v_shadow);
        this.countView = (TextView) findViewById(R.id.hotelnum);
        this.tagContainer = (LinearLayout) findViewById(R.id.hotellabels_container);
        this.priceView = (PriceViewNormal) findViewById(R.id.price_container);
        this.footerView = findViewById(R.id.ll_collect_view_foot);
        this.arrowIcon = (ImageView) findViewById(R.id.small_arrow);
    }

    /**
     * The gallery and footer share the card's listener, so taps on them also open the detail page.
     */
    private void bindListeners() {
        setOnClickListener(this);
        this.photoGallery.setOnClickListener(this);
        this.footerView.setOnClickListener(this);
    }

    /**
     * Forwarded to the event view, where true makes removing a favourite ask for confirmation
     * first.
     */
    public void setDelConfirm(boolean delConfirm) {
        this.eventView.setConfirm(delConfirm);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** Shows the house: its name, photos and price, and its heart, which removes it from the favourites. */
    public void setData(unitBrief unit) {
        this.unitInfo = unit;
        this.titleView.setText(unit.unitName);
        this.priceView.setPrice(unit.finalPrice, unit.productPrice, unit.priceMissingText);
        // A non-empty picture list wins; otherwise the default picture is shown alone. With
        // neither, the gallery is not touched.
        if (unit.pictureList != null && !unit.pictureList.isEmpty()) {
            this.photoGallery.setContent(unit.pictureList);
        } else if (unit.defaultPicture != null) {
            this.photoGallery.setContent(java.util.Collections.singletonList(unit.defaultPicture));
        }
        // Must come before setHouseIDAndHotelID, whose updateFavouriteState call already applies
        // the favourites-mode forcing when the icon is first drawn.
        this.eventView.setFavoriteFragment(true);
        this.eventView.setHouseIDAndHotelID(unit.unitId, 0L);
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The context is cast to BaseActivity, so the card has to live in one.
        if (this.enabled && this.unitInfo != null) {
            HouseClickTracker.trackHouseClick((BaseActivity) this.context, this.index, this.unitInfo.unitName, "" + this.unitInfo.unitId);
            UnitDetailActivity.startMe(this.context, this.unitInfo, this.sourceTag, this.sourceExtra, "unit_list");
        }
    }
}
