/*
 * Runs a ViewPager whose pages are, in order, an optional video player page, an optional VR entry
 * page and one zoomable page per picture URL. It keeps the outside mode icons, the page counter
 * and the price view in step with the selected page. Callers pass in URLs, status, mode and those
 * outside views through setters, then call setContent, which refreshes the adapter and the
 * counter. The adapter picks each page's kind from which URLs are non-empty and caches the one
 * video player in viewCache. A player listener stores the last video status in videoStatus. Page
 * selection, player state changes and icon clicks each update the icons, the counter and the price
 * view's visibility, and page selection and taps are reported to the optional GalleryCallback.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.jzvd.JZVideoPlayer;
import com.syvero.hotel.common.jzvd.JZVideoPlayerStandard;
import com.syvero.hotel.common.widget.PhotoView.PhotoView;
import com.syvero.hotel.common.widget.PhotoView.TJViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkStateUtil;
import unnamed.R2;
import unnamed.JzUserActionListener;
import unnamed.ListUtils;
import unnamed.DensityUtil;
import unnamed.StringUtils2;
import unnamed.PhotoViewAttacher;
import unnamed.UnitEventTracker;
import unnamed.H5Navigator;
import unnamed.ImageLoader;

public class DomesticPhotoGallery extends RelativeLayout {

    private RelativeLayout container;
    private ViewGroup currentContainer;//当前页面的容器
    private ImageView videoModeView, vrModeView, pictureView;//视频、VR、图片模式的切换图标
    private ViewGroup pictureContainer;//切换至图片页的View
    private long unitId;//当前的房屋id
    private ArrayList<String> pictureUrls;//图片URL列表
    private String unitVideoUrl;//视频的URL
    private String unitVRUrl;//VR的URL
    private String unitTitle;//带参vr页面的标题
    private int unitStatus;//房屋的状态
    private String videoTimeText;//视频的播放时长
    private int videoTimeSpan;//视频时长
    private int viewMode;//模式,决定页码和模式图标的显示
    /**
     * Holds only the video player, under key 0, so pause, resume and page selection can reach it
     * after the adapter built it; emptied in onDetachedFromWindow.
     */
    private SparseArray<View> viewCache = new SparseArray<>();
    private LayoutInflater inflater;
    /**
     * Set once the first video page has been built, so WiFi auto-play can happen at most once per
     * gallery instance.
     */
    private boolean firstItemShown;//是否已创建过视频页

    GalleryPoint galleryPoint;//底部的切换点View

    private TextView numberView;//底部的数字提示

    private GalleryCallback callBack;//回调

    //视频播放的状态监听,得到播放的状态已修改一些UI
    private VideoStateListener videoStateListener;

    private TJViewPager viewPager;//图片的容器
    private boolean canZoomable = true;//是否支持放大缩小功能,默认支持,有xml中设置

    private int contentOffset;//为0时把底部数字提示放到底部居中

    private View priceLayout;//价格的显示View

    public DomesticPhotoGallery(Context context, AttributeSet attrs, RelativeLayout.LayoutParams params) {
        super(context, attrs);
        // Attribute index 0 of the styleable is the zoom switch, defaulting to true; context must
        // be stored before initView, which inflates through that field.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R2.styleable.PhotoGallery);
        canZoomable = typedArray.getBoolean(0, true);
        typedArray.recycle();
        this.context = context;
        initView();
    }

    public ViewGroup getViewGroup() {
        return currentContainer;
    }

    public TJViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 是否有视频
     */
    public boolean hasVideo() {
        return StringUtils2.isNotEmpty(unitVideoUrl);
    }

    /**
     * 得到当前视频的状态
     */
    public int getCurrentVideoStatus() {
        return videoStatus;
    }

    public void setVideoPause() {
        // Any view other than a player at key 0 is ignored, and only a player reporting state 1003
        // is paused.
        View view = viewCache.get(0);
        if (view instanceof JZVideoPlayerStandard) {
            JZVideoPlayerStandard playerStandard = (JZVideoPlayerStandard) view;
            if (playerStandard.getCurrentState() == 1003) {
                playerStandard.pauseVideo();
            }
        }
    }

    public void setVideoResume() {
        // Resumes only when the player reports state 1005; every other state is left alone.
        View view = viewCache.get(0);
        if (view instanceof JZVideoPlayerStandard) {
            JZVideoPlayerStandard playerStandard = (JZVideoPlayerStandard) view;
            if (playerStandard.getCurrentState() == 1005) {
                playerStandard.resumeVideo();
            }
        }
    }

    /**
     * 初始化
     */
    public void initView() {
        inflater = LayoutInflater.from(context);
        container = (RelativeLayout) inflater.inflate(2131493330, this, true);
        galleryPoint = (GalleryPoint) container.findViewById(2131297780);
        numberView = (TextView) container.findViewById(2131297779);
        viewPager = (TJViewPager) container.findViewById(2131297781);
        // pagerAdapter and pageChangeListener are field initializers, which run before any
        // constructor body, so they are already non-null here.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Both indicators stay hidden until setContent shows the counter.
        galleryPoint.setVisibility(GONE);
        numberView.setVisibility(GONE);
        videoStateListener = new VideoStateListener();
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }


    /**
     * Call after the URLs, status and mode are set, since the page count and counter text read
     * them; the list must be an ArrayList or the cast throws, and a null list fails at size().
     */
    public void setContent(List<String> picUrls) {
        this.pictureUrls = (ArrayList<String>) picUrls;
        pagerAdapter.notifyDataSetChanged();
        // ViewPager keeps up to this many pages attached on each side of the current one; with
        // only a video, 5 pictures give 6 pages and a limit of 5, so page 0 stays attached from
        // any page.
        if (StringUtils2.isNotEmpty(unitVideoUrl)) {
            viewPager.setOffscreenPageLimit(pictureUrls.size());
        }
        galleryPoint.setPointCount(pictureUrls.size());
        // Mode 4 with unitStatus other than 3 starts a current/total counter, e.g. "1/5" for five
        // pictures; every other case shows the plain total.
        if (viewMode == 4) {
            if (unitStatus == 3) {
                numberView.setText(String.valueOf(pictureUrls.size()));
            } else
                numberView.setText("1/" + pictureUrls.size());
        } else
            numberView.setText(String.valueOf(pictureUrls.size()));
        numberView.setVisibility(VISIBLE);
        // A zero offset, which the one-argument overload leaves in place, moves the counter to the
        // bottom centre 9 dp above the edge; a non-zero offset keeps the counter where the layout
        // puts it.
        if (contentOffset == 0) {
            RelativeLayout.LayoutParams params = (LayoutParams) numberView.getLayoutParams();
            params.bottomMargin = DensityUtil.dpToPx(context, 9);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            numberView.setLayoutParams(params);
        }
    }

    /**
     * Every branch writes the plain number, then makes the counter visible.
     */
    public void setNumberView(int number) {
        if (viewMode == 4) {
            if (unitStatus == 3) {
                numberView.setText(String.valueOf(number));
            } else
                numberView.setText(String.valueOf(number));
        } else
            numberView.setText(String.valueOf(number));
        numberView.setVisibility(VISIBLE);
    }

    /**
     * The height is only used as a switch: zero centres the counter at the bottom, and any other
     * value leaves it where it is.
     */
    public void setContent(List<String> picUrls, int height) {
        this.contentOffset = height;
        setContent(picUrls);
    }

    public void setCallBack(GalleryCallback callBack) {
        this.callBack = callBack;
    }

    public GalleryCallback getCallBack() {
        return callBack;
    }

    /**
     * 得到当前图片资源的名称
     */
    private String getCurrentPicName() {
        // Indexes pictureUrls with the raw pager position and returns the last path segment of
        // that URL.
        String name = Uri.parse(pictureUrls.get(viewPager.getCurrentItem()))
                .getLastPathSegment();
        return name;
    }

    /**
     * 设置选中的页
     *
     * @param position 页的位置
     */
    public void setCurrentPosition(int position) {
        // Smooth-scrolls to the page; onPageSelected then updates the icons and the counter.
        viewPager.setCurrentItem(position, true);
    }

    public boolean isVideoPlayable() {
        // False for the four listed statuses, including the initial -1 before any player callback;
        // the 10000 set on auto-play counts as playable.
        return videoStatus != 6 &&
                videoStatus != 3 &&
                videoStatus != -1 &&
                videoStatus != 1007;
    }

    public void setUnitVRUrl(String unitVRUrl) {
        this.unitVRUrl = unitVRUrl;
    }

    public void setUnitVideoUrl(String unitVideoUrl) {
        this.unitVideoUrl = unitVideoUrl;
    }

    public void setUnitVideoTimeSpan(int videoTimeSpan) {
        this.videoTimeSpan = videoTimeSpan;
        // Only positive spans rebuild the text: 125 seconds gives 2 and 5, so 2'5", and 120 gives
        // 2' because a zero part is left out. A zero or negative span keeps the earlier text,
        // which is passed to the player when the video page is built.
        if (this.videoTimeSpan > 0) {
            int min = this.videoTimeSpan / 60;
            int sec = this.videoTimeSpan % 60;
            StringBuilder builder = new StringBuilder();
            if (min > 0) {
                builder.append(min).append("'");
            }
            if (sec > 0) {
                builder.append(sec).append("\"");
            }
            videoTimeText = builder.toString();
        }
    }

    public void setNumber(int number) {
        // The current page is always 1, e.g. 7 gives "1/7".
        numberView.setText("1/" + number);
    }

    public List<String> getPictureUrls() {
        return pictureUrls;
    }

    /**
     * 设置底部的数字显示View
     *
     * @param numberView 数字显示View
     * @param viewMode   模式
     */
    public void setNumberView(TextView numberView, int viewMode) {
        // Replaces the gallery's own counter, so all later counter updates go to this view. The
        // icon views used in each branch must already be set through the three icon setters,
        // because they are used without null checks; unitStatus 3 is checked first and overrides
        // the mode.
        this.numberView = numberView;
        this.viewMode = viewMode;
        if (unitStatus == 3) {
            videoModeView.setImageResource(2131233833);
            vrModeView.setImageResource(2131233837);
            pictureView.setImageResource(2131233826);
            this.numberView.setTextAppearance(context, 2131756168);
        } else if (viewMode == 3) {
            videoModeView.setImageResource(2131233833);
            vrModeView.setImageResource(2131233836);
            pictureView.setImageResource(2131233825);
            this.numberView.setTextAppearance(context, 2131755986);
        } else if (viewMode == 2) {
            videoModeView.setImageResource(2131233833);
            pictureView.setImageResource(2131233825);
            this.numberView.setTextAppearance(context, 2131755986);
        } else if (viewMode == 1) {
            vrModeView.setImageResource(2131233837);
            pictureView.setImageResource(2131233825);
            this.numberView.setTextAppearance(context, 2131755986);
        } else {
            pictureView.setImageResource(2131233826);
            this.numberView.setTextAppearance(context, 2131756168);
        }
    }

    public void setUnitStatus(int unitStatus) {
        this.unitStatus = unitStatus;
    }

    public void setVideoModeView(ImageView videoModeView) {
        this.videoModeView = videoModeView;
        if (this.videoModeView != null) {
            this.videoModeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // With unitStatus 3 the icon plays the proxied video full screen, passing an
                    // empty string when the proxy returns nothing; otherwise it scrolls to page 0,
                    // the video page.
                    if (unitStatus == 3) {
                        String videoUrl = SyveRoApplication.getProxy(context).getProxyUrl(unitVideoUrl);
                        videoUrl = StringUtils2.isNotEmpty(videoUrl) ? videoUrl : "";
                        JZVideoPlayerStandard.startFullscreen(context, JZVideoPlayerStandard.class, videoUrl, "");
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
        }
    }

    public void setVRModeView(ImageView vrModeView) {
        this.vrModeView = vrModeView;
        if (this.vrModeView != null) {
            this.vrModeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // With unitStatus 3 the click is tracked and the VR URL opens as an H5 page
                    // titled unitTitle; otherwise it scrolls to the VR page, which is page 1
                    // behind the video in mode 3 and page 0 in other modes.
                    if (unitStatus == 3) {
                        UnitEventTracker.trackVrClick((BaseActivity) context, unitId);
                        H5Navigator.with(context)
                                .type(2)
                                .title(unitTitle)
                                .open(unitVRUrl);
                    } else {
                        if (viewMode == 3) {
                            viewPager.setCurrentItem(1);
                        } else
                            viewPager.setCurrentItem(0);
                    }
                }
            });
        }
    }

    public void setPictureView(ImageView pictureView, ViewGroup pictureContainer) {
        this.pictureView = pictureView;
        this.pictureContainer = pictureContainer;
        // pictureContainer is used without a null check, so it must be non-null, unlike the views
        // passed to the other icon setters.
        this.pictureContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // With unitStatus 3 a tap is reported like a photo tap; otherwise it scrolls to
                // the first picture page, index 2 in mode 3 after the video and VR pages, else
                // index 1.
                if (unitStatus == 3) {
                    if (callBack != null)
                        callBack.onViewTap();
                } else {
                    if (viewMode == 3) {
                        viewPager.setCurrentItem(2);

                    } else {
                        viewPager.setCurrentItem(1);

                    }
                }
            }
        });

    }

    public void setUnitTitle(String unitTitle) {
        this.unitTitle = unitTitle;
    }

    public void setPriceLayout(View priceLayout) {
        this.priceLayout = priceLayout;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // hasUserAction is static on JZVideoPlayer, so this resets it for all players; clearing
        // the cache makes a reattached gallery build a new player.
        JZVideoPlayer.hasUserAction = false;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Description: viewPager 滑动监听器
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {//滑动时的回调

        }

        @Override
        public void onPageScrollStateChanged(int state) {//滑动状态变化的回调

        }

        @Override
        public void onPageSelected(int position) {//选中某个页的回调
            // The dot indicator follows the raw pager position.
            galleryPoint.setPoint(position);
            // Mode 4 counts pictures from page 0: position 2 with 5 pictures shows "3/5", or just
            // "5" when unitStatus is 3.
            if (viewMode == 4) {
                if (unitStatus == 3) {
                    numberView.setText(String.valueOf(pictureUrls.size()));
                } else
                    numberView.setText(String.valueOf(position + 1 + "/" + pictureUrls.size()));
            } else if (viewMode == 2) {
                // Mode 2 treats page 0 as the video page: the player resumes only when
                // isVideoPlayable holds, and the price view is hidden while it plays. priceLayout
                // must be set before any page is selected.
                View videoStateView = viewCache.get(0);
                if (position == 0) {
                    videoModeView.setImageResource(2131233833);
                    pictureView.setImageResource(2131233825);
                    numberView.setTextAppearance(context, 2131755986);
                    numberView.setText(String.valueOf(pictureUrls.size()));
                    if (isVideoPlayable() && videoStateView instanceof JZVideoPlayerStandard) {
                        ((JZVideoPlayerStandard) videoStateView).resumeVideo();
                        priceLayout.setVisibility(GONE);
                    } else
                        priceLayout.setVisibility(VISIBLE);
                } else {
                    videoModeView.setImageResource(2131233830);
                    pictureView.setImageResource(2131233826);
                    numberView.setTextAppearance(context, 2131756168);
                    // One leading page, so position 3 with 5 pictures shows "3/5".
                    numberView.setText(String.valueOf(position + "/" + pictureUrls.size()));
                    priceLayout.setVisibility(VISIBLE);
                    if (videoStateView instanceof JZVideoPlayerStandard) {
                        JZVideoPlayerStandard playerStandard = (JZVideoPlayerStandard) videoStateView;
                        // Leaving the video page pauses the player only when it reports state
                        // 1003.
                        if (playerStandard.getCurrentState() == 1003) {
                            playerStandard.pauseVideo();
                        }
                    }
                }
            } else if (viewMode == 3) {
                // Mode 3 has the video at page 0 and VR at page 1, and pictures start at page 2,
                // so position 4 with 6 pictures shows "3/6".
                View videoStateView = viewCache.get(0);
                if (position == 0) {
                    videoModeView.setImageResource(2131233833);
                    vrModeView.setImageResource(2131233836);
                    pictureView.setImageResource(2131233825);
                    numberView.setTextAppearance(context, 2131755986);
                    numberView.setText(String.valueOf(pictureUrls.size()));
                    if (isVideoPlayable() && videoStateView instanceof JZVideoPlayerStandard) {
                        ((JZVideoPlayerStandard) videoStateView).resumeVideo();
                        priceLayout.setVisibility(GONE);
                    } else {
                        priceLayout.setVisibility(VISIBLE);
                    }
                } else if (position == 1) {
                    videoModeView.setImageResource(2131233830);
                    vrModeView.setImageResource(2131233837);
                    pictureView.setImageResource(2131233825);
                    numberView.setTextAppearance(context, 2131755986);
                    numberView.setText(String.valueOf(pictureUrls.size()));
                    priceLayout.setVisibility(VISIBLE);
                    if (videoStateView instanceof JZVideoPlayerStandard) {
                        JZVideoPlayerStandard playerStandard = (JZVideoPlayerStandard) videoStateView;
                        if (playerStandard.getCurrentState() == 1003) {
                            playerStandard.pauseVideo();
                        }
                    }
                } else {
                    priceLayout.setVisibility(VISIBLE);
                    videoModeView.setImageResource(2131233830);
                    vrModeView.setImageResource(2131233836);
                    pictureView.setImageResource(2131233826);
                    numberView.setTextAppearance(context, 2131756168);
                    numberView.setText(String.valueOf(position - 1 + "/" + pictureUrls.size()));
                }
            } else {
                // Other modes treat page 0 as a non-video page and count pictures from page 1, so
                // position 2 with 4 pictures shows "2/4"; page 0 leaves the price view untouched.
                if (position == 0) {
                    videoModeView.setImageResource(2131233830);
                    vrModeView.setImageResource(2131233837);
                    pictureView.setImageResource(2131233825);
                    numberView.setTextAppearance(context, 2131755986);
                    numberView.setText(String.valueOf(pictureUrls.size()));
                } else {
                    videoModeView.setImageResource(2131233830);
                    vrModeView.setImageResource(2131233836);
                    pictureView.setImageResource(2131233826);
                    numberView.setTextAppearance(context, 2131756168);
                    numberView.setText(String.valueOf(position + "/" + pictureUrls.size()));
                    priceLayout.setVisibility(VISIBLE);
                }
            }
            // Fires after every selection, once the icons and counter are updated.
            if (callBack != null) {
                callBack.onPageChanged();
            }
        }
    };
    /**
     * Last status from VideoStateListener, or 10000 after auto-play; starts at -1, so
     * isVideoPlayable is false until the player reports.
     */
    private int videoStatus = -1;

    /**
     * Description: 图片的适配器
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createItemView(container, position);
        }

        @Override
        public int getCount() {
            // Pictures plus one page each for a video and a VR URL, e.g. 4 pictures plus video
            // and VR gives 6.
            int count = 0;
            if (pictureUrls != null) {
                count += pictureUrls.size();
            }
            if(StringUtils2.isNotEmpty(unitVideoUrl)){
                count ++;
            }
            if(StringUtils2.isNotEmpty(unitVRUrl)){
                count ++;
            }
            return count;
        }
        // Kind 1 is the video page, kind 2 the VR link page and kind 3 a picture. With only a VR
        // URL, page 0 is kind 2 and page 1 kind 3; with both URLs, pages 0 and 1 are kinds 1 and
        // 2.
        private int getItemType(int position){
            if(position==0&&StringUtils2.isNotEmpty(unitVideoUrl)){
                return 1;
            } else if(position==1&&StringUtils2.isNotEmpty(unitVideoUrl)&& StringUtils2.isNotEmpty(unitVRUrl)){
                return 2;
            } else if(position==0&& StringUtils2.isNotEmpty(unitVRUrl)){
                return 2;
            }
            return 3;
        }

        public View createItemView(ViewGroup container, int position) {
            View view = null;
            // Records the pager as the last container, which getViewGroup returns.
            currentContainer = container;
            switch (getItemType(position)){
                case 1://video
                    view = createVideoItem(container, position);
                    break;
                case 2:
                    view = createLinkItem(container);
                    break;
                default:
                    view = createPictureItem(container, position);
                    break;
            }
            // Each page fills the pager, and the view itself is the key object that
            // isViewFromObject compares by identity.
            currentContainer.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            return view;
        }

        /**
         * 得到视频的View
         *
         * @param container 页面的容器
         * @param position  页的位置
         * @return 视频的View
         */
        private View createVideoItem(ViewGroup container, int position) {
            // The video kind occurs only at position 0, so the cache holds at most this one
            // player, and it is reused with its state when the pager rebuilds the page.
            View video = viewCache.get(position);
            JZVideoPlayerStandard player;
            if (video == null) {
                player = new JZVideoPlayerStandard(container.getContext());
                video = player;
                viewCache.put(position, video);
            } else {
                player = (JZVideoPlayerStandard) video;
            }
            // The listener is registered statically on each build so the gallery keeps receiving
            // player state changes.
            JZVideoPlayer.setJzUserAction(videoStateListener);
            String videoUrl = SyveRoApplication.getProxy(context).getProxyUrl(unitVideoUrl);
            // The URL goes through the application's proxy first; videoTimeText is null if no
            // positive span was set.
            player.setUp(videoUrl, 1, videoTimeText, "");
            player.applySetUp();
            player.setCurrentMode(1001);
            if (ListUtils.isNotEmpty(pictureUrls)) {
                // The first picture serves as the player thumbnail.
                ImageLoader.display(pictureUrls.get(0), player.thumbImageView, 2131231589);

            }
            // 首次创建且在WiFi下时自动播放
            if (!firstItemShown && NetworkStateUtil.getNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
                player.startVideo();
                UnitEventTracker.trackVideoAutoPlay((BaseActivity) context, unitId, unitStatus == 3);
                // 10000 is not in isVideoPlayable's list, so the auto-played video counts as
                // playable on return to page 0; priceLayout must already be set here.
                videoStatus = 10000;
                priceLayout.setVisibility(GONE);
            }
            // Set whatever the network, so a page first built off WiFi never auto-plays on a later
            // rebuild.
            firstItemShown = true;
            return video;
        }

        /**
         * 得到VR入口
         *
         * @param container 页面的容器
         * @return VR入口的View
         */
        private View createLinkItem(ViewGroup container) {
            // Inflated without a parent; its size comes from the MATCH_PARENT params that
            // createItemView adds.
            View view = LayoutInflater.from(container.getContext()).inflate(2131494396, null);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // A click anywhere on the page tracks the VR click and opens the VR URL, the
                    // same as the VR icon when unitStatus is 3.
                    UnitEventTracker.trackVrClick((BaseActivity) context, unitId);
                    H5Navigator.with(context)
                            .type(2)
                            .title(unitTitle)
                            .open(unitVRUrl);
                }
            });
            ImageView imageView = (ImageView) view.findViewById(2131302063);
            // The first picture, if any, serves as the VR preview.
            if (ListUtils.isNotEmpty(pictureUrls)) {
                ImageLoader.display(pictureUrls.get(0), imageView, 2131231589);
            }
            return view;
        }

        /**
         * 得到图片的展示View
         *
         * @param container 页面的容器
         * @param position  页的位置
         * @return 图片的展示View
         */
        private View createPictureItem(ViewGroup container, int position) {
            // Each leading page shifts pictures by one. With only a video, page 3 shows picture 2.
            int picPosition = position;
            if (StringUtils2.isNotEmpty(unitVRUrl)) {
                picPosition--;
            }
            if (StringUtils2.isNotEmpty(unitVideoUrl)) {
                picPosition--;
            }
            // Each picture page is a new, uncached PhotoView, and zoom follows the XML attribute.
            PhotoView view = new PhotoView(context);
            view.setAdjustViewBounds(true);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setBackgroundResource(android.R.color.transparent);
            view.setCanZoomable(canZoomable);
            // picPosition must fall within pictureUrls, or get throws.
            ImageLoader.load(pictureUrls.get(picPosition)).placeholder(2131099684).into(view);
            // Photo taps and view taps both go to callBack.onViewTap, and display matrix changes
            // go to onMatrixChanged.
            view.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (callBack != null) {
                        callBack.onViewTap();
                    }
                }
            });
            view.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    if (callBack != null) {
                        callBack.onViewTap();
                    }
                }
            });
            view.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangeListener() {
                @Override
                public void onMatrixChanged(RectF rect) {
                    if (callBack != null) {
                        callBack.onMatrixChanged();
                    }
                }
            });

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the video player stays in viewCache for reuse.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    };
    /**
     * Read by initView, the adapter and the listeners, so every constructor sets it before
     * initView.
     */
    Context context;

    public DomesticPhotoGallery(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Reads the same zoom attribute as the three-argument constructor.
     */
    public DomesticPhotoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R2.styleable.PhotoGallery);
        canZoomable = typedArray.getBoolean(0, true);
        typedArray.recycle();
        initView();
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    /**
     * Description: 视频播放监听
     */
    class VideoStateListener implements JzUserActionListener {

        private VideoStateListener() {
        }

        @Override
        public void onStateChanged(int status, Object url, int screen, Object... objects) {
            // Stored first so isVideoPlayable and getCurrentVideoStatus see the newest state.
            videoStatus = status;
            // Statuses 0, 101, 4 and 1008 set the static user-action flag; only 0 and 101 also
            // track a play event, passing whether unitStatus is 3.
            if (status == 0 || 101 == status || status == 4 || status == 1008) {
                JZVideoPlayer.hasUserAction = true;
                if (status == 0 || 101 == status) {
                    UnitEventTracker.trackVideoPlay((BaseActivity) context, unitId, unitStatus == 3);
                }
            }
            // The price view is hidden for 0, 101, 2 and 4 and shown for 6 and 3; any other status
            // leaves it as it is.
            if (status == 0 || 101 == status || status == 2 || status == 4) {
                priceLayout.setVisibility(GONE);
            } else if (status == 6 || status == 3) {
                priceLayout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * onPageChanged fires after each page selection, onViewTap comes from photo or view taps and
     * from the picture container when unitStatus is 3, and onMatrixChanged fires whenever a
     * picture's display matrix changes.
     */
    public interface GalleryCallback {

        public void onPageChanged();

        public void onViewTap();

        public void onMatrixChanged();
    }
}
