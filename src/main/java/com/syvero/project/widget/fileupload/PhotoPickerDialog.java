package com.syvero.project.widget.fileupload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks where a photo comes from (the album, or cancel), picks it through AlbumListActivity and
 * hands the picked files to the listener as file Uris. newInstance(max, selected, flag) limits the pick to
 * one picture when max is 1; the selected list and the flag are not read.
 */
public class PhotoPickerDialog extends DialogFragment {

    private static final int REQUEST_ALBUM = 1;

    /** Told the picked photos. */
    public interface OnPhotoPickedListener {
        void onPhotoPicked(List<Uri> data);
    }

    private OnPhotoPickedListener listener;
    protected int maxCount;

    public static PhotoPickerDialog newInstance() {
        return new PhotoPickerDialog();
    }

    public static PhotoPickerDialog newInstance(int maxCount, ArrayList<String> selected, boolean flag) {
        PhotoPickerDialog dialog = new PhotoPickerDialog();
        dialog.maxCount = maxCount;
        return dialog;
    }

    public void setListener(OnPhotoPickedListener listener) {
        this.listener = listener;
    }

    public void setPhotoPickedListener(OnPhotoPickedListener listener) {
        this.listener = listener;
    }

    public static PhotoPickerDialog newInstance(int maxCount, ArrayList<String> selected) {
        return newInstance(maxCount, selected, false);
    }

    /** OnPhotoPickedListener under the name of the house qualification page. */
    public interface PhotoPickerCallback {
        void onPhotosSelected(List<Uri> selectedPhotos);
    }

    public void setCallback(final PhotoPickerCallback callback) {
        this.listener = callback == null ? null : new OnPhotoPickedListener() {
            @Override
            public void onPhotoPicked(List<Uri> data) {
                callback.onPhotosSelected(data);
            }
        };
    }

    /** OnPhotoPickedListener under the name of the qualification step page. */
    public interface OnPickListener {
        void onPicked(List<Uri> imageResult);
    }

    public void setOnPickListener(final OnPickListener pickListener) {
        this.listener = pickListener == null ? null : new OnPhotoPickedListener() {
            @Override
            public void onPhotoPicked(List<Uri> data) {
                pickListener.onPicked(data);
            }
        };
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The album row hides the dialog rather than dismissing it, so that the fragment is still
        // there to receive the album's result.
        TextView album = new TextView(getActivity());
        album.setId(android.R.id.text1);
        album.setText("从相册选择");
        album.setPadding(48, 36, 48, 36);
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AlbumListActivity.class);
                intent.putExtra("isOne", maxCount == 1);
                startActivityForResult(intent, REQUEST_ALBUM);
                getDialog().hide();
            }
        });
        return new AlertDialog.Builder(getActivity()).setView(album).setNegativeButton("取消", null).create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM && resultCode == Activity.RESULT_OK && data != null && listener != null) {
            @SuppressWarnings("unchecked")
            ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("dataList");
            List<Uri> uris = new ArrayList<>();
            if (paths != null) {
                for (String path : paths) {
                    if (maxCount > 0 && uris.size() >= maxCount) break;
                    uris.add(Uri.fromFile(new File(path)));
                }
            }
            listener.onPhotoPicked(uris);
        }
        dismissAllowingStateLoss();
    }
}
