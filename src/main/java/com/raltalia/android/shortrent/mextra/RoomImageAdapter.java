/*
 * Pages through a banner item's image URLs in a ViewPager. Each page is a freshly inflated view
 * whose image is loaded with Universal Image Loader from a resized URL. Tapping the image opens
 * the detail screen with the item's object id and the full URL array. A null item or a null URL
 * array gives zero pages.
 */
package com.raltalia.android.shortrent.mextra;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.home.bean.SpecialColumn;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class RoomImageAdapter extends PagerAdapter {

	private Context context;
	private String[] list;
	private SpecialColumn.BannerItem infos;
	private DisplayImageOptions imageOptions;
	
	public RoomImageAdapter(Context context, SpecialColumn.BannerItem info) {
		super();
		this.context=context;
		this.infos=info;
		// list is non-null only when infos is non-null, which lets the click handler use infos
		// without a null check.
		this.list=infos ==null?null:info.getImgurls();
		// The same placeholder shows for an empty URI, a failed load and while loading; bitmaps
		// are cached in memory and on disk and fade in over 500 ms.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.thumbnails_home_channel_item)
		.showImageOnFail(R.drawable.thumbnails_home_channel_item)
		.showStubImage(R.drawable.thumbnails_home_channel_item).showImageOnLoading(R.drawable.thumbnails_home_channel_item)
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.cacheInMemory()
		.displayer(new FadeInBitmapDisplayer(500))
		.build();
	}


	@Override
	public int getCount() {
		return list == null ? 0 : list.length;
	}
	
	

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as the key, so an identity comparison
		// matches a view to its page.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.room_detail_image_view,
	    		null);
	    ImageView iv = (ImageView) view.findViewById(R.id.iv_room_detail_image);
	    if (list != null && list.length > 0) {
	    	// StringUtil rewrites the URL with a 640 by 460 size before it is loaded.
	    	String url = StringUtil.getImageUrlByArgAndQuality(list[position], 640, 460, true, 6);
		    ImageLoader.getInstance().displayImage(url, iv,imageOptions);
		    
		    iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				    // isFastDoubleClick filters out rapid repeated taps so the detail screen is
				    // not opened twice.
				    if(!SAppUtils.isFastDoubleClick()){
					    IntentUtils.showDetailActivityWithHistory(context, "" + infos.getObjid(), true ,list);
					}
				}
			});
		}
	    container.addView(view);
	    return view;
	}

	
}
