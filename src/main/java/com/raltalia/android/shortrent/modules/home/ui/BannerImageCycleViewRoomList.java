/*
 * Runs room-list banner entries in a ViewPager that seems endless, advancing on a 3-second Handler
 * timer, with an index/total indicator. Each page is an inflated row whose RoundedImageView loads
 * the entry's image URL. setImageResources stores the list, shows or hides the indicator, then
 * either builds the adapter or swaps in the new list and listener before restarting the timer. The
 * adapter maps virtual pages to entries by modulo and recycles rows through a cache filled by
 * destroyItem. Touch release, the pager settling idle and startImageCycle restart the timer, and
 * pushImageCycle cancels it.
 */
package com.raltalia.android.shortrent.modules.home.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.home.bean.RoomListBanner;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.ArrayList;

/**
 * 广告轮播图
 */
public class BannerImageCycleViewRoomList extends LinearLayout {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 图片轮播视图
     */
    private ViewPager mAdvPager = null;
    /**
     * 滚动图片视图适配器
     */
    private BannerImageCycleAdapter mAdvAdapter;
    /**
     * 其中的轮播广告
     */
    private ArrayList<RoomListBanner> objList;
    /**
     * 是否停止
     */
    private boolean isStop;
    /**
     * Bound to the looper of the thread that builds the view, so timer ticks run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * This advances one virtual page. isStop is already true from the stopImageTimerTask call
     * inside every start, so this task does not re-post itself. The following tick comes from the
     * idle callback in GuidePageChangeListener once the page settles.
     */
    private Runnable mImageTimerTask = new Runnable() {
        @Override
        public void run() {
            if (objList != null) {
                mAdvPager.setCurrentItem(mAdvPager.getCurrentItem() + 1); // 切换当前显示的图片
                if (!isStop) {
                    mHandler.postDelayed(mImageTimerTask, 3000);
                }
            }
        }
    };

    /**
     * 轮播指示
     */
    private TextView tvIndex, tvTotal;
    /**
     * 点开了
     */
    private LinearLayout layoutOpen;
    /**
     * 位置
     */
    private int position;

    /**
     * Both constructors go through initThisView, so views built in code and views inflated from
     * layout end up with the same children.
     */
    public BannerImageCycleViewRoomList(Context context) {
        super(context);
        this.mContext = context;
        initThisView();
    }

    @SuppressLint("Recycle")
    public BannerImageCycleViewRoomList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initThisView();
    }

    private void initThisView() {
        LayoutInflater.from(mContext).inflate(R.layout.banner_ad_cycle_view_room_list, this);
        mAdvPager = (ViewPager) findViewById(R.id.view_pager);
        mAdvPager.setOnPageChangeListener(new GuidePageChangeListener());
        layoutOpen = (LinearLayout) findViewById(R.id.ll_open);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        // The listener body is empty, so tapping the control does nothing. setImageResources only
        // shows or hides it.
        layoutOpen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }

        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Lifting a finger restarts the 3-second wait from zero, and the event is still passed on
        // through super.
        if (ev.getAction() == MotionEvent.ACTION_UP)
            startImageTimerTask();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 装填图片数据
     * 
     * @param objList
     * @param imageCycleViewListener
     */
    public void setImageResources(ArrayList<RoomListBanner> objList, ImageCycleViewListener imageCycleViewListener) {
        // objList must be non-null. With 4 entries and current item 6 the indicator reads 3 and
        // /4, since 6 % 4 = 2. With one or zero entries the control is hidden and its old text is
        // left as it was.
        this.objList = objList;
        int count = objList.size();
        // 设置指示图片个数
        if (count > 1) {
            layoutOpen.setVisibility(View.VISIBLE);
            tvTotal.setText("/" + count);
            position = mAdvPager.getCurrentItem() % count;
            tvIndex.setText(position + 1 + "");
        } else {
            layoutOpen.setVisibility(View.GONE);
        }

        // 设置图片广告数据
        if (mAdvAdapter == null) {
            // The adapter is built only once. Later calls hand it the new list and listener.
            mAdvAdapter = new BannerImageCycleAdapter(mContext, objList, imageCycleViewListener);
            mAdvPager.setAdapter(mAdvAdapter);
            mAdvPager.setCurrentItem(0);
        } else {
            mAdvAdapter.playList = objList;
            mAdvAdapter.mImageCycleViewListener = imageCycleViewListener;
            mAdvAdapter.notifyDataSetChanged();
        }

        // Each data load cancels any pending tick and starts a fresh 3-second wait.
        startImageTimerTask();
    }

    /**
     * 开始轮播(手动控制自动轮播与否)
     */
    public void startImageCycle() {
        startImageTimerTask();
    }

    /**
     * 暂停轮播(手动控制自动轮播与否)
     */
    public void pushImageCycle() {
        stopImageTimerTask();
    }

    /**
     * 开始轮播图切换
     */
    private void startImageTimerTask() {
        // Clearing pending posts first leaves at most one tick queued, however often a start is
        // requested.
        stopImageTimerTask();
        // 图片每3秒钟切换一次
        mHandler.postDelayed(mImageTimerTask, 3000);
    }

    /**
     * 停止轮播图切换
     */
    private void stopImageTimerTask() {
        // Every start passes through here as well, so isStop is true whenever a tick runs.
        isStop = true;
        mHandler.removeCallbacks(mImageTimerTask);
    }

    /**
     * 轮播图片状态监听器
     * 
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int index) {
            // Every settled page change, whether from a swipe or from a timer tick, reaches this
            // idle state. The restart here is what keeps the rotation going.
            if (index == ViewPager.SCROLL_STATE_IDLE) {
                // 开始图片滚动
                startImageTimerTask();
            }
        }

        @Override
        public void onPageScrolled(int index, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            if (objList == null) {
                return;
            }

            // Virtual page 10 with 4 entries gives 10 % 4 = 2, shown as 3.
            int newPosition = index % objList.size();
            position = newPosition;
            tvIndex.setText(position + 1 + "");
        }
    }

    /**
     * 填充ViewPager的数据适配器
     */
    private class BannerImageCycleAdapter extends PagerAdapter {

        /**
         * Set in the constructor, then replaced directly by setImageResources on later calls
         * before notifyDataSetChanged.
         */
        private ArrayList<RoomListBanner> playList = null;
        private Context mContext;
        private ImageCycleViewListener mImageCycleViewListener;

        // 图片视图缓存列表
        private ArrayList<View> mImageViewCacheList;

        public BannerImageCycleAdapter(Context context, ArrayList<RoomListBanner> list1,
                ImageCycleViewListener imageCycleViewListener) {
            mContext = context;
            playList = list1;
            mImageCycleViewListener = imageCycleViewListener;
            mImageViewCacheList = new ArrayList<View>();
        }

        /**
         * One entry gives a single page. Otherwise there are Integer.MAX_VALUE virtual pages, each
         * resolved to an entry by modulo.
         */
        public int getCount() {
            if (this.playList != null) {
                return (this.playList.size() == 1) ? 1 : Integer.MAX_VALUE;
            }
            return Integer.MAX_VALUE;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild its pages on notifyDataSetChanged, so a new
            // list shows.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View release, Object obj) {
            return release == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A cached row is reused when one exists; otherwise a new row is inflated. The click
            // reports the real banner index, not the virtual pager position.
            final String imageUrl = playList.get(position % playList.size()).getImageUrl();
            View convertView = mImageViewCacheList.isEmpty()
                    ? LayoutInflater.from(mContext).inflate(R.layout.room_list_banner_listview_item, null)
                    : mImageViewCacheList.remove(0);
            // The image view is looked up on every bind, because rows coming back from the cache
            // carry no holder.
            RoundedImageView iv_top_pic = (RoundedImageView) convertView.findViewById(R.id.iv_top_pic);
            ImageUtils.loadCacheImage(MayiApplication.getContext(), imageUrl, iv_top_pic);// 缓存图片
            // This replaces the listener a cached row still carries. It reads playList and
            // mImageCycleViewListener at click time, so values swapped in by a later
            // setImageResources take effect.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mImageCycleViewListener.onImageClick(position % playList.size(), v);
                }
            });
            // The URL is stored as a keyed tag, using a resource id as the key, as setTag(int,
            // Object) requires.
            convertView.setTag(R.string.app_name, imageUrl);
            container.addView(convertView);
            return convertView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Any View is accepted, matching the inflated rows, and it is moved into the cache for
            // the next instantiateItem.
            View view = (View) object;
            mAdvPager.removeView(view);
            mImageViewCacheList.add(view);
        }
    }

    /**
     * 轮播控件的监听事件
     * 
     */
    static public interface ImageCycleViewListener {

        /**
         * 单击图片事件监听
         * 
         * @param position
         * @param imageView
         */
        public void onImageClick(int position, View imageView);
    }
}
