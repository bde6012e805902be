/*
 * Builds one room-list row by inflating a row layout into itself, looking up its image, title,
 * lease-type, address, price and express-book views, and preparing image-loader options.
 * Constructing the row stores the room and index but shows nothing. Content appears when setTag is
 * called with a NearbyRoomListItem. That call loads the main image, shows or hides the
 * express-book icon, and sets the texts, with markup stripped from the title and address.
 */
package com.raltalia.landlord.pages.roomlist.total.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.raltalia.landlord.pages.roomlist.data.NearbyRoomListItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class NearbyRoomAllListView extends LinearLayout {

	public Context mContext;
	public RoomSimpleInfo roomInfo;
	public int roomIndex;

	public ImageView mainImage;

	public TextView tvRoomTitle;
	public TextView tvLeaseType;
	public TextView tvDayPrice;
	public TextView tvDisplayAddress;
	public TextView tvPrice;
	public ImageView ivQucikOrder;
	/**
	 * Built once per view. It shows the placeholder drawable for an empty URI or a failed load,
	 * clears the view before loading, and caches on disk and in memory.
	 */
	private DisplayImageOptions imageOptions;

	/**
	 * item must be a RoomSimpleInfo, or the cast throws.
	 */
	public NearbyRoomAllListView(Context context, Object item, int index) {
		super(context);
		mContext = context;
		roomInfo = (RoomSimpleInfo) item;
		roomIndex = index;
		initView();
	}

	/**
	 * On this path roomInfo stays null and roomIndex stays 0 until setTag runs.
	 */
	public NearbyRoomAllListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		initView();
	}

	private void initView() {
		final String infService = Context.LAYOUT_INFLATER_SERVICE;
		final LayoutInflater li = (LayoutInflater) getContext()
				.getSystemService(infService);
		// Because attachToRoot is true, the layout's views become children of this view, which
		// lets the findViewById calls below locate them.
		li.inflate(R.layout.room_resource_page_all_list_item_zs, this, true);

		mainImage = (ImageView) findViewById(R.id.room_image);

		tvRoomTitle = (TextView) findViewById(R.id.tv_room_name);

		tvLeaseType = (TextView) findViewById(R.id.leaseType);
		tvDisplayAddress = (TextView) findViewById(R.id.displayAddress);

		tvPrice = (TextView) findViewById(R.id.promotionPrice);

		ivQucikOrder = (ImageView) findViewById(R.id.room_express_book_icon);

		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.room_thumbnails) 
				.showImageOnFail(R.drawable.room_thumbnails) 
				.resetViewBeforeLoading().cacheOnDisc().cacheInMemory().build();

	}

	/**
	 * Tagging fills the row. Tag must be a NearbyRoomListItem, or the cast throws.
	 */
	public void setTag(Object Tag) {
		super.setTag(Tag);

		NearbyRoomListItem item = (NearbyRoomListItem) Tag;
		// Replaces any index given to the constructor with the item's own index.
		roomIndex = item.getIndex();

		MayiApplication.imageLoader.displayImage(item.getMainImageUrl(), mainImage, imageOptions);

		//初始化快速预订标记
		if(item.isExpressBook()) {
			ivQucikOrder.setVisibility(VISIBLE);
		} else {
			ivQucikOrder.setVisibility(GONE);
		}

		String title = item.getRoomTitle();
		// fromHtml followed by toString keeps only the text, so "<b>Loft</b>" shows as "Loft".
		String strtitle = Html.fromHtml(title).toString();
		tvRoomTitle.setText(strtitle);

		tvPrice.setText(item.getDayPrice());

		tvLeaseType.setText(item.getLeaseTypeName());

		String address = item.getAddress();
		tvDisplayAddress.setText(Html.fromHtml(address).toString());
		
	}

}
