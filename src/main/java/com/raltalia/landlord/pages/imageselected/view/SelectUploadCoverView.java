/*
 * Shows one full-width cover photo with an upload-status overlay that follows upload progress
 * broadcast elsewhere in the app. Each constructor inflates the layout and caches its children.
 * Attaching to a window registers a receiver for the room-add upload action, and detaching
 * unregisters it. setImage binds the view to an LImageItem and loads its remote or local picture;
 * each broadcast whose localID equals that item's ID is routed into setState, which sets the
 * caption, failure icon and dimming. setActivity must be called before setImage with type 1 or 2,
 * since sizing reads the screen width through that activity.
 */
package com.raltalia.landlord.pages.imageselected.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.pages.room.add.bean.LImageItem;

import java.io.File;

public class SelectUploadCoverView extends LinearLayout{
	/**
	 * Upload states, matched against the int "state" extra of the upload broadcast; any other
	 * value leaves the caption text and failure icon as they were.
	 */
	public static final int STATE_WAIT_UPLOAD = 1;
	public static final int STATE_UPLOADING = 2;
	public static final int STATE_UPLOAD_SUCCESS = 3;
	public static final int STATE_UPLOAD_FAILED = 4;
	
	private int state;
	private ImageView iv_pic;
	private TextView tv_upload_status;
	private ImageView iv_upload_failed;
	private UploadImgReceiverReceiver uploadImgReceiver;
	
	private Activity activity;
	/**
	 * Item this view is bound to; it stays null until setImage, and while it is null every
	 * broadcast is ignored.
	 */
	private LImageItem item;

	public SelectUploadCoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.room_add_pic_cover_zs, this,
				true);
		initView();
	}

	public SelectUploadCoverView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.room_add_pic_cover_zs, this,
				true);
		initView();
	}

	public SelectUploadCoverView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.room_add_pic_cover_zs, this,
				true);
		initView();
	}

	private void initView() {
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		tv_upload_status = (TextView) findViewById(R.id.tv_upload_status);
		iv_upload_failed = (ImageView) findViewById(R.id.iv_upload_failed);
		// Created once per view so the same instance is registered on attach and unregistered on
		// detach.
		uploadImgReceiver = new UploadImgReceiverReceiver();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		if (getContext() != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.raltalia.landlord.roomadd.uploadimgs");
			// Registered on every attach, so each cover and item view on screen receives every
			// upload broadcast and filters by local ID itself.
			getContext().registerReceiver(uploadImgReceiver, filter);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (getContext() != null && uploadImgReceiver != null) {
			getContext().unregisterReceiver(uploadImgReceiver);
		}
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Black at alpha 0x77 darkens the photo so the white caption stays readable; fully transparent
	 * ARGB removes the tint.
	 */
	private void setCoverFillter(boolean fillter){
		if(fillter){
			iv_pic.setColorFilter(Color.parseColor("#77000000"));
		}else{
			iv_pic.setColorFilter(Color.parseColor("#00000000"));
		}
	}
	
	/**
	 * Called by outside code and by the receiver with the raw broadcast value. Only states 1 to 4
	 * change the overlay, and state 3 keeps the caption visible but with empty text and no tint.
	 */
	public void setState(int state) {
		this.state = state;
		switch (state) {
		case STATE_WAIT_UPLOAD:
			tv_upload_status.setVisibility(View.VISIBLE);
			tv_upload_status.setText("等待上传");
			iv_upload_failed.setVisibility(View.GONE);
			
			setCoverFillter(true);
			break;
		case STATE_UPLOADING:
			tv_upload_status.setVisibility(View.VISIBLE);
			tv_upload_status.setText("上传中...");
			iv_upload_failed.setVisibility(View.GONE);
			
			setCoverFillter(true);
			break;
		case STATE_UPLOAD_SUCCESS:
			tv_upload_status.setVisibility(View.VISIBLE);
			tv_upload_status.setText("");
			iv_upload_failed.setVisibility(View.GONE);
			
			setCoverFillter(false);
			break;
		case STATE_UPLOAD_FAILED:
			tv_upload_status.setVisibility(View.VISIBLE);
			tv_upload_status.setText("上传失败");
			iv_upload_failed.setVisibility(View.VISIBLE);
			
			setCoverFillter(true);
			break;
		default:
			break;
		}

		// Applied after the switch, so the caption turns white even when the state is unknown.
		tv_upload_status.setTextColor(Color.WHITE);
	}

	public void setImage(int type, LImageItem item) {
		this.item = item;
		switch (type) {
		// 网络图片
		case 1:
			// Sizes the picture to the full screen width at a 3:2 ratio; for example, 1080 px wide
			// gives 1080 * 2 / 3 = 720 px high. The cast requires iv_pic's parent in the layout to
			// be a RelativeLayout.
			WindowManager wm1 = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);  
			int screenWidth1 = wm1.getDefaultDisplay().getWidth();
			RelativeLayout.LayoutParams params1 = (android.widget.RelativeLayout.LayoutParams) iv_pic.getLayoutParams();
			params1.width = screenWidth1;
			params1.height = screenWidth1 * 2 / 3;
			iv_pic.setLayoutParams(params1);
			
			// Requests a 620x340 variant of the remote URL; if the helper returns an empty string,
			// nothing is loaded.
			String imgUrl2 = StringUtil.getImageUrlByArgAndQuality(item.getImageUrl(), 620, 340, true, 6);
			if (!TextUtils.isEmpty(imgUrl2)) {
				ImageUtils.loadImage(MayiApplication.getContext(), imgUrl2, iv_pic);
			}
			break;
		// 本地图片
		case 2:
			WindowManager wm2 = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);  
			int screenWidth2 = wm2.getDefaultDisplay().getWidth();
			RelativeLayout.LayoutParams params2 = (android.widget.RelativeLayout.LayoutParams) iv_pic.getLayoutParams();
			params2.width = screenWidth2;
			params2.height = screenWidth2 * 2 / 3;
			iv_pic.setLayoutParams(params2);
			
			// The local file is turned into a file URI string so the same URL-based loader handles
			// it.
			Uri uri = Uri.fromFile(new File(item.getLocalPath()));
			
			ImageUtils.loadImage(MayiApplication.getContext(), String.valueOf(uri), iv_pic);
			break;
		default:
			break;

		}
	}

	class UploadImgReceiverReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// Missing extras default to -1 for the ID and 0 for the state, and a state of 0
				// matches no case in setState.
				long localID = intent.getLongExtra("localID", -1);
				int status = intent.getIntExtra("state", 0);
				if (item != null) {
					if (item.getLocalID() == localID) {
						setState(status);
					}
				}
			}
		}
	}

	public int getState() {
		return state;
	}
}
