/*
 * Shows images full screen, one at a time, using three reusable child views in a flip layout that
 * hold the previous, current and next image. The list comes from intent URL arrays, or, when those
 * are absent, from the static image list of RoomAddPictureActivity. The list is held as ImageData
 * entries in imageVector. Swipes go through flipListener, which allows or refuses the move and
 * then shifts currentIndex and reloads the slot for the new neighbour. Deleting removes the entry
 * and its title and broadcasts a delete_photo intent carrying the URL and the caller's from code.
 * It then redraws all three slots through mHandler. The from extra decides whether the back button
 * and delete icon show, and whether deletion asks for confirmation first.
 */
package com.raltalia.landlord.pages.picture;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.picture.GJFlipImageLayout;
import com.raltalia.android.shortrent.modules.picture.IFlipListener;
import com.raltalia.android.shortrent.modules.picture.ImageData;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.pages.room.add.activity.RoomAddPictureActivity;
import com.raltalia.landlord.pages.room.add.bean.LImageItem;

import java.util.ArrayList;
import java.util.Vector;

public class ShowImagesActivity extends Activity implements View.OnClickListener {
	public static final String KEY_CURRENT_IMAGE_INDEX = "current_image_index";
	public static final String KEY_CURRENT_IMAGE_INDEX_TITLE = "current_image_index_title";
	public static final String KEY_TOTAL_IMAGE_COUNT = "total_image_count";
	public static final String KEY_IMAGE_DATA = "image_data";
	public static final String KEY_SMALL_IMAGE_URL_DATA = "small_image_url_data";
	/**
	 * Declared but never sent or handled here; mHandler reacts only to IMAGE_BIG_LOAD_DONE.
	 */
	private static final int IMAGE_SMALL_DRAW_BIG = 1;
	private static final int IMAGE_BIG_LOAD_DONE = 2;
	private TextView titleTextView, detail_image_title;
	private View layoutBottomItemView;
	private GJFlipImageLayout flipImageLayout;
	/**
	 * currentIndex is the position in imageVector shown in the middle slot. totalCount is
	 * recomputed from imageVector's size in updataTitle.
	 */
	private int currentIndex, totalCount;
	private String[] imageUrls;
	private String[] smallImageUrls;
	private String[] imageTitle;
	/**
	 * Caller code from the intent. Values 1, 3 and 4 show the back button and delete icon. Values
	 * 1, 2 and 3 delete at once, and 4 asks first and shows labels.
	 */
	private int from;
	public static final String IMAGE_QUALITY = "image_quality";
	private int imageQuality;
	public static final String KEY_IMAGE_OBJECT_DATA = "image_object_data";
	public ArrayList<LImageItem> imgItems = new ArrayList<LImageItem>();
	private LinearLayout ll_back;
	private ProgressUtils progressUtils;
	// 显示大图数据对象的缓存
	private Vector<ImageData> imageVector = new Vector<ImageData>();
	/**
	 * Set in onDestroy so that a redraw message still queued afterwards does nothing, since
	 * imageVector is null by then.
	 */
	private boolean isDestroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_image_zs);
		imageUrls = getIntent()
				.getStringArrayExtra(KEY_IMAGE_DATA);
		smallImageUrls = getIntent().getStringArrayExtra(
				KEY_SMALL_IMAGE_URL_DATA);
		currentIndex = getIntent().getIntExtra(KEY_CURRENT_IMAGE_INDEX, 0);
		imageTitle = getIntent().getStringArrayExtra(
				KEY_CURRENT_IMAGE_INDEX_TITLE);
		from = getIntent().getIntExtra("from", 0);
		imageQuality = getIntent().getIntExtra(IMAGE_QUALITY, 0);
		if (imageUrls != null) {
			totalCount = imageUrls.length;
			for (int i = 0; i < totalCount; i++) {
				ImageData imageData = new ImageData();
				imageData.setUrl(imageUrls[i]);
				// smallImageUrls must be non-null and at least as long as imageUrls, because it is
				// indexed with the same i.
				imageData.setSmallImageUrl(smallImageUrls[i]);
				imageData.setImageQuality(imageQuality);
				imageVector.add(imageData);
			}
		} else {
			// Without URL arrays, each entry uses the max URL for both sizes and also carries the
			// local path and the label.
			if(RoomAddPictureActivity.imgItems != null) {
			totalCount = RoomAddPictureActivity.imgItems.size();
			for (int i = 0; i < totalCount; i++) {
				ImageData imageData = new ImageData();
				imageData.setUrl(RoomAddPictureActivity.imgItems.get(i).getImageMaxUrl());
				imageData.setLocalPath(RoomAddPictureActivity.imgItems.get(i).getLocalPath());
				imageData.setSmallImageUrl(RoomAddPictureActivity.imgItems.get(i).getImageMaxUrl());
				imageData.setImageQuality(imageQuality);
				imageData.setLabel(RoomAddPictureActivity.imgItems.get(i).getLabel());
				imageVector.add(imageData);
			        }
			}
		}
		layoutBottomItemView = findViewById(R.id.layout_item_bottom);
		layoutBottomItemView.setVisibility(View.VISIBLE);
		titleTextView = (TextView) findViewById(R.id.detail_image_title_text);
		titleTextView.setText((currentIndex + 1) + "/" + totalCount);

		detail_image_title = (TextView) findViewById(R.id.detail_image_title);
		// imageTitle, when given, must have an entry at currentIndex.
		if (imageTitle != null && !TextUtils.isEmpty(imageTitle[currentIndex])) {
			detail_image_title.setText(imageTitle[currentIndex]);
		}

		// The message is queued and handled only after onCreate returns, so initView has already
		// added the three child views that showData reads.
		mHandler.sendEmptyMessage(IMAGE_BIG_LOAD_DONE);

		initView();
	}

	public void initView() {
		ll_back = (LinearLayout) findViewById(com.raltalia.common.R.id.ll_back);
		ll_back.setOnClickListener(this);
		if (from == 1 || from == 3 || from == 4) {
			ll_back.setVisibility(View.VISIBLE);
		} else {
			ll_back.setVisibility(View.INVISIBLE);
		}
		flipImageLayout = (GJFlipImageLayout) findViewById(R.id.flip_image_layout);
		flipImageLayout.setBackgroundColor(Color.BLACK);
		flipImageLayout.addListener(flipListener);
		flipImageLayout.setVisibility(View.GONE);
		View view = null;
		ViewHolder viewHolder = null;
		// Exactly three slots are inflated: child 0 is the previous image, child 1 the current one
		// and child 2 the next.
		for (int i = 0; i < 3; i++) {
			view = LayoutInflater.from(ShowImagesActivity.this).inflate(
					R.layout.item_full_screen_image_layout_zs, null);
			viewHolder = new ViewHolder();
			viewHolder.loadAllLayout = (LinearLayout) view
					.findViewById(R.id.low_loading_container);
			viewHolder.progressBar = (ProgressBar) view
					.findViewById(R.id.low_progressbar);
			viewHolder.loadTextView = (TextView) view
					.findViewById(R.id.low_loading_txt);
			viewHolder.retryTextView = (TextView) view
					.findViewById(R.id.low_retry_btn);
			viewHolder.iv_label = (ImageView) view
					.findViewById(R.id.iv_label);
			viewHolder.iv_delete = (ImageView) view
					.findViewById(R.id.iv_delete);
			viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The removal changes imageVector, so currentIndex may now equal its size.
					// showData, run through the handler, steps it back in that case.
					if (from == 1 || from == 2 || from == 3) {
						ImageData imageData = imageVector.remove(currentIndex);
						removeTitle(currentIndex);
						Intent intent_1 = new Intent();
						intent_1.setAction("com.raltalia.landlord.delete_photo");
						intent_1.putExtra("maxurl", imageData.getUrl());
						intent_1.putExtra("from", from);
						sendBroadcast(intent_1);
						mHandler.sendEmptyMessage(IMAGE_BIG_LOAD_DONE);
						// Deleting the last remaining image closes the viewer.
						if (imageVector.size() == 0) {
							finish();
						}
					} else if (from == 4) {
						showDialog();
					}

				}
			});
			if (from == 1 || from == 3 || from == 4) {
				viewHolder.iv_delete.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_delete.setVisibility(View.INVISIBLE);
			}
			viewHolder.loadAllLayout.setVisibility(View.VISIBLE);
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			viewHolder.loadTextView.setVisibility(View.VISIBLE);
			viewHolder.loadTextView.setTextColor(Color.WHITE);
			viewHolder.retryTextView.setVisibility(View.GONE);
			viewHolder.loadTextView
					.setText(getString(R.string.xlistview_header_hint_loading));
			viewHolder.showImageView = (ImageView) view
					.findViewById(R.id.friends_home_image_show);
			view.setTag(viewHolder);
			flipImageLayout.addView(view);
		}
	}

	/**
	 * Reloads all three slots around currentIndex, hides any slot with no image, and refreshes the
	 * title.
	 */
	protected void showData() {
		View imangeView = null;
		ImageData imageData1 = null;
		ImageData imageData2 = null;
		ImageData imageData3 = null;
		int length = imageVector.size();
		if (length > 0) {
			flipImageLayout.setVisibility(View.VISIBLE);
			// This happens after the last image is deleted. With 3 images shown at index 2,
			// deleting one leaves size 2, so currentIndex moves to 1.
			if (currentIndex == imageVector.size()) {
				currentIndex = currentIndex - 1;
				if (currentIndex < 0) {
					currentIndex = 0;
				}
			}
			imangeView = flipImageLayout.getChildAt(0);
			if (currentIndex > 0) {
				imageData1 = imageVector.get(currentIndex - 1);
			}
			loadData(imangeView, imageData1);

			imangeView = flipImageLayout.getChildAt(1);

			imageData2 = imageVector.get(currentIndex);
			loadData(imangeView, imageData2);

			imangeView = flipImageLayout.getChildAt(2);
			if (currentIndex + 1 < length) {
				imageData3 = imageVector.get(currentIndex + 1);
			}
			loadData(imangeView, imageData3);
		}
		updataTitle();
	}

	/**
	 * A null imageData hides that slot's image and loading area, for example the previous slot at
	 * index 0.
	 */
	private void loadData(View imangeView, ImageData imageData1) {
		ViewHolder vHolder = null;
		if (imangeView != null) {
			imangeView.setVisibility(View.VISIBLE);
			Object tag = imangeView.getTag();
			if (tag != null && tag instanceof ViewHolder) {
				vHolder = (ViewHolder) tag;
				if (imageData1 != null) {
					if (from == 1 || from == 3 || from == 4) {
						vHolder.iv_delete.setVisibility(View.VISIBLE);
					} else {
						vHolder.iv_delete.setVisibility(View.INVISIBLE);
					}
					vHolder.showImageView.setVisibility(View.VISIBLE);
					vHolder.loadAllLayout.setVisibility(View.VISIBLE);

					String warpUrl = null;
					// Asks for the image sized by the application height in both dimensions, with
					// a false flag and a quality argument of 4. The about_we drawable is the
					// placeholder.
					warpUrl = StringUtil.getImageUrlByArgAndQuality(
							imageData1.getUrl(), MayiApplication.getInstance()
									.getHeight(), MayiApplication.getInstance()
									.getHeight(), false, 4);
					ImageUtils.loadImage(ShowImagesActivity.this, warpUrl,
							R.drawable.about_we, vHolder.showImageView);
					Log.i("0729", "currentIndex= " + currentIndex);
					// In mode 4, a label of 1 shows the label icon and hides delete, so that image
					// cannot be deleted from here.
					if (from == 4) {
						if (imageData1.getLabel() == 1) {
							vHolder.iv_label.setVisibility(View.VISIBLE);
							vHolder.iv_delete.setVisibility(View.GONE);
							Log.i("0729", "imageData.getLabel()==1 ");
						} else {
							vHolder.iv_label.setVisibility(View.GONE);
							vHolder.iv_delete.setVisibility(View.VISIBLE);
							Log.i("0729", "imageData.getLabel()!!!!!=1");
						}
					}
				} else {
					vHolder.loadAllLayout.setVisibility(View.GONE);
					vHolder.showImageView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * isLeft true means a swipe to the next image (flip type 1). Only the slot for the new
	 * neighbour is reloaded: child 2 going forward, child 0 going back.
	 */
	protected void updataIndex(boolean isLeft) {
		int length = imageVector.size();
		if (isLeft) {
			// The index is clamped to the range 0 to size - 1, although onMove already refuses
			// moves past either end.
			if (currentIndex < length - 1) {
				++currentIndex;
			}
			updateSuffixImage(length);
		} else {
			if (currentIndex > 0) {
				--currentIndex;
			}
			updatePreImage();
		}
		updataTitle();
	}

	private void updatePreImage() {
		View imangeView = flipImageLayout.getChildAt(0);
		ImageData imageData1 = null;
		if (currentIndex > 0) {
			imageData1 = imageVector.get(currentIndex - 1);
		}
		loadData(imangeView, imageData1);
	}

	private void updateSuffixImage(int length) {
		View imangeView = flipImageLayout.getChildAt(2);
		ImageData imageData = null;
		if (currentIndex + 1 < length) {
			imageData = imageVector.get(currentIndex + 1);
		}
		loadData(imangeView, imageData);
	}

	private IFlipListener flipListener = new IFlipListener() {

		@Override
		public void onDown() {
		}

		@Override
		public void onFlipStarted() {
		}

		// Returning false refuses the flip. Offset -1 at the first image, offset 1 at the last
		// image, and any move with no images are all refused.
		@Override
		public boolean onMove(int offSet) {
			boolean flip = true;
			if (imageVector == null || imageVector.isEmpty()) {
				flip = false;
			} else {
				if (offSet == -1) {
					if (currentIndex == 0) {
						flip = false;
					}
				} else if (offSet == 1) {

					if (currentIndex == imageVector.size() - 1) {
						flip = false;
					}
				}
			}
			return flip;
		}

		@Override
		public void onFlipCompleted(int flipType) {
			// Flip types other than -1 and 1 leave the index and slots unchanged.
			switch (flipType) {
			case -1:
				updataIndex(false);
				break;
			case 1:
				updataIndex(true);
				break;
			}
		}
	};

	private void updataTitle() {
		totalCount = imageVector.size();
		titleTextView.setText((currentIndex + 1) + "/" + totalCount);
		// The title is shown only when a non-empty entry exists at currentIndex; otherwise the
		// previous title text stays.
		if (imageTitle != null && imageTitle.length > 0
				&& !TextUtils.isEmpty(imageTitle[currentIndex])) {
			detail_image_title.setText(imageTitle[currentIndex]);
		}
	}

	/**
	 * Rebuilds the array without the given index so titles stay aligned with imageVector. For
	 * example, [a,b,c] with index 1 becomes [a,c].
	 */
	private void removeTitle(int index) {
		if (imageTitle != null && index < imageTitle.length) {
			String[] titles = new String[imageTitle.length - 1];
			System.arraycopy(imageTitle, 0, titles, 0, index);
			System.arraycopy(imageTitle, index + 1, titles, index,
					imageTitle.length - index - 1);
			imageTitle = titles;
		}
	}

	/**
	 * Created while the activity is being constructed, so it runs messages on the main thread,
	 * where the views can be touched.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isDestroyed) {

				switch (msg.what) {
				case IMAGE_BIG_LOAD_DONE:
					showData();
					break;
				}
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			consume = true;
			break;
		}
		// Back finishes the screen and is consumed. Other keys return false without calling the
		// superclass.
		return consume;
	}

	/**
	 * Tagged on each slot view so loadData can reach its widgets without searching again.
	 */
	final class ViewHolder {
		LinearLayout loadAllLayout;
		ProgressBar progressBar;
		TextView loadTextView;
		TextView retryTextView;
		ImageView showImageView;
		ImageView iv_label;
		ImageView iv_delete;
	}

	@Override
	public void onDestroy() {
		imageUrls = null;
		currentIndex = 0;
		totalCount = 0;
		// Nulling the list is why mHandler checks isDestroyed before calling showData.
		imageVector = null;
		isDestroyed = true;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == ll_back) {
			finish();
		}
	}

	/**
	 * Used in mode 4 to confirm deletion. Unlike the direct path, it also puts the local path in
	 * the broadcast when the entry has one.
	 */
	private void showDialog() {
		Dialog dialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("确定删除该照片吗?")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ImageData imageData = imageVector.remove(currentIndex);
						removeTitle(currentIndex);
						Intent intent_1 = new Intent();
						intent_1.setAction("com.raltalia.landlord.delete_photo");
						if (!TextUtils.isEmpty(imageData.getLocalPath())) {
							intent_1.putExtra("localpath",
									imageData.getLocalPath());
					    }
						intent_1.putExtra("maxurl", imageData.getUrl());
						intent_1.putExtra("from", from);
						sendBroadcast(intent_1);
						mHandler.sendEmptyMessage(IMAGE_BIG_LOAD_DONE);
						if (imageVector.size() == 0) {
							finish();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		dialog.show();
	}

}
