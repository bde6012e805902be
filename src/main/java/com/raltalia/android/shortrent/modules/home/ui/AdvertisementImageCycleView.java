/*
 * Shows a looping banner of images with a title label and page dots. setImageResources builds one
 * dot per image when there are several, then creates or refills the pager adapter. The adapter's
 * huge page count lets the pager run forward without end, and each page maps back to an image by
 * modulo. A Handler posts a task that moves the pager on one page after 3 seconds, and both the
 * pager's idle-state callback and each finger lift restart that countdown. Page selection updates
 * the title label and which dot is highlighted.
 */
package com.raltalia.android.shortrent.modules.home.ui;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.ArrayList;

/**
 * 广告区域(包括图片、标题、描述)<br/>
 * 详细: 如果图片有多张，将自动播放图片. 如需单张显示，setImageResources 传入单张图片即可
 * 
 * 
 */
public class AdvertisementImageCycleView extends LinearLayout {
	/** 图片轮播视图 */
	private ViewPager mAdvPager = null;
	/** 图片广告数据适配器 */
	private ImageCycleAdapter mAdvAdapter;
	/**
	 * These are scratch references reused while building the dot row, so they hold whatever was
	 * built last.
	 */
	private ImageView mImageView = null;
	private ViewGroup mGroup;
	
	private TextView mTitleView = null;
	/** 装载点容器 */
	private ViewGroup mGroup1;
    /** 广告标题 */
    private TextView viewGroup2;
	/** 点数组 */
	private ImageView[] mImageViews = null;
	/** 文字数组 */
	private TextView[] mTitleViews = null;
	
	// 数据样式类型
	public int stype = 1;
	
	/** 滚动消息处理 */
	private Handler mHandler = new Handler();

	/**
	 * Only ever set to true in this class, so the timer task never reposts itself; the next step
	 * is scheduled through startImageTimerTask.
	 */
	private boolean isStop;

	private Context mContext;

    /**
     * Builds no layout and leaves the pager, dot container, title label and mContext unset; only
     * the two-argument constructor inflates the views.
     */
    public AdvertisementImageCycleView(Context context) {
		super(context);
	}

	@SuppressLint("Recycle")
	public AdvertisementImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// 导入布局
		LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
		mAdvPager = (ViewPager) findViewById(R.id.adv_pager);
		mAdvPager.setOnPageChangeListener(new GuidePageChangeListener());

		mGroup = (ViewGroup) findViewById(R.id.viewGroup);
		// The viewGroup container stays hidden, and the dots go into viewGroup1 instead.
		mGroup.setVisibility(View.GONE);
		//小圆点
		mGroup1 = (ViewGroup) findViewById(R.id.viewGroup1);
		mGroup1.setVisibility(View.VISIBLE);

        viewGroup2 = (TextView) findViewById(R.id.viewGroup2);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Restarting the countdown on finger lift holds the banner still for a full 3 seconds
		// after a touch, and the event is still passed on unchanged.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			this.startImageTimerTask();
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * @param imageUrlList
	 *            图片资源URL
	 * @param imageTitle
	 *            图片标题
	 * @param imageCycleViewListener
	 *            轮播控件监听
	 */
	public void setImageResources(ArrayList<String> imageUrlList, ArrayList<String> imageTitle, ImageCycleViewListener imageCycleViewListener, int stype, int round) {
		this.stype = stype;
		// Old dots are removed first so that repeated calls do not stack rows. imageUrlList must
		// not be null.
		mGroup1.removeAllViews();
		int imageCount = imageUrlList.size();
		// With zero or one image, no dots are built and mImageViews is not reassigned; while it is
		// still null, the timer task never advances the pager.
		if (imageCount > 1) {
			mImageViews = new ImageView[imageCount];
			mTitleViews = new TextView[imageCount];
			for (int i = 0; i < imageCount; i++) {
				mImageView = new ImageView(this.mContext);
				mTitleView = new TextView(this.mContext);
				//切换小圆的宽高
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(Utils.dipToPixel(mContext, 6.0F), Utils.dipToPixel(mContext, 6.0F));
				// This margin is in raw pixels, unlike the dip-converted dot size.
				p.leftMargin = 30;
				mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				mImageView.setLayoutParams(p);
				mImageViews[i] = mImageView;
				mTitleViews[i] = mTitleView;
				// The first dot starts highlighted to match the pager starting at page 0; stype 1
				// picks one drawable pair and any other value picks another.
				if (i == 0) {
					if (this.stype == 1) {
						mImageViews[i].setBackgroundResource(R.drawable.banner_dian_focus);
					} else {
						mImageViews[i].setBackgroundResource(R.drawable.banner_dot_selected);
					}
					
				} else {
					if (this.stype == 1) {
						mImageViews[i].setBackgroundResource(R.drawable.banner_dian_blur);
					} else {
						mImageViews[i].setBackgroundResource(R.drawable.banner_dot_unselected);
					}
				}
				mGroup1.addView(mImageViews[i]);
			}
		}
		// The adapter is created only once. Later calls replace its URLs, titles, listener and
		// round in place.
		if (mAdvAdapter == null) {
			mAdvAdapter = new ImageCycleAdapter(mContext, imageUrlList, imageTitle, imageCycleViewListener, round);
			mAdvPager.setAdapter(mAdvAdapter);
			Log.i("3434", "====Integer.MAX_VALUE / 2======="+Integer.MAX_VALUE/2);
			mAdvPager.setCurrentItem(0);
		} else {
			mAdvAdapter.mATitle = imageTitle;
			mAdvAdapter.mImageCycleViewListener = imageCycleViewListener;
			mAdvAdapter.round = round;
			// refresh triggers notifyDataSetChanged, and because getItemPosition returns
			// POSITION_NONE, the pager rebuilds every page with the new data.
			mAdvAdapter.refresh(imageUrlList);
		}
		startImageTimerTask();
	}

	public void startImageCycle() {
		startImageTimerTask();
	}
	
	/**
	 * Stops auto-scrolling; a later finger lift or idle pager state starts it again.
	 */
	public void pushImageCycle() {
		stopImageTimerTask();
	}

	/**
	 * 开始轮播
	 */
	private void startImageTimerTask() {
		// Removing any pending post first keeps at most one countdown queued, however often this
		// is called.
		stopImageTimerTask();
		// 图片每3秒滚动一次
		mHandler.postDelayed(mImageTimerTask, 3000);
	}

	/**
	 * 停止轮播
	 */
	private void stopImageTimerTask() {
		isStop = true;
		mHandler.removeCallbacks(mImageTimerTask);
	}

	/**
	 * 图片轮播任务
	 */
	private Runnable mImageTimerTask = new Runnable() {
		@Override
		public void run() {
			// Moving to the next page index makes the pager scroll there, and once the pager is
			// idle, onPageScrollStateChanged schedules the next step.
			if (mImageViews != null) {
				mAdvPager.setCurrentItem(mAdvPager.getCurrentItem() + 1);
				if (!isStop) {
					mHandler.postDelayed(mImageTimerTask, 3000);
				}
			}
		}
	};

	/**
	 * 轮播控件的监听事件
	 * 
	 * 
	 */
	public static interface ImageCycleViewListener {

		/**
		 * 单击图片事件
		 * 
		 * @param position
		 * @param imageView
		 */
		void onImageClick(int position, View imageView);
	}

	/**
	 * 填充ViewPager的数据适配器
	 * 
	 * 
	 */
	private class ImageCycleAdapter extends PagerAdapter {

        private ArrayList<String> mAdList = new ArrayList<String>();
        private ArrayList<String> mATitle = new ArrayList<String>();
		private Context mContext;
		private ImageCycleViewListener mImageCycleViewListener;
		/**
		 * Pool of detached image views: destroyItem adds to it, and instantiateItem takes from the
		 * front before making a new one.
		 */
		private ArrayList<SmartImageView> mImageViewCacheList;
		/**
		 * Corner radius in dip, converted to pixels when each image is loaded.
		 */
		private int round;

		public ImageCycleAdapter(Context context, ArrayList<String> adList, ArrayList<String> aTitle, ImageCycleViewListener imageCycleViewListener, int r) {
			mContext = context;
			mAdList = adList;
			mATitle = aTitle;
			round = r;
			mImageCycleViewListener = imageCycleViewListener;
			mImageViewCacheList = new ArrayList<SmartImageView>();
		}

		/**
		 * 刷新数据
		 */
		public void refresh(ArrayList<String> adList) {
			this.mAdList = adList;
			notifyDataSetChanged();
		}
		
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		/**
		 * 广告数量
		 */
		@Override
		public int getCount() {
			// An empty list reports no pages. Unless the list has exactly one entry, the pager
			// reports Integer.MAX_VALUE pages. Each position maps back to an image by position % size.
			return mAdList == null || mAdList.isEmpty() ? 0 : mAdList.size() != 1 ? Integer.MAX_VALUE : 1;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Example: with 3 URLs, page 7 shows URL 7 % 3 = 1. Titles use their own size, so both
			// lists must be non-empty, but their lengths may differ.
			final String imageUrl = mAdList.get(position % mAdList.size());
            final String title = mATitle.get(position % mATitle.size());
            Log.i("imageUrl", imageUrl+title);
			// The pager also builds neighbouring pages ahead of time, so only the current page
			// sets this shared label.
			if (position == mAdvPager.getCurrentItem()) {
				viewGroup2.setText(title);
			}

			SmartImageView v = null;
			if (mImageViewCacheList.isEmpty()) {
				v = new SmartImageView(mContext);
				v.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)); // 设置布局
				v.setScaleType(ImageView.ScaleType.CENTER_CROP); // 设置显示格式
			} else {
				v = mImageViewCacheList.remove(0);
			}
			// 设置监听
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mImageCycleViewListener.onImageClick(position % mAdList.size(), v);
				}
			});
			v.setTag(R.string.app_name, imageUrl);
			container.addView(v);
			// Loads the image with the room_thumbnails drawable as placeholder and round,
			// converted to pixels, as the corner radius.
			ImageUtils.loadRoundCacheImage(MayiApplication.getContext(), imageUrl, Utils.dipToPixel(MayiApplication.getContext(), round), R.drawable.room_thumbnails, v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			SmartImageView view = (SmartImageView) object;
			mAdvPager.removeView(view);
			// The removed view is pooled for the next instantiateItem call.
			mImageViewCacheList.add(view);
		}
	}

	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 * 
	 * 
	 */
	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// The title is set before the dot check, so it updates even when no dots exist.
			viewGroup2.setText(mAdvAdapter.mATitle.get(position % mAdvAdapter.mATitle.size()));
			if (mImageViews == null) {
				return;
			}
			// Example: with 4 dots, page 9 gives index 1.
			int index = position % mImageViews.length;

			if (stype == 1) {
				mImageViews[index].setBackgroundResource(R.drawable.banner_dian_focus);
			} else {
				mImageViews[index].setBackgroundResource(R.drawable.cicle_banner_dian_focus);
				mImageViews[index].setBackgroundResource(R.drawable.banner_dot_selected);
			}

			for (int i = 0; i < mImageViews.length; i++) {
				if (index != i) {
					if (stype == 1) {
						mImageViews[i].setBackgroundResource(R.drawable.banner_dian_blur);
					} else {
						mImageViews[i].setBackgroundResource(R.drawable.cicle_banner_dian_blur);
						mImageViews[i].setBackgroundResource(R.drawable.banner_dot_unselected);
					}
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// The pager reaches idle after every swipe and every timed step, so this callback is
			// what keeps the automatic cycle going.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				startImageTimerTask();
			}
		}

	}
	
}
