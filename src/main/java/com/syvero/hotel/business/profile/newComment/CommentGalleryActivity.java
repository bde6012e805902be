package com.syvero.hotel.business.profile.newComment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.comment.activity.Album4CommentActivity;
import com.syvero.hotel.ctrip.router.model.CommentEventCRNModel;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonUtils;

/**
 * The photo picker of the CRN comment page (route photoPickerCRN): the album, up to
 * "maxSelectCount" photos (10 when not given), those of "selectedImage" already ticked; photos
 * smaller than "minWidth" x "minHeight" are left out. The chosen ones go back as the
 * "SyveRoCommentPhotoSelected" event, as from OpenCameraAndGalleryActivity
 * (CommentGalleryHybridActivity hands them to an H5 page instead).
 */
public class CommentGalleryActivity extends BaseActivity {

    private static final int REQUEST_ALBUM = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int max = getIntent().getIntExtra("maxSelectCount", 0);
        ArrayList<String> selected = getIntent().getStringArrayListExtra("selectedImage");
        Album4CommentActivity.startMeForResult(this, max > 0 ? max : 10, selected == null ? new ArrayList<String>() : selected, REQUEST_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<CommentEventCRNModel> photos = new ArrayList<>();
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            ArrayList<String> paths = (ArrayList<String>) data.getExtras().getSerializable("dataList");
            photos = select(paths);
            if (photos.size() < (paths == null ? 0 : paths.size())) {
                showToast("部分图片尺寸过小，未选中");
            }
        }
        deliver(photos);
        finish();
    }

    /** Hands the chosen photos (none when the album was left) to the page that asked. */
    protected void deliver(ArrayList<CommentEventCRNModel> photos) {
        if (!photos.isEmpty()) {
            try {
                JSONObject json = new JSONObject();
                json.put("photo", JsonUtils.toJSON(photos));
                CtripEventCenter.getInstance().sendMessage("SyveRoCommentPhotoSelected", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** The photos of paths that are at least minWidth wide and minHeight high, with their sizes. */
    ArrayList<CommentEventCRNModel> select(ArrayList<String> paths) {
        int minWidth = getIntent().getIntExtra("minWidth", 0);
        int minHeight = getIntent().getIntExtra("minHeight", 0);
        ArrayList<CommentEventCRNModel> photos = new ArrayList<>();
        if (paths == null) {
            return photos;
        }
        for (String path : paths) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth < minWidth || options.outHeight < minHeight) {
                continue;
            }
            CommentEventCRNModel model = new CommentEventCRNModel();
            model.imagePath = path;
            model.id = path;
            model.width = options.outWidth;
            model.height = options.outHeight;
            photos.add(model);
        }
        return photos;
    }
}
