/*
 * Keeps the listing's pictures in the static imgItems, seeded from the application's submission
 * draft, and shows them in a grid whose extra last cell opens the album. Album picks arrive
 * through a SelectImageManager listener. Each pick becomes an item with a fresh local id and
 * starts its own upload, and every state change is stored on the item, broadcast and redrawn. A
 * delete broadcast from the viewer removes the matching item. Save requires every item to be
 * uploaded, writes them into the draft with the first as cover, and then either posts them for an
 * online room or just closes.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.imageselected.AlbumActivity;
import com.raltalia.landlord.pages.imageselected.CommentShowImagesActivity;
import com.raltalia.landlord.pages.imageselected.view.SelectUploadItemView;
import com.raltalia.landlord.pages.picture.ShowImagesActivity;
import com.raltalia.landlord.pages.room.add.bean.LImageItem;
import com.raltalia.landlord.pages.room.add.bean.LImageItemResponse;
import com.raltalia.landlord.pages.room.add.bean.LRoomPictureInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;
import com.raltalia.landlord.pages.room.add.manager.SelectImageManager;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.TreeMap;

/**
 * The listing's photos step: the room's pictures (the first is the cover) and a tile to add more
 * from the album. Each picture picked is uploaded at once and shows its upload state; a tap on a
 * picture opens it full screen (ShowImagesActivity, from 4, which reads imgItems and may delete
 * it). Save keeps the uploaded pictures on the room: an online room sends them to the server
 * (modifyRoomInfo type 2), a new one keeps them for its submission.
 */
public class RoomAddPictureActivity extends BaseActivity implements View.OnClickListener {

	/** The pictures on screen, in order; the full-screen viewer reads them. */
	public static ArrayList<LImageItem> imgItems = new ArrayList<LImageItem>();

	/**
	 * Cap on pictures: at this count the grid drops its add tile, pickPictures refuses to open the
	 * album, and addPictures stops adding. For example, with 8 on screen and 4 picked, only the
	 * first 2 are kept.
	 */
	private static final int MAX_PICTURES = 10;
	private static final String ACTION_UPLOAD_STATE = "com.raltalia.landlord.roomadd.uploadimgs";

	private TextView tvButnRight;
	private PictureAdapter adapter;
	private ProgressUtils progressUtils;
	/**
	 * Seeded from the clock and raised by one for each added picture, so every item added on this
	 * screen gets a distinct local id for the upload-state broadcasts.
	 */
	private long nextLocalId = System.currentTimeMillis();
	private final PhotoListener photoListener = new PhotoListener();
	private final BroadcastReceiver deleteReceiver = new DeleteReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_add_picture_zs);
		progressUtils = new ProgressUtils(this);
		// Resets the static list so nothing left by an earlier screen shows again. Pictures taken
		// from the draft are set to the success state, so they pass save's check without being
		// uploaded again.
		imgItems = new ArrayList<LImageItem>();
		LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
		LRoomPictureInfo pictureInfo = submitRoomInfo != null ? submitRoomInfo.getRoomPictureInfo() : null;
		if (pictureInfo != null && pictureInfo.getImageUrls() != null) {
			for (LImageItem item : pictureInfo.getImageUrls()) {
				if (item != null) {
					item.setUploadState(SelectUploadItemView.STATE_UPLOAD_SUCCESS);
					imgItems.add(item);
				}
			}
		}

		Button butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setOnClickListener(this);
		tvButnRight = (TextView) findViewById(R.id.tvButnRight);
		tvButnRight.setText("保存");
		tvButnRight.setVisibility(View.VISIBLE);
		tvButnRight.setOnClickListener(this);
		((TextView) findViewById(com.raltalia.common.R.id.mainTitle)).setText("房源照片");

		GridView grid = (GridView) findViewById(R.id.gv_room_pictures);
		adapter = new PictureAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position equal to the list size is the add tile, which the adapter shows
				// only below MAX_PICTURES; for example, 3 pictures give cells 0 to 2 and put the
				// tile at 3.
				if (position == imgItems.size()) {
					pickPictures();
				} else {
					showPicture(position);
				}
			}
		});
		// The listener and the receiver stay attached until onDestroy removes them both.
		MayiApplication.getInstance().getSelectImageManager().addListener(photoListener);
		registerReceiver(deleteReceiver, new IntentFilter("com.raltalia.landlord.delete_photo"));
	}

	@Override
	protected void onDestroy() {
		MayiApplication.getInstance().getSelectImageManager().removeListener(photoListener);
		unregisterReceiver(deleteReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == tvButnRight) {
			save();
		} else {
			finish();
		}
	}

	private void pickPictures() {
		if (imgItems.size() >= MAX_PICTURES) {
			ToastUtils.showToast(this, "最多只能上传10张");
			return;
		}
		Intent intent = new Intent(this, AlbumActivity.class);
		intent.putExtra("type", "room");
		// Passes the album how many pictures are already on screen.
		intent.putExtra(CommentShowImagesActivity.KEY_SELECT_COUNT, imgItems.size());
		startActivity(intent);
	}

	private void showPicture(int position) {
		Intent intent = new Intent(this, ShowImagesActivity.class);
		intent.putExtra(ShowImagesActivity.KEY_CURRENT_IMAGE_INDEX, position);
		intent.putExtra("from", 4);
		startActivity(intent);
	}

	/** Adds the album's picks and uploads them. */
	private void addPictures(ArrayList<String> paths) {
		for (String path : paths) {
			if (imgItems.size() >= MAX_PICTURES) {
				break;
			}
			LImageItem item = new LImageItem();
			item.setLocalID(nextLocalId++);
			item.setLocalPath(path);
			item.setUploadState(SelectUploadItemView.STATE_WAIT_UPLOAD);
			imgItems.add(item);
			// Each picture starts its own upload request right away. The adapter is notified once
			// after the loop, and later state changes redraw through setUploadState.
			upload(item);
		}
		adapter.notifyDataSetChanged();
	}

	private void upload(final LImageItem item) {
		File file = new File(item.getLocalPath());
		// A file that no longer exists is marked failed without any request, so save refuses until
		// that picture is deleted.
		if (!file.exists()) {
			setUploadState(item, SelectUploadItemView.STATE_UPLOAD_FAILED);
			return;
		}
		HttpRequest request = LandlordRequestFactory.createUploadImageRequest(file, 0);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				setUploadState(item, SelectUploadItemView.STATE_UPLOADING);
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				LImageItemResponse response = content == null ? null
						: new Gson().fromJson(content.toString(), LImageItemResponse.class);
				LImageItem uploaded = response != null ? response.getImageItem() : null;
				if (uploaded == null || TextUtils.isEmpty(uploaded.getImageUrl())) {
					setUploadState(item, SelectUploadItemView.STATE_UPLOAD_FAILED);
					return;
				}
				// Copies the server id and addresses onto the existing item and keeps its local id
				// and path, so the grid cell and the broadcasts stay tied to the same object.
				item.setId(uploaded.getId());
				item.setImageUrl(uploaded.getImageUrl());
				item.setImageMaxUrl(uploaded.getImageMaxUrl());
				setUploadState(item, SelectUploadItemView.STATE_UPLOAD_SUCCESS);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				setUploadState(item, SelectUploadItemView.STATE_UPLOAD_FAILED);
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	private void setUploadState(LImageItem item, int state) {
		item.setUploadState(state);
		// Every change is broadcast with the item's local id and new state, and then the grid is
		// redrawn from the items.
		Intent intent = new Intent(ACTION_UPLOAD_STATE);
		intent.putExtra("localID", item.getLocalID());
		intent.putExtra("state", state);
		sendBroadcast(intent);
		adapter.notifyDataSetChanged();
	}

	private void save() {
		// An empty list, or any picture not in the success state (waiting, uploading or failed),
		// stops save with a toast.
		if (imgItems.isEmpty()) {
			ToastUtils.showToast(this, "请添加房源照片");
			return;
		}
		for (LImageItem item : imgItems) {
			if (item.getUploadState() != SelectUploadItemView.STATE_UPLOAD_SUCCESS) {
				ToastUtils.showToast(this, "照片还未全部上传成功");
				return;
			}
		}
		LRoomPictureInfo pictureInfo = new LRoomPictureInfo();
		// The first picture becomes the cover, and the whole list, cover included, is stored in
		// order.
		pictureInfo.setCoverImageUrl(imgItems.get(0));
		pictureInfo.setImageUrls(imgItems.toArray(new LImageItem[imgItems.size()]));
		LSubmitRoomInfo submitRoomInfo = MayiApplication.getInstance().getSubmitRoomInfo();
		// Without a draft in the application there is nowhere to keep the pictures, so the screen
		// just closes.
		if (submitRoomInfo == null) {
			finish();
			return;
		}
		// The draft holds the new pictures from here on, whatever the outcome of the request
		// below.
		submitRoomInfo.setRoomPictureInfo(pictureInfo);
		// Only a room that is already online sends its pictures now; any other room keeps them in
		// the draft.
		if (submitRoomInfo.getIsOnLine() == LSubmitRoomInfo.RoomEnum.online) {
			sendPictures(submitRoomInfo);
		} else {
			ToastUtils.showToast(this, "操作成功");
			finish();
		}
	}

	private void sendPictures(LSubmitRoomInfo submitRoomInfo) {
		Hashtable<String, Object> args = new Hashtable<String, Object>();
		args.put("id", submitRoomInfo.getId());
		// The room id, type 2 and the picture info, as one Gson JSON string under roomPictureInfo,
		// form the modifyRoomInfo request.
		args.put("type", 2);
		args.put("roomPictureInfo", new Gson().toJson(submitRoomInfo.getRoomPictureInfo()));
		HttpRequest request = LandlordRequestFactory.createModifyRoomInfoRequest(args);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				progressUtils.showProgress("");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				progressUtils.closeProgress();
				// Content is read as a JSONObject. Any tips text is shown whatever the state, and
				// the screen closes with RESULT_OK only when state is true, so a refused save
				// leaves the pictures on screen to try again.
				JSONObject json = (JSONObject) content;
				String tips = json != null ? json.optString("tips") : "";
				if (!TextUtils.isEmpty(tips)) {
					ToastUtils.showToast(RoomAddPictureActivity.this, tips);
				}
				if (json != null && json.optBoolean("state")) {
					setResult(RESULT_OK, new Intent());
					finish();
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				progressUtils.closeProgress();
				// A failure shows the exception's message and keeps the screen open.
				ToastUtils.showToast(RoomAddPictureActivity.this, error.getMessage());
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	private class PhotoListener implements SelectImageManager.PhotoSelectedListener {
		@Override
		public void photoSelect(ArrayList<String> imgs) {
			if (imgs != null) {
				addPictures(imgs);
			}
		}

		@Override
		public void photoSelectMap(TreeMap<Integer, String> imgs) {
			if (imgs != null) {
				// TreeMap values come in ascending key order, so the picks keep the order of their
				// integer keys.
				addPictures(new ArrayList<String>(imgs.values()));
			}
		}
	}

	/** The full-screen viewer deleted a picture (by its large or local address). */
	private class DeleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String maxUrl = intent.getStringExtra("maxurl");
			String localPath = intent.getStringExtra("localpath");
			for (int i = 0; i < imgItems.size(); i++) {
				LImageItem item = imgItems.get(i);
				// Matches on the large URL or the local path, whichever the viewer sent. Only the
				// first match is removed, and the grid is redrawn even when nothing matched.
				boolean sameUrl = maxUrl != null && maxUrl.equals(item.getImageMaxUrl());
				boolean samePath = localPath != null && localPath.equals(item.getLocalPath());
				if (sameUrl || samePath) {
					imgItems.remove(i);
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	private class PictureAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// While below the cap there is one cell more than there are pictures, for the add
			// tile; for example, 4 pictures give 5 cells and 10 give 10.
			return imgItems.size() < MAX_PICTURES ? imgItems.size() + 1 : imgItems.size();
		}

		@Override
		public Object getItem(int position) {
			// The add tile has no item, so its position returns null.
			return position < imgItems.size() ? imgItems.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position == imgItems.size()) {
				ImageView add = new ImageView(RoomAddPictureActivity.this);
				add.setImageResource(R.drawable.icon_select_plus_sign);
				add.setScaleType(ImageView.ScaleType.CENTER);
				add.setContentDescription("添加照片");
				// Cells are built anew on each call, and each gets the height from cellHeight.
				add.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight(parent)));
				return add;
			}
			LImageItem item = imgItems.get(position);
			SelectUploadItemView view = new SelectUploadItemView(RoomAddPictureActivity.this, null);
			view.setActivity(RoomAddPictureActivity.this);
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight(parent)));
			// Mode 1 is for a picture with no local path (one from the draft) and mode 2 for one
			// picked on the phone; the cell also shows the item's upload state.
			view.setImage(TextUtils.isEmpty(item.getLocalPath()) ? 1 : 2, item);
			view.setState(item.getUploadState());
			return view;
		}

		private int cellHeight(ViewGroup parent) {
			// A third of the grid's width, or 300 before the grid is laid out; for example, a
			// width of 1080 gives 360.
			return parent.getWidth() > 0 ? parent.getWidth() / 3 : 300;
		}
	}
}
