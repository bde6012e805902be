/*
 * Shows a swipeable, zoomable gallery of the images passed in the fragment arguments, with a
 * "current/total" label. onCreateView builds the ViewPager and its inner adapter.
 * onActivityCreated then reads the start index and the SImageInfo list from the arguments, loads
 * the list and jumps to the start page. The adapter reads the shared mSImageList for its count and
 * items and keeps each page's PhotoView through a weak reference; as page listener it stores the
 * selected position in selectedIdx, which updatePager turns into the label. Remote images go
 * through ImageLoader with the options built in onCreate, and other URIs are read from disk.
 */
package com.raltalia.android.shortrent.modules.touraround.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.beans.SImageInfo;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.activitys.SBaseFragment;
import com.raltalia.common.utils.BitmapUtils;
import com.raltalia.common.views.SNavigationBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片查看器
 */
public class SPhotoViewerFragment extends SBaseFragment implements SNavigationBar.SNavigaionBarListener {

	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_INDEX = "index";
	public static final String EXTRA_CONTENTS = "contents";
	private SamplePagerAdapter mPagerAdapter;
	/**
	 * Backing list for the pager; updateImages replaces the reference while updateImageBeans
	 * refills it in place, and the adapter always reads the field, so it sees the new contents
	 * either way.
	 */
	private ArrayList<SImageInfo> mSImageList = new ArrayList<SImageInfo>();
	private DisplayImageOptions options;

	private ViewPager viewPaper;
	private TextView tv_pager_index;

	/**
	 * Zero-based position of the shown page, written by onPageSelected; updatePager adds one for
	 * display.
	 */
	private int selectedIdx = 0;

	private static final int FADE_OUT = 1;

	// PhotoView的显示状态
	private boolean mShowing = false;
	private static final int OVERLAY_TIMEOUT = 3000;

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FADE_OUT:
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory for
		// large photos but dropping alpha; images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public void onResume() {
		super.onResume();
		// mPagerAdapter is already set because onCreateView runs before onResume; notifying makes
		// the pager query getCount again after a pause.
		mPagerAdapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.s_imageviewer, container, false);
		viewPaper = (ViewPager) root.findViewById(R.id.viewpager);
		tv_pager_index = (TextView) root.findViewById(R.id.txt_pager_center);
		mPagerAdapter = new SamplePagerAdapter(getActivity().getSupportFragmentManager());
		viewPaper.setAdapter(mPagerAdapter);
		// The adapter is also the page listener, so swiping updates selectedIdx and the label.
		viewPaper.setOnPageChangeListener(mPagerAdapter);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments there is nothing to show, so the host activity is closed.
		if (bundle == null) {
			getActivity().finish();
		} else {
			String title = bundle.getString(EXTRA_TITLE);
			// Falls back to selectedIdx, which is still 0 here.
			int index = bundle.getInt(EXTRA_INDEX, selectedIdx);
			@SuppressWarnings("unchecked")
			ArrayList<SImageInfo> contents = (ArrayList<SImageInfo>) bundle
					.getSerializable(EXTRA_CONTENTS);
			// A null or empty list is ignored, leaving the pager empty and the label unset.
			updateImageBeans(contents);
			// The label was just set to "1/N"; setCurrentItem reports a changed page through
			// onPageSelected, which rewrites the label for the start index.
			setSelectedPage(index);
		}
	}

	/**
	 * 更新照片数组
	 * 
	 * @param photos
	 */
	public void updateImages(ArrayList<String> photos) {
		// Null or empty input is ignored and the current images stay; each URL is wrapped in an
		// SImageInfo with only imgurl set, which setItemImage reads first.
		if (photos != null && photos.size() > 0) {
			ArrayList<SImageInfo> temp = new ArrayList<SImageInfo>();
			for (String s : photos) {
				SImageInfo bean = new SImageInfo();
				bean.setImgurl(s);
				temp.add(bean);
			}
			mSImageList.clear();
			mSImageList = temp;
			// Notify before updatePager so the page count and the label's total agree.
			mPagerAdapter.notifyDataSetChanged();
			updatePager();
		}
	}

	public void updateImageBeans(ArrayList<SImageInfo> beans) {
		if (beans != null && beans.size() > 0) {
			mSImageList.clear();
			mSImageList.addAll(beans);

			mPagerAdapter.notifyDataSetChanged();
			updatePager();
		}
	}

	public void setSelectedPage(int pos) {
		viewPaper.setCurrentItem(pos);
	}

	public void updatePager() {
		// Example: selectedIdx 2 with 5 images gives "3/5".
		StringBuffer paperIndex = new StringBuffer();
		paperIndex.append(selectedIdx + 1);
		paperIndex.append("/").append(mSImageList.size());
		tv_pager_index.setText(paperIndex);
	}

	class SamplePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

		/**
		 * Page views keyed by position, held weakly so a view can be collected once the pager
		 * drops it; destroyItem clears the entry.
		 */
		private final SparseArray<WeakReference<PhotoView>> mFragmentArray = new SparseArray<WeakReference<PhotoView>>();

		public SamplePagerAdapter(FragmentManager fm) {
		}

		@Override
		public int getCount() {
			return mSImageList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			SImageInfo bean = mSImageList.get(position);
			WeakReference<PhotoView> mWeakFragment = mFragmentArray.get(position);
			// A live view for this position is reused and rebound instead of building a new
			// PhotoView.
			if (mWeakFragment != null && mWeakFragment.get() != null) {
				PhotoView cachedView = mWeakFragment.get();
				setItemImage(cachedView, bean);
				container.addView(cachedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				return cachedView;
			}

			PhotoView itemView = new PhotoView(getActivity());
			setItemImage(itemView, bean);
			mFragmentArray.put(position, new WeakReference<PhotoView>(itemView));

			container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return itemView;
		}

		private void setItemImage(ImageView imageView, SImageInfo info) {
			// imgurl is preferred and url is the fallback when imgurl is empty.
			String uri = info.getImgurl();
			if(TextUtils.isEmpty(uri)){
				uri = info.getUrl();
			}
			ImageDownloader.Scheme scheme = ImageDownloader.Scheme.ofUri(uri);
			if (scheme == ImageDownloader.Scheme.HTTP || scheme == ImageDownloader.Scheme.HTTPS) {
				WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
				int screenWidth = wm.getDefaultDisplay().getWidth();// 获取屏幕宽度
				// Requests a 4:3 image as wide as the screen, e.g. width 1080 gives height 810,
				// passed to AppUtil.getRealUrl to build the loaded URL.
				int screenHeight = screenWidth * 3 / 4;
				String finalUrl = AppUtil.getRealUrl(uri, screenWidth, screenHeight);
				ImageLoader.getInstance().displayImage(finalUrl, imageView, options);
			} else {
				// Any non-HTTP(S) URI is handed to BitmapUtils.getDiskBitmap and the result is set
				// directly on the view.
				Bitmap bitmap = BitmapUtils.getDiskBitmap(uri);
				imageView.setImageBitmap(bitmap);
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			WeakReference<PhotoView> mWeakFragment = mFragmentArray.get(position);
			if (mWeakFragment != null) {
				// Clearing makes get() return null, so the next instantiateItem for this position
				// builds a fresh PhotoView.
				mWeakFragment.clear();
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key object.
			return view == object;
		}

		/**
		 * Returns the live view for pos, or null when none was created or it was destroyed or
		 * collected.
		 */
		public ImageView getImageView(int pos) {
			ImageView itemView = null;
			WeakReference<PhotoView> mWeakFragment = mFragmentArray.get(pos);
			if (mWeakFragment != null && mWeakFragment.get() != null) {
				itemView = mWeakFragment.get();
			}
			return itemView;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			selectedIdx = position;
			// Guards updatePager against a position beyond the current list.
			if (position < mSImageList.size()) {
				updatePager();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	@Override
	public void onLeftTextClick() {
		getActivity().finish();
	}

	@Override
	public void onLeftImageClick() {

	}

	@Override
	public void onRightTextClick() {

	}

	@Override
	public void onRightImageClick() {

	}

	@Override
	public void onDropDownClilck() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the host activity and returns true to consume the key; other keys go to
		// SBaseFragment.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getActivity().finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
