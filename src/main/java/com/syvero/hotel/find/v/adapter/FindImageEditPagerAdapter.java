/*
 * Pager adapter that builds one center-cropped ImageView per page to preview the images chosen for
 * a post. Each page first tries the item's local uri. Only when the uri is empty, or loading it
 * throws, does the page fall back to the item's browser url. Both loads set the same default
 * drawable. Any exception is printed rather than thrown, so a bad item still yields a page view.
 */
package com.syvero.hotel.find.v.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.find.v.fragment.FindImageEditFragment;
import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.libs.view.recycler.BasePagerAdapter;
import com.syvero.publishhouse.R;

import java.util.List;

import unnamed.ImageRequestBuilder;

/**
 * 发布的图片预览Adapter
 */
public class FindImageEditPagerAdapter<T extends ImageAdapter> extends BasePagerAdapter<FindImageEditFragment, T> {
    public static final long serialVersionUID = -8033216206956938462L;
    public static transient volatile FlashChange $flashChange;

    public FindImageEditPagerAdapter(FindImageEditFragment fragment, List<T> datas) {
        super(fragment, datas);
    }

    @Override
    public View onCreateItemView(ImageAdapter data, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateItemView.(Lcom/syvero/libs/base/m/model/impl/ImageAdapter;I)Landroid/view/View;", this, data, new Integer(position));
        }
        ImageView imageView = new ImageView(mContext.getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null item gives an empty ImageView. Otherwise the url load runs only when isNotFile
        // returns true. Example: uri empty and browser url set, so isNotFile returns true and the
        // url is loaded.
        if (data != null && isNotFile(imageView, data, data.getBrowserFile(), position)) {
            loadImageUrl(imageView, data, data.getBrowserUrl(), position);
        }
        return imageView;
    }

    /**
     * Returns false only after a load from the item's uri has been started. An empty uri, or an
     * exception from parsing the uri or building the request, returns true so the caller tries the
     * url instead.
     */
    private boolean isNotFile(final ImageView imageView, ImageAdapter data, String file, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isNotFile.(Landroid/widget/ImageView;Lcom/syvero/libs/base/m/model/impl/ImageAdapter;Ljava/lang/String;I)Z", this, imageView, data, file, new Integer(position))).booleanValue();
        }
        try {
            if (!TextUtils.isEmpty(data.getUri())) {
                // 有本地 uri 时直接按 uri 加载
                ImageRequestBuilder
                        .load(Uri.parse(data.getUri()))
                        .defaultImage(R.drawable.base_view_pic_default_big_750px)
                        .build().into(imageView);
                return false;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return true;
    }

    private void loadImageUrl(final ImageView imageView, ImageAdapter data, final String url, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadImageUrl.(Landroid/widget/ImageView;Lcom/syvero/libs/base/m/model/impl/ImageAdapter;Ljava/lang/String;I)V", this, imageView, data, url, new Integer(position));
            return;
        }
        // The url goes to the loader as given, even if null or empty; failures are printed and the
        // view is still returned.
        try {
            ImageRequestBuilder
                    .load(url)
                    .defaultImage(R.drawable.base_view_pic_default_big_750px)
                    .build().into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
