/*
 * Supplies the cells of a Gallery of recommended landlords. Each cell is inflated once, sized from
 * the screen width, and reused later through a ViewHolder kept in the view's tag. getView casts
 * every list element to RecommendLandlord.LandlordItem, so the list given to the constructor or to
 * updateData must hold only that subtype even though it is typed as BaseInfo. getCount treats a
 * null list as empty.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.raltalia.android.shortrent.modules.home.bean.RecommendLandlord;
import com.raltalia.android.shortrent.utils.WHUtils;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.ArrayList;

public class HomePageRecommendLandlordAdapter extends BaseAdapter{

	private Context mcontext;
	/**
	 * The caller's list reference is stored as given, and updateData replaces it the same way.
	 */
	private ArrayList<BaseInfo> arrayList;

	private int width;
	private int height;

	public HomePageRecommendLandlordAdapter(Context context, ArrayList<BaseInfo> recommendItems) {
		mcontext = context;
		arrayList = recommendItems;
	}

	public void updateData(ArrayList<BaseInfo> recommendItems) {
		arrayList = recommendItems;
	}

	@Override
	public int getCount() {
		return arrayList == null ? 0 : arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// With a non-null list, an out-of-range position throws from ArrayList.get rather than
		// returning null.
		return arrayList == null ? null : arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.home_page_recommend_landlord_item, null);
			// The layout is inflated without a parent, so its root params are set here as Gallery
			// params: a 1080-pixel-wide screen gives 1080 * 3 / 4 = 810 wide and (int) (1080 *
			// 0.6) = 648 tall.
			convertView.setLayoutParams(new Gallery.LayoutParams(WHUtils.getScreenWidth(mcontext) * 3 / 4,(int) (WHUtils.getScreenWidth(mcontext) * 0.6)));
			holder.iv_landlord_icon = (ImageView) SViewHolder.get(convertView, R.id.iv_landlord_icon);
			holder.tv_landlord_name = (TextView) SViewHolder.get(convertView, R.id.tv_landlord_name);
			holder.tv_landlord_desc = (TextView) SViewHolder.get(convertView, R.id.tv_landlord_desc);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// Clears the recycled cell's old picture first, so a cell whose new item has an empty
		// icon, or whose image is still loading, never shows the previous landlord's icon.
		holder.iv_landlord_icon.setImageDrawable(null);

        if(arrayList != null){
            // Throws ClassCastException if the element is a different BaseInfo subtype.
            RecommendLandlord.LandlordItem landlordItem = (RecommendLandlord.LandlordItem) arrayList.get(position);
            if(landlordItem != null){
                String icon = landlordItem.getIcon();
                String name = landlordItem.getName();
                String desc = landlordItem.getDesc();
                if (!TextUtils.isEmpty(icon)){
                    ImageUtils.loadImage(mcontext, icon, holder.iv_landlord_icon);
                }
                if(!TextUtils.isEmpty(name)){
                    holder.tv_landlord_name.setText(name);
                }else{
                    // The empty-string resets on name and description keep a recycled cell from
                    // keeping the previous landlord's text.
                    holder.tv_landlord_name.setText("");
                }
				if(!TextUtils.isEmpty(desc)){
					holder.tv_landlord_desc.setText(desc);
				}else{
					holder.tv_landlord_desc.setText("");
				}
            }
        }
		return convertView;
	}

	class ViewHolder{
		private ImageView iv_landlord_icon;
		private TextView tv_landlord_name;
		private TextView tv_landlord_desc;
	}

	private void setLayoutParsms(ImageView imageView,int width,int height){
		android.view.ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		imageView.setLayoutParams(layoutParams);
	}

}
