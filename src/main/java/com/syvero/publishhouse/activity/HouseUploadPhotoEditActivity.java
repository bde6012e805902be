/*
 * Builds its layout in code and works on the photo list passed in the intent. show moves between
 * photos. keepCaption writes the caption box back into the current photo before any move or exit,
 * and rotateCurrent writes a turned copy of a local file. position is the cursor all three share,
 * and the edited list goes back to the caller in the result intent.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.model.business.HouseImageModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.HostConfig2;
import unnamed.ImageLoader;

/**
 * One photo of the upload page at a time (opened at the tapped one): its caption can be written,
 * a photo picked on this device can be turned a quarter (it is then uploaded again: localRotate),
 * and 完成 hands the whole list back ("photoList") to the upload page. readOnly shows the photos
 * without changing them.
 */
public class HouseUploadPhotoEditActivity extends BaseActivity {

    /**
     * The list read from the intent. Captions and rotations are written into these objects and
     * reach the caller only through the "photoList" result.
     */
    private ArrayList<HouseImageModel> photos;
    private int position;
    private boolean readOnly;
    private ImageView imageView;
    private TextView indexView;
    private EditText captionView;

    public static void startForResult(Activity activity, int requestCode, List<HouseImageModel> photos,
                                      int position, boolean readOnly) {
        Intent intent = new Intent(activity, HouseUploadPhotoEditActivity.class);
        // A new ArrayList is built because putExtra needs a Serializable, which the List interface
        // does not guarantee.
        intent.putExtra("photoList", new ArrayList<>(photos));
        intent.putExtra("position", position);
        intent.putExtra("readOnly", readOnly);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = (ArrayList<HouseImageModel>) getIntent().getSerializableExtra("photoList");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // Clamps the start index into the list: with 5 photos, 7 becomes 4 and -2 becomes 0. An
        // empty list gives 0, which the later size checks guard.
        position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), photos.size() - 1));
        readOnly = getIntent().getBooleanExtra("readOnly", false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        indexView = new TextView(this);
        root.addView(indexView);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        captionView = new EditText(this);
        captionView.setHint("照片说明");
        // In readOnly mode the caption cannot be typed, the rotate button is left out and
        // keepCaption writes nothing.
        captionView.setEnabled(!readOnly);
        root.addView(captionView);
        LinearLayout buttons = new LinearLayout(this);
        root.addView(buttons);
        addButton(buttons, "上一张", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(position - 1);
            }
        });
        addButton(buttons, "下一张", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(position + 1);
            }
        });
        if (!readOnly) {
            addButton(buttons, "旋转", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rotateCurrent();
                }
            });
        }
        addButton(buttons, "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keepCaption();
                Intent data = new Intent();
                data.putExtra("photoList", photos);
                // A readOnly screen reports RESULT_CANCELED even though it attaches the list, so a
                // caller that checks for RESULT_OK takes no changes.
                setResult(readOnly ? RESULT_CANCELED : RESULT_OK, data);
                finish();
            }
        });
        setContentView(root);
        // The box must hold the current caption before show runs. show first saves the box into
        // the current photo, so an empty box would wipe that photo's caption.
        if (position < photos.size()) {
            String caption = photos.get(position).pictureExplain;
            captionView.setText(caption == null ? "" : caption);
        }
        show(position);
    }

    private void addButton(LinearLayout bar, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        bar.addView(button);
    }

    private void keepCaption() {
        if (!readOnly && position < photos.size()) {
            photos.get(position).pictureExplain = captionView.getText().toString();
        }
    }

    private void show(int index) {
        // Taps past either end do nothing: 上一张 on the first photo stays where it is.
        if (index < 0 || index >= photos.size()) {
            return;
        }
        // Saves the caption into the photo being left, before position moves to the new one.
        keepCaption();
        position = index;
        HouseImageModel photo = photos.get(index);
        indexView.setText((index + 1) + "/" + photos.size());
        captionView.setText(photo.pictureExplain == null ? "" : photo.pictureExplain);
        // A local file that still exists is shown first. Otherwise largePicURL is used, then
        // pictureURL, and a path not starting with http gets the PIC host put in front.
        if (!TextUtils.isEmpty(photo.pictureLocalUrl) && new File(photo.pictureLocalUrl).exists()) {
            ImageLoader.load(new File(photo.pictureLocalUrl)).into(imageView);
        } else {
            String url = !TextUtils.isEmpty(photo.largePicURL) ? photo.largePicURL : photo.pictureURL;
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.load(url.startsWith("http") ? url : HostConfig2.getHost("PIC") + url).into(imageView);
            }
        }
    }

    /** Turns the local file a quarter clockwise into a new file, which the upload page sends again. */
    private void rotateCurrent() {
        // Also covers the empty list, where position is 0.
        if (position >= photos.size()) {
            return;
        }
        HouseImageModel photo = photos.get(position);
        // Only photos with a local file can be turned; a photo that exists only on the server
        // shows a toast instead.
        if (TextUtils.isEmpty(photo.pictureLocalUrl)) {
            showToast("只能旋转本机选取的照片");
            return;
        }
        Bitmap source = BitmapFactory.decodeFile(photo.pictureLocalUrl);
        if (source == null) {
            showToast("照片无法读取");
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // Turning by 90 degrees swaps width and height, so a 4000×3000 picture becomes 3000×4000.
        // Passing true smooths the result.
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        File out = new File(getCacheDir(), "rotate_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Written as a JPEG at quality 90 under a new time-based name in the cache, leaving
            // the earlier file as it was.
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            showToast("照片无法保存");
            return;
        }
        // The photo now points at the turned copy. localRotate adds up the turns, so two taps
        // record 180.
        photo.pictureLocalUrl = out.getPath();
        photo.localRotate += 90;
        // Redraws from the new file, and keepCaption inside show keeps any caption typed so far.
        show(position);
    }
}
