package com.syvero.hotel.find.v.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.library.share.IPictureGenerator;
import com.library.share.PictureCallback;
import com.library.share.ShareDialog;
import com.syvero.hotel.model.ShareSettingInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

import unnamed.ShareContentType;
import unnamed.ShareListener;
import unnamed.ShareMediaType;

/**
 * The share sheet of a discovery article. With a picture generator and sharePicture set, the
 * article goes out as that picture (the poster): it is written to the cache folder and its path
 * becomes the share image; otherwise the article's link is shared as the plain share sheet does.
 */
public class ArticleShareDialog extends ShareDialog {

    private static final String POSTER_FILE = "article_share_poster.png";

    private IPictureGenerator mPictureGenerator;
    private boolean mSharePicture;
    private boolean mCircle;
    private boolean mFromPoster;

    /**
     * @param sharePicture share the generated picture instead of the link
     * @param circle       a picture share goes to WeChat moments rather than a chat
     */
    public static ArticleShareDialog newInstance(ShareSettingInfo shareInfo, IPictureGenerator pictureGenerator,
                                                 ShareListener shareListener, boolean sharePicture, boolean circle) {
        ArticleShareDialog dialog = new ArticleShareDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", shareInfo);
        dialog.setArguments(bundle);
        dialog.mPictureGenerator = pictureGenerator;
        dialog.mSharePicture = sharePicture;
        dialog.mCircle = circle;
        if (shareListener != null) {
            dialog.setOnShareListener(shareListener);
        }
        return dialog;
    }

    /** Set by the poster screen: the dialog shares what that screen shows. */
    public void setFromPoster(boolean fromPoster) {
        mFromPoster = fromPoster;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable info = getArguments() == null ? null : getArguments().getSerializable("info");
        if (!mSharePicture || mPictureGenerator == null || !(info instanceof ShareSettingInfo)) {
            return;
        }
        final ShareSettingInfo shareInfo = (ShareSettingInfo) info;
        final Context context = getActivity();
        mPictureGenerator.generateBitmap(context, new PictureCallback() {
            @Override
            public void onPictureGenerated(Bitmap bitmap) {
                String path = savePicture(context, bitmap);
                if (path == null) {
                    return;
                }
                shareInfo.setShareImageUrl(path);
                shareInfo.setEnumShareType(ShareContentType.POSTER.getCode());
                shareInfo.shareType = ShareMediaType.pic.getValue();
                shareInfo.setCircle(mCircle);
            }
        });
    }

    private static String savePicture(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), POSTER_FILE);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
