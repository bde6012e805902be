package com.raltalia.landlord.pages.imageselected;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.picture.ImageData;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The album's full-screen viewer: the phone's pictures one page each, starting at the one tapped
 * in AlbumActivity. The mark at the bottom picks or drops the picture shown (the $2 listener:
 * at most 10 pictures with those already on the form, each larger than 800*600 and 100k); the
 * confirm button hands the picks to the SelectImageManager (the $3 listener). The picks are kept
 * in mSelectedImage, which the album shares.
 */
public class CommentShowImagesActivity extends Activity {

	public static final String KEY_IMAGE_PATHS = "image_paths";
	public static final String KEY_IMAGE_IDS = "image_ids";
	public static final String KEY_CURRENT_INDEX = "current_index";
	/** How many pictures the form holds already. */
	public static final String KEY_SELECT_COUNT = "selectCount";

	/** The paths picked so far, in the order they were picked. */
	public static ArrayList<String> mSelectedImage = new ArrayList<String>();

	Vector<ImageData> imageVector = new Vector<ImageData>();
	int currentIndex;
	int imageNum;
	int selectCount;
	ImageView iv_isSelect;
	private TextView tvTitle;
	private TextView tvConfirm;

	/** what 1: the number of picks changed (arg1 holds the number before the change). */
	Handler mHandler = new PickHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_show_images_zs);
		String[] paths = getIntent().getStringArrayExtra(KEY_IMAGE_PATHS);
		long[] ids = getIntent().getLongArrayExtra(KEY_IMAGE_IDS);
		currentIndex = getIntent().getIntExtra(KEY_CURRENT_INDEX, 0);
		selectCount = getIntent().getIntExtra(KEY_SELECT_COUNT, 0);
		if (paths != null) {
			for (int i = 0; i < paths.length; i++) {
				ImageData data = new ImageData();
				data.setSmallImageUrl(paths[i]);
				data.setUrl(paths[i]);
				data.setImageId(ids != null && i < ids.length ? ids[i] : i);
				data.setSelected(mSelectedImage.contains(paths[i]));
				imageVector.add(data);
			}
		}
		imageNum = mSelectedImage.size();
		if (currentIndex < 0 || currentIndex >= imageVector.size()) {
			currentIndex = 0;
		}

		tvTitle = (TextView) findViewById(R.id.tv_show_images_title);
		tvConfirm = (TextView) findViewById(R.id.tv_show_images_confirm);
		iv_isSelect = (ImageView) findViewById(R.id.iv_show_images_select);
		findViewById(R.id.ll_show_images_back).setOnClickListener(new BackListener());
		iv_isSelect.setOnClickListener(new CommentShowImagesActivity$2(this));
		tvConfirm.setOnClickListener(new CommentShowImagesActivity$3(this));

		ViewPager pager = (ViewPager) findViewById(R.id.vp_show_images);
		pager.setAdapter(new ImagesAdapter());
		pager.addOnPageChangeListener(new PageListener());
		pager.setCurrentItem(currentIndex);
		showCurrent();
		showCount();
	}

	/** Title and mark of the picture shown. */
	private void showCurrent() {
		tvTitle.setText(imageVector.isEmpty() ? "0/0" : (currentIndex + 1) + "/" + imageVector.size());
		boolean selected = !imageVector.isEmpty() && imageVector.get(currentIndex).isSelected();
		int mark = selected ? R.drawable.pictures_selected_green : R.drawable.browse_unselected;
		iv_isSelect.setImageResource(mark);
		iv_isSelect.setTag(mark);
	}

	private void showCount() {
		tvConfirm.setText(imageNum > 0 ? "完成(" + imageNum + ")" : "完成");
	}

	private static class PickHandler extends Handler {
		private final CommentShowImagesActivity activity;

		PickHandler(CommentShowImagesActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				activity.showCount();
			}
		}
	}

	private class BackListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	private class PageListener extends ViewPager.SimpleOnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			currentIndex = position;
			showCurrent();
		}
	}

	private class ImagesAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageVector.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(CommentShowImagesActivity.this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageUtils.loadImage(CommentShowImagesActivity.this, "file://" + imageVector.get(position).getUrl(), image);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
