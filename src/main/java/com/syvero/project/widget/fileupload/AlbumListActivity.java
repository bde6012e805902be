/*
 * Opens the system content picker for images, copies each chosen picture into the app's cache
 * directory and returns the absolute paths of the copies. onCreate starts the pick once.
 * onActivityResult gathers the Uris and addCopy turns each into a file. picked lets a subclass
 * adjust the list before it is returned or the screen is cancelled.
 */
package com.syvero.project.widget.fileupload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks pictures from the device's gallery and returns their local paths as "dataList" (one when
 * "isOne" is set).
 */
public class AlbumListActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity already opened the picker on its first start, so launching again
        // would stack a second picker.
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (!getIntent().getBooleanExtra("isOne", false)) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        // If no app handles ACTION_GET_CONTENT for images, the screen closes at once with the
        // default cancelled result.
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (android.content.ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // Multiple selections arrive as ClipData, while a single pick may come only through
            // getData, so ClipData is checked first.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    addCopy(paths, data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addCopy(paths, data.getData());
            }
        }
        paths = picked(paths);
        // Nothing picked, backing out of the picker, or every copy failing all end as
        // RESULT_CANCELED with no extras.
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("dataList", paths);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
        }
        finish();
    }

    /** The pictures to return for those just picked (a subclass may add the earlier ones). */
    protected ArrayList<String> picked(ArrayList<String> paths) {
        return paths;
    }

    private void addCopy(ArrayList<String> paths, Uri uri) {
        // The index and the time keep names apart within one pick: the first and second copies
        // become album_0_<ms>.jpg and album_1_<ms>.jpg.
        File file = new File(getCacheDir(), "album_" + paths.size() + "_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop. The path is added
            // only after the whole copy is written.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            paths.add(file.getAbsolutePath());
        } catch (Exception e) {
            // an unreadable picture is left out
        }
    }
}
