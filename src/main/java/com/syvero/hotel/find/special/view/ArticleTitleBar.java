/*
 * Builds the article-detail action bar: it inflates a layout with back, follow, share and more
 * buttons and two stacked backgrounds, and hands every button's click handling to the caller
 * through setters. setBackgroundAlpha cross-fades the two backgrounds, for example as the page
 * scrolls. The follow button's selected state comes from ConfigCache's followed IDs.
 * specialArticle picks which list is read, so setSpecialArticle must be called before checkFollow
 * for the right list to be checked. The bar consumes taps on its own area.
 */
package com.syvero.hotel.find.special.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.syvero.hotel.config.ConfigCache;

import cs.ListUtils;
import cs.DensityUtil;
import cs.ViewBackgrounds;

/**
 * 文章详情界面的actionbar
 */
public class ArticleTitleBar extends FrameLayout {

    private ImageView backImage;

    private View actionBarBgView;
    private ImageView followImage;
    private ImageView shareImage;
    private ImageView moreImage;

    /**
     * The image drawable on actionBarBgView. It fades out as actionBarBgDrawable on headerRoot
     * fades in.
     */
    private Drawable actionBarDrawable;//actionbar背景
    private Drawable actionBarBgDrawable;//actionbar背景
    private Context context;
    private ViewGroup headerRoot;
    /**
     * Passed to ConfigCache.getFollowedIds. It defaults to false, so checkFollow reads the
     * non-special list until setSpecialArticle(true) is called.
     */
    private boolean specialArticle = false;


    public ArticleTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public ArticleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ArticleTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(
                R.layout.find_artical_title_bar, this, true);//通过这种方式inflate的可以立即访问子View else不行
        backImage = (ImageView) findViewById(R.id.article_detail_back_image);
        actionBarBgView = findViewById(R.id.article_detail_action_bar_bg);
        followImage = (ImageView) findViewById(R.id.article_detail_follow_image);
        shareImage = (ImageView) findViewById(R.id.article_detail_share_image);
        moreImage = (ImageView) findViewById(R.id.article_detail_more_image);
        actionBarDrawable = context.getResources().getDrawable(R.drawable.actionbar_bg_icon);
        actionBarBgDrawable = new ColorDrawable(context.getResources().getColor(com.syvero.tav.R.color.bg_actionbar_normal));
        headerRoot = (ViewGroup) findViewById(com.syvero.tav.R.id.header_root);
        // The fields keep these exact drawable instances, so setBackgroundAlpha can later change
        // the alpha of what is shown.
        ViewBackgrounds.setBackground(headerRoot, actionBarBgDrawable);
        ViewBackgrounds.setBackground(actionBarBgView, actionBarDrawable);

        // 拦截点击事件，避免传递到下层视图
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 检查是否关注
     */
    public void checkFollow(long articalId) {
        // A null or empty list means not followed. Otherwise the button is selected only if the
        // list contains the ID. For example, ID 42 against list [42] selects it, and against [7]
        // clears it.
        if (ListUtils.isEmpty(ConfigCache.getFollowedIds(specialArticle)) || !ConfigCache.getFollowedIds(specialArticle).contains(articalId)) {
            followImage.setSelected(false);
        } else {
            followImage.setSelected(true);
        }
    }

    /**
     * 返回关注的选中状态
     */
    public boolean isFollowChecked() {
        // This reflects the button's current selected flag, set by checkFollow or
        // setFollowSelected, and does not re-read ConfigCache.
        return followImage.isSelected();
    }

    public void setFollowSelected(boolean selected) {
        followImage.setSelected(selected);
    }

    /**
     * 设置分享按钮的点击事件
     */
    public void setShareOnClick(View.OnClickListener onClickListener) {
        shareImage.setOnClickListener(onClickListener);
    }

    /**
     * 设置关注按钮的点击事件
     */

    public void setFollowOnClick(View.OnClickListener onClickListener) {
        followImage.setOnClickListener(onClickListener);
    }

    /**
     * 设置返回按钮的点击事件
     */
    public void setBackOnClick(View.OnClickListener onClickListener) {
        backImage.setOnClickListener(onClickListener);
    }

    /**
     * 设置更多按钮的点击事件
     */
    public void setMoreOnClick(View.OnClickListener onClickListener) {
        moreImage.setOnClickListener(onClickListener);
    }


    public void hideShareBtn() {
        shareImage.setVisibility(GONE);
    }

    public void hideFollowBtn() {
        followImage.setVisibility(GONE);
    }

    public void showMoreBtn() {
        moreImage.setVisibility(VISIBLE);
        // The cast assumes shareImage sits in a LinearLayout. Setting all four margins replaces
        // any others with 0 and leaves a 10dp gap on the right, next to the now-visible more
        // button.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareImage.getLayoutParams();
        layoutParams.setMargins(0, 0, DensityUtil.dip2px(10.0F), 0);
        shareImage.setLayoutParams(layoutParams);
    }

    public void setBackgroundAlpha(int alpha) {
        // Alpha runs 0–255 and the two layers move inversely. For example, 0 gives an opaque image
        // and a transparent color, 255 the reverse, and 100 gives 155 and 100.
        actionBarDrawable.setAlpha(255 - alpha);
        actionBarBgDrawable.setAlpha(alpha);
    }

    public void setSpecialArticle(boolean isSpecial) {
        // Only later checkFollow calls see the change. The current follow selection is not
        // refreshed.
        this.specialArticle = isSpecial;
    }
}
