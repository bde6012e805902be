/*
 * Shows each ImageLinkVo's url through the image loader, with the default drawable as placeholder
 * and as the picture for a null entry or an empty url. A tap passes the bound position to the
 * listener set through setItemClick, and does nothing while none is set. The list is held as the
 * block passed it, so its changes appear once the adapter is notified.
 */
package com.syvero.hotel.find.v.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltalia.android.shortrent.R;
import com.syvero.hotel.find.m.model.ImageLinkVo;
import com.syvero.hotel.find.special.view.BaseArticleView;
import com.syvero.libs.imageEngine.ImageLoader;

import java.util.List;

/**
 * The pictures of a special page's image block when it holds more than one: a horizontal row,
 * each picture telling the block its position when tapped.
 */
public class SpecialMutilImageListAdapter extends RecyclerView.Adapter<SpecialMutilImageListAdapter.ImageHolder> {

    private final Context context;
    /**
     * Not copied. It may contain null entries, which onBindViewHolder handles.
     */
    private final List<ImageLinkVo> images;
    private BaseArticleView.ItemClickListener itemClick;

    public SpecialMutilImageListAdapter(Context context, List<ImageLinkVo> images) {
        this.context = context;
        this.images = images;
    }

    public void setItemClick(BaseArticleView.ItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_find_special_mutil_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        // May be null; the check below covers that before the url is read.
        ImageLinkVo image = images.get(position);
        // A null entry or an empty url shows the default picture, as the single-picture panel does.
        if (image == null || TextUtils.isEmpty(image.url)) {
            holder.imageView.setImageResource(com.syvero.tav.R.drawable.default_unit_big);
        } else {
            ImageLoader.load(image.url).placeholder(com.syvero.tav.R.drawable.default_unit_big).into(holder.imageView);
        }
        // A new listener per bind carries the position of the image this row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the row stays empty.
        return images == null ? 0 : images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.find_special_mutil_image);
        }
    }
}
