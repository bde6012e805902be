/*
 * Builds the search navigation bar for the room list screen by inflating its layout into itself: a
 * city picker, a keyword field that takes no typing, a clear area, a back button, and a right-hand
 * slot that shows either a search/clear text or a map/list icon. Most taps are forwarded to
 * Runnable callbacks that the host installs through the setters, so the view itself only toggles
 * its own widgets. Text changes passed to the TextWatcher field become Handler messages. After a
 * one-second debounce they call searchKeyWord, whose parsed suggestions come back as messages that
 * drive the list, spinner and empty label. Picking a suggestion saves it to a history file,
 * updates the shared search filter and opens a new room list.
 */
package com.raltalia.android.shortrent.pages.rooms.search.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.SearchHistory;
import com.raltalia.android.shortrent.modules.home.activity.HomeSearchActivity;
import com.raltalia.android.shortrent.modules.home.adapter.HomeSearchKeyWordAdapter;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.modules.home.bean.SearchKeyWordItem;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.search.activity.NewSearchRoomListActivity;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class NewSearchRoomListNavigationView extends LinearLayout implements View.OnClickListener {
	
	private Context mContext; // 环境上下文
	public static final String SEARCH_HISTORY = "search_history";
	
	private Button btnNavigationBack; // 顶部导航栏
	private Button btnNavigationBack2;
	private ListView listView;
	private View ll_city_layout;
	private TextView tv_city;
	private ProgressBar progressBar;
	private TextView tv_no_data;
	private EditText etSearchWord; // 搜索关键词
	private ImageView iv_icon;
	private ImageView iv_clear;
	private LinearLayout layoutClear; // 搜索关键字的清除框
	private RelativeLayout layout_input_keyword;
	private TextView tv_state;
	private TextView btnSearch; // 搜索按钮
	private ArrayList<RecommendItem> infos;
	private UpdateSearchWordListener updateListener; // 更新搜索监听器
	private Runnable showFinishActionCallback; // 点击返回时的回调，用于退出该Activity
	
	private Runnable showSearchActionCallback;
	private Runnable showKeyWordEditTextCallback;
	private Runnable editTextFocusCallback; 
	private Runnable showRightListCallback; 
	private Runnable showRightMapCallback; 
	private Runnable showFinishClearActionCallback;
	private Runnable showClearFinishActionCallback; // 点击清空时的回调
	/**
	 * Turned on by the text watcher once the field holds text other than keyWord; inside this view
	 * only setCanSearch can change it afterwards.
	 */
	public boolean canSearch;
	
	/**
	 * Message codes for the handler: edit_changed records the latest text, edit_changed_1s is the
	 * delayed copy used for the debounce check, and the last two carry a suggestion result or its
	 * absence.
	 */
	private final static int edit_changed=1;
	private final static int edit_changed_1s=2;
	private final static int get_address_ok=3;
	private final static int get_address_faile=4;//没有结果或请求失败
	
	private String address;//当前输入的内容
	/**
	 * Full keyword last passed to setKeyWord, kept untruncated so the watcher can compare it with
	 * the field text.
	 */
	private String keyWord;
	
	private final int SEARCH_LIST=0;
	private final int SEARCH_MAP=1;
	
	/**
	 * Starts in list mode; each icon tap in onClick flips it, and setListNavigationRightIcon
	 * forces it back to list.
	 */
	private int searchState=SEARCH_LIST;
	
	/**
	 * False means the next text change was made by code (updateSearchWord or a list pick), so the
	 * watcher skips exactly one event and resets it to true.
	 */
	private boolean isEditFlag=true; 
	private ArrayList<RecommendItem> historyData;//搜索历史
	
	/**
	 * Created with the default constructor, so messages run on the looper of the thread that
	 * builds this view; network callbacks reach the widgets only through these messages.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			String resultData; // 一秒前输入的内容
			switch (msg.what) {
			case edit_changed:			    	 
				address=(String ) msg.obj;
				break;
			case edit_changed_1s:
				// 输入停止一秒后内容未变才检索
				resultData=(String)msg.obj;
				// Debounce: typing "ab" then "abc" within a second sends two delayed copies; when
				// the "ab" copy arrives, address is already "abc", so only the later copy triggers
				// a search.
				if(resultData.equals(address)){
					searchKeyWord(address);
				}
				break;
			case get_address_ok:				
				infos =  (ArrayList<RecommendItem>) msg.obj;		
				// 搜索关键字统计
				MobclickAgent.onEvent(mContext,"search_user_defined");
				// The field may have been cleared while the request was in flight; a late result
				// for empty text then hides the list and empty label instead of showing stale
				// suggestions.
				String searchWord = etSearchWord.getText().toString();
				if (TextUtils.isEmpty(searchWord)) {
					progressBar.setVisibility(View.GONE);
					if (listView!=null) {
						listView.setVisibility(View.GONE);
					}
					if (tv_no_data!=null) {
						tv_no_data.setVisibility(View.GONE);
					}
					break;
				}
				// A null list shows the no-data label rather than an empty adapter.
				if (infos==null) {
					progressBar.setVisibility(View.GONE);
					if (listView!=null) {
						listView.setVisibility(View.GONE);
					}
					if (tv_no_data!=null) {
						tv_no_data.setVisibility(View.VISIBLE);
					}
					break;
				}
				// Each result replaces the adapter; infos is also what onItemClick indexes, so
				// list positions map into this same list.
				HomeSearchKeyWordAdapter adapter=new HomeSearchKeyWordAdapter(infos, mContext);
				listView.setAdapter(adapter);
				listView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				System.out.println("data:MKPoiInfo="+infos.size());
				break;
			// On failure the list is always hidden, and the no-data label appears only when the
			// field still has text.
			case get_address_faile:
				progressBar.setVisibility(View.GONE);
				if (listView!=null) {
					listView.setVisibility(View.GONE);
				}
				if (TextUtils.isEmpty(etSearchWord.getText().toString())) {
					if (tv_no_data!=null) {
						tv_no_data.setVisibility(View.GONE);
					}
					break;
				}
				if (tv_no_data!=null) {
					tv_no_data.setVisibility(View.VISIBLE);
				}
				break;
			}
		};
	};
	
    /**
     * mContext stays null if a null context is passed; hideKeyboard and clickRecommendItem check
     * for that, while initView uses getContext() instead.
     */
    public NewSearchRoomListNavigationView(Context context) {
		super(context);
		if (null != context) {
			mContext = context;
		}
		this.initView();
	}
	
	public NewSearchRoomListNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (null != context) {
			mContext = context;
		}
		this.initView();
	}	

	public void setKeyWordHint(String keyWordHint) {
		etSearchWord.setHint(keyWordHint);
	}
	
	/**
	 * Builds the keyword request, submits it to the application's shared HTTP engine and returns
	 * at once. The outcome arrives later on the response handler, which reports to the Handler as
	 * get_address_ok or get_address_faile and shows a no-result toast on each failure path.
	 */
	public void searchKeyWord(String keyWord) {
		 HttpRequest request = MayiRequestFactory.createSearchKeyWordsRequest(keyWord, null);
		 request.setResponseHandler(new ApiResponseHandler() {
		     @Override
		     public void onStart() {
		         super.onStart();
		     }
		     @Override
		     public void onSuccess(Object content) {
		         super.onSuccess(content);
		         StringBuffer stringBuffer = new StringBuffer(content.toString());
		         Gson gson = new Gson();
		         // The response's string form is parsed as JSON into SearchKeyWordItem; an empty
		         // suggestion list is handled the same as a failure.
		         SearchKeyWordItem searchKeys=gson.fromJson( stringBuffer.toString(), SearchKeyWordItem.class);
		         if (searchKeys==null || searchKeys.getListSearchAddrResult().size()<=0) {
		        	 handlerFailMsg();
		        	 ToastUtils.showShortToast(mContext, R.string.no_result);
		        	 return;
				 }
		         ArrayList<RecommendItem> infos=  searchKeys.getListSearchAddrResult();
		         if (infos!=null) {		        	
			         Message msg=new Message();
					 msg.what = get_address_ok;
					 msg.obj=infos;
					 handler.sendMessage(msg);
		         }else {
		        	 handlerFailMsg();
		        	 ToastUtils.showShortToast(mContext, R.string.no_result);
				 }
		         
		     }
		     @Override
		     public void onFailure(Exception error) {
		         super.onFailure(error);
		         handlerFailMsg();
		         ToastUtils.showShortToast(mContext, R.string.no_result);
		     }
		});
		 MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}
	
	/**
	 * The layout is inflated with this view as an attached parent, which has to happen before any
	 * findViewById here. Initial state: list hidden until results arrive, search text invisible
	 * but keeping its space, icon visible, first back button hidden with no listener, second back
	 * button active.
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_home_search_word_navigation, this,true);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		listView = (ListView) findViewById(R.id.auto_listview);
		listView.setOnItemClickListener(listener);
		listView.setVisibility(View.GONE);
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		ll_city_layout = findViewById(R.id.ll_city_layout);
		tv_city = (TextView) findViewById(R.id.tv_city);
		ll_city_layout.setVisibility(View.VISIBLE);
		ll_city_layout.setOnClickListener(this);
		etSearchWord = (EditText) findViewById(R.id.et_address);				
		etSearchWord.setHint("景点/商圈/位置");
		// With no key listener the field accepts no typing; a completed touch (ACTION_UP) instead
		// asks the host, through showKeyWordEditTextCallback, to open the real keyword input.
		// Returning false lets the EditText still handle the touch itself.
		etSearchWord.setKeyListener(null);
		etSearchWord.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					if (showKeyWordEditTextCallback!=null) {
						showKeyWordEditTextCallback.run();
					}
				}
				return false;
			}
		});
		layout_input_keyword=(RelativeLayout) findViewById(R.id.layout_input_keyword);
		btnSearch = (TextView) findViewById(R.id.btnSearch);	
		btnSearch.setVisibility(View.INVISIBLE);	
		btnSearch.setOnClickListener(this);
		layoutClear=(LinearLayout) findViewById(R.id.layout_clear);	
		layoutClear.setVisibility(View.VISIBLE);	
		layoutClear.setOnClickListener(this);
		btnNavigationBack = (Button) findViewById(R.id.btn_navigation_back);		
		btnNavigationBack.setOnClickListener(null);	
		btnNavigationBack.setVisibility(View.GONE);
		btnNavigationBack2 = (Button) findViewById(R.id.btn_navigation_back_2);
		btnNavigationBack2.setOnClickListener(this);			
		btnNavigationBack2.setVisibility(View.VISIBLE);
		// The cast requires layout_input_keyword to sit inside a RelativeLayout; its margins are
		// then cleared to zero.
		RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) layout_input_keyword.getLayoutParams();
		layoutParams.setMargins(0, 0, 0, 0);
		layout_input_keyword.setLayoutParams(layoutParams);
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		iv_icon.setVisibility(View.VISIBLE);
		iv_icon.setOnClickListener(this);
		iv_clear = (ImageView) findViewById(R.id.iv_clear);
		iv_clear.setVisibility(View.GONE);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_state.setVisibility(View.VISIBLE);
	}
	
	public void setState(String state)  {
		tv_state.setText(state);
	}
	
	/**
	 * Uses the window token of the given view, so any view attached to the same window works; does
	 * nothing when mContext is null.
	 */
	public void hideKeyboard(View view) {
		if (null != mContext) {
		    InputMethodManager imm = (InputMethodManager) mContext
		            .getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	/**
	 * isEditFlag is cleared before setText so the watcher treats this change as programmatic and
	 * starts no search. A null argument changes nothing.
	 */
	public void updateSearchWord(SearchHistory searchData){
		 if(searchData != null) {
			 isEditFlag=false;
		     etSearchWord.setText(searchData.getKeyword());
		}
	}
	
	public void setCityName(String cityName){
		tv_city.setText(cityName);
	}

	public UpdateSearchWordListener getUpdateListener() {
		return updateListener;
	}

	public void setUpdateListener(UpdateSearchWordListener updateListener) {
		this.updateListener = updateListener;
	}
	
	// 点击了推荐项 recommendItem
	public void clickRecommendItem(RecommendItem recommendItem) {
		// Types 1 to 4 write more and more location detail into the application-wide search
		// filter: city; city plus coordinates; city plus district; city, district and street. Type
		// 5 only opens the item's web page, when it has one, and returns without leaving this
		// screen. Every other path starts a new room list with the city pinyin and the city id as
		// a string (id 12 becomes "12"), then runs the finish callback.
		if (recommendItem!=null) {
			int type=recommendItem.getType();
			String nameString=recommendItem.getName();
			String describes=recommendItem.getDescribes();
			int cityId=recommendItem.getCityId();
			String cityPinyin=recommendItem.getCityPinyin();
			int districtId=recommendItem.getDistrictId();
			String districtName=recommendItem.getDistrictName();
			String imageUrl=recommendItem.getImageUrl();
			String latitude=recommendItem.getLatitude();
			String longitude=recommendItem.getLongitude();
			int streetId=recommendItem.getStreetId();
			String streetName=recommendItem.getStreetName();
			String wapUrl=recommendItem.getWapUrl();
			RoomSearchFilter searchFilter = MayiApplication
					.getInstance().getFilterManager().getSearchFilter();
			switch (type) {
			case 1: //市
				searchFilter.setCityPinyin(recommendItem.getCityPinyin());
				break;
			case 2:
				searchFilter.setCityPinyin(recommendItem.getCityPinyin());
				// Coordinates arrive as strings and go through Double.parseDouble, so a null or
				// non-numeric latitude or longitude throws here.
				searchFilter.setLatitude(Double.parseDouble(latitude));
				searchFilter.setLongitude(Double.parseDouble(longitude));
				break;
			case 3: //区域
				searchFilter.setCityPinyin(recommendItem.getCityPinyin());
				searchFilter.setDistrictId(districtId);
				searchFilter.setDistrictPinYin(districtName);
				break;
			case 4: // 商圈
				searchFilter.setCityPinyin(recommendItem.getCityPinyin());
				searchFilter.setDistrictId(recommendItem.getDistrictId());
				searchFilter.setDistrictPinYin(recommendItem.getDistrictName());
				searchFilter.setStreetId(recommendItem.getStreetId());
				break;
			case 5: // 打开网页
				if(!TextUtils.isEmpty(wapUrl)){
					IntentUtils.showWebViewActivity(mContext, nameString,wapUrl, false);
				}
				return;
			default:
				break;
			}
			// With a null mContext nothing is started and the finish callback is not run, although
			// the filter has already been updated above.
			if (null != mContext) {
				Intent intent = new Intent(mContext,NewSearchRoomListActivity.class);
				intent.putExtra("cityPinyin", recommendItem.getCityPinyin());
				intent.putExtra("cityId", recommendItem.getCityId()+"");
				mContext.startActivity(intent);
				this.onFinishActionCallback();
			}
		}

	}
	
	public void setShowClearFinishActionCallback(Runnable showClearFinishActionCallback) {
		this.showClearFinishActionCallback=showClearFinishActionCallback;
	}
	
	public Runnable getShowClearFinishActionCallback() {
		return showClearFinishActionCallback;
	}
	
	
	public Runnable getShowSearchActionCallback() {
		return showSearchActionCallback;
	}

	
	public void setShowSearchActionCallback(Runnable showLayuutInputKeyword) {
		this.showSearchActionCallback=showLayuutInputKeyword;
	}
	
	public Runnable getShowFinishActionCallback() {
		return showFinishActionCallback;
	}

	public void setShowFinishActionCallback(Runnable showFinishActionCallback) {
		this.showFinishActionCallback = showFinishActionCallback;
	}
	
	public Runnable getEditTextFocusCallback() {
		return editTextFocusCallback;
	}
	
	public void setEditTextFocusCallback(Runnable isEditTextFocus) {
		this.editTextFocusCallback=isEditTextFocus;
	}
	
	public Runnable getShowFinishClearActionCallback() {
		return showFinishClearActionCallback;
	}

	public void setShowFinishClearActionCallback(Runnable showFinishClearActionCallback) {
		this.showFinishClearActionCallback = showFinishClearActionCallback;
	}
	
	public Runnable getShowRightListCallback() {
		return showRightListCallback;
	}

	public void setShowRightListCallback(Runnable showRightListCallback) {
		this.showRightListCallback = showRightListCallback;
	}
	
	public Runnable getShowRightMapCallback() {
		return showRightMapCallback;
	}

	public void setShowRightMapCallback(Runnable showRightMapCallback) {
		this.showRightMapCallback = showRightMapCallback;
	}
	
	public Runnable getShowKeyWordEditTextCallback() {
		return showKeyWordEditTextCallback;
	}

	public void setShowKeyWordEditTextCallback(Runnable showKeyWordEditTextCallback) {
		this.showKeyWordEditTextCallback = showKeyWordEditTextCallback;
	}

	@Override
	public void onClick(View v) {
		// Dispatches by comparing identity with the stored widgets. The clear area only empties
		// the field; back and search both hide the keyboard first.
		if (v == layoutClear) {
			etSearchWord.setText("");
		}else if (v == btnNavigationBack2) {
			this.hideKeyboard(v);	
			this.onFinishActionCallback();		
		} else if (v == btnSearch) {	
			this.hideKeyboard(v);		
			// The right-hand text doubles as a clear button: when its label is exactly 清空 (set
			// through setBtnSearch) it runs the clear callback, otherwise it finishes like back.
			if ("清空".equals(btnSearch.getText().toString())) {
				//清空所有数据
				showClearFinishActionCallback.run();
			}else {
				this.onFinishActionCallback();		
			}
		}else if(v == iv_icon){
			// In list mode a tap runs the map callback, shows the list icon and records map mode;
			// in map mode it does the reverse. The callbacks are optional, but the icon and state
			// flip either way.
			this.hideKeyboard(v);
			// 地图与列表切换
			if (searchState==SEARCH_LIST) {
				//切换地图
				if (showRightMapCallback!=null) {
					showRightMapCallback.run();
				}
				iv_icon.setBackgroundResource(R.drawable.img_list_selector);
				searchState=SEARCH_MAP;
			} else if (searchState==SEARCH_MAP) {
				if (showRightListCallback!=null) {					
					showRightListCallback.run();
				}
				iv_icon.setBackgroundResource(R.drawable.img_map_list_selector);
				searchState=SEARCH_LIST;
			}
		}else if (v==ll_city_layout) { //切换城市
			// Changing the city opens the home search screen with two extras that say where it was
			// opened from.
			Intent intent = new Intent(mContext,HomeSearchActivity.class);
			intent.putExtra("from", "roomlist");
			intent.putExtra("from_homepage", "homepage");
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * Exactly one of the search text and the map/list icon is shown; the text becomes INVISIBLE
	 * rather than GONE, so it keeps its place in the layout.
	 */
	public void setRightTextShow(boolean isSearchShow) {
		if (isSearchShow) {
			btnSearch.setVisibility(View.VISIBLE);
			iv_icon.setVisibility(View.GONE);
		}else {
			btnSearch.setVisibility(View.INVISIBLE);
			iv_icon.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Returns the stored history entry whose keyword matches, keeping its other fields; when none
	 * matches, a fresh entry holding only the keyword.
	 */
	private SearchHistory getSearchHistory(String keyWord){
		SearchHistory searchData=new SearchHistory();
		searchData.setKeyword(keyWord);
		ArrayList<SearchHistory> mOriginalValues = (ArrayList<SearchHistory>) MayiApplication
		        .getInstance().getSearchHistoryManager().getSearchHistory();
		        for (SearchHistory history : mOriginalValues) {
		            if (keyWord.equals(history.getKeyword())) {
		                searchData = history;
		                break;
		            }
		        }
		return searchData;
	}
	
	/**
	 * Shared exit path for back, search and item selection; it runs showFinishActionCallback
	 * without a check, so the host has to install that callback before any of those can fire.
	 */
	public void onFinishActionCallback() {
		showFinishActionCallback.run();
	}
	
	/**
	 * Resets the right icon to the map-list drawable and list mode, so the next icon tap switches
	 * to the map.
	 */
	public void setListNavigationRightIcon() {
		iv_icon.setBackgroundResource(R.drawable.img_map_list_selector);
		searchState = SEARCH_LIST;
	}
	
	/**
	 * Stores the full keyword but shows at most seven characters: "abcdefghij" (10 chars) displays
	 * as "abcdefg...", while a 7-character word is shown unchanged. Null or empty clears the
	 * field. Unlike updateSearchWord, this leaves isEditFlag as it is.
	 */
	public void setKeyWord(String keyWord) {
		this.keyWord=keyWord;
		if (!TextUtils.isEmpty(keyWord)) {
			if (keyWord.length()>7) {
				etSearchWord.setText(keyWord.substring(0, 7)+"...");
			}else {
				etSearchWord.setText(keyWord);
			}
			
		}else {
			etSearchWord.setText("");
		}
	}
	
	public boolean isCanSearch(){
		return canSearch;
	}
	
	public void setCanSearch(boolean canSearch){
		this.canSearch=canSearch;
	}
	
	/**
	 * Posts get_address_faile so failure handling runs on the handler's thread rather than on the
	 * network callback's.
	 */
	private void handlerFailMsg() {
		Message msg=new Message();
		msg.what = get_address_faile;
		handler.sendMessage(msg);
	}
	
	/**
	 * 用于取消编辑框的弹出
	 */
	public void setEditTextFocus(boolean isFocus) {
		// Only true has an effect: the input type becomes TYPE_NULL so no soft keyboard opens;
		// passing false leaves the current input type unchanged.
		if (etSearchWord!=null&&isFocus) {
			etSearchWord.setInputType(InputType.TYPE_NULL);
		}
	}
	
	public void setBtnSearch(String textValue) {
		btnSearch.setText(textValue);
	}
	
	public void setShowBack() {
		btnNavigationBack2.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Empty or whitespace-only text reports failure right away, which hides the list. Otherwise
	 * canSearch is switched on when the text differs from keyWord. Then two messages go out: an
	 * immediate one recording the text, and a copy delayed by 1000 ms for the debounce check in
	 * the handler.
	 */
	private TextWatcher watcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {	
			System.out.println("data:=afterTextChanged:"+s.toString());
			if (!isEditFlag) { //由程序设置的文本，跳过这一次
				isEditFlag=true;
			}else {
				if (s.toString().trim().length()==0) {
					Message msg=new Message();
					msg.what = get_address_faile;
					handler.sendMessage(msg);
					return;
				}
				// Because setKeyWord may show a truncated "abcdefg..." while keyWord holds the
				// full word, that displayed text also counts as different here.
				if ((TextUtils.isEmpty(keyWord)||!keyWord.equals(s.toString()))&&!isCanSearch()) {
					setCanSearch(true);
				}
 
				Message msg=new Message();
				msg.what = edit_changed;
				msg.obj=s.toString();
				handler.sendMessage(msg);
				Message msg_1s=new Message();
				msg_1s.what = edit_changed_1s;
				msg_1s.obj=s.toString();
				handler.sendMessageDelayed(msg_1s, 1000);
			}
		}
	};
	
	/**
	 * Selecting a suggestion first clears isEditFlag. It then loads the history list from the
	 * mayi_history file in the app files directory, starting a new list if nothing deserializes.
	 * The item is moved to the front, with any entry equal to it removed first so it appears once,
	 * and the whole list is written back before clickRecommendItem acts on the item.
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			isEditFlag=false;
			RecommendItem info = infos.get(position);
			if (info!=null) {
				historyData = (ArrayList<RecommendItem>) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + "mayi_history");
				if (historyData==null) {
					historyData=new ArrayList<RecommendItem>();
				}
				if (historyData.contains(info)) {
					historyData.remove(info);
				}
				historyData.add(0, info);
				StreamUtil.serializeObject(historyData, MayiApplication.getInstance().getFilesDir().getPath() + File.separator + "mayi_history");
				clickRecommendItem(info);
				NewSearchRoomListNavigationView.this.hideKeyboard(view);
			}
		}
	};
	
	
	/**
	 * Keyword change callbacks held through setUpdateListener and getUpdateListener for the host;
	 * each receives the SearchHistory entry concerned.
	 */
	public interface UpdateSearchWordListener {
		public void onSearchWordUpdate(SearchHistory SearchData);
		public void onSearchWordChanged(SearchHistory SearchData);
	}

	
}
