/*
 * Builds the header block of an article: a cover image above a title and an introduction, all
 * filled in once from the constructor arguments. The constructor stores its inputs, inflates the
 * layout into the inherited rootView, and then calls bindViews, which reads those fields. Callers
 * can fetch the cover view afterwards through getCoverImage.
 */
package com.syvero.hotel.find.special.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.hotel.find.m.model.ImageVo;
import com.syvero.libs.imageEngine.ImageLoader;

/**
 * 文章头视图
 */
public class SpecialArticleTopView extends BaseArticleView {

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = 5761777948057975984L;

    /**
     * 传入的数据源
     */
    private ImageVo image;

    /**
     * 标题
     */
    private String title;

    /**
     * 简介
     */
    private String introduction;

    /**
     * 环境
     */
    private Context context;

    /**
     * 顶图
     */
    private ImageView coverImage;

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 简介
     */
    private TextView introView;

    /**
     * 构造
     */
    public SpecialArticleTopView(ImageVo image, String title, String introduction, Context context) {
        // These fields must be set before bindViews runs, since it reads title, introduction,
        // context and image from them.
        this.image = image;
        this.title = title;
        this.introduction = introduction;
        this.context = context;
        // Inflating with no parent gives a detached view tree; whoever shows this view attaches
        // rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.find_special_article_top_view, null);
        bindViews();
    }

    private void bindViews() {
        coverImage = (ImageView) rootView.findViewById(R.id.find_specital_top_image);
        titleView = (TextView) rootView.findViewById(R.id.find_specital_title);
        introView = (TextView) rootView.findViewById(R.id.find_specital_introduction);
        titleView.setText(title);
        introView.setText(introduction);
        // The cover is sized to the full screen width at a 3:2 ratio, for example 1080 px wide
        // gives (int)(1080 * 2 / 3.0) = 720 px high.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int coverHeight = (int) (screenWidth * 2 / 3.0);
        // The cast assumes the cover image sits directly inside a RelativeLayout in the inflated
        // layout.
        RelativeLayout.LayoutParams coverLayoutParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        coverLayoutParams.width = screenWidth;
        coverLayoutParams.height = coverHeight;
        coverImage.setLayoutParams(coverLayoutParams);
        // A null image or an empty URL shows the bundled default drawable; otherwise the loader
        // shows that same drawable until the remote image arrives.
        if (image == null || TextUtils.isEmpty(image.url)) {
            coverImage.setImageResource(com.syvero.tav.R.drawable.default_unit_big);
        } else {
            ImageLoader.display(image.url, coverImage, com.syvero.tav.R.drawable.default_unit_big);
        }
    }

    /**
     * Hands out the sized cover view so that other code can work with it directly.
     */
    public View getCoverImage() {
        return coverImage;
    }
}
