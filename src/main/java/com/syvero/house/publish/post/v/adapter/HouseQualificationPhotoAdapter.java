/*
 * Shows a copy of the page's HouseQImage list as square tiles, followed by one add tile while the
 * list holds fewer than MAX_SIZE pictures. getItemCount and onBindViewHolder share one rule: any
 * position at or past the list size is the add tile. Each tile is a FrameLayout built in code,
 * with the picture, a centred status text and a corner delete mark stacked on it. Taps only go to
 * the listener. The adapter changes its list only in setPhotos, so the page must call setPhotos
 * again after adding or deleting a picture.
 */
package com.syvero.house.publish.post.v.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvero.house.publish.post.m.model.HouseQImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The house credential's picture tiles on the new qualification page, then an "add" tile while
 * fewer than MAX_SIZE are there. A tile shows its upload state (2 uploading, -1 failed: tap to
 * upload again) and a delete mark.
 */
public class HouseQualificationPhotoAdapter extends RecyclerView.Adapter<HouseQualificationPhotoAdapter.Holder> {

    /** The page's handling of the tiles. */
    public interface OnPhotoClickListener {
        /** A tile was tapped: data is null for the add tile. */
        void onPhotoClick(int maxSize, int count, HouseQImage data);

        /** The picture at the position was deleted. */
        void onPhotoDelete(int position);
    }

    /**
     * At this count the add tile is dropped: 9 pictures give 10 items (9 plus add), and 10
     * pictures give 10 items.
     */
    public static final int MAX_SIZE = 10;

    /**
     * Holds the elements of the list last passed to setPhotos; later changes to the caller's list
     * are not seen until setPhotos runs again.
     */
    private final List<HouseQImage> photos = new ArrayList<>();
    private OnPhotoClickListener listener;
    /**
     * Width and height of every tile, in pixels.
     */
    private final int tileSize;

    public HouseQualificationPhotoAdapter(int tileSize) {
        this.tileSize = tileSize;
    }

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list clears every picture and leaves only the add tile; every tile is then rebound.
     */
    public void setPhotos(List<HouseQImage> list) {
        photos.clear();
        if (list != null) {
            photos.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos.size() + (photos.size() < MAX_SIZE ? 1 : 0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout tile = new FrameLayout(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(tileSize, tileSize);
        // Margins are raw pixels, not scaled by screen density.
        params.setMargins(8, 8, 8, 8);
        tile.setLayoutParams(params);
        tile.setBackgroundColor(Color.parseColor("#EEEEEE"));
        return new Holder(tile);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // For example, with 3 pictures, position 3 is the add tile and gets no photo and no delete
        // mark.
        final boolean add = position >= photos.size();
        final HouseQImage photo = add ? null : photos.get(position);
        holder.status.setText(add ? "+ 添加图片" : statusText(photo));
        holder.delete.setVisibility(add ? View.GONE : View.VISIBLE);
        // Cleared first so that a recycled tile does not keep the previous picture while Glide
        // loads, and so the add tile stays empty.
        holder.image.setImageDrawable(null);
        if (photo != null) {
            // A server URL takes precedence over the local file; a picture with neither shows only
            // its status text.
            if (photo.getUrl() != null && photo.getUrl().length() > 0) {
                Glide.with(holder.itemView.getContext()).load(photo.getUrl()).into(holder.image);
            } else if (photo.getLocalFilePath() != null) {
                Glide.with(holder.itemView.getContext()).load(new File(photo.getLocalFilePath())).into(holder.image);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The count is the number of pictures, not items. Failed tiles report through
                    // this same tap, so the retry is left to the page.
                    listener.onPhotoClick(MAX_SIZE, photos.size(), photo);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it follows moves since binding;
                    // RecyclerView gives NO_POSITION (-1) while the item is being removed or
                    // rebuilt.
                    listener.onPhotoDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    private static String statusText(HouseQImage photo) {
        // Any other status shows no text, so the picture is shown bare.
        if (photo.getLocalFileUploadStatus() == 2) {
            return "上传中";
        }
        if (photo.getLocalFileUploadStatus() == -1) {
            return "上传失败，点击重试";
        }
        return "";
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView status;
        final TextView delete;

        /**
         * Children are added as image, then status, then delete, so later ones draw on top; the
         * delete mark is 48 px square at the top right.
         */
        Holder(FrameLayout tile) {
            super(tile);
            image = new ImageView(tile.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tile.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            status = new TextView(tile.getContext());
            status.setTextColor(Color.parseColor("#666666"));
            status.setGravity(Gravity.CENTER);
            tile.addView(status, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            delete = new TextView(tile.getContext());
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(Color.parseColor("#99000000"));
            delete.setGravity(Gravity.CENTER);
            tile.addView(delete, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.RIGHT));
        }
    }
}
