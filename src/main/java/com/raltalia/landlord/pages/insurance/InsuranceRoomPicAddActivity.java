/*
 * Collects photos of a property certificate or a lease contract, chosen by the room_type extra
 * ("myself" or "lease"), plus lease start and end dates, and returns them through setResult. The
 * static photos array is the shared state: initData fills it, ImageAdapter draws it, and a tap
 * stores clickPostion and opens a camera or album chooser. Picked or captured paths go through
 * PhotoAsyncTask, which shrinks, rotates and saves each image into the slot that clickPostion
 * selects, then starts one upload per pending item. Upload callbacks broadcast progress and post
 * to mHandler, which writes server ids and URLs into the slot with the matching localID.
 */
package com.raltalia.landlord.pages.insurance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.android.shortrent.utils.ImageUploadUtil;
import com.raltalia.android.shortrent.utils.WHUtils;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.AppUtils;
import com.raltalia.common.utils.FileUtil;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.landlord.pages.imageselected.AlbumActivity;
import com.raltalia.landlord.pages.imageselected.view.SelectUploadItemView;
import com.raltalia.landlord.pages.insurance.bean.LInsuranceInfo;
import com.raltalia.landlord.pages.insurance.bean.LInsuranceRoomBean;
import com.raltalia.landlord.pages.picture.ShowImagesActivity;
import com.raltalia.landlord.pages.room.add.bean.LImageItem;
import com.raltalia.landlord.pages.room.add.bean.LImageItemResponse;
import com.raltalia.landlord.pages.room.add.bean.LRoomBaseInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.raltalia.landlord.pages.room.add.manager.SelectImageManager;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.raltalia.landlord.widget.wheelview.DatePickerView;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceRoomPicAddActivity extends BaseActivity implements View.OnClickListener{
	private TextView btnStartSure;
	private TextView btnEndSure;
	private TextView btnStartCancel;
	private TextView btnEndCancel;
	private PopupWindow popupStartWindow;
	private PopupWindow popupEndWindow;
	private static final int MAX_IMAGE_SIZE = 5000000;
	/**
	 * Request code for the system image picker started by getloaclPic; onActivityResult sends its
	 * result to processGalleryData.
	 */
	private static final int CHOOSE_LOCAL_PICTURE = 2;
	private static final int TAKE_CAMERA_PICTURE = 1;
	public static final int MAX_HEIGHT = 50;
	public static final int MAX_WIDTH = 50;
	public static final int STATE_SUCCESS = 1;
	public static final int STATE_FAILED = 2;

	/**
	 * Request code shared by the camera capture and the album screen; onActivityResult handles it
	 * by reading the photo file path rather than the returned intent.
	 */
	public static final int CAMERA_WITH_DATA = 3023;
	public static final int PHOTO_PICKED_WITH_DATA = 3021;
	public static final int CAMERA_WITH_DATA_TO_THUMB = 3025;
	public static final int EDIT_PHOTO_PICKED_WITH_DATA = 3029;

	/**
	 * Folder the camera writes into; doTakePhoto creates it before each capture.
	 */
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	private File mCurrentPhotoFile;
	/**
	 * Static, so the capture path stored under "key_photo_file" outlives this activity instance;
	 * onActivityResult falls back to it when mCurrentPhotoFile is null on return.
	 */
	public static Map<String, Object> mObjectMap = new HashMap<String, Object>();
	private static String FILE_DIR_NAME = "photo";
	Uri mPhotoUri = null;
	/**
	 * Collects the absolute path of every image PhotoAsyncTask has saved.
	 */
	private ArrayList<String> uploadList = new ArrayList<String>();
	/**
	 * Large-image URLs of all uploaded slots, rebuilt on each tap of an uploaded image and handed
	 * to the viewer by showBigImage.
	 */
	private String[] maxUrls;
	/**
	 * Contract dates, seeded from intent extras or the stored insurance info and replaced only
	 * when a picker choice passes validateStartDate or validateEndDate; both go back in the result
	 * intent, even when null.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * Slot capacity for arrays built in this activity; arrays copied from the photos extra are
	 * sized to the list instead.
	 */
	private static int photos_size = 20;
	/**
	 * Static slot array shared by the adapter, PhotoAsyncTask, mHandler and the delete receiver. A
	 * slot's id gives its kind: -1 is a placeholder showing a drawable, 0 is a local image not yet
	 * uploaded, above 0 is the server id of an uploaded image. Upload state 1 is set once the
	 * image is saved locally, 2 counts as in progress for isUploading, 3 is set on success and 4
	 * on failure. Being static it outlives the instance; initData reassigns it whenever room_type
	 * is set.
	 */
	public static LImageItem[] photos  = new LImageItem[photos_size];
	private LinearLayout layout_contract_start_date;
	private LinearLayout layout_contract_end_date;

	private TextView tv_refuse_reason;
	private TextView tvMainTitle;
	private TextView tv_contract_start_date;
	private TextView tv_contract_end_date;
	private TextView tv_tip1;
	private TextView tv_tip2;
	private TextView tv_tip3;
	private TextView tvButnRight;
	private Button btn_save;
	private Button butnBack;
	private DatePickerView endDatePickerView;
	private DatePickerView startDatePickerView;
	private CActionSheetDialog shareDialog;
	private GridView gv_pic;
	/**
	 * Single adapter instance; code that rebuilds photos rebinds or notifies it so the grid shows
	 * the new array.
	 */
	private ImageAdapter ia = new ImageAdapter();
	/**
	 * Index of the slot last tapped; PhotoAsyncTask reads it later to decide where the images
	 * land, so it must be set before the chooser opens.
	 */
	private int clickPostion;
	private ProgressUtils progress;
	private boolean flag = false;
	private int selectCount = 0;
	private int selectCountChange = 0;
	private LinearLayout ll_refuse_reason;

	private View ll_root_contract_date;

	class ViewHolder {
		ImageView iv_pic;
		TextView tv_upload_status;
	}

	/**
	 * Draws photos in the grid, one view per slot, choosing the display mode from the slot's id.
	 */
	class ImageAdapter extends BaseAdapter{

		/**
		 * Counts non-null slots and reports that count only when it is above one, otherwise zero.
		 * getView reads photos[position] directly, so the non-null slots have to sit at the start
		 * of the array. Example: a fresh "lease" array has four placeholders in slots 0 to 3 and
		 * sixteen nulls, giving a count of 4.
		 */
		@Override
		public int getCount() {
			int size = 0;
			if (photos !=null ){
				int count = 0;
				for (int i = 0; i < photos.length; i++) {
					if (photos[i] != null){
						count++;
					}
				}
				size += count;
			}
			if (size > 1){
				return size;
			}else{
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			// Inflates a new view on every call instead of reusing convertView, so listeners and
			// state always come from the current slot.
			convertView = LayoutInflater.from(InsuranceRoomPicAddActivity.this).inflate(R.layout.room_add_pic_item_view_zs,null);
			final SelectUploadItemView suiv  = (SelectUploadItemView)convertView.findViewById(R.id.suiv);
			suiv.setActivity(InsuranceRoomPicAddActivity.this);
			Log.i("0314", "4444444:::pos:" + position);
			if(photos != null ){
				final LImageItem lImageItem = photos[position];
				if(lImageItem != null ) {
					// Mode 3 shows the placeholder drawable, 1 the uploaded image URL, 2 the local
					// file; the tag records that source, empty for placeholders.
					if(lImageItem.getId() == -1){//数据位置默认图
						suiv.setImage(3,lImageItem);
						convertView.setTag("");
					}
					else if(lImageItem.getId() != 0) {//上传成功回传的id
						suiv.setImage(1,lImageItem);
						convertView.setTag(lImageItem.getImageUrl());
					}else{//上传的本地图片
						suiv.setImage(2,lImageItem);
						convertView.setTag(lImageItem.getLocalPath());
					}
					suiv.setState(lImageItem.getUploadState());
					suiv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Records the slot before anything else, since the chooser and
							// PhotoAsyncTask rely on clickPostion. Taps are ignored while the item
							// view reports state 2; placeholders and local images reopen the
							// chooser, and uploaded images open the viewer.
							clickPostion = position;
							if (suiv.getState() != 2) {
								if(lImageItem.getId()  == -1){//数据位置默认图
									showPhotoPopWindow(position);
								}
								else if (lImageItem.getId() == 0) {//上传的本地图片
									showPhotoPopWindow(position);
								}else{//显示网络图
									// Gathers the large URLs of every uploaded slot in array
									// order, then finds the tapped one among them. Example:
									// uploaded images in slots 0 and 3, tap on slot 3, temp holds
									// two URLs and currentPosition becomes 1.
									ArrayList<String> temp = new ArrayList<String>();
									for (int j = 0; j < photos.length; j++) {
										if(photos[j] != null && photos[j].getId() > 0){
											temp.add(photos[j].getImageMaxUrl());
										}
									}
									maxUrls = new String[temp.size()];
									int currentPosition = 0;
									for (int j = 0; j < temp.size(); j++) {
										maxUrls[j] = temp.get(j);
										if (photos[position].getImageMaxUrl().equals(temp.get(j))){
											currentPosition = j;
										}
									}
									showBigImage(currentPosition);
								}
							}
						}
					});
				}
				else{
					convertView = null;
				}
			}
			return convertView;
		}
		
	}
	/**
	 * Either "myself" or "lease"; it picks the title, sample page, placeholder layout, which slots
	 * take a single album image, and whether the dates are required. Any other value leaves those
	 * parts unset.
	 */
	private String room_type;//发布房源类型

	/**
	 * False only between onPreExecute and onPostExecute of a PhotoAsyncTask; read by onBackAction.
	 */
	private boolean couldBack = true;
	/**
	 * Limits the no-network toast in the upload failure callback to once; each successful upload
	 * resets it to zero.
	 */
	private int num = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// room_type must be read before initNavigationView and initData, which both branch on it,
		// and initView must run before initData, which writes into the views it finds. The image
		// listener and delete receiver registered here are removed in onDestroy.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_room_pic_add_zs);
		room_type = getIntent().getStringExtra("room_type");
		startDate = (Date) getIntent().getSerializableExtra("startDate");
		endDate = (Date) getIntent().getSerializableExtra("endDate");
		initNavigationView();
		initView();
		initData();
		MayiApplication.getInstance().getSelectImageManager().addListener(photoSelectedListener);
		IntentFilter intentFilter1 = new IntentFilter();
		// Receives deletions made in the image viewer; only broadcasts carrying from equal to 3
		// are acted on.
		intentFilter1.addAction("com.raltalia.landlord.delete_photo");	
		registerReceiver(DeletePhotoReceiver, intentFilter1);
	}

	private void initView() {
		ll_refuse_reason = (LinearLayout) findViewById(R.id.ll_refuse_reason);
		tv_refuse_reason = (TextView) findViewById(R.id.tv_refuse_reason);
		tv_tip1 = (TextView) findViewById(R.id.tv_tip1);
		ll_root_contract_date = findViewById(R.id.ll_root_contract_date);
		layout_contract_start_date = (LinearLayout) findViewById(R.id.layout_contract_start_date);
		layout_contract_start_date.setOnClickListener(this);
		layout_contract_end_date = (LinearLayout) findViewById(R.id.layout_contract_end_date);
		layout_contract_end_date.setOnClickListener(this);
		tv_contract_start_date = (TextView) findViewById(R.id.tv_contract_start_date);
		tv_contract_end_date = (TextView) findViewById(R.id.tv_contract_end_date);
		gv_pic = (GridView) findViewById(R.id.gv_pic);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
	}
  	/**
  	 * Sets the tip text and date section from room_type, then fills photos and the dates along one
  	 * of three paths depending on the stored insurance info. New arrays get three placeholder
  	 * slots for "myself" and four for "lease", the last one using the bg_qita_small drawable,
  	 * which onPostExecute and the delete receiver look for to decide whether a slot for extra
  	 * images still exists.
  	 */
  	private void initData() {
		if (!TextUtils.isEmpty(room_type)){
			if ("myself".equals(room_type)){
				tv_tip1.setText(getResources().getString(R.string.fangchanzheng));
				ll_root_contract_date.setVisibility(View.GONE);
			}else if ("lease".equals(room_type)){
				tv_tip1.setText(Html.fromHtml(getResources().getString(R.string.zufang_hetong)));
				ll_root_contract_date.setVisibility(View.VISIBLE);
			}
		}
		int drawable_0 = R.drawable.bg_home_small;
		int drawable_1 = R.drawable.bg_endpage_small;
		int drawable_2 = R.drawable.bg_secondpage_small;
		int drawable_3 = R.drawable.bg_qita_small;

		LInsuranceInfo insuranceInfo = MayiApplication.getInstance().getInsuranceInfo();
		LInsuranceRoomBean insuranceRoomBean;
		if (insuranceInfo != null){
			insuranceRoomBean = insuranceInfo.getInsuranceRoomInfo();
			// First path: stored room info with a nonzero state. Reject reasons come from the
			// stored info for the current room_type, and the photos extra is used when it has
			// items, else placeholders; no tips request is sent.
			if (insuranceRoomBean != null && insuranceRoomBean.getState() != 0){
				if(insuranceRoomBean.getRoomType() == 1){

				}else if(insuranceRoomBean.getRoomType() == 2){

				}
				String myRoomReason = insuranceInfo.getMyRoomReason();
				String leaseRoomReason = insuranceInfo.getLeaseRoomReason();
				if (!TextUtils.isEmpty(room_type)){
					if("myself".equals(room_type)){
						Log.d("0817","自己的房子 服务器原本有"+myRoomReason);
						if(!TextUtils.isEmpty(myRoomReason)){
							ll_refuse_reason.setVisibility(View.VISIBLE);
							tv_refuse_reason.setText(myRoomReason);
						}else{
							ll_refuse_reason.setVisibility(View.GONE);
						}
					}else if("lease".equals(room_type)){
						Log.d("0817","租赁的房子 服务器原本有"+leaseRoomReason);
						if(!TextUtils.isEmpty(leaseRoomReason)){
							ll_refuse_reason.setVisibility(View.VISIBLE);
							tv_refuse_reason.setText(leaseRoomReason);
						}else{
							ll_refuse_reason.setVisibility(View.GONE);
						}
					}
				}else{
					ll_refuse_reason.setVisibility(View.GONE);
				}

				// A digit-only value is parsed as a long and converted by DateUtil.getDate;
				// anything else keeps the date from the intent extras, which may be null and then
				// shows as empty text.
				if (!TextUtils.isEmpty(insuranceRoomBean.getLeaseStartDate())){
					if (TextUtils.isDigitsOnly(insuranceRoomBean.getLeaseStartDate())){
						startDate = DateUtil.getDate(Long.parseLong(insuranceRoomBean.getLeaseStartDate()));
					}
				}
				if(startDate != null ){
					tv_contract_start_date.setText(DateUtil.getStringOfDateAll(startDate));
				}else{
					tv_contract_start_date.setText("");
				}
				if (!TextUtils.isEmpty(insuranceRoomBean.getLeaseEndDate())){
					if (TextUtils.isDigitsOnly(insuranceRoomBean.getLeaseEndDate())){
						endDate = DateUtil.getDate(Long.parseLong(insuranceRoomBean.getLeaseEndDate()));
					}
				}
				if(endDate != null ){
					tv_contract_end_date.setText(DateUtil.getStringOfDateAll(endDate));
				}else{
					tv_contract_end_date.setText("");
				}
				if (!TextUtils.isEmpty(room_type)){
					ArrayList<LImageItem> imgItems = (ArrayList<LImageItem>) getIntent().getSerializableExtra("photos");
					if(imgItems != null && imgItems.size() > 0){
						// The array is sized to the list, so there are no spare null slots beyond
						// the passed items.
						photos = new LImageItem[imgItems.size()];
						for (int i = 0; i < imgItems.size(); i++) {
							photos[i] = imgItems.get(i);
						}
					}else{
						photos = new LImageItem[photos_size];
						if ("myself".equals(room_type)){
							LImageItem item_0 = new LImageItem();
							item_0.setDrawable(drawable_0);
							item_0.setLocalID(0);
							item_0.setId(-1);
							photos[0] = item_0;
							LImageItem item_1 = new LImageItem();
							item_1.setDrawable(drawable_1);
							item_1.setLocalID(1);
							item_1.setId(-1);
							photos[1] = item_1;
							LImageItem item_2 = new LImageItem();
							item_2.setDrawable(drawable_3);
							item_2.setLocalID(2);
							item_2.setId(-1);
							photos[2] = item_2;
						}else if ("lease".equals(room_type)){
							LImageItem item_0 = new LImageItem();
							item_0.setDrawable(drawable_0);
							item_0.setLocalID(0);
							item_0.setId(-1);
							photos[0] = item_0;
							LImageItem item_1 = new LImageItem();
							item_1.setDrawable(drawable_2);
							item_1.setLocalID(1);
							item_1.setId(-1);
							photos[1] = item_1;
							LImageItem item_2 = new LImageItem();
							item_2.setDrawable(drawable_1);
							item_2.setLocalID(2);
							item_2.setId(-1);
							photos[2] = item_2;
							LImageItem item_3 = new LImageItem();
							item_3.setDrawable(drawable_3);
							item_3.setLocalID(3);
							item_3.setId(-1);
							photos[3] = item_3;
						}
					}
				}
			}else{
				// Second path: stored info exists but the room info is missing or has state 0.
				// Dates are read the same way; the photos extra is copied if present, even when
				// empty, and only its absence gives placeholders plus a tips request for the
				// submitted room's city.
				if (insuranceRoomBean != null && !TextUtils.isEmpty(insuranceRoomBean.getLeaseStartDate())){
					if (TextUtils.isDigitsOnly(insuranceRoomBean.getLeaseStartDate())){
						startDate = DateUtil.getDate(Long.parseLong(insuranceRoomBean.getLeaseStartDate()));
					}
				}
				if(startDate != null ){
					tv_contract_start_date.setText(DateUtil.getStringOfDateAll(startDate));
				}else{
					tv_contract_start_date.setText("");
				}
				if (insuranceRoomBean != null && !TextUtils.isEmpty(insuranceRoomBean.getLeaseEndDate())){
					if (TextUtils.isDigitsOnly(insuranceRoomBean.getLeaseEndDate())){
						endDate = DateUtil.getDate(Long.parseLong(insuranceRoomBean.getLeaseEndDate()));
					}
				}
				if(endDate != null ){
					tv_contract_end_date.setText(DateUtil.getStringOfDateAll(endDate));
				}else{
					tv_contract_end_date.setText("");
				}
				ArrayList<LImageItem> imgItems = (ArrayList<LImageItem>) getIntent().getSerializableExtra("photos");
				if(imgItems != null ){
					photos = new LImageItem[imgItems.size()];
					for (int i = 0; i < imgItems.size(); i++) {
						photos[i] = imgItems.get(i);
					}
				}else{
					photos  = null;
				}
				if(photos == null ){
					photos = new LImageItem[photos_size];
					if ("myself".equals(room_type)){
						LImageItem item_0 = new LImageItem();
						item_0.setDrawable(drawable_0);
						item_0.setLocalID(0);
						item_0.setId(-1);
						photos[0] = item_0;
						LImageItem item_1 = new LImageItem();
						item_1.setDrawable(drawable_1);
						item_1.setLocalID(1);
						item_1.setId(-1);
						photos[1] = item_1;
						LImageItem item_2 = new LImageItem();
						item_2.setDrawable(drawable_3);
						item_2.setLocalID(2);
						item_2.setId(-1);
						photos[2] = item_2;
						LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
						Log.d("0817","自己的房子 本地房源了1111 "+submitRoomInfo);
						if (submitRoomInfo != null){
							LRoomBaseInfo roomBaseInfo = submitRoomInfo.getRoomBaseInfo();
							if (roomBaseInfo != null){
								// Type 1 is sent for "myself" and 2 for "lease"; the reply's
								// reasonMsg fills the reason row asynchronously.
								createLocalRoomTipsRequest(roomBaseInfo.getCityId(),1);
							}
						}
					}else if ("lease".equals(room_type)){
						LImageItem item_0 = new LImageItem();
						item_0.setDrawable(drawable_0);
						item_0.setLocalID(0);
						item_0.setId(-1);
						photos[0] = item_0;
						LImageItem item_1 = new LImageItem();
						item_1.setDrawable(drawable_2);
						item_1.setLocalID(1);
						item_1.setId(-1);
						photos[1] = item_1;
						LImageItem item_2 = new LImageItem();
						item_2.setDrawable(drawable_1);
						item_2.setLocalID(2);
						item_2.setId(-1);
						photos[2] = item_2;
						LImageItem item_3 = new LImageItem();
						item_3.setDrawable(drawable_3);
						item_3.setLocalID(3);
						item_3.setId(-1);
						photos[3] = item_3;
						LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
						Log.d("0817","租赁的房子 本地房源了1111  "+submitRoomInfo);
						if (submitRoomInfo != null){
							LRoomBaseInfo roomBaseInfo = submitRoomInfo.getRoomBaseInfo();
							if (roomBaseInfo != null){
								createLocalRoomTipsRequest(roomBaseInfo.getCityId(),2);
							}
						}
					}

				}
			}
		}else{
			// Placeholders are written into a fresh array of photos_size slots.
			photos = new LImageItem[photos_size];
			// Third path: no stored insurance info at all, so a known room_type gets placeholders
			// and the reason row waits for the tips request.
			if ("myself".equals(room_type)){
				LImageItem item_0 = new LImageItem();
				item_0.setDrawable(drawable_0);
				item_0.setLocalID(0);
				item_0.setId(-1);
				photos[0] = item_0;
				LImageItem item_1 = new LImageItem();
				item_1.setDrawable(drawable_1);
				item_1.setLocalID(1);
				item_1.setId(-1);
				photos[1] = item_1;
				LImageItem item_2 = new LImageItem();
				item_2.setDrawable(drawable_3);
				item_2.setLocalID(2);
				item_2.setId(-1);
				photos[2] = item_2;
				LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
				Log.d("0817","自己的房子 本地房源了2222 "+submitRoomInfo);
				if (submitRoomInfo != null){
					LRoomBaseInfo roomBaseInfo = submitRoomInfo.getRoomBaseInfo();
					if (roomBaseInfo != null){
						createLocalRoomTipsRequest(roomBaseInfo.getCityId(),1);
					}
				}
			}else if ("lease".equals(room_type)){
				LImageItem item_0 = new LImageItem();
				item_0.setDrawable(drawable_0);
				item_0.setLocalID(0);
				item_0.setId(-1);
				photos[0] = item_0;
				LImageItem item_1 = new LImageItem();
				item_1.setDrawable(drawable_2);
				item_1.setLocalID(1);
				item_1.setId(-1);
				photos[1] = item_1;
				LImageItem item_2 = new LImageItem();
				item_2.setDrawable(drawable_1);
				item_2.setLocalID(2);
				item_2.setId(-1);
				photos[2] = item_2;
				LImageItem item_3 = new LImageItem();
				item_3.setDrawable(drawable_3);
				item_3.setLocalID(3);
				item_3.setId(-1);
				photos[3] = item_3;
				LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
				Log.d("0817","租赁的房子 本地房源了2222  "+submitRoomInfo);
				if (submitRoomInfo != null){
					LRoomBaseInfo roomBaseInfo = submitRoomInfo.getRoomBaseInfo();
					if (roomBaseInfo != null){
						createLocalRoomTipsRequest(roomBaseInfo.getCityId(),2);
					}
				}
			}
		}
		// Bound last so the adapter counts the array built above.
		gv_pic.setAdapter(ia);
	}

	/**
	 * Binds the shared title bar: back button, a title chosen by room_type, and a right-hand
	 * button that opens the sample page.
	 */
	private void initNavigationView() {
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);
		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(room_type)){
			if ("myself".equals(room_type)){
				tvMainTitle.setText("添加房产证照片");
			}else if ("lease".equals(room_type)){
				tvMainTitle.setText("添加租房合同照片");
			}
		}
		tvButnRight = (TextView) findViewById(R.id.tvButnRight);
		tvButnRight.setVisibility(View.VISIBLE);
		tvButnRight.setOnClickListener(this);
		tvButnRight.setText("示例");
		tvButnRight.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.white));
	}

	public void onClick(View v) {
		// Back: uploads in progress take priority, then unsaved-data prompts; the activity
		// finishes only when nothing needs confirming.
		if (v == butnBack){
			if(isUploading()){
				showUploadDialog();
				return;
			}
			if ("lease".equals(room_type)){
				// For leases the prompt depends on whether photos and dates agree: at least one
				// uploaded photo with a date missing, or no uploaded photo with a date filled,
				// asks to keep completing; uploaded photos with both dates filled asks whether to
				// save. Example: one uploaded image, start date set, end date empty gives the
				// first prompt; no uploads and no dates falls through to finish.
				if((isSelected()&&(TextUtils.isEmpty(tv_contract_start_date.getText().toString())||TextUtils.isEmpty(tv_contract_end_date.getText().toString())))||(!isSelected()&&(!TextUtils.isEmpty(tv_contract_start_date.getText().toString())||!TextUtils.isEmpty(tv_contract_end_date.getText().toString())))){
					showPerfectOrNotDialog();
					return;
				}
				else if(isSelected()&&!TextUtils.isEmpty(tv_contract_start_date.getText().toString())&&!TextUtils.isEmpty(tv_contract_end_date.getText().toString())){
					showSaveOrNotContractDialog();
					return;
				}
			}else{
				// Outside leases, any uploaded photo is enough to ask whether to save.
				if(isSelected()){
					showSaveOrNotDialog();
					return;
				}
			}
			this.finish();
		} else if(v == tvButnRight){
			Intent intentSample = new Intent(this, WebViewActivity.class);
			if ("myself".equals(room_type)){
				intentSample.putExtra("extra_title","房产证照片示例");
				intentSample.putExtra("extra_url", getResources().getString(R.string.introduce_myself_sample_url));
			}else if ("lease".equals(room_type)){
				intentSample.putExtra("extra_title","租房合同照片示例");
				intentSample.putExtra("extra_url", getResources().getString(R.string.introduce_lease_sample_url));
			}
			this.startActivity(intentSample);
		}else if (v == btnStartSure){
			validateStartDate();
		}else if (v == btnStartCancel){
			cancelStartPopWindow();
		}else if (v == btnEndSure){
			validateEndDate();
		}else if (v == btnEndCancel){
			cancelEndPopWindow();
		}else if (v == layout_contract_start_date){
			showStartDatePopup();
		}else if (v == layout_contract_end_date){
			showEndDatePopup();
		}else if (v == btn_save){
			if(isUploading()){
				showUploadDialog();
				return;
			}
			if ("lease".equals(room_type)){
				if(TextUtils.isEmpty(tv_contract_start_date.getText().toString())){
					Toast.makeText(InsuranceRoomPicAddActivity.this, "请填写合同起始日期", Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(tv_contract_end_date.getText().toString())){
					Toast.makeText(InsuranceRoomPicAddActivity.this, "请填写合同结束日期", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if(photos != null && (photos[0] == null || (photos[0] != null && photos[0].getId() <= 0)) ){
				Toast.makeText(InsuranceRoomPicAddActivity.this, "请添加首页照片", Toast.LENGTH_SHORT).show();
			}else{
				Intent data = new Intent();
				ArrayList<LImageItem> imgItems = new ArrayList<LImageItem>();
				// The whole array goes back, null slots and placeholders included.
				for (int i = 0; i < photos.length; i++) {
					imgItems.add(photos[i]);
				}
				data.putExtra("photos",imgItems);
				data.putExtra("startDate", startDate);
				data.putExtra("endDate", endDate);
				setResult(Activity.RESULT_OK, data);
				this.finish();
			}
		}
	}

	/**
	 * Builds a fresh date popup on each call and wires its confirm and cancel buttons to onClick.
	 * The picker range spans the fixed years set on the two calendars below, passed as yyyy-MM-dd
	 * strings. Confirm goes through validateStartDate, which leaves the popup open when the date
	 * is rejected.
	 */
	private void showStartDatePopup() {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.layout_time_zs, null);
		startDatePickerView = (DatePickerView) layout.findViewById(R.id.datePickerView);
		btnStartSure = (TextView) layout.findViewById(R.id.btn_datetime_sure);
		btnStartCancel = (TextView) layout.findViewById(R.id.btn_datetime_cancel);
		btnStartSure.setOnClickListener(this);
		btnStartCancel.setOnClickListener(this);
		Calendar calStart = Calendar.getInstance();
		calStart.set(Calendar.YEAR, 1900);
		calStart.set(Calendar.MONTH, 0);
		calStart.set(Calendar.DAY_OF_MONTH, 1);
		calStart.set(Calendar.HOUR_OF_DAY, 0);
		calStart.set(Calendar.MINUTE, 0);
		calStart.set(Calendar.SECOND, 0);
		Calendar calEnd = Calendar.getInstance();
		calEnd.set(Calendar.YEAR, 2099);
		calEnd.set(Calendar.MONTH, 11);
		calEnd.set(Calendar.DAY_OF_MONTH, 31);
		calEnd.set(Calendar.HOUR_OF_DAY, 0);
		calEnd.set(Calendar.MINUTE, 0);
		calEnd.set(Calendar.SECOND, 0);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The picker shows today when startDate is unset, but startDate itself stays unset until
		// a date is confirmed.
		Date shownStartDate = startDate;
		if (shownStartDate == null) {
			shownStartDate = new Date();
		}
		startDatePickerView.setDate(shownStartDate,
				sdf.format(calStart.getTime()), sdf.format(calEnd.getTime()));
		popupStartWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		popupStartWindow.setBackgroundDrawable(new BitmapDrawable());
		popupStartWindow.setOutsideTouchable(true);
		popupStartWindow.setFocusable(true);
		popupStartWindow.setAnimationStyle(R.style.AnimBottom1);
		popupStartWindow.showAtLocation(btn_save, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Dismissing by touch outside also routes through cancelStartPopWindow, whose isShowing
		// check makes a second call do nothing.
		popupStartWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				cancelStartPopWindow();
			}
		});
		popupStartWindow.showAsDropDown(layout);
	}
	/**
	 * Same as the start popup, but confirm goes through validateEndDate and the result lands in
	 * endDate.
	 */
	private void showEndDatePopup() {
		View layout = LayoutInflater.from(this).inflate(
				R.layout.layout_time_zs, null);
		endDatePickerView = (DatePickerView) layout.findViewById(R.id.datePickerView);
		btnEndSure = (TextView) layout.findViewById(R.id.btn_datetime_sure);
		btnEndCancel = (TextView) layout.findViewById(R.id.btn_datetime_cancel);
		btnEndSure.setOnClickListener(this);
		btnEndCancel.setOnClickListener(this);
		Calendar calStart = Calendar.getInstance();
		calStart.set(Calendar.YEAR, 1900);
		calStart.set(Calendar.MONTH, 0);
		calStart.set(Calendar.DAY_OF_MONTH, 1);
		calStart.set(Calendar.HOUR_OF_DAY, 0);
		calStart.set(Calendar.MINUTE, 0);
		calStart.set(Calendar.SECOND, 0);
		Calendar calEnd = Calendar.getInstance();
		calEnd.set(Calendar.YEAR, 2099);
		calEnd.set(Calendar.MONTH, 11);
		calEnd.set(Calendar.DAY_OF_MONTH, 31);
		calEnd.set(Calendar.HOUR_OF_DAY, 0);
		calEnd.set(Calendar.MINUTE, 0);
		calEnd.set(Calendar.SECOND, 0);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// As in the start picker, endDate stays unset until a date is confirmed.
		Date shownEndDate = endDate;
		if (shownEndDate == null) {
			shownEndDate = new Date();
		}
		endDatePickerView.setDate(shownEndDate,
				sdf.format(calStart.getTime()), sdf.format(calEnd.getTime()));
		popupEndWindow= new PopupWindow(layout,LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		popupEndWindow.setBackgroundDrawable(new BitmapDrawable());
		popupEndWindow.setOutsideTouchable(true);
		popupEndWindow.setFocusable(true);
		popupEndWindow.setAnimationStyle(R.style.AnimBottom1);
		popupEndWindow.showAtLocation(btn_save, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupEndWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				cancelEndPopWindow();
			}
		});
		popupEndWindow.showAsDropDown(layout);
	}

	/**
	 * Guards against a popup never created or already closed, so button handlers and the dismiss
	 * listener can both call it.
	 */
	private void cancelStartPopWindow() {
		if (popupStartWindow != null && popupStartWindow.isShowing()) {
			popupStartWindow.dismiss();
		}
	}

	private void cancelEndPopWindow() {
		if (popupEndWindow != null && popupEndWindow.isShowing()) {
			popupEndWindow.dismiss();
		}
	}

	/**
	 * 描述：验证起始日期.
	 */
	private void validateStartDate() {
		// With no end date any pick is accepted; otherwise the start must be strictly before
		// endDate. A later or equal pick shows a toast and keeps the popup open, leaving startDate
		// unchanged.
		String startDateSelected = startDatePickerView.getSelectedDate();
		if (endDate == null){
			startDate = DateUtil.parseDate(startDateSelected);
			tv_contract_start_date.setText(DateUtil.getStringOfDateAll(startDate));
			cancelStartPopWindow();
		}else if (DateUtil.compareDate(DateUtil.parseDate(startDateSelected),
				endDate) > 0) {
			Toast.makeText(this, "结束日期不能早于起始日期", Toast.LENGTH_SHORT)
					.show();
		} else if (DateUtil.compareDate(DateUtil.parseDate(startDateSelected),
				endDate) < 0) {
			startDate = DateUtil.parseDate(startDateSelected);
			tv_contract_start_date.setText(DateUtil.getStringOfDateAll(startDate));
			cancelStartPopWindow();
		} else {
			Toast.makeText(this, "结束日期不能等于起始日期", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 描述：验证结束日期.
	 */
	private void validateEndDate() {
		// Mirror of validateStartDate: with no start date any pick is accepted, otherwise the end
		// must be strictly after startDate.
		String endDateSelected = endDatePickerView.getSelectedDate();
		if (startDate == null){
			endDate = DateUtil.parseDate(endDateSelected);
			tv_contract_end_date.setText(DateUtil.getStringOfDateAll(endDate));
			cancelEndPopWindow();
		}else if (DateUtil.compareDate(startDate,
				DateUtil.parseDate(endDateSelected)) < 0) {
			endDate = DateUtil.parseDate(endDateSelected);
			tv_contract_end_date.setText(DateUtil.getStringOfDateAll(endDate));
			cancelEndPopWindow();
		} else if (DateUtil.compareDate(startDate,
				DateUtil.parseDate(endDateSelected)) > 0) {
			Toast.makeText(this, "结束日期不能早于起始日期", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(this, "结束日期不能等于起始日期", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * One sheet at a time; a second tap while it shows is ignored. The camera item needs mounted
	 * storage and a nonzero available size from AppUtil.
	 */
	private void showPhotoPopWindow(final int position) {

		if (shareDialog != null && shareDialog.isShowing()) {
			return;
		}
		shareDialog = new CActionSheetDialog(this);
		shareDialog.addSheetItem("拍照",shareDialog.getTextColor(), null, new CActionSheetDialog.OnSheetItemClickListener(){

			@Override
			public void onClick() {
				if (AppUtil.sdcardAvailable() && AppUtil.getAvailaleSize() != 0) {
					doTakePhoto();
				} else {
					showNoSdCardDialog();
				}
			}});
		shareDialog.addSheetItem("从相册选择",shareDialog.getTextColor(),null, new CActionSheetDialog.OnSheetItemClickListener(){

			@Override
			public void onClick() {
				// Fixed page slots (0 and 1 for "myself", 0 to 2 for "lease") open the album with
				// type "one"; other slots open it with type "insurance". With an unknown room_type
				// the album is not opened at all.
				if ("myself".equals(room_type)){
					if(position == 0||position == 1){
						Intent intent = new Intent(InsuranceRoomPicAddActivity.this, AlbumActivity.class);
						intent.putExtra("type","one");
						startActivityForResult(intent, CAMERA_WITH_DATA);
						return;
					}

				}else if ("lease".equals(room_type)){
					if(position == 0||position == 1||position == 2){
						Intent intent = new Intent(InsuranceRoomPicAddActivity.this, AlbumActivity.class);
						intent.putExtra("type","one");
						startActivityForResult(intent, CAMERA_WITH_DATA);
						return;
					}
				}else{
					return;
				}
				Intent intent = new Intent(InsuranceRoomPicAddActivity.this, AlbumActivity.class);
				intent.putExtra("type","insurance");
				startActivityForResult(intent, CAMERA_WITH_DATA);
			}});
		shareDialog.show();
	}


	/**
	 * Creates the capture target as a timestamped file and stores its path both in the field and
	 * in the static map before launching the camera, so onActivityResult can find the file
	 * afterwards. If no app handles the intent, only a toast is shown.
	 */
	protected void doTakePhoto() {
		try {
			 /* 保存路径 */
			PHOTO_DIR.mkdirs();
			 /* 创建拍照文件,并以当前时间命名 */
			mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
			 /* 将该文件的绝对路径放入map方便全局获取 */
			mObjectMap.put("key_photo_file",mCurrentPhotoFile.getAbsolutePath());
			Intent intent = getTakePickIntent(mCurrentPhotoFile);
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showToast(InsuranceRoomPicAddActivity.this, "没有图库");
		}
	}

	public static Intent getTakePickIntent(File f) {
		// EXTRA_OUTPUT makes the camera write the full image to the given file; the activity then
		// reads that file instead of any returned thumbnail.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra("orientation", 0);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}


	/**
	 * Produces IMG_ followed by date and time to the second, plus .jpg; the quotes keep IMG
	 * literal in the pattern. Two captures within one second get the same name.
	 */
	private String getPhotoFileName() {

		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	private void showNoSdCardDialog() {
		AlertDialog.Builder aDialog = new AlertDialog.Builder(
				InsuranceRoomPicAddActivity.this);
		aDialog.setTitle("SD卡暂不可用或没有剩余存储空间，请检查SD卡状态!");
		aDialog.setNegativeButton("确定", null);
		aDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end tracking for analytics; onPause closes what onResume opens.
		MobclickAgent.onPageStart("InsuranceRoomPicAddActivity"); //统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("InsuranceRoomPicAddActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed(){
		if(isUploading()){
			showUploadDialog();
			return;
		}
		if ("lease".equals(room_type)){
			if((isSelected()&&(TextUtils.isEmpty(tv_contract_start_date.getText().toString())||TextUtils.isEmpty(tv_contract_end_date.getText().toString())))||(!isSelected()&&(!TextUtils.isEmpty(tv_contract_start_date.getText().toString())||!TextUtils.isEmpty(tv_contract_end_date.getText().toString())))){
				showPerfectOrNotDialog();
				return;
			}else if(isSelected()&&!TextUtils.isEmpty(tv_contract_start_date.getText().toString())&&!TextUtils.isEmpty(tv_contract_end_date.getText().toString())){
				showSaveOrNotContractDialog();
				return;
			}
		}else{
			if(isSelected()){
				showSaveOrNotDialog();
				return;
			}
		}
		this.finish();
	}

	/**
	 * Finishes whenever couldBack is true, that is when no PhotoAsyncTask is running; the checks
	 * that follow repeat those of onBackPressed.
	 */
	protected void onBackAction() {
		if(couldBack){
			this.finish();
		}
		if(isUploading()){
			showUploadDialog();
			return;
		}
		if ("lease".equals(room_type)){
			if((isSelected()&&(TextUtils.isEmpty(tv_contract_start_date.getText().toString())||TextUtils.isEmpty(tv_contract_end_date.getText().toString())))||(!isSelected()&&(!TextUtils.isEmpty(tv_contract_start_date.getText().toString())||!TextUtils.isEmpty(tv_contract_end_date.getText().toString())))){
				showPerfectOrNotDialog();
				return;
			}
			else if(isSelected()&&!TextUtils.isEmpty(tv_contract_start_date.getText().toString())&&!TextUtils.isEmpty(tv_contract_end_date.getText().toString())){
				showSaveOrNotContractDialog();
				return;
			}
		}else{
			if(isSelected()){
				showSaveOrNotDialog();
				return;
			}
		}
		this.finish();
	}

	/**
	 * Created on the main thread along with the activity, so upload callbacks post here to change
	 * photos on that thread. Slots are matched by localID rather than index, which is why
	 * PhotoAsyncTask keeps localIDs distinct through freeLocalID.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case STATE_SUCCESS:
					int localID= msg.arg1;
					Log.i("1032", localID + "+++++");
					LImageItem itemOBJ = (LImageItem)msg.obj;
					Log.i("0314", "5555555");

					if(photos != null ){
						for (int j = 0; j < photos.length; j++) {
							LImageItem mItem = photos[j];
							if(mItem != null && localID == mItem.getLocalID()){
								// Adopts the server id and URLs and clears the local path, turning
								// the slot into an uploaded image (id above 0) that isSelected and
								// the save check accept.
								photos[j].setId(itemOBJ.getId());
								photos[j].setImageUrl(itemOBJ.getImageUrl());
								photos[j].setImageMaxUrl(itemOBJ.getImageMaxUrl());
								photos[j].setLocalPath("");
								photos[j].setUploadState(3);
								Log.i("0314", "6666666  onSuccess");
							}
						}
					}

					break;
				case STATE_FAILED:
					int failedLocalId = msg.arg1;
					if(photos != null){
						for (int i = 0; i < photos.length; i++) {
							LImageItem mItem = photos[i];
							if(mItem != null && failedLocalId == mItem.getLocalID()){
								// Marks the slot failed; doUpload only sends items in state 1, so
								// the failed item is not sent again.
								photos[i].setUploadState(4);
							}
						}
					}
					break;
			}
			super.handleMessage(msg);
		}
	};

 	@Override
	protected void onDestroy() {
		// Undoes the two registrations made in onCreate so the app-wide manager and the system
		// stop calling into this instance.
		super.onDestroy();
		Log.i("0314", "onDestroy");
		if(photoSelectedListener != null){
			MayiApplication.getInstance().getSelectImageManager().removeListener(photoSelectedListener);
		}
		if(DeletePhotoReceiver != null ){
			unregisterReceiver(DeletePhotoReceiver);
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled or failed results are ignored, so a canceled capture leaves photos unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// CHOOSE_LOCAL_PICTURE is started by getloaclPic.
		if (requestCode == CHOOSE_LOCAL_PICTURE) {
			processGalleryData(data.getData());
		} else {
			Log.i("0314", "111111");
			if (requestCode == CAMERA_WITH_DATA) {
				flag = true;
				selectCount += 1;
				selectCountChange += 1;

				// The field can be null on return, for example after this instance was recreated
				// while the camera ran; the static map still holds the path.
				if(mCurrentPhotoFile == null){
					String path = (String)mObjectMap.get("key_photo_file");
					if(path != null){
						mCurrentPhotoFile = new File(path);
					}
					Log.i("0314", "222222"+path);
				}
				if(mCurrentPhotoFile==null){
					ToastUtils.showToast(InsuranceRoomPicAddActivity.this, "内存不足");
				}else{

					String path = mCurrentPhotoFile.getAbsolutePath();
					Log.i("0314", "3333333"+path);

					if (!TextUtils.isEmpty(path)) {
						try {
							// Asks the media scanner to index the new capture so it appears in the
							// gallery; failures here are logged and do not stop processing.
							mPhotoUri = Uri.fromFile(new File(path));
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							intent.setData(mPhotoUri);
							sendBroadcast(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The captured file is processed like a single album pick: one path,
						// placed by clickPostion.
						ArrayList<String> temp = new ArrayList<String>();
						temp.add(path);
						if(temp != null && temp.size()>0){
							PhotoAsyncTask pat = new PhotoAsyncTask();
							pat.execute(temp);
						}

					}
				}
			}else{
				ArrayList<String> list=(ArrayList<String>)data.getExtras().get("data");
			}

		}
	}
	/**
	 * Turns a list of source paths into saved, shrunken files placed in photos, then triggers
	 * uploads. Decoding and writing run off the main thread, and the task returns the same photos
	 * array it modified.
	 */
	class PhotoAsyncTask extends AsyncTask<ArrayList<String>, Integer, LImageItem[]>{
		ArrayList<String> pathList;
		public PhotoAsyncTask(){
			// Each task creates its own progress dialog and stores it in the shared field, so the
			// task started last owns the one that is shown and closed.
			progress = new ProgressUtils(InsuranceRoomPicAddActivity.this);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Blocks onBackAction until onPostExecute restores it.
			couldBack = false;
			if(progress != null){
				progress.showProgress("正在解析图片");
			}
			Log.i("1027", "onPreExecute..");
		}
		@Override
		protected LImageItem[] doInBackground(ArrayList<String>... params) {
			pathList = params[0];
			Log.i("1027", "doInBackground..");

			// Each path is decoded, scaled and recompressed by getimage, then saved under its own
			// file name in a folder on external storage; that new path is what gets uploaded. A
			// path whose save fails is skipped entirely.
			for (int index = 0;index < pathList.size();index++){
				String path = pathList.get(index);
				Bitmap bitmap = getimage(path);
				boolean isSuccess = saveBitmapFile(bitmap, path);
				if (isSuccess){
					if (bitmap != null) {
						bitmap.recycle();
					}
					String fileName = getFileName(path);
					if (!TextUtils.isEmpty(fileName)) {
						final File file = new File(new File(
								Environment.getExternalStorageDirectory()
										+ "/mayis"), fileName);
						uploadList.add(file.getAbsolutePath());
						// Slots 0 and 1 reuse the existing slot object with a fixed localID, so
						// with several paths each one writes the same slot and the last saved
						// remains.
						if(clickPostion == 0){
							if(photos[0] != null ){
								photos[0].setId(0);
								photos[0].setLocalID(0);
								photos[0].setType(1);
								photos[0].setLocalPath(file.getAbsolutePath());
								photos[0].setUploadState(1);
							}
						}else if(clickPostion == 1){
							if ("myself".equals(room_type)){
								if(photos[1] != null){
									photos[1].setId(0);
									photos[1].setLocalID(1);
									photos[1].setType(2);
									photos[1].setLocalPath(file.getAbsolutePath());
									photos[1].setUploadState(1);
								}
							}else if ("lease".equals(room_type)){
								if(photos[1] != null){
									photos[1].setId(0);
									photos[1].setLocalID(1);
									photos[1].setType(2);
									photos[1].setLocalPath(file.getAbsolutePath());
									photos[1].setUploadState(1);
								}
							}
						}else if(clickPostion == 2){
							if ("myself".equals(room_type)){
								if(photos != null){
									LImageItem item = new LImageItem();
									Log.i("1032", clickPostion+index + "-----");
									item.setId(0);
									item.setLocalID(freeLocalID(clickPostion+index));
									item.setType(9);
									item.setLocalPath(file.getAbsolutePath());
									item.setUploadState(1);
									// Several picks fill consecutive slots with matching localIDs
									// unless another slot already uses that id.
									// For example, tapping slot 2 with three picks fills slots 2,
									// 3 and 4 with localIDs 2, 3 and 4. clickPostion+index must
									// stay below photos.length.
									photos[clickPostion+index] = item;
								}
							}else if ("lease".equals(room_type)){
								if(photos != null){
									// For leases slot 2 is a fixed page too and is reused the same
									// way.
									photos[2].setId(0);
									photos[2].setLocalID(2);
									photos[2].setType(3);
									photos[2].setLocalPath(file.getAbsolutePath());
									photos[2].setUploadState(1);
								}

							}
						}else{
							// Slots beyond the fixed pages get new items at consecutive indices
							// starting at the tapped slot.
							if(photos != null){
								LImageItem item = new LImageItem();
								item.setId(0);
								item.setLocalID(freeLocalID(clickPostion+index));
								item.setType(9);
								item.setLocalPath(file.getAbsolutePath());
								item.setUploadState(1);
								photos[clickPostion+index] = item;
							}
						}
					}
				}
			}
			return photos;
		}

		@Override
		protected void onPostExecute(final LImageItem[] result) {
			super.onPostExecute(result);
			couldBack = true;
			if(progress != null){
				progress.closeProgress();
			}
			Log.i("1027",result.toString());
			// Counts filled slots and looks for a remaining "other" placeholder; if none is left,
			// one is appended at index count so another image can be added. Example for "myself":
			// slots 0 to 2 filled and no "other" drawable left after one pick on slot 2 gives
			// count 3, so a placeholder goes into slot 3 with localID 3.
			int count = 0;
			for (int i = 0; i < photos.length; i++) {
				if (photos[i] != null){
					count++;
				}
			}
			int drawable_3 = R.drawable.bg_qita_small;
			boolean flag = false;
			for (int i = 0; i < photos.length; i++) {
				if (photos[i] != null && photos[i].getDrawable() == drawable_3){
					flag = true;
					break;
				}
			}
			if ("myself".equals(room_type)){
				if(clickPostion == 2 && pathList.size() == 1 && !flag){
					LImageItem item_23 = new LImageItem();
					item_23.setDrawable(drawable_3);
					item_23.setLocalID(count);
					item_23.setId(-1);
					photos[count] = item_23;
				}else if (clickPostion > 1 && count > 3 && count < photos_size && !flag){
					LImageItem item = new LImageItem();
					item.setDrawable(drawable_3);
					item.setLocalID(count);
					item.setId(-1);
					photos[count] = item;
				}
			}else if ("lease".equals(room_type)){
				// For leases the same rule starts one slot later, since slot 3 is the first
				// "other" slot; one pick there gives count 4 and a placeholder in slot 4.
				if(clickPostion == 3 && pathList.size() == 1 && !flag){
					LImageItem item_4 = new LImageItem();
					item_4.setDrawable(drawable_3);
					item_4.setLocalID(count);
					item_4.setId(-1);
					photos[count] = item_4;
				}else if (clickPostion > 2 && count > 4 && count < photos_size && !flag){
					LImageItem item = new LImageItem();
					item.setDrawable(drawable_3);
					item.setLocalID(count);
					item.setId(-1);
					photos[count] = item;
				}
			}
			if (ia != null){
				ia.notifyDataSetChanged();
			}
			// Uploads start half a second after the grid refresh; result is the photos array
			// itself.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doUpload(result);
				}
			}, 500);
			Log.i("1027", "onPostExecute doUpload..");
		}
	}
	/**
	 * Starts uploads only for items that are local (id 0) and freshly saved (state 1), so
	 * uploaded, in-progress and failed items are skipped. Each becomes a MyThread runnable, and
	 * all are handed to ImageUploadUtil together.
	 */
	private void doUpload(LImageItem[] result) {
		ArrayList<Runnable> list = new ArrayList<Runnable>();
		if (result != null && result.length > 0){
			for (int i = 0; i < result.length; i++) {
				final LImageItem item = result[i];
				if (item != null && item.getId() == 0 && item.getUploadState() == 1){
					MyThread thread = new MyThread(item);
					list.add(thread);
				}
			}
			Log.i("1032", "doUpload个数 ..."+list.size());
			ImageUploadUtil iuu = new ImageUploadUtil(list);
			iuu.doUpload();
		}

	}

	/**
	 * A Runnable, not a Thread; each run builds and starts the upload request for one item.
	 */
	class MyThread implements Runnable{
		private LImageItem item;
		public MyThread(LImageItem item){
			this.item = item;
		}

		@Override
		public void run() {
			createUploadImageFile(item);
		}
	}

	/**
	 * The first pass with inJustDecodeBounds reads only the dimensions. The sample size is the
	 * integer ratio of the longer side to 720 for landscape or 1080 for portrait; square and small
	 * images keep 1. Example: 4000 by 3000 gives 4000/720 = 5.55, so 5; 3000 by 4000 gives
	 * 4000/1080 = 3.7, so 3. The decoded bitmap is then rotated by its EXIF orientation and
	 * recompressed.
	 */
	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		Log.i("0315",srcPath+"::width:"+newOpts.outWidth+"::height:"+newOpts.outWidth);
		float hh = 1080f;
		float ww = 720f;
		int be = 1;
		if(w> h && w >ww){
			be = (int) (newOpts.outWidth / ww);
		}
		else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0){
			be = 1;
		}
		newOpts.inSampleSize = be;
		int mScreenWidth = WHUtils.getScreenWidth(this);
		newOpts.outHeight = mScreenWidth / newOpts.outWidth * newOpts.outHeight;
		newOpts.outWidth = mScreenWidth;
		newOpts.inDither = false;
		newOpts.inPreferredConfig = null;
		newOpts.inPurgeable = true;
		newOpts.inInputShareable = true;
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		Log.i("0315", "bitmap:"+bitmap);
		int degree = getBitmapDegree(srcPath);
		bitmap =rotateBitmapByDegree(bitmap,degree);
		return compressImage(bitmap);
	}
	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Quality drops by 10 until the JPEG is at most 180 KB, stopping after a pass at quality 0.
		// The first loop pass repeats quality 100, then 90, 80 and so on. The result is decoded
		// back from those bytes, so the caller gets a bitmap, not the bytes.
		while ( baos.toByteArray().length / 1024>180) {
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			if (options <= 0){
				break;
			}
			options -= 10;
		}
		// saveBitmapFile re-encodes this bitmap at quality 90, so the size target here applies to
		// the intermediate bytes, not the final file.
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		return bitmap;
	}




	/**
	 * Returns the part after the last slash, extension included, when the path has both a slash
	 * and a dot, else null. Example: "/sdcard/DCIM/Camera/IMG_1.jpg" gives "IMG_1.jpg". A null
	 * name makes saveBitmapFile fail and doInBackground skip the path.
	 */
	public String getFileName(String pathandname) {
		int start = pathandname.lastIndexOf("/");
		int end = pathandname.lastIndexOf(".");
		if (start != -1 && end != -1) {
			return pathandname
					.substring(start + 1, pathandname.length());
		} else {
			return null;
		}
	}

	/**
	 * Returns slot as the localID unless another slot already uses it; then returns an id above
	 * every localID in use and above every slot index.
	 */
	private int freeLocalID(int slot) {
		// Starting from photos.length - 1 keeps the fallback above every slot index. Example:
		// length 20, slot 4 requested while slot 3's item already has localID 4 and no localID
		// exceeds 19: taken is true, id stays 19, and 20 is returned.
		int id = photos.length - 1;
		boolean taken = false;
		for (int i = 0; i < photos.length; i++) {
			if (photos[i] != null && i != slot) {
				if (photos[i].getLocalID() == slot) {
					taken = true;
				}
				if (photos[i].getLocalID() > id) {
					id = (int) photos[i].getLocalID();
				}
			}
		}
		return taken ? id + 1 : slot;
	}

	/**
	 * Writes the bitmap as JPEG at quality 90 into a fixed folder on external storage under the
	 * source file's name, replacing any file of that name. Returns true only when the name was
	 * derived and writing finished without an IOException.
	 */
	public boolean saveBitmapFile(Bitmap bitmap, String absolutePath) {
		boolean isSuccess = false;
		String fileName = getFileName(absolutePath);
		if (!TextUtils.isEmpty(fileName)) {
			final File folder = new File(
					Environment.getExternalStorageDirectory()
							+ "/mayis");
			if (!folder.exists())
				folder.mkdirs();
			final File file = new File(folder, fileName);
			if (file.exists())
				file.delete();
			try {
				if (!file.exists())
					file.createNewFile();
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(file));
				try {
					// 保存为jpg格式
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
					bos.flush();
				} finally {
					bos.close();
				}
				System.out.println("file>size:" + file.length());
				isSuccess = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return isSuccess;
	}


	/**
	 * Uploads the item's saved file when it exists. Each callback broadcasts the item's localID
	 * with state 2 on start, 3 on a parsed success or 4 on failure, and success and failure also
	 * post to mHandler so photos is updated on the main thread.
	 */
	private void createUploadImageFile(final LImageItem item) {
		if(item != null){
			File imageFile = new File(item.getLocalPath());
			if (imageFile.exists()){
				HttpRequest request = LandlordRequestFactory.createUploadImageRequest(imageFile,0);
				request.setResponseHandler(new ApiResponseHandler() {
					@Override
					public void onStart() {
						Intent intentSuccess = new Intent("com.raltalia.landlord.roomadd.uploadimgs");
						intentSuccess.putExtra("localID",item.getLocalID());
						intentSuccess.putExtra("state", 2);
						sendBroadcast(intentSuccess);
						Log.i("1030", "createUploadImageFile...onstart..");
						super.onStart();
					}


					@Override
					public void onSuccess(Object content) {
						num = 0;
						Log.i("1030", "createUploadImageFile...onSuccess..."+content.toString());
						Gson gson = new Gson();
						LImageItemResponse response = null;
						try {
							// The reply is parsed with Gson; if parsing fails or yields no image
							// item, neither a success broadcast nor a message is sent.
							JSONObject json = new JSONObject(content.toString());
							response = gson.fromJson(json.toString(), LImageItemResponse.class);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						LImageItem itemOBJ = response != null ? response.getImageItem() : null;
						if(itemOBJ != null){
							Intent intentSuccess = new Intent("com.raltalia.landlord.roomadd.uploadimgs");
							intentSuccess.putExtra("localID",item.getLocalID());
							intentSuccess.putExtra("state", 3);
							sendBroadcast(intentSuccess);
							Message msg=Message.obtain();
							msg.what=STATE_SUCCESS;
							msg.arg1=(int) item.getLocalID();
							msg.obj = itemOBJ;
							mHandler.sendMessage(msg);
						}
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Exception error) {
						Log.i("1030", "createUploadImageFile...onFailure..");

						Intent intent = new Intent("com.raltalia.landlord.roomadd.uploadimgs");
						intent.putExtra("localID",item.getLocalID());
						intent.putExtra("state", 4);
						sendBroadcast(intent);
						Message msg=Message.obtain();
						msg.what=STATE_FAILED;
						msg.arg1=(int) item.getLocalID();
						mHandler.sendMessage(msg);
						Log.i("10311", num+ "。。是否联网："+(!AppUtils.isNetworkConnected(BaseApplication.getContext())+""));
						// The no-network toast shows at most once in a run of failures, since num
						// is raised here and reset only by a success.
						if(!AppUtils.isNetworkConnected(BaseApplication.getContext()) && num == 0){
							num ++;
							Log.i("10311", "网络连接失败");
							Toast.makeText(BaseApplication.getContext(), "网络连接失败，请检查网络状态", Toast.LENGTH_SHORT).show();
						}
						super.onFailure(error);
					}


				});
				request.start(MayiApplication.getInstance().getHttpEngine());
			}
		}

	}

	/**
	 * Builds a rotated copy; on OutOfMemoryError or a null result the original is kept. The
	 * original is recycled only when a distinct bitmap came back, because createBitmap can return
	 * the source itself, for example at 0 degrees.
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
		Bitmap returnBm = null;
		// 根据旋转角度，生成旋转矩阵
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		try {
			// 将原始图片按照旋转矩阵进行旋转，并得到新的图片
			returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),bm.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
		}
		if (returnBm == null) {
			returnBm = bm;
		}
		if (bm != returnBm) {
			bm.recycle();
		}
		return returnBm;
	}

	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees; any other tag value, or a file
	 * whose EXIF cannot be read, gives 0.
	 */
	private int getBitmapDegree(String path) {
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			ExifInterface exifInterface = new ExifInterface(path);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Resolves a picker URI to a file path through the _data column. When that column is empty the
	 * image is decoded from the stream and saved as temp.jpg in a private app folder before
	 * processing; otherwise the path goes straight to PhotoAsyncTask. Any exception is logged and
	 * swallowed, and the cursor is closed either way.
	 */
	private void processGalleryData(Uri imageFileUri) {
		String[] proj = { "_data" };
		Cursor cur = null;
		try {
			// 由imageFileUri获取指定的图片
			System.out.println("imageFileUri:" + imageFileUri);
			cur = getContentResolver().query(imageFileUri, proj, null, null,
					null);
			// 获取跟指定URI关联的数据库的数据里面的DATA这一列的数据
			int imageIdx = cur.getColumnIndexOrThrow("_data");
			cur.moveToFirst();
			String imgUrl = cur.getString(imageIdx);
			System.out.println("imgUrl:" + imgUrl);
			if (TextUtils.isEmpty(imgUrl)) {
				// 通过该代码数据库查询不到，只能通过其它方式查询
				InputStream is = getContentResolver().openInputStream(
						imageFileUri);
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				is.close();
				File fileDir = MayiApplication.getContext().getDir(
						FILE_DIR_NAME, Context.MODE_PRIVATE);
				// Every stream-only pick reuses this one file name, overwriting the previous copy.
				String fileName = fileDir.getAbsolutePath() + File.separator + "temp.jpg";
				saveBigmapFile(fileName, bitmap, true);
				return;
			}

			ArrayList<String> temp = new ArrayList<String>();
			temp.add(imgUrl);
			PhotoAsyncTask pat = new PhotoAsyncTask();
			pat.execute(temp);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
	}


	/**
	 * With store set, writes the bitmap through FileUtil first and proceeds only if that succeeds;
	 * the file is then processed as a one-path PhotoAsyncTask. getDir also creates the private
	 * folder when it is missing.
	 */
	private void saveBigmapFile(String fileName, Bitmap bitmap,boolean store) {
		MayiApplication.getContext().getDir(FILE_DIR_NAME,
				Context.MODE_PRIVATE);
		String absolutePath = fileName;
		boolean isSuccess = true;
		if(store) {
			isSuccess = FileUtil.saveBitmapFile(bitmap, absolutePath);
		}
		if(isSuccess){
			ArrayList<String> temp = new ArrayList<String>();
			temp.add(fileName);
			PhotoAsyncTask pat = new PhotoAsyncTask();
			pat.execute(temp);

			System.out.println("saveBigmapFile success");
		}else{
			System.out.println("saveBigmapFile error");
		}
	}
	/**
	 * Registered with the app-wide image manager in onCreate and removed in onDestroy.
	 */
	private PhotoSelectedListener photoSelectedListener = new PhotoSelectedListener();

	private void getloaclPic() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, CHOOSE_LOCAL_PICTURE);
	}
	/**
	 * Receives selections from the shared image manager; photoSelect runs all chosen paths through
	 * one PhotoAsyncTask, so several picks fill consecutive slots from clickPostion.
	 */
	private class PhotoSelectedListener implements SelectImageManager.PhotoSelectedListener{

		@Override
		public void photoSelect(ArrayList<String> imgs) {
			flag = true;
			if(imgs !=null && imgs.size() > 0){
				selectCount = imgs.size();
				selectCountChange = imgs.size();
				Log.i("1027", "photoSelect"+selectCount);
				PhotoAsyncTask pat = new PhotoAsyncTask();
				pat.execute(imgs);
			}
		}

		@Override
		public void photoSelectMap(TreeMap<Integer, String> imgs) {
			if(imgs == null || imgs.isEmpty()) {
				return;
			}
		}
	}

	/**
	 * Handles a deletion from the viewer by large-image URL. When no slot matches, pos stays 0 and
	 * slot 0 is reset. Fixed page slots are reset to their placeholders; other slots are removed
	 * and the tail shifted left into a fresh photos_size array, after which an "other" placeholder
	 * is appended if none remains.
	 */
	BroadcastReceiver DeletePhotoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, final Intent intent) {
			String maxurl = intent.getStringExtra("maxurl");
			int from = intent.getIntExtra("from",0);
			if(from != 3){return;}
			int pos = 0;

			for (int i = 0; i < photos.length; i++) {
				if (!TextUtils.isEmpty(photos[i].getImageMaxUrl())
						&& photos[i].getImageMaxUrl().equals(maxurl)) {
					pos = i;
					break;
				}
			}
			int drawable_0 = R.drawable.bg_home_small;
			int drawable_1 = R.drawable.bg_endpage_small;
			int drawable_2 = R.drawable.bg_secondpage_small;
			int drawable_3 = R.drawable.bg_qita_small;
			if ("myself".equals(room_type)){
				if(pos == 0){
					LImageItem item_0 = new LImageItem();
					item_0.setDrawable(drawable_0);
					item_0.setLocalID(0);
					item_0.setId(-1);
					photos[0] = item_0;
				}else if (pos == 1){
					LImageItem item_1 = new LImageItem();
					item_1.setDrawable(drawable_1);
					item_1.setLocalID(1);
					item_1.setId(-1);
					photos[1] = item_1;
				}
				else{
					photos[pos] = null;
					Log.i("0310", "shanchu 9..."+pos);
					LImageItem[] posted_photos  = new LImageItem[photos_size];

					// Example for "myself": pages in slots 0 and 1, uploaded extras in 2 and 3,
					// placeholder in 4; deleting slot 2 copies 0 and 1, shifts 3 into 2 and the
					// placeholder into 3, finds the placeholder and adds none.
					for (int k = 0; k < pos; k++) {
						if(photos[k] != null){
							posted_photos[k] = photos[k];
							Log.i("0310", "shanchu 9..."+"k:"+k);
						}
					}
					for (int z = pos; z < photos.length - 1; z++) {
						posted_photos[z] = photos[z + 1];
						Log.i("0310", "shanchu 9..."+"z:"+z);
					}
					boolean flag = false;

					int count = 0;
					for (int y = 0; y < posted_photos.length; y++) {
						if(posted_photos[y] != null ){
							if(posted_photos[y].getDrawable() == drawable_3){
								flag = true;
								break;
							}
						}
					}
					for (int i = 0; i < posted_photos.length; i++) {
						if(posted_photos[i] != null){
							count ++;
						}
					}
					if(flag){
						posted_photos[count] = null;
					}else{
						LImageItem item_23 = new LImageItem();
						item_23.setDrawable(drawable_3);
						item_23.setLocalID(2);
						item_23.setId(-1);
						posted_photos[count] = item_23;
					}
					photos = posted_photos;
				}

			}else if ("lease".equals(room_type)){
				if(pos == 0){
					LImageItem item_0 = new LImageItem();
					item_0.setDrawable(drawable_0);
					item_0.setLocalID(0);
					item_0.setId(-1);
					photos[0] = item_0;
				}else if (pos == 1){
					LImageItem item_1 = new LImageItem();
					item_1.setDrawable(drawable_2);
					item_1.setLocalID(1);
					item_1.setId(-1);
					photos[1] = item_1;
				}else if (pos == 2){
					LImageItem item_2 = new LImageItem();
					item_2.setDrawable(drawable_1);
					item_2.setLocalID(2);
					item_2.setId(-1);
					photos[2] = item_2;
				}
				else{
					photos[pos] = null;
					LImageItem[] posted_photos  = new LImageItem[photos_size];
					for (int k = 0; k < pos; k++) {
						if(photos[k] != null){
							posted_photos[k] = photos[k];
						}
					}
					for (int z = pos; z < photos.length - 1; z++) {
						posted_photos[z] = photos[z + 1];
					}
					boolean flag = false;

					int count = 0;
					for (int y = 0; y < posted_photos.length; y++) {
						if(posted_photos[y] != null ){
							if(posted_photos[y].getDrawable() == drawable_3){
								flag = true;
								break;
							}
						}
					}
					for (int i = 0; i < posted_photos.length; i++) {
						if(posted_photos[i] != null){
							count ++;
						}
					}
					if(flag){
						posted_photos[count] = null;
					}else{
						LImageItem item_3 = new LImageItem();
						item_3.setDrawable(drawable_3);
						item_3.setLocalID(2);
						item_3.setId(-1);
						posted_photos[count] = item_3;
					}
					photos = posted_photos;
				}

			}

			// Rebinding the adapter redraws the grid from the new array.
			gv_pic.setAdapter(ia);
		}
	};
	/**
	 * from 3 is the value the delete receiver checks, so deletions in the viewer come back to this
	 * activity; the same URL array serves as both large and small images.
	 */
	private void showBigImage(int position) {
		Intent intent = new Intent(this, ShowImagesActivity.class);
		intent.putExtra("image_data", maxUrls);
		intent.putExtra("small_image_url_data", maxUrls);
		intent.putExtra("current_image_index", position);
		intent.putExtra("image_quality", 4);
		intent.putExtra("from", 3);
		startActivity(intent);
	}
	/**
	 * Continuing only dismisses; cancelling finishes without a result.
	 */
	private void showUploadDialog(){
		final CActionAlertDialog dialog = new CActionAlertDialog(this);
		dialog.setTitle("正在上传图片");
		dialog.setContent("您要取消上传吗?");
		dialog.setActionButton("继续上传", new CActionAlertDialog.CActionListener() {

			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});

		dialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {

			@Override
			public void onCancel() {
				InsuranceRoomPicAddActivity.this.finish();
			}
		});

		dialog.show();
	}

	/**
	 * Either choice leaves the result unset; abandoning finishes at once.
	 */
	private void showPerfectOrNotDialog() {
		final CActionAlertDialog dialog = new CActionAlertDialog(this);
		dialog.setTitle("提示");
		dialog.setContent("您已完善了部分资料,要继续完善吗?");
		dialog.setActionButton("继续完善", new CActionAlertDialog.CActionListener() {

			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});

		dialog.setCancelButton("放弃保存", new CActionAlertDialog.CCancelListener() {

			@Override
			public void onCancel() {
				InsuranceRoomPicAddActivity.this.finish();
			}
		});

		dialog.show();
	}
	private void showSaveOrNotContractDialog(){
		final CActionAlertDialog dialog = new CActionAlertDialog(this);
		dialog.setTitle("提示");
		dialog.setContent("要保存上传的资料吗?");
		dialog.setActionButton("保存", new CActionAlertDialog.CActionListener() {

			@Override
			public void onAction() {
				dialog.dismiss();
				// Same slot-0 check as the save button; this dialog is reached only with both
				// dates filled, so no date check is repeated.
				if(photos != null && (photos[0] == null ||  (photos[0] != null && photos[0].getId() <= 0))){
					Toast.makeText(InsuranceRoomPicAddActivity.this, "请添加首页照片", Toast.LENGTH_SHORT).show();
				}else{
					Intent data = new Intent();
					ArrayList<LImageItem> imgItems = new ArrayList<LImageItem>();
					for (int i = 0; i < photos.length; i++) {
						imgItems.add(photos[i]);
					}
					data.putExtra("photos",imgItems);
					data.putExtra("startDate", startDate);
					data.putExtra("endDate", endDate);
					setResult(Activity.RESULT_OK, data);
					InsuranceRoomPicAddActivity.this.finish();
				}
			}
		});

		dialog.setCancelButton("放弃", new CActionAlertDialog.CCancelListener() {

			@Override
			public void onCancel() {
				InsuranceRoomPicAddActivity.this.finish();
			}
		});

		dialog.show();
	}
	private void showSaveOrNotDialog(){
		final CActionAlertDialog dialog = new CActionAlertDialog(this);
		dialog.setTitle("提示");
		dialog.setContent("是否要保存图片?");
		dialog.setActionButton("保存", new CActionAlertDialog.CActionListener() {

			@Override
			public void onAction() {
				dialog.dismiss();
				// Same slot-0 check as the save button, without a date check since this dialog is
				// used outside leases.
				if(photos != null && (photos[0] == null ||  (photos[0] != null && photos[0].getId() <= 0))){
					Toast.makeText(InsuranceRoomPicAddActivity.this, "请添加首页照片", Toast.LENGTH_SHORT).show();
				}else{
					Intent data = new Intent();
					ArrayList<LImageItem> imgItems = new ArrayList<LImageItem>();
					for (int i = 0; i < photos.length; i++) {
						imgItems.add(photos[i]);
					}
					data.putExtra("photos",imgItems);
					data.putExtra("startDate", startDate);
					data.putExtra("endDate", endDate);
					setResult(Activity.RESULT_OK, data);
					InsuranceRoomPicAddActivity.this.finish();
				}
			}
		});

		dialog.setCancelButton("放弃", new CActionAlertDialog.CCancelListener() {

			@Override
			public void onCancel() {
				InsuranceRoomPicAddActivity.this.finish();
			}
		});

		dialog.show();
	}

	/**
	 * True while any slot is in state 1 or 2; since PhotoAsyncTask sets state 1 on saving, an
	 * image counts as uploading from then until mHandler marks it 3 or 4.
	 */
	private boolean isUploading() {
		if(photos != null){
			for (int i = 0; i < photos.length; i++) {
				LImageItem imageItem = photos[i];
				if(imageItem != null) {
					if ( imageItem.getUploadState() == 1 || imageItem.getUploadState() == 2) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * True when at least one slot holds an uploaded image (id above 0); placeholders and local
	 * images do not count.
	 */
	private boolean isSelected(){
		if(photos != null){
			for (int i = 0; i < photos.length; i++) {
				LImageItem imageItem = photos[i];
				if(imageItem != null){
					if(imageItem.getId() > 0){
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Fetches a reason text for the city and room type. The reply is read as a JSONObject whose
	 * reasonMsg shows or hides the reason row, and a failure hides it; views are touched only
	 * through runOnUiThread.
	 */
	private void createLocalRoomTipsRequest(long cityId, final int type){
		HttpRequest request = LandlordRequestFactory.createLocalRoomTipsRequest(cityId,type);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (content != null){
					final JSONObject json = (JSONObject) content;
					Log.i("17/08/04", "createLocalRoomTipsRequest onSuccess:" + content.toString());
					final String reasonMsg = json.optString("reasonMsg");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(!TextUtils.isEmpty(reasonMsg)){
								ll_refuse_reason.setVisibility(View.VISIBLE);
								tv_refuse_reason.setText(reasonMsg);
							}else{
								ll_refuse_reason.setVisibility(View.GONE);
							}
						}
					});
				}

			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				Log.i("17/08/04", "createLocalRoomTipsRequest onFailure:" + error.getMessage());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ll_refuse_reason.setVisibility(View.GONE);
					}
				});
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}
}
