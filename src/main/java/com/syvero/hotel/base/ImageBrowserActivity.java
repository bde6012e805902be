/*
 * Full-screen image browser that enlarges the tapped picture from its on-screen rectangle and then
 * hands over to a swipeable pager of zoomable pages. onCreate wires the views and listeners, reads
 * the image list and source rectangle from the intent, and then starts the entry animation, in
 * that order. ImageAnimatorHelper drives the enter and exit transitions on a single overlay view
 * and calls back here to switch visibility between that view and the pager. Tapping a page starts
 * the exit animation; its end calls finish, which returns the last viewed index as "browserIndex".
 * Pager pages load through ImageLoader into a shared in-memory bitmap cache that is cleared in
 * onDestroy.
 */
package com.syvero.hotel.base;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.common.widget.ImageBrowserViewPager;
import com.syvero.hotel.common.widget.PhotoView.TJPhotoImageView;
import com.syvero.hotel.model.ImageBrowserInfo;
import com.syvero.hotel.model.ImageInfo;
import com.syvero.hotel.model.Picture;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import unnamed.AppLogger;
import unnamed.BitmapMemoryCache;
import unnamed.ImageAnimatorHelper;
import unnamed.ImageLoadError;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.DensityUtil;
import unnamed.StringUtils2;
import unnamed.UnitEventTracker;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageBrowserActivity
        extends BaseActivity
        implements ViewPager.OnPageChangeListener, ImageAnimatorHelper.Callback {

    static final long serialVersionUID = -1933669302176315943L;

    private static final String TAG = "ImageBrowserActivity";

    private ArrayList<ImageInfo> mImageInfos;

    private ImageBrowserInfo mImageBrowserInfo;

    /**
     * This is the currently selected pager position, updated in onPageSelected and returned by
     * finish.
     */
    private int mCurrentIndex;

    /**
     * This is the entry position. onPageSelected compares mCurrentIndex against it to detect when
     * the user has swiped away from the animated image.
     */
    private int mFirstIndex;

    private LayoutInflater mInflater;

    private ArrayList<Picture> mPictureList;

    /**
     * Keyed by picture URL, so a second page load for the same URL replaces the earlier listener.
     * The map is cleared in onDestroy.
     */
    private HashMap<String, ImageLoadListener> mOnDownloads = new LinkedHashMap<String, ImageLoadListener>();

    private boolean isOverseas;

    private String refer;
    private String refPage;
    private String actPage;
    private String logId;
    /**
     * Entry position from the intent, defaulting to 0. It indexes both mImageInfos and
     * mPictureList, so it must be in range for both.
     */
    private int index;
    private int type;

    /**
     * Shown in a pager page when that page's download fails.
     */
    private static final int DRAWABLE_DEFAULT = R.drawable.icon_room_default;

    /**
     * A single overlay view used only for the enter and exit animations, separate from the pager's
     * own page views.
     */
    private TJPhotoImageView mShowImageView;
    private ViewGroup mRootLayout;

    private ImageView mCloseBtn;
    private TextView mContentTv;
    private TextView mTitleTv;
    private TextView mTypeTv;
    private RelativeLayout mTopLayout;
    private ImageBrowserViewPager mViewPager;
    private RelativeLayout mBottomLayout;
    private ImagePagerAdapter mPagerAdapter;

    private int mTitleBarHeight;

    private ImageAnimatorHelper mAnimatorHelper;

    /**
     * The entry image. Its width and height are overwritten once the real bitmap or the
     * placeholder size is known, and it is then pushed to the animator again.
     */
    private ImageInfo mCurrentImageInfo;
    private SoftReference<Bitmap> mDownloadBitmapReference;
    /**
     * Softly holds the thumbnail bitmap captured by setDefaultBitmap;
     * getDefaultBitmapWidthAndHeight reads its size until the reference is cleared.
     */
    private SoftReference<Bitmap> mDefaultBitmapReference;

    /**
     * Listener for the full-size entry image. On start it shows the thumbnail, on success it
     * records the real size and shows the bitmap, and on failure it falls back to placeholder
     * dimensions.
     */
    private ImageLoadListener mFirstBitmmapDownloadListener = new ImageLoadListener() {

        @Override
        public void onLoadSuccess(String url, Bitmap bitmap, long bytesLoaded) {
            AppLogger.info("ImageBrowserActivity", "onBitmapLoaded");
            if (bitmap != null) {
                mDownloadBitmapReference = new SoftReference<Bitmap>(bitmap);
                int BitmapWidth = bitmap.getWidth();
                int BitmapHeight = bitmap.getHeight();
                AppLogger
                        .info("ImageBrowserActivity", "Bitmap != null, BitmapWidth = " + BitmapWidth + ", BitmapHeight : " + BitmapHeight);
                // The dimensions are set and passed to the helper before startAnimation below, so
                // the helper already holds the real size when the animation starts.
                mCurrentImageInfo.setHeight(BitmapHeight);
                mCurrentImageInfo.setWidth(BitmapWidth);
                mAnimatorHelper.updateImageInfo(mCurrentImageInfo);
                mShowImageView.setImageBitmap(bitmap);
            } else {
                AppLogger.info("ImageBrowserActivity", "Bitmap == null");
            }
            // This runs on both branches, so a null bitmap still animates with the thumbnail
            // already in the view.
            mAnimatorHelper.startAnimation(mShowImageView);
        }

        @Override
        public void onLoadFailed(String url, long bytesLoaded) {
            // Only the stored dimensions change here; this path does not call startAnimation.
            showDefaultView();
        }

        @Override
        public void onLoadStart(String url, long bytesTotal) {
            AppLogger.error("ImageBrowserActivity", "onBitmapStarted");
            setDefaultBitmap();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_browser);

        internalInit();
    }

    /**
     * initView must run first because the other steps use its views. initValue needs
     * mCurrentImageInfo and mImageBrowserInfo, which initData sets. mAnimatorHelper exists only
     * after initValue.
     */
    private void internalInit() {
        initView();
        initListener();
        initData();
        initValue();
    }

    private void initData() {
        Intent intent = getIntent();
        index = intent.getIntExtra("index", 0);
        type = intent.getIntExtra("type", 0);
        refer = intent.getStringExtra("extra_refer");
        refPage = intent.getStringExtra("extra_refpage");
        actPage = intent.getStringExtra("extra_actpage");
        logId = intent.getStringExtra("extra_loid");
        mCurrentIndex = mFirstIndex = index;
        // "data" must be present and index must be within its size, otherwise the get call below
        // throws.
        mImageInfos = (ArrayList<ImageInfo>) intent.getSerializableExtra("data");
        mImageBrowserInfo = (ImageBrowserInfo) intent.getSerializableExtra("browserinfo");
        mPictureList = (ArrayList<Picture>) intent.getSerializableExtra("unitTitle");
        isOverseas = intent.getBooleanExtra("isOverseas", false);
        mCurrentImageInfo = mImageInfos.get(index);
        mPagerAdapter = new ImagePagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        // The counter is 1-based; for example, index 2 in a list of 5 shows "3/5".
        mTitleTv.setText(String.valueOf(index + 1) + "/" + mImageInfos.size());

        // Both branches show the notice. The non-overseas text adds that the room type has several
        // units and the actual room may differ.
        if (isOverseas) {
            mContentTv.setText("图片存在角度、光线、拍摄时间等差异，最终以实际入住的房屋状态为准");
            mContentTv.setVisibility(View.VISIBLE);
        } else {
            mContentTv.setText("此房型有多套，实际入住与此可能略有不同。图片存在角度、光线、拍摄时间等差异，最终以实际入住的房屋状态为准");
            mContentTv.setVisibility(View.VISIBLE);
        }
        // mPictureList is read at the same positions as mImageInfos, so when it is non-empty it
        // must be at least as long.
        if (ListUtils.isNotEmpty(mPictureList)) {
            String title = mPictureList.get(index).title;
            mTypeTv.setText(title);
        }
        // Keeps one page on each side alive, so at most three pages exist at once.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(index);
    }

    private void initListener() {
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The close button goes through onBackPressed, like the back key, so the same
                // slide-out transition applies.
                onBackPressed();
            }
        });

        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // newConfig gives dp values, so they are converted to pixels before the helper recomputes
        // its layout and repositions the overlay for the new orientation.
        int screenWidth = DensityUtil.dip2px(this, newConfig.screenWidthDp);
        int screenHeight = DensityUtil.dip2px(this, newConfig.screenHeightDp);
        mAnimatorHelper.setScreenHeight(screenHeight);
        mAnimatorHelper.setScreenWidth(screenWidth);

        mAnimatorHelper.refresh();
        mAnimatorHelper.updateView(mShowImageView);
        super.onConfigurationChanged(newConfig);
    }

    private void initView() {
        mInflater = LayoutInflater.from(this);
        mRootLayout = (ViewGroup) findViewById(R.id.root);
        mViewPager = (ImageBrowserViewPager) findViewById(R.id.photo_pager);
        mCloseBtn = (ImageView) findViewById(R.id.close_btn);
        mContentTv = (TextView) findViewById(R.id.warn_tv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTypeTv = (TextView) findViewById(R.id.type_tv);
        mTopLayout = (RelativeLayout) findViewById(R.id.top_layout);
        mBottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);

        mShowImageView = (TJPhotoImageView) findViewById(R.id.tjphotoview);
        // CENTER_CROP fills the overlay's frame without letterboxing while it is sized to the
        // source rectangle.
        mShowImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 与过渡动画相关的变量、监听的初始化
     */
    private void initValue() {
        AppLogger.info("ImageBrowserActivity", "initValue");
        mAnimatorHelper = new ImageAnimatorHelper(this);
        mAnimatorHelper.setCallback(this);
        // The thumbnail is shown in the overlay right away while the full image downloads.
        setDefaultBitmap();
        mAnimatorHelper.setup(mRootLayout, mCurrentImageInfo, mImageBrowserInfo);
        // The overlay is placed exactly over the source rectangle: the left and top margins are x
        // and y, and the right and bottom margins are the remaining screen space. For example, on
        // a 1080 px wide screen with x = 40 and width 300, the right margin is 1080 - 340 = 740.
        // setMargins alters the params object already attached to the view.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams((int) mImageBrowserInfo.getViewWidth(), (int) mImageBrowserInfo.getViewHeight());
        mShowImageView.setLayoutParams(params);
        params.setMargins((int) mImageBrowserInfo.getX(),
                (int) mImageBrowserInfo.getY(),
                (int) (mAnimatorHelper.getScreenWidth() - (mImageBrowserInfo.getX() + mImageBrowserInfo
                        .getViewWidth())),
                (int) (mAnimatorHelper.getScreenHeight() - (mImageBrowserInfo.getY() + mImageBrowserInfo
                        .getViewHeight())));
        mShowImageView.setVisibility(View.VISIBLE);
        AppLogger.info("ImageBrowserActivity", "mShowImageView");
        mAnimatorHelper.startEnterAnimation(mShowImageView);
        // An empty URL is replaced in place with a fixed non-empty string, so the load below is
        // still issued.
        if (StringUtils2.isEmpty(mCurrentImageInfo.getPictureUrl())) {
            AppLogger.info("ImageBrowserActivity", "mCurrentImageInfo : " + mCurrentImageInfo.getPictureUrl());
            mCurrentImageInfo.setPictureUrl("xxxx");
        }
        ImageLoader.load(this, mCurrentImageInfo.getPictureUrl(), mFirstBitmmapDownloadListener);
    }

    /**
     * Sizes the animation from the placeholder when the full image fails. If the retained
     * thumbnail has been released, it uses the screen width and a height of 278 dp.
     */
    private void showDefaultView() {
        AppLogger.info("ImageBrowserActivity", "showDefaultView");
        setDefaultBitmap();
        int[] resourceWH = getDefaultBitmapWidthAndHeight();
        if (resourceWH != null) {
            mCurrentImageInfo.setHeight(resourceWH[1]);
            mCurrentImageInfo.setWidth(resourceWH[0]);
        } else {
            mCurrentImageInfo.setWidth(mAnimatorHelper.getScreenWidth());
            mCurrentImageInfo.setHeight(DensityUtil.dip2px(this, 278.0f));
        }
        mAnimatorHelper.updateImageInfo(mCurrentImageInfo);
    }

    /**
     * There are three outcomes. With no thumbnail reference, it returns the intrinsic size of
     * round_place_holder_defalut, which Android reports as -1 for drawables without one. With a
     * live reference, it returns the bitmap's size. With a cleared reference, it returns null.
     */
    private int[] getDefaultBitmapWidthAndHeight() {
        int[] resourceWH = new int[2];
        if (mDefaultBitmapReference == null) {
            Drawable drawable = getResources().getDrawable(R.drawable.round_place_holder_defalut);
            int resourceWidth = drawable.getIntrinsicWidth();
            int resourceHeight = drawable.getIntrinsicHeight();
            resourceWH[0] = resourceWidth;
            resourceWH[1] = resourceHeight;
            return resourceWH;
        } else {
            Bitmap bitmap = mDefaultBitmapReference.get();
            if (bitmap != null) {
                resourceWH[0] = bitmap.getWidth();
                resourceWH[1] = bitmap.getHeight();
                return resourceWH;
            } else {
                return null;
            }
        }
    }

    /**
     * Each call starts a new cropped thumbnail load into the overlay with a loading placeholder.
     * It runs at init, at load start, on entry failure and on any page failure.
     */
    private void setDefaultBitmap() {
        ImageLoader.load(mCurrentImageInfo.getThumbUrl()).crop().placeholder(R.drawable.loading_default).error(R.drawable.loading_default).listener(new ImageLoader.DisplayListener() {
            @Override
            public void onStarted(Object url, long bytesTotal) {
            }

            @Override
            public void onLoaded(Object url, Object resource, long bytesTotal) {
                // A result that is not a BitmapDrawable leaves the previous reference unchanged.
                if (resource instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    mDefaultBitmapReference = new SoftReference<Bitmap>(bitmap);
                }
            }

            @Override
            public void onFailed(Object url, ImageLoadError error) {
            }
        }).into(mShowImageView);
    }

    /**
     * viewpager相关的监听，滑动时对title修改
     */
    @Override
    public void onPageSelected(int position) {
        if (ListUtils.isNotEmpty(mPictureList)) {
            String title = mPictureList.get(position).title;
            mTypeTv.setText(title);
        }
        UnitEventTracker.trackPageSelect(logId, refer, actPage, refPage);
        mCurrentIndex = position;
        // Once the user swipes off the entry image, the overlay is hidden and the pager is shown
        // fully opaque. Swiping back does not restore the overlay.
        if (mCurrentIndex != mFirstIndex) {
            mShowImageView.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mViewPager.setAlpha(1.0f);
        }
        mTitleTv.setText(String.valueOf(position + 1) + "/" + mImageInfos.size());
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * ImageAnimatorHelper Callback 开始的动画
     */
    @Override
    public void showAnimationStart(final Animator animation, ImageView imageView) {
        // The pager becomes visible but transparent, so it is laid out behind the overlay until
        // the move finishes.
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.setAlpha(0.0f);
    }

    /**
     * ImageAnimatorHelper Callback 移动到中心的动画
     */

    @Override
    public void showMoveAnimaEnd(Animator animation, ImageView imageView) {
        // The overlay has reached its centred position, so display switches to the opaque pager.
        mShowImageView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.setAlpha(1.0f);
    }

    /**
     * ImageAnimatorHelper Callback 关闭动画
     */
    public void hideAnimationStart(final Animator animation, ImageView imageView) {
        // For the exit, the pager is hidden and the helper's image view carries the shrink
        // animation.
        mViewPager.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * ImageAnimatorHelper Callback 关闭当前页面
     */
    public void hideAnimationEnd(final Animator animation, ImageView imageView) {
        // Goes through the overridden finish below, so the caller still receives browserIndex.
        finish();
    }

    /**
     * ImageAnimatorHelper Callback 显示结束
     */
    public void showAnimationEnd(final Animator animation, ImageView imageView) {

    }

    /**
     * 设定activity跳转时的动画
     */
    @Override
    public void onPause() {
        // Suppresses the system transition so only the helper's animation is visible.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void finish() {
        // The result is RESULT_OK with the current index on every finish path: tap-exit, back key
        // or close button.
        Intent intent = new Intent();
        intent.putExtra("browserIndex", mCurrentIndex);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has finished the activity, keeping the previous screen
        // still while this one slides down.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
    }

    @Override
    public void onDestroy() {
        // Releases the cached page bitmaps and the listener map. System.gc is only a hint to the
        // runtime.
        mPagerAdapter.getBitmapCache().clearMemory();
        mOnDownloads.clear();
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to onBackPressed, so it gets the same
        // transition as the close button.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds one page per entry in mImageInfos. Each page is a layout with a progress bar and a
     * zoomable photo view.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private BitmapMemoryCache<String, Bitmap> bitmapCache;

        public ImagePagerAdapter() {
            bitmapCache = new BitmapMemoryCache<String, Bitmap>(2000L);
        }

        @Override
        public int getCount() {
            return mImageInfos.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page view itself is the key object, matching the view that instantiateItem
            // returns.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        public BitmapMemoryCache getBitmapCache() {
            return bitmapCache;
        }

        public View createPageView(final ViewGroup container, final int position) {
            View view = mInflater.inflate(R.layout.pager_item, null);
            final View loadingView = view.findViewById(R.id.fm_image_loading_progressBar);
            final TJPhotoImageView photoView = (TJPhotoImageView) view.findViewById(R.id.photo_view);
            final ImageInfo imageInfo = mImageInfos.get(position);
            // A page with an empty URL starts no load and uses the layout's initial state. A page
            // whose URL is cached is filled immediately with no listener registered.
            if (StringUtils2.isNotEmpty(imageInfo.getPictureUrl())) {
                final Bitmap bitMap = bitmapCache.get(imageInfo.getPictureUrl());
                if (bitMap != null) {
                    photoView.setImageBitmap(bitMap);
                    loadingView.setVisibility(View.GONE);
                } else {
                    final ImageLoadListener onDownload = new ImageLoadListener() {

                        @Override
                        public void onLoadSuccess(String url, Bitmap bitmap, long bytesLoaded) {
                            if (bitmap != null) {
                                bitmapCache.put(imageInfo.getPictureUrl(), bitmap);
                                // The bitmap shown is the one read back from the cache after the
                                // put, not the argument directly.
                                Bitmap cacheBitmap = bitmapCache.get(imageInfo.getPictureUrl());
                                photoView.setImageBitmap(cacheBitmap);
                            }
                            photoView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadFailed(String url, long bytesLoaded) {
                            // Besides showing DRAWABLE_DEFAULT on this page, a failure also
                            // reloads the thumbnail into the overlay view.
                            setDefaultBitmap();
                            photoView.setImageResource(DRAWABLE_DEFAULT);
                            photoView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadStart(String url, long bytesTotal) {
                            // mCurrentIndex is read when the load starts: the visible page shows
                            // its photo view at once, while neighbouring pages show the progress
                            // bar until success or failure.
                            if (position == mCurrentIndex) {
                                photoView.setVisibility(View.VISIBLE);
                                loadingView.setVisibility(View.GONE);
                            } else {
                                photoView.setVisibility(View.GONE);
                                loadingView.setVisibility(View.VISIBLE);
                            }
                        }
                    };
                    mOnDownloads.put(imageInfo.getPictureUrl(), onDownload);
                    ImageLoader.load(ImageBrowserActivity.this, imageInfo.getPictureUrl(), onDownload);
                }
            }

            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // A tap on any page starts the exit animation; hideAnimationEnd then finishes
                    // the activity.
                    mAnimatorHelper.exitAnimation();
                }
            });

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed. Its bitmap stays in bitmapCache, so if the page is
            // recreated it is shown without another download.
            container.removeView((View) object);
        }
    }
}
