/*
 * Builds the profile tab. It shows either the signed-in user's avatar and display name or a login
 * prompt, a grid of configurable menu items, and a banner strip whose items play a video or
 * navigate. Menu and banner lists are read from stored JSON preferences, and the menu falls back
 * to a bundled asset; bus event 28 reloads both lists and event 29 reloads the avatar. On resume,
 * when the fragment is shown again, and after the login or profile-edit screens return,
 * onRefreshData reloads user info through UserInfoLoader, caches it, then redraws the header and
 * menu from that cache. Views are bound in onActivityCreated by initViews before initData fills
 * the lists.
 */
package com.syvero.hotel.business.profile.mayi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.library.share.ShareDialog;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.login.activity.LoginMobileActivity;
import com.syvero.hotel.business.merchant.PersonInfoEditActivity;
import com.syvero.hotel.business.profile.FeedbackActivity;
import com.syvero.hotel.business.profile.mayi.about.AboutActivity;
import com.syvero.hotel.business.profile.model.response.GetUserInfoResponse;
import com.syvero.hotel.common.jzvd.JZVideoPlayerStandard;
import com.syvero.hotel.common.net.response.GetUserCenterConfigResponse;
import com.syvero.hotel.common.view.NoBarGridView;
import com.syvero.hotel.common.widget.CircleImageView;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.MobileNavigationModel;
import com.syvero.hotel.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ShareContent;
import unnamed.DisplayUtils;
import unnamed.UserInfoLoader;
import unnamed.MenuAdapter;
import unnamed.BannerView;
import unnamed.BusHelper;
import unnamed.AssetUtils;
import unnamed.CollectionUtils;
import unnamed.LogUtils;
import unnamed.PreferenceStore;
import unnamed.JsonUtils;
import unnamed.CacheStore;
import unnamed.Navigator;
import unnamed.ImageLoader;
import unnamed.EnumRequestRouter;

/**
 * 我的页面
 */

public class MineFragment extends BaseFragment implements View.OnClickListener, MenuAdapter.OnMenuItemClickListener {

    /**
     * 登陆
     */
    private static final int REQUEST_CODE_LGOIN = 1;
    /**
     * 编辑个人信息
     */
    private static final int REQUEST_CODE_USER_INFO = 2;
    static final long serialVersionUID = 6051476136649779298L;
    /**
     * 顶部广告区域（以及视频）
     */
    private LinearLayout ll_dicv_top_view;
    /**
     * Inflated once and kept across view recreation, so the views bound in initViews stay attached
     * to the same hierarchy.
     */
    private View mView;
    private TextView tv_mine_name;
    private LinearLayout layout_mine_login;
    private LinearLayout layout_mine_no_login;
    private ImageView iv_mine_top_picture;
    private Button btn_mine_login;
    private RelativeLayout layout_mine_avatar;
    private CircleImageView img_avatar;
    private RelativeLayout layout_mine_recommond;
    private RelativeLayout layout_mine_feed_back;
    private RelativeLayout layout_mine_about;
    private LinearLayout ll_mine_function;
    private NoBarGridView functionsArea;
    /**
     * "我的"页面功能列表
     */
    private List<GetUserCenterConfigResponse.UserCenterConfig.MenuItem> menuItems = new ArrayList<>();
    /**
     * 中部广告位
     */
    private List<MobileNavigationModel> banners = new ArrayList<>();
    private MenuAdapter functionsAdapter;
    private LinearLayout view_mine_function;
    private BannerView bannerView;
    /**
     * Created only when the recommend row is clicked; onResume and onActivityResult forward the
     * host intent and activity results to it so a share flow can finish.
     */
    private ShareDialog mShareDialog;
    /**
     * Runs the delayed avatar decode retries; onDestroyView clears every pending callback so no
     * retry touches views after the view is gone.
     */
    private Handler myHandler = new Handler();


    public static MineFragment newInstance(Bundle bundle) {
        MineFragment fragment = new MineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so a cached view still attached to its old container is
        // detached before being returned; otherwise adding it again would throw
        // IllegalStateException.
        if (mView == null) {
            mView = inflater.inflate(2131493881, container, false);
        } else {
            if (mView.getParent() != null) {
                ViewGroup group = (ViewGroup) mView.getParent();
                group.removeView(mView);
            }
        }
        // Registration happens on each view creation and is undone in onDestroyView, so the
        // onEvent methods only receive events while a view exists.
        BusHelper.register(this);
        return mView;
    }

    @Override
    public void onDestroyView() {
        BusHelper.unregister(this);
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Binds views and click listeners from mView and must run after onCreateView. The adapter is
     * created here around whatever menuItems holds at that moment, which on first run is the
     * initial empty list; data arrives later through setData.
     */
    private void initViews() {

        iv_mine_top_picture = (ImageView) mView.findViewById(R.id.iv_mine_top_picture);
        layout_mine_avatar = (RelativeLayout) mView.findViewById(R.id.layout_mine_avatar);
        img_avatar = (CircleImageView) mView.findViewById(R.id.img_avatar);
        layout_mine_avatar.setOnClickListener(this);

        layout_mine_login = (LinearLayout) mView.findViewById(R.id.layout_mine_login);
        tv_mine_name = (TextView) mView.findViewById(R.id.tv_mine_name);
        layout_mine_login.setOnClickListener(this);

        layout_mine_no_login = (LinearLayout) mView.findViewById(R.id.layout_mine_no_login);
        btn_mine_login = (Button) mView.findViewById(R.id.btn_mine_login);
        layout_mine_no_login.setOnClickListener(this);
        btn_mine_login.setOnClickListener(this);

        ll_dicv_top_view = (LinearLayout) mView.findViewById(R.id.ll_dicv_top_view);


        // The guard keeps repeated calls from adding a second banner to the container. Height
        // keeps a 67:14 ratio of screen width minus 30dp: with a 1080px screen at density 3, (1080
        // − 90) × 14 / 67 = 206 after integer division.
        if (bannerView == null) {
            bannerView = new BannerView(getActivity());
            // 广告位宽高比 67:14
            bannerView.setHeight((DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(30.0F))
                    * 14 / 67);
            ll_dicv_top_view.addView(bannerView.getView());
            bannerView.setOnItemClickListener(new BannerView.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position, MobileNavigationModel bannerModel) {
                    // A video URL takes precedence over a navigate URL, and a banner with neither
                    // does nothing on click. The video URL is rewritten through the application's
                    // proxy before playback, and empty strings replace a missing URL or name.
                    if (JsonUtils.isNotEmpty(bannerModel.getVideoUrl())) {
                        //点击进入播放
                        String url = SyveRoApplication.getProxy(mContext).getProxyUrl(bannerModel.getVideoUrl());
                        JZVideoPlayerStandard.startFullscreen(mContext, JZVideoPlayerStandard.class, JsonUtils.isNotEmpty(url) ? url : "", JsonUtils.isNotEmpty(bannerModel.getName()) ? bannerModel.getName() : "");
                    } else if (JsonUtils.isNotEmpty(bannerModel.getNavigateUrl())) {
                        // 点击内容区域时，获取绑定的的Url地址并进行相应的跳转操作
                        Navigator.with(mContext)
                                .setType(2)
                                .open(bannerModel.getNavigateUrl());
                    }
                }
            });
        }

        // Stays hidden until refreshBannersArea finds a non-empty banner list.
        ll_dicv_top_view.setVisibility(View.GONE);

        ll_mine_function = (LinearLayout) mView.findViewById(R.id.ll_mine_function);

        view_mine_function = (LinearLayout) mView.findViewById(R.id.view_mine_function);

        functionsArea = (NoBarGridView) mView.findViewById(R.id.functions_area);
        functionsAdapter = new MenuAdapter(mContext, menuItems, this);
        functionsArea.setAdapter(functionsAdapter);

        layout_mine_recommond = (RelativeLayout) mView.findViewById(R.id.layout_mine_recommond);
        layout_mine_feed_back = (RelativeLayout) mView.findViewById(R.id.layout_mine_feed_back);
        layout_mine_about = (RelativeLayout) mView.findViewById(R.id.layout_mine_about);
        layout_mine_recommond.setOnClickListener(this);
        layout_mine_feed_back.setOnClickListener(this);
        layout_mine_about.setOnClickListener(this);

    }

    /**
     * Only replaces the two lists and touches no view, so callers must push the new data to the
     * adapter and banner view afterwards.
     */
    private void initData() {
        menuItems = obtainMenuItems();
        banners = obtainBanners();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mContext is used by the click handlers, loaders and navigation calls.
        this.mContext = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews has to run first because the event and refresh paths that follow use the views
        // it binds.
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the refresh here; onHiddenChanged refreshes it when it is shown.
        if (!isHidden()) {
            onRefreshData();
        }

        if (mShareDialog != null) {
            mShareDialog.onNewIntent(getActivity().getIntent());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            onRefreshData();
        }
    }

    /**
     * Both bus event types carry an id and go to the same dispatcher, so either can trigger the
     * same update.
     */
    public void onEvent(EnumRequestRouter.BusEvent event) {
        onEventWithID(event.getId());
    }

    public void onEvent(BusHelper.BusEvent event) {
        onEventWithID(event.getId());
    }

    /**
     * Id 28 reloads the menu and banner lists from preferences and redraws both areas; id 29
     * reloads only the avatar; other ids are ignored.
     */
    private void onEventWithID(int id) {
        switch (id) {
            case 28: {
                // 菜单与广告位配置更新
                initData();
                // Same visibility rule as at the end of updateUserInfo; view_mine_function is only
                // ever made visible here and never hidden.
                if (menuItems == null || menuItems.size() == 0) {
                    ll_mine_function.setVisibility(View.GONE);
                } else {
                    functionsAdapter.setData(menuItems);
                    ll_mine_function.setVisibility(View.VISIBLE);
                    view_mine_function.setVisibility(View.VISIBLE);

                }
                refreshBannersArea();
            }
            break;
            case 29: {
                // 用户头像更新
                refreshUserIcon();

            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Either request code triggers a refresh whatever the resultCode, so a cancelled login
        // also redraws the header. Results for any code still reach the share dialog below.
        switch (requestCode) {
            case REQUEST_CODE_LGOIN:
                onRefreshData();
                break;
            case REQUEST_CODE_USER_INFO:
                onRefreshData();
                break;
        }

        if (mShareDialog != null) {
            mShareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        // Buttons are matched by identity against the bound fields, so a view not listed falls
        // through and does nothing.
        if ((v == layout_mine_no_login) || (v == btn_mine_login)) {
            //点击登录
            toLoginActivity(REQUEST_CODE_LGOIN);

        } else if ((v == layout_mine_avatar) || (v == layout_mine_login)) {
            // The avatar and name row opens profile editing only when signed in; otherwise it
            // sends the user to login.
            if (AppInsntance.getInstance().isLogin()) {
                //点击头像编辑个人信息
                Intent intent = new Intent(mContext, PersonInfoEditActivity.class);
                startActivityForResult(intent, REQUEST_CODE_USER_INFO);

            } else {
                toLoginActivity(REQUEST_CODE_LGOIN);
            }

        } else if (v == layout_mine_recommond) {
            // 点击推荐给好友

            String msg = "云朵旅居APP在手，家庭出游住宿不愁！手机下单，立享更多优惠！" + "https://m.rental.example/transfer";
            // A new dialog is built on each click, replacing any earlier reference, with a fixed
            // message, title, image and link.
            ShareContent shareContent = new ShareContent();
            shareContent.setShareMessage(msg);
            shareContent.setShareTitle("云朵旅居，家庭出游新选择！中国领先的短租民宿预订平台");
            shareContent.setShareImageUrl("https://img.rental.example/share/logo.jpg");
            shareContent.setShareUrl("https://m.rental.example/transfer");

            mShareDialog = ShareDialog.newInstance(shareContent);
            // Shown through the host activity's support fragment manager under the tag "share".
            mShareDialog.show(getActivity().getSupportFragmentManager(), "share");


        } else if (v == layout_mine_feed_back) {
            // 点击意见反馈
            startActivity(new Intent(getActivity(), FeedbackActivity.class));

        } else if (v == layout_mine_about) {
            // 点击关于我们

            startActivity(new Intent(getActivity(), AboutActivity.class));

        }

    }

    /**
     * loadUserInfo is asynchronous, so the header redraw happens in its callback rather than here.
     * Banners are redrawn from the list already in memory, not reloaded from preferences.
     */
    private void onRefreshData() {

        // 刷新登录的个人信息
        loadUserInfo();
        UserInfoLoader.refresh(getContext());

        // 加载中部广告区域
        refreshBannersArea();
    }

    private void loadUserInfo() {
        // beforeRequest shows a loading dialog; afterRequest always dismisses it and redraws the
        // header, whether the request succeeded or not.
        UserInfoLoader.load(getContext(), new UserInfoLoader.Callback() {
            @Override
            public void beforeRequest(Object context) {
                showLoadingDialog(getActivity());
            }

            @Override
            public void afterRequest(boolean isSuccess, Object content, TJError error) {
                // The response is written to the cache only if the application still reports a
                // login, so a user who signed out during the request is not restored.
                if (isSuccess) {
                    GetUserInfoResponse.UserInfoContent resp = (GetUserInfoResponse.UserInfoContent) content;
                    if (SyveRoApplication.getInstance().isLogin()) {
                        UserInfo userInfo = resp.userInfo;
                        //更新用户本地缓存，信用分，角色
                        CacheStore.put(EnumConfigType.UserInfoCache, userInfo);
                        CacheStore.put(EnumConfigType.UserSummary, userInfo);
                        AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
                        AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
                        AppInsntance.getInstance().setRole("" + userInfo.shiftUser);
                        AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
                        AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
                        //获取订单概述
                        SyveRoService.start(mContext, SyveRoService.TaskType.GetOrderSummaryInfo.getValue());
                        LogUtils.debug(TAG, "refresh user info completed");
                    }
                } else {
                    // Only the two expired-login error codes clear the application's user; other
                    // errors leave it untouched.
                    if ((error.errorCode == EnumAPIErrorCode.LoginExpired.getValue()) ||
                            (error.errorCode == EnumAPIErrorCode.LoginExpired1.getValue())) {
                        SyveRoApplication.getInstance().setUser((user) null);
                    }
                }
                // Running after both branches means a failed request still shows the last cached
                // user.
                cancelDialog();
                //载入本地用户信息
                updateUserInfo();
            }
        });
    }

    /**
     * Picks the header from the login state, reading the user from UserInfoCache, which
     * loadUserInfo writes just before calling this.
     */
    private void updateUserInfo() {

        if (AppInsntance.getInstance().isLogin()) {

            //直接从本地获取用户头像和用户信息加载(从本地取出的用户信息是刷新后得到的新数据)
            iv_mine_top_picture.setImageResource(2131232866);
            layout_mine_login.setVisibility(View.VISIBLE);
            layout_mine_no_login.setVisibility(View.GONE);

            UserInfo userInfo = (UserInfo) CacheStore.get(EnumConfigType.UserInfoCache);
            // With no cached user the login layout is shown, but the avatar and name keep their
            // previous content.
            if (userInfo != null) {

                //加载头像
                ImageLoader.load(userInfo.picture).placeholder(UserInfoLoader.getAvatarOptions()).error(UserInfoLoader.getAvatarOptions()).into(img_avatar);

                // Name priority is nickname, then real name, then user name, then a masked mobile
                // number.
                if (JsonUtils.isNotEmpty(userInfo.getNickName())) {
                    tv_mine_name.setText(userInfo.getNickName());
                } else if (JsonUtils.isNotEmpty(userInfo.getRealName())) {
                    tv_mine_name.setText(userInfo.getRealName());
                } else if (JsonUtils.isNotEmpty(userInfo.getUserName())) {
                    tv_mine_name.setText(userInfo.getUserName());
                } else if (JsonUtils.isNotEmpty(userInfo.getUserName())) {
                    tv_mine_name.setText(userInfo.getUserName());
                } else {
                    String mobile = userInfo.getMobile();
                    // For "13812345678", substring(0, 3) gives "138" and substring(7) gives
                    // "5678", so the label becomes "138****5678". Any other length leaves the name
                    // blank.
                    if (JsonUtils.isNotEmpty(mobile) && (mobile.length() == 11)) {
                        String dolMobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
                        tv_mine_name.setText(dolMobile);
                    } else {
                        tv_mine_name.setText("");
                    }

                }
            }
        } else {
            setDefaultAvatar();
            iv_mine_top_picture.setImageResource(2131232865);
            layout_mine_login.setVisibility(View.GONE);
            layout_mine_no_login.setVisibility(View.VISIBLE);
        }

        //重新为功能区域设置数据并刷新
        if (menuItems == null || menuItems.size() == 0) {
            ll_mine_function.setVisibility(View.GONE);
        } else {
            functionsAdapter.setData(menuItems);
            ll_mine_function.setVisibility(View.VISIBLE);
            view_mine_function.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Does nothing while detached from an activity; the resource is cast to BitmapDrawable, so it
     * must be a bitmap drawable.
     */
    @SuppressWarnings("deprecation")
    private void setDefaultAvatar() {
        Activity activity = getActivity();
        if (activity != null) {
            BitmapDrawable drawable = (BitmapDrawable) activity.getResources().getDrawable(2131232853);
            img_avatar.setImageBitmap(drawable.getBitmap());
        }
    }

    /**
     * Prefers a locally stored cropped avatar file over the remote picture URL, and does nothing
     * when no user is cached.
     */
    private void refreshUserIcon() {
        final UserInfo userInfo = (UserInfo) CacheStore.get(EnumConfigType.UserInfoCache);
        if (userInfo == null) {
            return;
        }
        final String iconPath = PreferenceStore.readString("local_user_icon_type", "local_user_icon_key");
        // The stored path counts only if it contains the cached mobile plus "crop", for example
        // "13812345678crop" for that number.
        if (JsonUtils.isNotEmpty(iconPath) && iconPath.contains(userInfo.getMobile() + "crop")) {
            File file = new File(iconPath);
            // A matching path whose file is missing leaves the avatar unchanged.
            if (file.exists()) {
                // 本地头像存在，则直接加载本地头像
                BitmapFactory.Options options = new BitmapFactory.Options();
                // 图片的缩放比例
                options.inSampleSize = 6;
                // Android rounds inSampleSize down to a power of two, so 6 decodes at a quarter of
                // each dimension, one sixteenth of the pixels.
                Bitmap bitmap = BitmapFactory.decodeFile(iconPath, options);
                // If the first decode returns null, the runnable tries again after 1 s and keeps
                // reposting itself every second until a decode returns a bitmap or the view is
                // destroyed.
                if (bitmap == null) {
                    // Clearing pending callbacks first keeps a single retry chain running, even
                    // when event 29 arrives again.
                    myHandler.removeCallbacksAndMessages(null);
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // 图片的缩放比例
                            options.inSampleSize = 6;
                            final Bitmap bitmap = BitmapFactory.decodeFile(iconPath, options);
                            if (bitmap != null) {
                                img_avatar.setImageBitmap(bitmap);
                            } else {
                                // 1秒后重试加载
                                myHandler.postDelayed(this, 1000);
                            }
                        }
                    }, 1000);
                } else {
                    img_avatar.setImageBitmap(bitmap);
                }

            }
        } else {
            //直接加载用户头像
            ImageLoader.load(userInfo.picture).placeholder(2131231833).error(2131231833).into(img_avatar);

        }
    }

    /**
     * Uses the in-memory list, which is null-safe because obtainBanners may yield null.
     */
    private void refreshBannersArea() {
        if (banners != null && banners.size() > 0) {
            ll_dicv_top_view.setVisibility(View.VISIBLE);
            bannerView.setData(banners);
        } else {
            ll_dicv_top_view.setVisibility(View.GONE);
        }
    }

    /**
     * Opened for a result so onActivityResult can refresh the page when login returns.
     */
    private void toLoginActivity(int requestCode) {
        Intent intent = new Intent(mContext, LoginMobileActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onMenuItemClicked(int position, GetUserCenterConfigResponse.UserCenterConfig.MenuItem item) {
        // Items without a navigate URL are ignored entirely.
        if (null == item || TextUtils.isEmpty(item.navigateUrl)) {
            return;
        }
        // A signed-out user is always sent to login, whichever item was tapped.
        if (AppInsntance.getInstance().isLogin()) {
            // One item name opens with navigator type 1; every other item uses type 2, as the
            // banners do.
            if (item.name.equals("H5Test222")) {
                Navigator.with(mContext)
                        .setType(1)
                        .open(item.navigateUrl);
            } else {
                Navigator.with(mContext)
                        .setType(2)
                        .open(item.navigateUrl);
            }

        } else {
            //跳转登录界面
            toLoginActivity(REQUEST_CODE_LGOIN);
        }
    }

    /**
     * 获取个人中心菜单项
     */
    private List<GetUserCenterConfigResponse.UserCenterConfig.MenuItem> obtainMenuItems() {

        List<GetUserCenterConfigResponse.UserCenterConfig.MenuItem> menuItems = null;
        // The preference JSON is tried first; an empty string, a parse failure or an empty result
        // falls through to the bundled asset.
        String menuItemsJson = PreferenceStore.getString("user_center_functions_type", "user_center_functions_key", "");
        if (JsonUtils.isNotEmpty(menuItemsJson)) {

            try {
                // 本地已经存储了配置数据，则直接解析
                menuItems = JsonUtils.fromJson(menuItemsJson, new TypeToken<List<GetUserCenterConfigResponse.UserCenterConfig.MenuItem>>() {
                }.getType());
            } catch (Exception e) {
                // 解析失败时使用内置配置
            }
        }

        if (CollectionUtils.isEmpty(menuItems)) {
            // 读取内置的默认配置
            try {
                menuItemsJson = AssetUtils.readAsset(mContext, "user_center_config.json");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The asset file is parsed here without its own catch.
            menuItems = JsonUtils.fromJson(menuItemsJson, new TypeToken<List<GetUserCenterConfigResponse.UserCenterConfig.MenuItem>>() {
            }.getType());

        }

        return menuItems;
    }

    /**
     * 获取个人中心广告位
     */
    private List<MobileNavigationModel> obtainBanners() {
        // Reads the middle-banner preference first and checks the bottom-banner preference only
        // when the middle one is empty.
        List<MobileNavigationModel> result = new ArrayList<>();
        // 加载本地数据-Banner广告位
        String last_middle_banner_content = PreferenceStore.getString("user_center_middle_banner_type", "user_center_middle_banner_key", "");
        // If the middle string is present but fails to parse, there is no fallback to the bottom
        // banner and the empty list is returned.
        if (!TextUtils.isEmpty(last_middle_banner_content)) {
            // 解析成对象进行返回
            try {
                result = JsonUtils.fromJson(last_middle_banner_content, new TypeToken<List<MobileNavigationModel>>() {
                }.getType());
            } catch (Exception e) {
                // 解析失败时返回空列表
            }
        } else {
            // 假如中间广告位没有配置，则获取底部广告位的配置信息
            String bottom_banner_content = PreferenceStore.getString("user_center_bottom_banner_type", "user_center_bottom_banner_key", "");
            // When both preferences are empty, the empty list created above is returned.
            if (!TextUtils.isEmpty(bottom_banner_content)) {
                // 解析成对象进行返回
                try {
                    result = JsonUtils.fromJson(bottom_banner_content, new TypeToken<List<MobileNavigationModel>>() {
                    }.getType());
                } catch (Exception e) {
                    // 解析失败时返回空列表
                }
            }
        }

        return result;
    }

}
