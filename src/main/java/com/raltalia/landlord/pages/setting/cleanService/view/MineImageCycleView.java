/*
 * Auto-advancing image carousel built on a ViewPager, with an "index / total" counter.
 * setImageResources stores the URL list, creates or refreshes the adapter and starts the timer.
 * The timer runnable, posted on a main-thread Handler after timeSpan ms, moves the pager forward
 * by one page. With two or more images the adapter reports Integer.MAX_VALUE pages and maps each
 * page to an image by position modulo the list size, so forward movement wraps around the images.
 * Releasing a touch and the pager settling to idle both restart the timer, and pushImageCycle
 * cancels it.
 */
package com.raltalia.landlord.pages.setting.cleanService.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.ArrayList;

public class MineImageCycleView extends LinearLayout {

	/**
	 * Zero-based index of the image shown, so the counter displays position + 1.
	 */
	private int position;
	/**
	 * Delay in milliseconds before each automatic advance.
	 */
	private int timeSpan = 3000;
	private TextView tvIndex, tvTotal;
	private int screenWidth;
	private ViewPager mAdvPager = null;
	private ImageCycleAdapter mAdvAdapter;
	private ArrayList<String> objList;
	// 滚动图片视图定时器
	private Handler mHandler = new Handler();
	/**
	 * Set by stopImageTimerTask. The runnable reposts itself only while this is false.
	 */
	private boolean isStop;
	private Runnable mImageTimerTask = new Runnable() {
		@Override
		public void run() {
			if (objList != null) {
				// Advances without a bound; the very large page count and the modulo in the
				// adapter turn this into a wrap-around.
				mAdvPager.setCurrentItem(mAdvPager.getCurrentItem() + 1);
				if (!isStop) {
					mHandler.postDelayed(mImageTimerTask, timeSpan);
				}
			}
		}
	};
	private Context mContext;

	public MineImageCycleView(Context context) {
		super(context);
	}

	@SuppressLint("Recycle")
	public MineImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.mine_ad_cycle_view, this);
		tvIndex = (TextView) findViewById(R.id.tv_index);
		tvTotal = (TextView) findViewById(R.id.tv_total);
		mAdvPager = (ViewPager) findViewById(R.id.view_pager);
		mAdvPager.setOnPageChangeListener(new GuidePageChangeListener());
		mAdvPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.play_view_pager_margin));
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Restarts the countdown when the finger lifts, so a manual swipe is followed by a full
		// delay before the next automatic advance.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			startImageTimerTask();
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setImageResources(ArrayList<String> imageUrlList, ArrayList<String> imageTitle,ImageCycleViewListener imageCycleViewListener) {
		objList = imageUrlList;
		int count = imageUrlList.size();
		if (count >= 1) {
			tvTotal.setText("/"+count);
			// For example, current item 7 with 3 images gives position 1, so the counter reads "2"
			// over "/3".
			position = mAdvPager.getCurrentItem() % count;
			tvIndex.setText(""+ (position + 1));
		}
		if (mAdvAdapter == null) {
			mAdvAdapter = new ImageCycleAdapter(mContext, imageUrlList, imageTitle, imageCycleViewListener);
			mAdvPager.setAdapter(mAdvAdapter);
			mAdvPager.setCurrentItem(0);
		} else {
			mAdvAdapter.refresh(imageUrlList, imageTitle);
		}
		startImageTimerTask();

	}

	public void startImageCycle() {
		startImageTimerTask();
	}

	public void pushImageCycle() {
		stopImageTimerTask();
	}

	private void startImageTimerTask() {
		// Cancels any pending callback first, so at most one advance is queued.
		stopImageTimerTask();
		mHandler.postDelayed(mImageTimerTask, timeSpan);
	}

	private void stopImageTimerTask() {
		isStop = true;
		mHandler.removeCallbacks(mImageTimerTask);
	}

	private class ImageCycleAdapter extends PagerAdapter {
		private ArrayList<String> mAdList = new ArrayList<String>();
		private ArrayList<String> mATitle = new ArrayList<String>();
		private Context mContext;
		/**
		 * Holds views released by destroyItem, which instantiateItem reuses before creating new
		 * ones.
		 */
		private ArrayList<View> mImageViewCacheList;
		private ImageCycleViewListener mImageCycleViewListener;

		public ImageCycleAdapter(Context context, ArrayList<String> adList,ArrayList<String> imageTitle, ImageCycleViewListener imageCycleViewListener) {
			mContext = context;
			mAdList = adList;
			mATitle =imageTitle;
			mImageCycleViewListener = imageCycleViewListener;
			mImageViewCacheList = new ArrayList<View>();
		}
		public void refresh(ArrayList<String> mAdList,ArrayList<String> mATitle){
			this.mAdList=mAdList;
			this.mATitle=mATitle;
			this.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the ViewPager rebuild every page after
			// notifyDataSetChanged, so refreshed URLs actually appear.
			return POSITION_NONE;
		}
		
		// a single image does not cycle and an empty list has no pages; otherwise the count is effectively endless
		public int getCount() {
			if(mAdList != null){
				return mAdList.size() <= 1 ? mAdList.size() : Integer.MAX_VALUE;
			}else{
				return Integer.MAX_VALUE;
			}
			
		}

		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		public Object instantiateItem(ViewGroup container, final int position) {
			// Maps the virtual page to a real entry. Titles use their own list size, so lists of
			// different lengths stay in range. For example, page 5 with 3 URLs and 2 titles uses
			// URL 2 and title 1.
			String imageUrl = mAdList.get(position % mAdList.size());
			String imageTitle = mATitle.get(position % mATitle.size());
			Log.i("imageUrl", imageUrl+imageTitle);
			SmartImageView imageView = null;
			if (mImageViewCacheList.isEmpty()) {
				imageView = new SmartImageView(mContext);
				imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				// A reused view still carries its old listener and tag, which the next lines
				// replace.
				imageView = (SmartImageView) mImageViewCacheList.remove(0);
			}
			imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The listener receives the real image index, not the virtual page number.
					mImageCycleViewListener.onImageClick(position % mAdList.size(), v);
				}
			});

			imageView.setTag(com.raltalia.common.R.string.app_name, imageUrl);
			container.addView(imageView);
			ImageUtils.loadCacheImage(MayiApplication.getContext(), imageUrl, imageView);

			return imageView;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			// The detached view goes into the cache, ready for the next instantiateItem.
			mAdvPager.removeView(view);
			mImageViewCacheList.add(view);
		}

	}
	
	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			// The values 2 and 0 are ViewPager's settling and idle states. The timer restarts only
			// once a scroll has fully come to rest.
			case 2:
				break;
			case 0:
				startImageTimerTask();
				break;
			}
		}
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		public void onPageSelected(int arg0) {
			if(objList == null){
				return;
			}
			// Reduces the virtual page to the real image index before updating the counter.
			position = arg0 % objList.size();
			tvIndex.setText(""+ (position + 1));
		} 
	}

	/**
	 * Receives taps on carousel images, given the real image index and the tapped view.
	 */
	public static interface ImageCycleViewListener {

		public void onImageClick(int position, View imageView);
	}
}
