/*
 * Shows a swipeable strip of images with a header holding the current page's description and an
 * index such as "2/5"; tapping an image opens a full photo viewer with the whole list. mSImageList
 * is shared by the fragment and its inner SamplePagerAdapter. The adapter builds one ImageView per
 * page, caches it through a weak reference and also listens for page changes. Callers replace the
 * list with updateImages or updateImageBeans, which notify the adapter and refresh the header
 * through updatePager. Both use the adapter created in onCreateView, so the view must exist first.
 */
package com.raltalia.android.shortrent.modules.touraround.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.beans.SImageInfo;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.common.utils.BitmapUtils;
import com.raltalia.common.utils.SNavigation;
import com.raltalia.common.utils.TimeUtil;
import com.raltalia.common.views.SViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * @Description: 幻灯片嵌套Fragment
 */
public class SImageViewerNestingFragment extends Fragment {
    
    /**
     * 图片列表
     */
    private ArrayList<SImageInfo> mSImageList = new ArrayList<SImageInfo>();
    
    /**
     * 导航栏
     */
    private RelativeLayout layout_paper_index;
    
    /**
     * 描述
     */
    private TextView tv_paper_desc;
    
    /**
     * 页码
     */
    private TextView tv_paper_index;
    
    /**
     * 图片视图
     */
    private SViewPager viewPaper;
    
    /**
     * 默认被选中的项
     */
    private int selectedIdx = 0;
    
    /**
     * 配置
     */
    private DisplayImageOptions options;
    
    /**
     * Created in onCreateView; the update methods and onResume all dereference it.
     */
    private SamplePagerAdapter mPagerAdapter;
    
    /**
     * 标题
     */
    private String title;
    
    /**
     * 文字描述
     */
    private String desc;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Images are cached in memory and on disk, decoded as RGB_565, and fade in over 500 ms.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(500))
                .build();
    }
    
    /**
     * @Description: 更新图片
     */
    public void updateImages(ArrayList<String> urls) {
        // Wraps each URL in an SImageInfo with only imgurl set; a null or empty list leaves the
        // current images and header unchanged.
        if (urls != null && urls.size() > 0) {
            ArrayList<SImageInfo> list = new ArrayList<SImageInfo>();
            for (String url : urls) {
                SImageInfo bean = new SImageInfo();
                bean.setImgurl(url);
                list.add(bean);
            }
            // Clear then addAll keeps the same list object, which the adapter reads directly.
            mSImageList.clear();
            mSImageList.addAll(list);
            mPagerAdapter.notifyDataSetChanged();
            updatePager();
        }
    }
    
    /**
     * @Description: 更新图片
     */
    public void updateImageBeans(ArrayList<SImageInfo> list, String title) {
    	// The title is stored even when the list is null or empty; it is later sent to the photo
    	// viewer.
    	this.title = title;
        if (list != null && list.size() > 0) {
            mSImageList.clear();
            mSImageList.addAll(list);
            mPagerAdapter.notifyDataSetChanged();
            updatePager();
        }
    }
    
    /**
     * 设置选中页
     * @param position 跳转所在位置
     */
    public void setSelectedPage(int position) {
        // Needs viewPaper, so it only works after onCreateView.
        viewPaper.setCurrentItem(position);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Combined with getItemPosition returning POSITION_NONE, this rebuilds the visible pages
        // on resume.
        mPagerAdapter.notifyDataSetChanged();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.s_imageviewer_nesting, container, false);
        layout_paper_index = (RelativeLayout) root.findViewById(R.id.layout_paper_index);
        tv_paper_desc = (TextView) root.findViewById(R.id.tv_paper_desc);
        tv_paper_index = (TextView) root.findViewById(R.id.tv_paper_index);
        viewPaper = (SViewPager) root.findViewById(R.id.viewpager);
        // The adapter's constructor ignores the fragment manager. The adapter is also registered
        // as the page-change listener, so selectedIdx follows swipes.
        mPagerAdapter = new SamplePagerAdapter(getActivity().getSupportFragmentManager());
        viewPaper.setAdapter(mPagerAdapter);
        viewPaper.setOnPageChangeListener(mPagerAdapter);
        // Restores the last selected index when the view is recreated.
        setSelectedPage(selectedIdx);
        return root;
    }

    /**
     * @Description: 设置布局背景
     */
    public void setBackgroundResource(int resid) {
        layout_paper_index.setBackgroundResource(resid);
    }
    
    public String getDesc() {
        return desc;
    }

    /**
     * @Description: 设置描述文字
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * @Description: 更新标题等信息
     */
    public void updatePager() {
        // selectedIdx is moved to the last page when a shorter new list replaces the images.
        if (selectedIdx >= mSImageList.size()) {
            selectedIdx = mSImageList.size() - 1;
        }
        // Header text comes from the page's own describes when non-empty, otherwise from the
        // fragment-level desc set through setDesc; a null entry leaves the text unchanged.
        SImageInfo bean = mSImageList.get(selectedIdx);
        String desc = "";
        if(bean != null){
            desc = bean.getDescribes();
            if(TextUtils.isEmpty(desc)){
                tv_paper_desc.setText(this.desc);
            }else {
                tv_paper_desc.setText(bean.getDescribes());
            }
        }
        // The shown index is one-based: selectedIdx 1 in a list of 5 gives "2/5".
        StringBuffer paperIndex = new StringBuffer();
        paperIndex.append(selectedIdx+1);
        paperIndex.append("/").append(mSImageList.size());
        if (TextUtils.isEmpty(paperIndex)) {
            layout_paper_index.setVisibility(View.GONE);
        } else {
            layout_paper_index.setVisibility(View.VISIBLE);
            tv_paper_index.setText(paperIndex);
        }
    }
    
    /**
     * @Description: PagerAdapter
     */
    class SamplePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        /**
         * Weak cache of page ImageViews keyed by position; destroyItem clears an entry, so a
         * removed page is built fresh next time.
         */
        private final SparseArray<WeakReference<ImageView>> mFragmentArray = new SparseArray<WeakReference<ImageView>>();

        public SamplePagerAdapter(FragmentManager fm) {
        }

        @Override
        public int getCount() {
            return mSImageList.size();
        }
        
        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            final SImageInfo bean = mSImageList.get(position);
            ImageView itemView = null;
            
            // A cached view only gets its image reloaded; the click listener and scale type it was
            // created with are kept.
            WeakReference<ImageView> mWeakFragment = mFragmentArray.get(position);
            if (mWeakFragment != null && mWeakFragment.get() != null) {
                itemView = mWeakFragment.get();
                setItemImage(itemView, bean);
                container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                itemView = new ImageView(getActivity());
                // FIT_XY stretches the picture over the full page, with the background drawable
                // behind it.
                itemView.setBackgroundResource(R.drawable.thumbnails_home_channel_item);
                setItemImage(itemView, bean);
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                mFragmentArray.put(position, new WeakReference<ImageView>(itemView));
                container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                itemView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					    // Rapid repeated taps are ignored.
					    if(TimeUtil.isFastDoubleClick()) {
		                    return;
		                }
						// The viewer gets the fragment title, or this page's description when no
						// title is set, plus the tapped index and the whole list. SNavigation
						// opens an activity hosting SPhotoViewerFragment by its class name.
						Bundle bundle = new Bundle();
						bundle.putString("title", TextUtils.isEmpty(title) ? bean.getDescribes() : title);
						bundle.putInt("index", position);
						bundle.putSerializable("contents", mSImageList);
						Class<SPhotoViewerFragment> fragmentClass = SPhotoViewerFragment.class;
						SNavigation.startActivity(getActivity(), bundle, fragmentClass.getName());
					}
				});
            }
            
            return itemView;
        }
        
        private void setItemImage(ImageView imageView, SImageInfo bean){
            // imgurl is preferred; url is the fallback when imgurl is empty.
            String url = bean.getImgurl();
            if(TextUtils.isEmpty(url)){
                url = bean.getUrl();
            }
            ImageDownloader.Scheme scheme = ImageDownloader.Scheme.ofUri(url);
            // Remote images are requested at screen width with a 4:3 height, e.g. a
            // 1080-pixel-wide screen asks for 1080 x 810 through AppUtil.getRealUrl. Any other
            // scheme is read with BitmapUtils.getDiskBitmap.
            if (scheme == ImageDownloader.Scheme.HTTP || scheme == ImageDownloader.Scheme.HTTPS) {
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                int screenWidth = wm.getDefaultDisplay().getWidth();
                int newHeight = screenWidth * 3 / 4;
                String imgUrl = AppUtil.getRealUrl(url, screenWidth, newHeight);
                ImageLoader.getInstance().displayImage(imgUrl, imageView, options);
            } else {
                Bitmap bitmap = BitmapUtils.getDiskBitmap(url);
                imageView.setImageBitmap(bitmap);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clearing the weak reference makes the cache entry unusable, so instantiateItem
            // creates a new ImageView for this position next time.
            container.removeView((View) object);
            WeakReference<ImageView> mWeakFragment = mFragmentArray.get(position);
            if (mWeakFragment != null) {
                mWeakFragment.clear();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt on every data change so they show the current entries.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the ImageViews themselves, so the key object and the view are compared by
            // identity.
            return view == ((View) object);
        }
        
        /**
         * Returns the cached view for a position, or null if none is cached or it was cleared.
         */
        public ImageView getImageView(int position) {
            ImageView itemView = null;
            WeakReference<ImageView> mWeakFragment = mFragmentArray.get(position);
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
            // selectedIdx is stored first so updatePager shows the new page; the bounds check
            // skips the header refresh for a position past the list end.
            selectedIdx = position;
            if (position < mSImageList.size()) {
                updatePager();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }
}
