/*
 * Renders a share-card cover: a ShareCoveViewBg is filled with the content text, the image at the
 * URL is downloaded asynchronously, and the view's bitmap goes to the caller's PictureCallback. If
 * the download fails, a bundled default drawable is used as the cover, so the callback is called
 * on failure as well as on success. Nothing happens when the download starts.
 */
package com.syvero.merchantcenter.main.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.library.share.IPictureGenerator;
import com.library.share.PictureCallback;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageLoader;
import com.syvero.merchantcenter.widget.ShareCoveViewBg;
import com.syvero.publishhouse.R;

import app.image.loader.DownloadCallback;

import java.io.Serializable;

/*
 *  分享卡片封面图生成：下载封面图后绘制到 ShareCoveViewBg 上
 */
public class ShareImageGenerator implements IPictureGenerator, Serializable {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7553595828861059416L;

    private String mUrl;
    private String mContent;
    /**
     * Built in generateBitmap; the download callbacks read this field, not a local copy.
     */
    private ShareCoveViewBg mCoveViewBg;

    public ShareImageGenerator(String url, String content) {
        this.mUrl = url;
        this.mContent = content;
    }

    @Override
    public void generateBitmap(Context context, PictureCallback callback) {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("generateBitmap.(Landroid/content/Context;Lcom/library/share/a;)V", this, context, callback);
            return;
        }
        // Each call replaces the view, so an earlier call's pending callback draws onto whichever
        // view the latest call created.
        mCoveViewBg = new ShareCoveViewBg(context);
        mCoveViewBg.bindData(mContent);
        ImageLoader.downloadImage(context, mUrl, new DownloadCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2383343230083753076L;

            @Override
            public void onDownloadStart(String url, long length) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, url, new Long(length));
                }

            }

            @Override
            public void onDownloadFailure(String url, long length) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, url, new Long(length));
                    return;
                }

                // Replaces the failed download with the bundled default drawable, so the caller
                // still gets a card.
                Bitmap loadLocalBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_unit_small);
                mCoveViewBg.setCoverImage(loadLocalBitmap);
                callback.onPictureGenerated(mCoveViewBg.getBitMap());
            }

            @Override
            public void onDownloadComplete(String url, Bitmap resource, long length) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V", this, url, resource, new Long(length));
                    return;
                }

                mCoveViewBg.setCoverImage(resource);
                // The cover goes onto the view before the view is turned into a bitmap, so the
                // bitmap contains the downloaded image.
                callback.onPictureGenerated(mCoveViewBg.getBitMap());
            }
        });
    }
}
