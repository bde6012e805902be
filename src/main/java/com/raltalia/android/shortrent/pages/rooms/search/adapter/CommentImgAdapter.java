/*
 * Adapter for a grid of comment photos taken from an array of image URLs. setSize works out a
 * square cell side from the app's screen width, the grid margins and spacing, so call it before
 * the first cells are made. In single-row mode it shows at most horizontalNum cells and puts a
 * "+N" count of the hidden images on the last cell. Otherwise it shows every image, and tapping
 * one opens ShowImagesActivity with the full list at that index.
 */
package com.raltalia.android.shortrent.pages.rooms.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.picture.ShowImagesActivity;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class CommentImgAdapter extends BaseAdapter {

    private Context mContext;
    private String[] imageUrls;
    private LayoutInflater layoutInflater;
    /**
     * True for a single row capped at horizontalNum with a "+N" overflow label and no click
     * handling.
     */
    private boolean isShowOnlyHorizontal = false;//是否只显示水平一行

    /**
     * Side of each square cell in pixels, worked out in setSize; it stays 0 until setSize runs.
     */
    private int imageSize = 0;//图片大小
    private int horizontalNum = 4;//水平显示数量

    public CommentImgAdapter(Context mContext, String[] imageUrls) {
        this.mContext = mContext;
        this.imageUrls = imageUrls;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setSize(int showHorizontalNum, int gvMarginLeft, int gvMarginRight, int horizontalSpacing, boolean isShowOnlyHorizontal) {
        this.horizontalNum = showHorizontalNum;
        this.isShowOnlyHorizontal = isShowOnlyHorizontal;
        // The dp margins and gaps are added first and converted to pixels once. Example: screen
        // 1080 px, margins 15+15, 4 per row, spacing 5 → 45 dp, which is 135 px at density 3, so
        // (1080−135)/4 = 236 px. showHorizontalNum must be positive.
        imageSize = (MayiApplication.getInstance().getWidth() - PxUtils.dip2px(mContext, gvMarginLeft + gvMarginRight + (showHorizontalNum - 1) * horizontalSpacing)) / showHorizontalNum;
    }

    @Override
    public int getCount() {
        if (isShowOnlyHorizontal) {
            // Single-row mode needs a non-null imageUrls and caps the count. For example, 6 URLs
            // with 4 per row gives 4 cells.
            return imageUrls.length > horizontalNum ? horizontalNum : imageUrls.length;
        } else {
            return (imageUrls != null) ? imageUrls.length : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return imageUrls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.comment_gridview_item, null);
            // The cell size is fixed when the view is first inflated, and reused views keep it, so
            // a later setSize only affects new cells.
            convertView.setLayoutParams(new ViewGroup.LayoutParams(imageSize, imageSize));
            holder.iv_comment_room_image = (RoundedImageView) convertView.findViewById(R.id.iv_comment_room_image);
            holder.tvMoreNum = (TextView) convertView.findViewById(R.id.tv_comment_orter_img_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A reused cell may have shown the "+N" label before, so it is hidden until the
            // overflow check below shows it again.
            holder.tvMoreNum.setVisibility(View.GONE);
        }
        Log.i("119","===更新=====变了吗=");
        final int pos = position;
        final String image_url = imageUrls[position];
        // An empty URL hides the image but the cell keeps its place in the grid.
        if (!TextUtils.isEmpty(image_url)) {
            holder.iv_comment_room_image.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(mContext, image_url, R.drawable.thumbnails_home_channel_item, holder.iv_comment_room_image);
        } else {
            holder.iv_comment_room_image.setVisibility(View.GONE);
        }
        if (isShowOnlyHorizontal) {
            // Only the last visible cell gets the label, and only if images are hidden. For
            // example, 6 URLs with 4 per row puts "+2" on cell index 3.
            if (position == horizontalNum - 1 && imageUrls.length > horizontalNum) {
                holder.tvMoreNum.setText("+" + (imageUrls.length - horizontalNum));
                holder.tvMoreNum.setVisibility(View.VISIBLE);
            }
        } else {
            holder.iv_comment_room_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    //查看大图
                    if (imageUrls != null && imageUrls.length > 0) {
                        int size = imageUrls.length;
                        String[] bigImageUrl = new String[size];
                        for (int i = 0; i < size; i++) {
                            // Everything from the first "_/both/" on is dropped to get the
                            // full-size URL; URLs without it are passed on unchanged.
                            if (imageUrls[i].contains("_/both/")) {
                                bigImageUrl[i] = imageUrls[i].split("_/both/")[0].toString();
                            } else {
                                bigImageUrl[i] = imageUrls[i];
                            }
                        }
                        Intent intent = new Intent(mContext, ShowImagesActivity.class);
                        if (bigImageUrl != null && bigImageUrl.length > 0) {
                            intent.putExtra("image_data", bigImageUrl);
                            intent.putExtra("small_image_url_data", bigImageUrl);
                        } else {
                            intent.putExtra("image_data", imageUrls);
                            intent.putExtra("small_image_url_data", imageUrls);
                        }
                        // The viewer opens at the tapped image, which has the same index in the
                        // list it receives.
                        intent.putExtra("current_image_index", pos);
                        intent.putExtra("image_quality", 4);

                        mContext.startActivity(intent);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return convertView;
    }

    /**
     * Holds a cell's views, stored as the view tag so reused cells skip findViewById.
     */
    class ViewHolder {
        RoundedImageView iv_comment_room_image;
        TextView tvMoreNum;
    }
}
