/*
 * Shows the images of an article section, either as a horizontal snapping list when there is more
 * than one image or as a stacked single-image panel otherwise. The constructor stores the list and
 * activity, binds the three child views, then calls showImages, which picks the mode. In both
 * modes a tap ends in onItemClick, either from the adapter callback or from onClick on a tagged
 * item view. onItemClick opens the item's link in the hybrid browser and reports the click.
 */
package com.syvero.hotel.find.special.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.snapRecycler.SnapRecyclerView;
import com.syvero.hotel.find.m.model.ImageLinkVo;
import com.syvero.hotel.find.v.adapter.SpecialMutilImageListAdapter;
import com.syvero.hy.browser.HybridBrowserLauncher;
import com.syvero.libs.imageEngine.ImageLoader;

import java.util.List;

/**
 * 单图或多图视图
 */
public class SpecialImageView extends BaseArticleView implements View.OnClickListener, BaseArticleView.ItemClickListener {

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -21988729092646409L;

    /**
     * 视图容器
     */
    private LinearLayout itemsContainer;

    /**
     * 列表视图
     */
    private SnapRecyclerView imageListView;

    /**
     * 单图面板
     */
    private View singleImagePanel;

    /**
     * 图集配置
     */
    private List<ImageLinkVo> imageList;

    /**
     * 图集适配器
     */
    private SpecialMutilImageListAdapter adapter;

    /**
     * 构造
     */
    public SpecialImageView(List<ImageLinkVo> imageList, BaseActivity activity) {
        // activity comes from the base class and must be set before showImages reads it for
        // resources and inflation.
        this.imageList = imageList;
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.find_special_image_view, null);
        bindViews();
        showImages();
    }

    private void bindViews() {
        itemsContainer = (LinearLayout) rootView.findViewById(R.id.find_special_card_items_container);
        imageListView = (SnapRecyclerView) rootView.findViewById(R.id.find_article_image_list_view);
        singleImagePanel = rootView.findViewById(R.id.find_special_article_single_image_panel);
    }

    /**
     * 显示图片
     */
    private void showImages() {
        View imageItem;
        LinearLayout.LayoutParams imageLayoutParams;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Only lists with two or more entries use the list adapter; one entry, or an empty list,
        // goes to the single panel, where an empty list adds no items.
        if (imageList.size() > 1) {
            imageListView.setVisibility(View.VISIBLE);
            singleImagePanel.setVisibility(View.GONE);
            // Setting the off-screen item cache to zero means scrolled-away rows are not kept in
            // this cache.
            imageListView.setItemViewCacheSize(0);
            adapter = new SpecialMutilImageListAdapter(activity, imageList);
            adapter.setItemClick(this);
            imageListView.setAdapter(adapter);
        } else {
            imageListView.setVisibility(View.GONE);
            singleImagePanel.setVisibility(View.VISIBLE);
            int leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.find_artical_margin_left_right);
            // The panel width is the screen width less a margin on each side; for example 1080 px
            // with a 32 px margin gives 1016 px, and the image height is (int)(1016 * 2 / 3.0) =
            // 677 px.
            int imageWidth = screenWidth - leftMargin * 2;
            LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(imageWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            containerLayoutParams.setMargins(leftMargin, 0, leftMargin, 0);
            itemsContainer.setLayoutParams(containerLayoutParams);
            // Existing children are cleared so that child index i matches list index i, which
            // loadImages and the click tags both rely on.
            itemsContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(activity);
            for (int i = 0; i < imageList.size(); i++) {
                imageLayoutParams = new LinearLayout.LayoutParams(imageWidth, (int) (imageWidth * 2 / 3.0));
                imageItem = inflater.inflate(R.layout.find_special_image_item, null);
                itemsContainer.addView(imageItem, imageLayoutParams);
                // The tag stores the list position, which onClick casts back to Integer to find
                // the entry.
                imageItem.setTag(i);
                imageItem.setOnClickListener(this);
            }
            loadImages(imageWidth);
        }
    }

    /**
     * 加载图片
     */
    private void loadImages(int width) {
        // The height is derived from width at the same 3:2 ratio as the item layout params, and it
        // is applied to the inner ImageView as well.
        int height = (int) (width * 2 / 3.0);
        for (int i = 0; i < imageList.size(); i++) {
            // This reads child i by position, so it must run after showImages has added one child
            // per list entry.
            View child = itemsContainer.getChildAt(i);
            ImageLinkVo image = imageList.get(i);
            ImageView imageView = (ImageView) child.findViewById(R.id.find_special_image);
            LinearLayout.LayoutParams imageViewLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            imageViewLayoutParams.height = height;
            imageView.setLayoutParams(imageViewLayoutParams);
            if (image == null || TextUtils.isEmpty(image.url)) {
                imageView.setImageResource(com.syvero.tav.R.drawable.default_unit_big);
            } else {
                ImageLoader.load(image.url).placeholder(com.syvero.tav.R.drawable.default_unit_big).withDefaultOptions().into(imageView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        onItemClick((Integer) v.getTag());
    }

    @Override
    public void onItemClick(int position) {
        ImageLinkVo image = imageList.get(position);
        // A null entry or empty link skips navigation, but the click is still reported, with an
        // empty string in place of the link.
        String navigateUrl = image == null ? null : image.navigateUrl;
        if (!TextUtils.isEmpty(navigateUrl)) {
            HybridBrowserLauncher.from(activity)
                                 .setBrowserType(2)
                                 .open(navigateUrl);
        }
        // The label passed to trackClick depends on whether the list holds exactly one image.
        trackClick(imageList.size() == 1 ? "单图" : "多图", "4", source, navigateUrl == null ? "" : navigateUrl);
    }
}
