/*
 * Shows an attraction's detail screen: an image pager on top, and a pull-to-refresh area whose two
 * radio buttons switch between a room-list child fragment and an introduction child fragment.
 * onActivityCreated reads the attraction id, title and optional link info from the arguments,
 * shows any cached JSON for that id at once, and always sends a fresh request. Every response goes
 * through parseResponseData, which fills the shared info, imgList and roomList fields and rewrites
 * the cache file. The success handlers then refresh the image pager, the selected child fragment
 * and the title, while failures show the loading fragment's error layout.
 */
package com.raltalia.android.shortrent.modules.touraround.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.beans.AdsLinkDetaInfo;
import com.raltalia.android.shortrent.modules.beans.AttrInfo;
import com.raltalia.android.shortrent.modules.beans.AttrRoomInfo;
import com.raltalia.android.shortrent.modules.beans.SImageInfo;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.activitys.SBaseFragment;
import com.raltalia.common.fragment.OnLoadingClickListener;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DLog;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.views.RefreshScrollView;
import com.raltalia.common.views.SNavigationBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 景点详情页
 * 
 */
public class AttrDetailEntranceFragment extends SBaseFragment implements
		CompoundButton.OnCheckedChangeListener, SNavigationBar.SNavigaionBarListener,
		RefreshScrollView.IRefreshListViewListener, OnLoadingClickListener {

	private RefreshScrollView refreshScrollView;
	/** 顶部标题栏 */
	private SNavigationBar navigationBar;
	/** 切换房源列表与旅游详情Fragment */
	private LinearLayout layout_fragment;
	
	private int id;
	private String title;
	
	private AdsLinkDetaInfo linkInfo;

	private ArrayList<SImageInfo> imgList;
	private ArrayList<AttrRoomInfo> roomList;
	private AttrInfo info;
	
	/** 顶部ImageViewer */
	private SImageViewerNestingFragment imgFragment;

	/** 房源Fragment */
	private AttrRoomListFragment roomListFragment;

	/** 景点详细介绍Fragment */
	private AttrDetailInfoFragment detailInfoFragment;

	private RadioButton btn_roomlist; // 房间列表按钮
	private RadioButton btn_attrdetail; // 景点详情按钮

	private FragmentManager frManager;

	private static final int FRAGMENT_INDEX_ROOM_LIST = 1; // 房源列表
	private static final int FRAGMENT_INDEX_DETAIL_INFO = 2; // 景点详情
	/**
	 * Remembers the last chosen tab. The default 0 means no tab has been picked yet, and
	 * showFragment() treats it as the room list.
	 */
	private int index;
	
	/**
	 * Prefix of the cache file name; the full name appends id, so id 42 is stored as
	 * file_attr_detail_42 in the files directory. A missing attrId argument leaves id at 0.
	 */
	private String FILE_SERIALIZE_NAME = "file_attr_detail_";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setResource(R.layout.attr_detail);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(View view) {
		super.getLoadingFragment(R.id.loading_fragment);
		navigationBar = (SNavigationBar) view.findViewById(R.id.tour_around_house_snavigaiont_bar);
		refreshScrollView = (RefreshScrollView) view.findViewById(R.id.attr_detail_refresh_scroll_view);

		// The content is inflated without a parent and handed to refreshScrollView below, so the
		// radio buttons and fragment container sit inside the scrolling area.
		View content = LayoutInflater.from(getActivity()).inflate(R.layout.attr_detail_content, null);
		if (null != content) {
			frManager = getActivity().getSupportFragmentManager();
			imgFragment = (SImageViewerNestingFragment) frManager.findFragmentById(R.id.attr_detail_viewpaper);

			layout_fragment = (LinearLayout)content.findViewById(R.id.layout_attr_detail_fragment);
			btn_roomlist = (RadioButton)content.findViewById(R.id.radiobtn_roomlist);
			btn_attrdetail = (RadioButton)content.findViewById(R.id.radiobtn_attrdetail);

			roomListFragment = (AttrRoomListFragment) frManager.findFragmentById(R.id.attr_roomlist_fragment);
			detailInfoFragment = (AttrDetailInfoFragment) frManager.findFragmentById(R.id.attr_detailinfo);

			// Hides the introduction fragment at the start, so the room list stays visible until a
			// tab is picked.
			FragmentTransaction transaction = frManager.beginTransaction();
			transaction.hide(detailInfoFragment);
			transaction.commit();
		}
		refreshScrollView.setView(content);
	}

	@Override
	protected void configView(View view) {
		navigationBar.setListener(this);
		navigationBar.setLeftLayout(R.drawable.navigation_butn_back_selector, null);

		refreshScrollView.setPullRefreshEnable(true);
		refreshScrollView.setPullLoadEnable(false);
		refreshScrollView.setRefreshListViewListener(this);
		
		
		// Makes sure both lists are non-null before any response or cache has been parsed.
		if (imgList == null) {
			imgList = new ArrayList<SImageInfo>();
		}
		if (roomList == null) {
			roomList = new ArrayList<AttrRoomInfo>();
		}
		
		btn_roomlist.setOnCheckedChangeListener(this);
		btn_attrdetail.setOnCheckedChangeListener(this);
	}

	private void showFragment() {
		if (getActivity() != null) {
			if (index == 0) {
				showFragment(FRAGMENT_INDEX_ROOM_LIST); // 房源列表
			} else {
				showFragment(index);
			}
		}
	}

	/**
	 * 显示对应的Fragment
	 */
	private void showFragment(int index) {
		// Hides both children in one transaction, then shows the requested one and pushes the
		// current info into it. An index that matches neither constant commits with both children
		// hidden.
		FragmentTransaction transaction = frManager.beginTransaction();
		hideFragments(transaction);

		switch (index) {
		case FRAGMENT_INDEX_ROOM_LIST: {
			transaction.show(roomListFragment);
			roomListFragment.notifyDateChanged(getActivity(), info);
			break;
		}
		case FRAGMENT_INDEX_DETAIL_INFO: {
			MobclickAgent.onEvent(getActivity(), "scenic_spots_introduction");
			transaction.show(detailInfoFragment);
			detailInfoFragment.configIntroView(info);
			break;
		}
		}
		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (roomListFragment != null)
			transaction.hide(roomListFragment);

		if (detailInfoFragment != null)
			transaction.hide(detailInfoFragment);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			id = bundle.getInt("attrId");
			title = bundle.getString("title");
			linkInfo = (AdsLinkDetaInfo) bundle.getSerializable("key");
		}
		//读取本地缓存文件，有缓存时加载显示缓存数据
		String content = deserializeString();
		// Parsing the cached text also rewrites the cache file with the same content.
		if(!TextUtils.isEmpty(content)){
			parseResponseData(content);
		}
		// With cached data, the screen is filled at once and the refresh indicator runs until the
		// request below answers. Without it, only a progress bar is shown.
		if(info != null){
			configImgFragment();
			showFragment();
			navigationBar.setTitle(info.getShortname());
			changeScrollViewStates();
			refreshScrollView.postInvalidate();
			//显示loading
			refreshScrollView.startRefreshNoSound();
		}else{
			//没有缓存显示缓冲圈
			loadingFragment.showProgressBar(refreshScrollView);
		}
		// A title from the arguments overrides the cached short name until a response sets the
		// title again.
		if(!TextUtils.isEmpty(title))
			navigationBar.setTitle(title);
		//每次都请求一次
		createRequest();
	}
		
	private void configImgFragment(){
		String shortName = info.getShortname();
		// Falls back to the full name for the description when the short name is empty.
		// updateImageBeans still receives the short name as it is.
		if (TextUtils.isEmpty(shortName)) {
			imgFragment.setDesc(info.getName());
		} else {
			imgFragment.setDesc(shortName);
		}
		
		imgFragment.updateImageBeans(imgList, shortName);
	}

	/**
	 * Link info takes precedence over the numeric id when it is present.
	 */
	private void createRequest() {
		if(null != linkInfo)
			createRequest(linkInfo);
		else
			createRequest(id);
	}

	private void createRequest(AdsLinkDetaInfo linkInfo){
		HttpRequest request = MayiRequestFactory.createAttrRequest(linkInfo);
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				DLog.printLongLog("AttrDetailFragment onSuccess:", content.toString());
				parseResponseData(content.toString());
				// info is null only if no parse so far, cached or fresh, has produced a result, so
				// the error layout replaces the content.
				if (info == null) {
					changeScrollViewStates();
					loadingFragment.showErrorLayout(refreshScrollView);
					return;
				}
				//配置Fragment信息
				configImgFragment();
				showFragment();
				//配置内容数据
				configContentView();
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				System.out.println("AttrDetailFragment onFailure:" + error);
				// Only the link-info request resets the title to the app name on failure; the id
				// request leaves it as it is.
				navigationBar.setTitle(MayiApplication.getInstance().getString(R.string.app_name));
				changeScrollViewStates();
				loadingFragment.showErrorLayout(refreshScrollView);
			}

		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}
	
	//通过id请求
	private void createRequest(int id){
		HttpRequest request = MayiRequestFactory.createAttrRequest(id);
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("AttrDetailFragment onSuccess:" + content.toString());
				parseResponseData(content.toString());
				if (info == null) {
					changeScrollViewStates();
					loadingFragment.showErrorLayout(refreshScrollView);
					return;
				}
				//配置Fragment信息
				configImgFragment();
				showFragment();
				//配置内容数据
				configContentView();
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				System.out.println("AttrDetailFragment onFailure:" + error);
				changeScrollViewStates();
				loadingFragment.showErrorLayout(refreshScrollView);
			}

		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}

	//加载完成显示数据
	private void configContentView(){
		navigationBar.setTitle(info.getShortname());
		changeScrollViewStates();
		loadingFragment.hideLoadLayout(refreshScrollView);
		refreshScrollView.postInvalidate();
	}
	
	protected void changeScrollViewStates() {
		// Stops whichever pull animation is active, then moves focus to the fragment container.
		if (refreshScrollView.isPullRefreshing()) {
			refreshScrollView.stopRefresh();
		} else if (refreshScrollView.isPullLoading()) {
			refreshScrollView.stopLoadMore(true);
		}
		setFragmentFocusable();
	}

	private void setFragmentFocusable(){
		layout_fragment.setFocusable(true);
		layout_fragment.setFocusableInTouchMode(true);
		layout_fragment.requestFocus();
	}
	
	protected void parseResponseData(String content) {
		JsonParser parser = new JsonParser();
		try {
			// The value under key "detial" is read as text and parsed a second time into AttrInfo.
			// A missing key or malformed JSON is caught, which leaves info, imgList and roomList
			// unchanged, so earlier cached data stays on screen.
			JsonObject jsonObject = parser.parse(new JSONObject(content).getString("detial")).getAsJsonObject();
			Gson gson = new Gson();
			info = gson.fromJson(jsonObject, AttrInfo.class);
			if (info != null) {
				imgList = info.getImageList();
				roomList = info.getLodgeList();
			}
			// The whole raw response is cached, not just the detail part, so deserializeString
			// feeds back the same format this method expects. Writing is skipped once the fragment
			// is detached.
			if(null != getActivity()){
				//请求到数据，需要序列化缓存数据
				StreamUtil.serializeObject(content, getActivity().getFilesDir().getPath() + File.separator + FILE_SERIALIZE_NAME + id);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//反序列化文件为json字符串
	private String deserializeString(){
		// Reads the file under the same name that parseResponseData writes. id must already be
		// read from the arguments, or the lookup uses id 0.
		String content = (String)StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + FILE_SERIALIZE_NAME + id);
		return content;
	}

	@Override
	public void onLeftImageClick() {
		getActivity().finish();
	}

	@Override
	public void onLeftTextClick() {

	}

	@Override
	public void onRightImageClick() {

	}

	@Override
	public void onRightTextClick() {

	}

	@Override
	public void onDropDownClilck() {}

	@Override
	public void onRefresh() {
		// A pull-to-refresh sends the same request as at start-up.
		createRequest();
	}

	@Override
	public void onLoadMore() {}
	
	//点击重试
	@Override
	protected void onRequestRetry() {
		// Shows the progress bar in place of the error layout before the request is sent again.
		loadingFragment.showProgressBar(refreshScrollView);
		createRequest();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		// Back closes the hosting activity and reports the key as handled; other keys go to the
		// base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getActivity().finish();
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button acts; the button being unchecked fires with isChecked
		// false and is ignored. Storing index lets a later response reopen the same tab through
		// showFragment().
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radiobtn_roomlist:{
				index = FRAGMENT_INDEX_ROOM_LIST;
				showFragment(FRAGMENT_INDEX_ROOM_LIST);
				break;
			}
			case R.id.radiobtn_attrdetail:{
				index = FRAGMENT_INDEX_DETAIL_INFO;
				showFragment(FRAGMENT_INDEX_DETAIL_INFO);
				break;
			}
			default:
				break;
			}
		}
	}

}
