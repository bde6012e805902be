/*
 * Reads the splash cover AdvertisingVo cached in ConfigStore and starts an image load for each
 * banner picture.
 */
package app.startup;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.business.product.home.model.AdvertisingVo;
import com.syvero.hotel.model.AdvertisingBannerItemModel;
import com.syvero.libs.imageEngine.ImageLoader;

import app.image.loader.DownloadCallback;

import util.ConfigStore;
import util.ListUtils;

/**
 * Splash 封面图片预加载器
 * - 根据缓存的封面配置预加载图片
 */
public class SplashCoverPreloader {

    private Context context;

    public SplashCoverPreloader(Context context) {
        this.context = context;
    }

    public void preloadCover() {
        AdvertisingVo model = (AdvertisingVo) ConfigStore.get("splash_new_cover_url_type_tag", "splash_new_cover_key_tag_v85", new TypeToken<AdvertisingVo>() {
        }.getType());
        // Returns without loading anything when the cached config is missing or its banner list is
        // null or empty.
        if (model == null || model.bannerModule == null || model.bannerModule.banners == null || !ListUtils.isNotEmpty(model.bannerModule.banners)) {
            return;
        }
        for (AdvertisingBannerItemModel item : model.bannerModule.banners) {
            // Banners with a null pictureUrl are skipped; an empty string is still passed to the
            // loader.
            if (item.pictureUrl != null) {
                // All three callback methods are empty, so this class takes no action on the
                // start, failure or completion of a load.
                ImageLoader.load(context, item.pictureUrl, new DownloadCallback() {
                    @Override
                    public void onDownloadStart(String url, long size) {
                    }

                    @Override
                    public void onDownloadFailure(String url, long size) {
                    }

                    @Override
                    public void onDownloadComplete(String url, Bitmap bitmap, long size) {
                    }
                });
            }
        }
    }
}
