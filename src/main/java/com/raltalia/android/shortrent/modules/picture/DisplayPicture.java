/*
 * Shows the images of a GetDetail, passed in the launching intent, as swipeable pages in a
 * HorizontalPager. onCreate binds the pager, turns on its canSlide flag, then builds one inflated
 * page per image URL. Each URL is sized to the width and height reported by the application object
 * and loaded into its page with a placeholder drawable. initViews must run before initParams,
 * because pages are added to the pager field it sets.
 */
package com.raltalia.android.shortrent.modules.picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.HorizontalPager;

public class DisplayPicture extends Activity {

    private HorizontalPager pager;
    private Intent intent;
    private GetDetail getDetail;
    private LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_page);
        initViews();
        initPager();
        initParams();
    }

    private void initViews() {
        pager = (HorizontalPager) findViewById(R.id.horizontal_pager);
    }

    private void initPager() {
        pager.canSlide = true;
    }

    private void initParams() {
        intent = getIntent();
        // The caller must put a serializable GetDetail under the key "display_pictures"; getImages
        // is called on it unconditionally.
        getDetail = (GetDetail) intent.getSerializableExtra("display_pictures");
        layoutInflater = getLayoutInflater();
        String[] pictures = getDetail.getImages();
        int mainiconwidth = MayiApplication.getInstance().getWidth();
        int mainiconheight = MayiApplication.getInstance().getHeight();
        // With a null or empty image array no page is added and the pager stays empty.
        if (pictures != null && pictures.length > 0) {
            int length = pictures.length;
            for (int i = 0; i < length; i++) {
                View view = layoutInflater.inflate(R.layout.picture_item, null);
                ImageView iv = (ImageView) view.findViewById(R.id.image_view);
                String imageUrl = StringUtil.getImageUrlByArgAndQuality(pictures[i], mainiconwidth,
                        mainiconheight, true, 6);
                // The about_we drawable is passed as the placeholder for each page's image.
                ImageUtils.loadImage(this, imageUrl, R.drawable.about_we, iv);
                pager.addView(view);
            }
        }
    }
}
