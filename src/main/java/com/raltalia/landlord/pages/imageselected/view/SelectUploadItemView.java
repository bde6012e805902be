/*
 * Shows one upload thumbnail with a status caption, failure icon and dimming that track upload
 * broadcasts for its bound image. Inflation and child lookup happen in each constructor. Attaching
 * registers a receiver for the room-add upload action, and detaching unregisters it before the
 * superclass call. setImage binds an LImageItem and loads a remote thumbnail, a local file or a
 * drawable resource. The receiver passes the state of any broadcast whose localID matches that
 * item into setState.
 */
package com.raltalia.landlord.pages.imageselected.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.pages.room.add.bean.LImageItem;

public class SelectUploadItemView extends LinearLayout {
	public static final int STATE_WAIT_UPLOAD = 1;
	public static final int STATE_UPLOADING = 2;
	public static final int STATE_UPLOAD_SUCCESS = 3;
	public static final int STATE_UPLOAD_FAILED = 4;

	private int state;
	private ImageView iv_pic;
	private TextView tv_upload_status;
	private ImageView iv_upload_failed;
	private UploadImgReceiverReceiver uploadImgReceiver;

	/**
	 * Bound in setImage; while it is null, every broadcast is ignored.
	 */
	private LImageItem item;

	private Activity activity;

	public SelectUploadItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.room_add_pic_item_zs,
				this, true);
		initView();
	}

	public SelectUploadItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.room_add_pic_item_zs,
				this, true);
		initView();
	}

	public SelectUploadItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.room_add_pic_item_zs,
				this, true);
		initView();
	}

	private void initView() {
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		tv_upload_status = (TextView) findViewById(R.id.tv_upload_status);
		iv_upload_failed = (ImageView) findViewById(R.id.iv_upload_failed);
		
		// One instance per view, so the object unregistered on detach is the one registered on
		// attach.
		uploadImgReceiver = new UploadImgReceiverReceiver();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.raltalia.landlord.roomadd.uploadimgs");
		if (getContext() != null) {
			// Each attached view receives every upload broadcast; the receiver filters by local
			// ID.
			getContext().registerReceiver(uploadImgReceiver, filter);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if (getContext() != null && uploadImgReceiver != null) {
			getContext().unregisterReceiver(uploadImgReceiver);
		}
		super.onDetachedFromWindow();
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Black at alpha 0x77 dims the thumbnail under the white caption, and fully transparent ARGB
	 * clears the dimming.
	 */
	private void setCoverFillter(boolean fillter) {
		if (fillter) {
			iv_pic.setColorFilter(Color.parseColor("#77000000"));
		} else {
			iv_pic.setColorFilter(Color.parseColor("#00000000"));
		}
	}

	public void setState(int state) {
		this.state = state;
		
		// Set before the switch so the caption is white for every state, including unknown ones.
		tv_upload_status.setTextColor(Color.WHITE);
		// Unlike the cover view, this view never changes the caption's visibility, so it stays as
		// the layout declares it.
		switch (state) {
		case STATE_WAIT_UPLOAD:
			tv_upload_status.setText("等待上传");
			iv_upload_failed.setVisibility(View.GONE);

			setCoverFillter(true);
			break;
		case STATE_UPLOADING:
			tv_upload_status.setText("上传中...");
			iv_upload_failed.setVisibility(View.GONE);

			setCoverFillter(true);
			break;
		case STATE_UPLOAD_SUCCESS:
			tv_upload_status.setText("");
			iv_upload_failed.setVisibility(View.GONE);

			setCoverFillter(false);
			break;
		case STATE_UPLOAD_FAILED:
			tv_upload_status.setText("上传失败");
			iv_upload_failed.setVisibility(View.VISIBLE);

			setCoverFillter(true);
			break;
		default:
			// Any value outside 1 to 4, such as the default 0 from a broadcast without a state
			// extra, changes nothing but requests a new layout pass.
			requestLayout();
			break;
		}

	}

	public void setImage(int type, LImageItem item) {
		this.item = item;

		switch (type) {
		// 网络图片
		case 1:
			// Asks for a 200x200 variant of the remote URL; an empty result loads nothing.
			String _imgUrl = StringUtil.getImageUrlByArgAndQuality(item.getImageUrl(), 200, 200, true, 6);
			if (!TextUtils.isEmpty(_imgUrl)) {
				ImageUtils.loadImage(MayiApplication.getContext(),_imgUrl, iv_pic);
			}
			break;
		// 本地图片
		case 2:
			ImageUtils.loadImage(MayiApplication.getContext(), "file:///" + item.getLocalPath(), iv_pic);
			break;
		case 3:
			// Type 3 sets the resource as the background rather than the image content, so the
			// colour filter, which ImageView applies only to its image drawable, does not tint it.
			iv_pic.setBackgroundResource(item.getDrawable());
			break;
		default:
			break;
		}
	}

	class UploadImgReceiverReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				long localID = intent.getLongExtra("localID", -1);
				int state = intent.getIntExtra("state", 0);
				// Matching on local ID lets many views share one broadcast action; with the -1
				// default, a broadcast without an ID matches only an item whose ID is -1.
				if (item != null && item.getLocalID() == localID) {
					// This label is built only for the log line; the view state itself is set from
					// the numeric value.
					String status = "";
					if (state == STATE_WAIT_UPLOAD) {
						status = "等待上传";
					} else if (state == STATE_UPLOADING) {
						status = "上传中...";
					} else if (state == STATE_UPLOAD_SUCCESS) {
						status = "上传成功";
					} else if (state == STATE_UPLOAD_FAILED) {
						status = "上传失败";
					}

					Log.i("1032", "item one.." + item.getLocalID() + "  two..." + localID + ".." + status);
					setState(state);
				}
			}
		}
	}

	public int getState() {
		return state;
	}
}
