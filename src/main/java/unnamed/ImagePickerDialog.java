package unnamed;

import android.net.Uri;

import com.syvero.project.widget.fileupload.PhotoPickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker (PhotoPickerDialog) under the name and listener of the house photo screens:
 * at most maxCount photos are handed on as file Uris.
 */
public class ImagePickerDialog extends PhotoPickerDialog {

    /** Told the picked photos. */
    public interface OnImagesPickedListener {
        void onImagesPicked(List<Uri> paths);
    }

    public static ImagePickerDialog newInstance(int maxCount, ArrayList<String> selected) {
        return newInstance(maxCount, selected, false);
    }

    public static ImagePickerDialog newInstance(int maxCount, ArrayList<String> selected, boolean flag) {
        ImagePickerDialog dialog = new ImagePickerDialog();
        dialog.maxCount = maxCount;
        return dialog;
    }

    public void setOnImagesPickedListener(final OnImagesPickedListener listener) {
        setListener(listener == null ? null : new OnPhotoPickedListener() {
            @Override
            public void onPhotoPicked(List<Uri> data) {
                listener.onImagesPicked(data);
            }
        });
    }
}
