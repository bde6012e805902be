/*
 * Binds a list of notice items to ListView rows using two layouts: type 0 rows can show an image,
 * and type 1 rows are text only. getItemViewType passes each item's notice type to the list, which
 * recycles views only among rows of the same type. That lets getView take a recycled row's
 * ViewHolder from its tag and only rebind text, visibility and the image. refreshAdapter swaps in
 * a new list reference and asks the list to redraw.
 */
package com.raltalia.android.shortrent.pages.mynotice.adapter;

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
import com.raltalia.android.shortrent.pages.mynotice.data.NoticeListItem;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter{
	
	/**
	 * viewType 第一个
	 */
	private static final int VIEW_TYPE = 0;
	
	/**
	 * viewType 文本
	 */
	private static final int VIEW_TYPE_TXT = 1;
	/**
	 * Must match the number of distinct notice types the items carry, because getItemViewType
	 * returns the item's type directly and the list keeps one recycling pool per type.
	 */
	private static final int VIEW_TYPE_COUNT = 2;
	
	/**
	 * May be null; getCount then reports zero rows and getItem returns null.
	 */
	private List<NoticeListItem> noticeArray = null;
	private Context context;
	
	public NoticeListAdapter(Context context, List<NoticeListItem> noticeArray) {
		this.context = context;
		this.noticeArray = noticeArray;
	}
	
	/**
	 * 更新adapter的数据
	 */
	public void refreshAdapter(Context context, List<NoticeListItem> noticeArray) {
		// The context is replaced too because createConvertView inflates new rows with it.
		this.context = context;
		this.noticeArray = noticeArray;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return noticeArray == null ? 0 : noticeArray.size();
	}

	@Override
	public NoticeListItem getItem(int position) {
		// A position past the end yields null instead of throwing.
		return (noticeArray != null && noticeArray.size() > position) ? noticeArray.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it changes when items are reordered.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		int type = -1;
		// Reads the list directly, so the notice type must be 0 or 1 to fall inside
		// VIEW_TYPE_COUNT.
		NoticeListItem item = noticeArray.get(position);
		if (item != null) {
			type = item.getNoticeType();
		}
		return type;
	}
	
	/**
	 * 创建新的convertView
	 * @param item
	 */
	private View createConvertView(NoticeListItem item) {
		View convertView = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		switch (item.getNoticeType()) {
		case VIEW_TYPE:
			convertView = inflater.inflate(R.layout.landlord_noticelist_item_zs, null);
			break;
		case VIEW_TYPE_TXT:
			convertView = inflater.inflate(R.layout.landlord_noticelist_item_txt_zs, null);
			break;
		default:
			break;
		}
		return convertView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeListItem item = getItem(position);
		ViewHolder holder;
		// Only a fresh row inflates its layout and looks up its children; the holder is kept as
		// the view's tag for later reuse.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = createConvertView(item);
			//通知图片
			if (item.getNoticeType() == VIEW_TYPE) {
				// Only the image layout contains img_notice, so imgNotice stays null in text rows
				// and is touched only under the same type check below.
				holder.imgNotice = (ImageView)convertView.findViewById(R.id.img_notice);
			}
			//通知内容
			holder.tvNoticeDesc = (TextView)convertView.findViewById(R.id.tv_notice_desc);
			//立即查看
			holder.immediatelyView = (LinearLayout)convertView.findViewById(R.id.immediately_view);
			//通知时间
			holder.tvNoticeTime = (TextView)convertView.findViewById(R.id.tv_notice_time);
			holder.tvNoticeTitle = (TextView)convertView.findViewById(R.id.tv_notice_title);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvNoticeTime.setText(DateUtil.getTimeFormLong(item.getNoticeTime()));
		holder.tvNoticeTitle.setText(item.getNoticeTitle());
		
		if (item.getNoticeType() == VIEW_TYPE) {
			//通知图片
			if (!TextUtils.isEmpty(item.getNoticeImageURL())) {
				// Visibility is set on both branches because a recycled row may still carry the
				// previous item's state.
				holder.imgNotice.setVisibility(View.VISIBLE);
				ImageUtils.loadImage(MayiApplication.getContext(), item.getNoticeImageURL(), holder.imgNotice);
			}else {
				holder.imgNotice.setVisibility(View.GONE);
			}
		}
		
		//通知内容
		if (!TextUtils.isEmpty(item.getNoticeDesc())) {
			holder.tvNoticeDesc.setVisibility(View.VISIBLE);
			holder.tvNoticeDesc.setText(item.getNoticeDesc());
		}else {
			holder.tvNoticeDesc.setVisibility(View.GONE);
		}
		
		//立即查看
		if (!TextUtils.isEmpty(item.getNoticeDetailURL())) {
			// Only shows or hides the element; no click handling is attached here.
			holder.immediatelyView.setVisibility(View.VISIBLE);
		}else {
			holder.immediatelyView.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	
	/**
	 * Caches child views per row so rebinding skips findViewById.
	 */
	class ViewHolder{
		//通知图片
		ImageView imgNotice;
		//通知内容
		TextView tvNoticeDesc;
		//立即查看
		LinearLayout immediatelyView;
		//通知时间
		TextView tvNoticeTime;
		TextView tvNoticeTitle;
		
	}

}
