/*
 * Supplies the image pages of one room to an adapter-backed view. The constructor reads the room's
 * image URLs once. getView inflates a page, keeps its ImageView in the view tag for reuse, and
 * loads the URL for that position into it. When the room has no image array, a single placeholder
 * page is shown, and tapping it reports the room and its row index to the TrackRoomClickListener.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;

public class TrackRoomImagesAdapter extends BaseAdapter{
	
    private Context context;
    
    private String[] images;
    
    private RoomSimpleInfo item;
    
    private TrackListAdapter.TrackRoomClickListener listener;
    
    /**
     * Row index of the room in the outer track list, passed back unchanged on click.
     */
    private int index;
    
    /**
     * context is used to inflate views and is cast to Activity in getView, so it must be an
     * Activity.
     */
    public TrackRoomImagesAdapter(Context context, RoomSimpleInfo item, TrackListAdapter.TrackRoomClickListener listener,int index) {
        this.context = context;
        this.item = item;
        this.listener = listener;
        this.index = index;
        // A null room yields null images, which getCount turns into one placeholder page.
        images = item == null? null : item.getImgurls();
    }

    @Override
    public int getCount() {
        // A null array still reports one page, while an empty array reports zero.
        return images == null ? 1 : images.length;
    }

    @Override
    public Object getItem(int position) {
        return images == null ? null : images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.room_detail_image_view, null);
            ImageView imageView = (ImageView) SViewHolder.get(convertView, R.id.iv_room_detail_image);
            // Caching the ImageView in the tag lets a recycled convertView skip the lookup.
            convertView.setTag(imageView);
        }
        
        ImageView iv = (ImageView) convertView.getTag();
        if (images != null && images.length > 0) {
            MayiApplication.getInstance().getWidth();
            PxUtils.dip2px((Activity) context, 220f);
            String imageUrl = StringUtil.getImageUrlByArgAndQuality(images[position], 640, 460, true, 6);
            // Position 0 goes through loadCacheImage and later pages use loadImage, both with the
            // same placeholder drawable.
            if (position == 0) {
                ImageUtils.loadCacheImage(context, imageUrl, R.drawable.thumbnails_home_channel_item, iv);
            } else {
                ImageUtils.loadImage(context, imageUrl, R.drawable.thumbnails_home_channel_item, iv);
            }
        }else{
        	iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A tap that arrives too soon after a previous one is ignored.
					if(SAppUtils.isFastDoubleClick()){
			        	return;
			        }
		            if(listener != null){
		            	listener.onRoomClick(item, index);
		            }
				}
			});
        }
        
        return convertView;
    }
}
