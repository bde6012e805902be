/*
 * Turns a list of LandlordNoticeItem into rows that use one of two layouts, chosen by each item's
 * notice type: type 0 inflates a layout with an image, type 1 a text-only layout. A ViewHolder
 * caches each row's child views once, and getView then fills the title, the formatted time, an
 * optional image, an optional description and a detail indicator that shows only when the item has
 * a detail URL. The list is held by reference as given, and refreshAdapter swaps it for a new one
 * and notifies the list view to redraw.
 */
package com.raltalia.landlord.pages.setting.landlordnotice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.beans.LandlordNoticeItem;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {
	/**
	 * Row types match the values getNoticeType returns; the count of 2 tells the list view how
	 * many recycling pools to keep.
	 */
	private final static int VIEW_TYPE = 0;
	private final static int VIEW_TYPE_TXT = 1;
	private final static int VIEW_TYPE_COUNT = VIEW_TYPE_TXT + 1;

    private Context context;
    private List<LandlordNoticeItem> noticeArray = null;
                    
    public NoticeListAdapter(Context context, List<LandlordNoticeItem> datas) {
        this.context = context;
        this.noticeArray = datas;
    }
    
    /**
     * Replaces both the context and the list outright, so the caller's new list is used as it is
     * rather than merged with the old one.
     */
    public void refreshAdapter(Context context, List<LandlordNoticeItem> datas) {
        this.context = context;
        this.noticeArray = datas;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        // A null list yields an empty list view.
        return noticeArray == null ? 0 : noticeArray.size();
    }

    @Override
    public LandlordNoticeItem getItem(int position) {
    	// Returns null for a null list or for a position at or beyond size, e.g. position 5 with 5
    	// items; the fragment's click handler checks for this null.
    	return (noticeArray != null && noticeArray.size() > position) ? noticeArray.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}
	
	@Override
	public int getItemViewType(int position) {  
        
        // The item's notice type becomes the view type, so the list view hands getView recycled
        // views that were inflated for the same type; -1 remains only for a null item.
        int viewType = -1;
        LandlordNoticeItem noticeItem = noticeArray.get(position);
        if(noticeItem != null){
        	viewType = noticeItem.getNoticeType();
        }

        return viewType; 
    }  
	
	
	
	private View createConvertView(LandlordNoticeItem noticeItem){
		 View convertView = null;
		 LayoutInflater inflater = LayoutInflater.from(context);
		 // Type 0 inflates the image layout and type 1 the text layout; any other type leaves the
		 // view null.
		 switch (noticeItem.getNoticeType()){
		 case VIEW_TYPE:
			convertView = inflater.inflate(R.layout.landlord_noticelist_item_zs, null);
			break;
		case VIEW_TYPE_TXT:
			convertView = inflater.inflate(R.layout.landlord_noticelist_item_txt_zs, null);
		 default:
			 break;
		 }
		 
		 return  convertView;
	}

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        LandlordNoticeItem noticeItem = getItem(position);
    	ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
			// New rows are inflated for the item's type; only type 0 layouts contain the image
			// view, so imgNotice stays null for text rows.
			convertView = createConvertView(noticeItem);
			if (noticeItem.getNoticeType() == VIEW_TYPE) {
				viewHolder.imgNotice = (ImageView) convertView
						.findViewById(R.id.img_notice);
			}

			viewHolder.tvNoticeDesc = (TextView) convertView
					.findViewById(R.id.tv_notice_desc);
			viewHolder.immediatelyView = (LinearLayout) convertView
					.findViewById(R.id.immediately_view);
			viewHolder.tvNoticeTime = (TextView) convertView
					.findViewById(R.id.tv_notice_time);
			viewHolder.tvNoticeTitle = (TextView) convertView
					.findViewById(R.id.tv_notice_title);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
        
        // Time and title are set on every bind because recycled rows still carry the previous
        // item's values.
        viewHolder.tvNoticeTime.setText(DateUtil.getTimeFormLong(noticeItem.getNoticeTime()));
        viewHolder.tvNoticeTitle.setText(noticeItem.getNoticeTitle());

		// The image view is touched only for type 0; its visibility is reset on each bind so a
		// recycled row does not keep showing an earlier item's image.
		if (noticeItem.getNoticeType() == VIEW_TYPE) {
			if (!TextUtils.isEmpty(noticeItem.getNoticeImageURL())) {
				viewHolder.imgNotice.setVisibility(View.VISIBLE);
				ImageUtils.loadImage(MayiApplication.getContext(), noticeItem
						.getNoticeImageURL(), viewHolder.imgNotice);

			} else {
				viewHolder.imgNotice.setVisibility(View.GONE);

			}
		}

        // The description and the detail indicator are hidden when their values are empty, so rows
        // without them collapse.
        if (!TextUtils.isEmpty(noticeItem.getNoticeDesc())) {
        	viewHolder.tvNoticeDesc.setVisibility(View.VISIBLE);
        	viewHolder.tvNoticeDesc.setText(noticeItem.getNoticeDesc());
        } else {
        	viewHolder.tvNoticeDesc.setVisibility(View.GONE);
        }
        
        if (!TextUtils.isEmpty(noticeItem.getNoticeDetailURL())) {
        	viewHolder.immediatelyView.setVisibility(View.VISIBLE);
        } else {
        	viewHolder.immediatelyView.setVisibility(View.GONE);
        }
       
        return convertView;
    }
    
    /**
     * Holds one row's child views so scrolling avoids repeated findViewById lookups.
     */
    class ViewHolder {
    	TextView tvNoticeTitle;
    	TextView tvNoticeTime;
        TextView tvNoticeDesc;
		ImageView imgNotice;
		LinearLayout immediatelyView;
    }
}
