/*
 * Provides a search bar with history, hot, district and subway tabs, a keyword box that looks up
 * places through the AMap POI search, and a result list. Typing goes through a TextWatcher into a
 * Handler, which waits one second with no new input and then calls searchKeyWord. The asynchronous
 * reply in onPoiSearched is posted back through the same Handler, which fills or hides the list.
 * Picking a result or pressing search hands a SearchHistory to the UpdateSearchWordListener, while
 * tab and back clicks run Runnable callbacks set by the host. The fields isEditFlag, canSearch,
 * address, keyWord and query are shared state that links these steps.
 */
package com.raltalia.android.shortrent.pages.district.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.SearchHistory;
import com.raltalia.android.shortrent.beans.SearchWordListResponse;
import com.raltalia.android.shortrent.pages.district.adapter.SearchAddressAdapter;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchWordNavigationView extends LinearLayout implements View.OnClickListener, PoiSearch.OnPoiSearchListener {
	
	// 最近搜索历史
	public static final String SEARCH_HISTORY = "search_history";

	/**
	 * Holds the latest text from the box, stored by each edit_changed message; a delayed search
	 * fires only while its text still equals this value.
	 */
	private String address =null;

	/**
	 * 搜索关键字入口图层
	 *    1-历史搜索列表及搜索输入框
	 *    2-热门品牌
	 *    3-行政区域列表
	 *    4-地铁线路列表
	 **/
	private RadioButton rbHistory;
	private RadioButton rbHot;
	private RadioButton rbDistrict;
	private RadioButton rbSubway;
	private EditText etSearchWord;
	private Button btnNavigationBack;
	private Button btnNavigationBack2;
	private LinearLayout layoutClear;
    private ProgressBar progressBar;
    
	private Runnable showHistoryActionCallback;
	private Runnable showHotActionCallback;
	private Runnable showDistrictActionCallback;
	private Runnable showSubwayActionCallback;
	/**
	 * 搜索按钮
	 */
	private TextView btnSearch;
	private Runnable showSearchActionCallback;
	/**
	 * 搜索或后退后关闭页面
	 */
	private Runnable showFinishActionCallback;
	/**
	 * 输入框为空时点击搜索
	 */
	private Runnable showFinishClearActionCallback;
	/**
	 * Must be set before the user can pick a result or press search, because both paths call it
	 * directly.
	 */
	private UpdateSearchWordListener updateListener;
	
	/**
	 * When false, the next afterTextChanged is skipped and the flag goes back to true. Code sets
	 * it false just before writing text into the box itself, so that write does not start a new
	 * search.
	 */
	private boolean isEditFlag = true;
	/**
	 * Message codes for the handler: store the latest text, run the delayed search check, show
	 * results, hide results.
	 */
	private static final int edit_changed = 1;
	private static final int edit_changed_1s = 2;
	private static final int get_address_ok = 3;
	private static final int get_address_faile = 4;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case edit_changed:
				address = (String) msg.obj;
	            break;
			// Debounce example: typing "ab" at 0 ms and "abc" at 500 ms queues delayed checks for
			// 1000 ms and 1500 ms. At 1000 ms the carried "ab" no longer equals address "abc", so
			// it is dropped; at 1500 ms the texts match and the search runs. A search also needs a
			// last city and canSearch set to true.
			case edit_changed_1s:
				String address_edit_changed_1s = (String) msg.obj;
				// 输入停止1秒后才进行搜索
				if(address_edit_changed_1s.equals(address) && MayiApplication.getInstance().getFilterManager().getLastCity()!=null){
					String city = MayiApplication.getInstance().getFilterManager().getLastCity().getCityName();
					if(isCanSearch()){
                        searchKeyWord(city, address);
						System.out.println("data:mMKSearch.poiSearchInCity"+city+","+address);
					}
				}
	            break;
			// Runs for a non-empty result posted from onPoiSearched: each result set gets a new
			// adapter over the list, and the progress bar is hidden.
			case get_address_ok:
				infos = (List<PoiItem>) msg.obj;
				SearchAddressAdapter adapter = new SearchAddressAdapter(infos, mContext);
				listView.setAdapter(adapter);
				listView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
				System.out.println("data:MKPoiInfo="+infos.size());
                MobclickAgent.onEvent(mContext, "search_user_defined");
				break;
			// Hides the progress bar and the list; this is sent for blank input and for every
			// failed or empty search.
			case get_address_faile:
                progressBar.setVisibility(View.GONE);
				if(listView!=null){
					listView.setVisibility(View.GONE);
				}
				break;
			}
		}
	};
	private List<PoiItem> infos;
	private ListView listView;
	private SearchHistory searchData;
	/**
	 * Selecting a result builds a SearchHistory of type 0 from the item title and coordinates. It
	 * writes the title into the box with isEditFlag cleared, so the watcher ignores that write,
	 * and then hides the list.
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int index,
				long id) {
			isEditFlag  = false;
			PoiItem info = infos.get(index);
			if(info==null){
				Toast.makeText(mContext, "该地址无经纬度", Toast.LENGTH_SHORT).show();
			}else{
				String keyWord = null;
				if(!TextUtils.isEmpty(keyWord)){
					keyWord = info.getTitle();
				}else{
					keyWord = info.getTitle();
				}
				LatLonPoint point = info.getLatLonPoint();
				// 设置搜索数据
                searchData = new SearchHistory();
                searchData.setType(0);
                searchData.setKeyword(keyWord);
                searchData.setLatitude(point.getLatitude());
                searchData.setLongitude(point.getLongitude());
				
				etSearchWord.setText(keyWord);
                etSearchWord.setSelection(keyWord.length());
				listView.setVisibility(View.GONE);
				// Drops any queued delayed check, so a pending search cannot reopen the list right
				// after the choice is made.
				handler.removeMessages(edit_changed_1s);
				// Hands the chosen place to the host listener.
				getUpdateListener().onSearchWordChanged(searchData);
				System.out.println("data=百度搜索:"+searchData.toString());
			}
		}
		
	};
	
    private Context mContext;
	public SearchWordNavigationView(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	
	public SearchWordNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
        mContext = context;
		initView();
	}
	
	private String keyWord;
	private PoiSearch poiSearch;
    private PoiSearch.Query query;
    /**
     * Kept at 0 in this file, so every search asks for the first page.
     */
    private int currentPage = 0;
    
    // 根据关键字搜索地址
    protected void searchKeyWord(String city, final String keyWord) {
        
        // Each call replaces query and poiSearch, so onPoiSearched can spot the newest request by
        // comparing a reply's query with this field. Up to 15 items come back asynchronously to
        // this view as listener. The keyWord parameter hides the field of the same name, so this
        // method does not update the field.
        query = new PoiSearch.Query(keyWord, "", city);
        query.setPageSize(15);//设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);//设置查第一页

        poiSearch = new PoiSearch(mContext, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }
	
	/**
	 * Inflates the layout into this view and wires the buttons to this onClick. The result list
	 * starts hidden, and only the inner back button is shown and clickable.
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_search_word_resource_title, this, true);
		
		rbHistory=(RadioButton)findViewById(R.id.rb_history_mode);
		rbHistory.setOnClickListener(this);
		
		rbHot=(RadioButton)findViewById(R.id.rb_hot_mode);
		rbHot.setOnClickListener(this);
		
		rbDistrict=(RadioButton)findViewById(R.id.rb_district_mode);
		rbDistrict.setOnClickListener(this);
		
		rbSubway=(RadioButton)findViewById(R.id.rb_subway_mode);
		rbSubway.setOnClickListener(this);
		
		// 进度圈
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        
        //地图搜索结果listview
        listView = (ListView)findViewById(R.id.auto_listview);
        listView.setOnItemClickListener(listener);
        listView.setVisibility(View.GONE);
		
		//搜索输入添加监听器
		etSearchWord=(EditText)findViewById(R.id.et_address);
		// Because the watcher is attached here, any later setText on the box, including from
		// setKeyWord and the clear button, runs afterTextChanged.
		etSearchWord.addTextChangedListener(watcher);

		btnSearch = (TextView)findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		
		//工具栏-清除按钮
		layoutClear=(LinearLayout)findViewById(R.id.layout_clear);
		layoutClear.setOnClickListener(this);
		
		//导航条后退按钮（老板本）-外层后退
		btnNavigationBack = (Button)findViewById(R.id.btn_navigation_back);
		btnNavigationBack.setOnClickListener(null);
        btnNavigationBack.setVisibility(View.GONE);
		
		//导航条后退按钮（Google Material Design）-内层后退
		btnNavigationBack2 = (Button)findViewById(R.id.btn_navigation_back_2);
		btnNavigationBack2.setOnClickListener(this);
        btnNavigationBack2.setVisibility(View.VISIBLE);
	}
	
	private TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			System.out.println("data:=afterTextChanged:"+s.toString());
			// A cleared flag means the text came from code, not typing, so this one change is
			// skipped and typing works normally afterward.
			if(!isEditFlag){
				isEditFlag = true;
				return;
			}
			// Blank or spaces-only text hides the results at once and schedules no search.
			if(s.toString().trim().length()==0){
	             Message msg = new Message();
	             msg.what = get_address_faile;
	             handler.sendMessage(msg);
	 			return;
			}
			// Searching is re-enabled when no keyword was given through setKeyWord or the text
			// differs from it. Within this file, setCanSearch is only ever called with true, here.
			if((TextUtils.isEmpty(keyWord) || !keyWord.equals(s.toString())) && !isCanSearch()){
				 // 搜索条件改变之后，就可以进行下次的地理查询了
	             setCanSearch(true);
			}
            // The immediate message records the newest text, and the delayed one checks a second
            // later whether it is still the newest.
            final Message msg = new Message();
            msg.what = edit_changed;
            msg.obj = s.toString();
            handler.sendMessage(msg);
            
            final Message msg_1s = new Message();
            msg_1s.what = edit_changed_1s;
            msg_1s.obj = s.toString();
            handler.sendMessageDelayed(msg_1s, 1000);
		}
	};
	
	/**
	 * A null entry is ignored. Otherwise the keyword is shown without triggering a search, and the
	 * entry is kept as searchData.
	 */
	public void updateSearchWord(SearchHistory searchData){
		if(searchData!=null){
			isEditFlag = false;
			etSearchWord.setText(searchData.getKeyword());
			this.searchData = searchData;
		}
	}
	
	/**
	 * Without a response, only the history tab stays visible. Otherwise each of the other three
	 * tabs is shown only when its section in the response is non-null.
	 */
	public void updateTabUI(SearchWordListResponse searchWordResponse){
		if(searchWordResponse==null){
			rbHot.setVisibility(View.GONE);
			rbDistrict.setVisibility(View.GONE);
			rbSubway.setVisibility(View.GONE);
			return;
		}
		if(searchWordResponse.getHotmark()!=null){
			rbHot.setVisibility(View.VISIBLE);
		}else{
			rbHot.setVisibility(View.GONE);
		}
		
		if(searchWordResponse.getDistrict()!=null){
			rbDistrict.setVisibility(View.VISIBLE);
		}else{
			rbDistrict.setVisibility(View.GONE);
		}
		
		if(searchWordResponse.getSubway()!=null){
			rbSubway.setVisibility(View.VISIBLE);
		}else{
			rbSubway.setVisibility(View.GONE);
		}
	}
	
	public UpdateSearchWordListener getUpdateListener() {
		return updateListener;
	}

	public void setUpdateListener(UpdateSearchWordListener updateListener) {
		this.updateListener = updateListener;
	}
	
	public Runnable getHistoryActionCallback() {
		return showHistoryActionCallback;
	}

	public void setShowHistoryActionCallback(
			Runnable showHistoryActionCallback) {
		this.showHistoryActionCallback = showHistoryActionCallback;
	}

	public Runnable getHotActionCallback() {
		return showHotActionCallback;
	}

	public void setShowHotActionCallback(Runnable showHotActionCallback) {
		this.showHotActionCallback = showHotActionCallback;
	}

	public Runnable getShowDistrictActionCallback() {
		return showDistrictActionCallback;
	}

	public void setShowDistrictActionCallback(Runnable showDistrictActionCallback) {
		this.showDistrictActionCallback = showDistrictActionCallback;
	}

	public Runnable getShowSubwayActionCallback() {
		return showSubwayActionCallback;
	}

	public void setShowSubwayActionCallback(Runnable showSubwayActionCallback) {
		this.showSubwayActionCallback = showSubwayActionCallback;
	}
	
	public Runnable getShowSearchActionCallback() {
		return showSearchActionCallback;
	}

	public void setShowSearchActionCallback(Runnable showSearchActionCallback) {
		this.showSearchActionCallback = showSearchActionCallback;
	}

	public Runnable getShowFinishActionCallback() {
		return showFinishActionCallback;
	}

	public void setShowFinishActionCallback(Runnable showFinishActionCallback) {
		this.showFinishActionCallback = showFinishActionCallback;
	}

	public Runnable getShowFinishClearActionCallback() {
		return showFinishClearActionCallback;
	}

	public void setShowFinishClearActionCallback(
			Runnable showFinishClearActionCallback) {
		this.showFinishClearActionCallback = showFinishClearActionCallback;
	}

	/**
	 * History and hot clicks run their callbacks with no null check, so those two callbacks must
	 * be set. District and subway clicks do nothing unless their callback is set.
	 */
	@Override
	public void onClick(View v) {
		if(v==rbHistory){
			onActionCallBackClick(1);
			showHistoryActionCallback.run();
		}else if(v==rbHot){
			onActionCallBackClick(2);
			showHotActionCallback.run();
		}
		
		if(v==rbDistrict && showDistrictActionCallback!=null){
			onActionCallBackClick(3);
			showDistrictActionCallback.run();
		}else if(v==rbSubway && showSubwayActionCallback!=null){
			onActionCallBackClick(4);
			showSubwayActionCallback.run();
		}else if(v==layoutClear){
			// 点击"x"清除关键字
			etSearchWord.setText("");
		}else if(v==btnNavigationBack2){
			onFinishActionCallback();
		}else if(v==btnSearch){
			if(etSearchWord.getText().toString().trim().length()>0)
            {
				getUpdateListener().onSearchWordChanged(getSearchHistory(etSearchWord.getText().toString().trim()));
				showFinishActionCallback.run();
            }
			else
				showFinishClearActionCallback.run();
	    }
	}
	
	/**
	 * Scans the stored history in order and returns the first entry whose keyword equals key
	 * exactly; with no match it returns a new entry carrying only the keyword. For example, with
	 * key "abc" and history ["x", "abc"], the saved "abc" entry is returned with its other fields.
	 */
	private SearchHistory getSearchHistory(String key){
		SearchHistory searchData=new SearchHistory();
		searchData.setKeyword(key);
		ArrayList<SearchHistory> mOriginalValues = 
				(ArrayList<SearchHistory>)MayiApplication.getInstance().getSearchHistoryManager().getSearchHistory();
		for (final SearchHistory value : mOriginalValues) {
            final String valueName = value.getKeyword();
            if(key.equals(valueName)){
            	searchData=value;
            	break;
            }
		}
		return searchData;
	}
	
	/**
	 * Also used by the inner back button, so the finish callback must be set before that button is
	 * pressed.
	 */
	public void onFinishActionCallback(){
		etSearchWord.getText().toString();
		showFinishActionCallback.run();
	}

	/**
	 * Index 1 selects history, 2 hot, 3 district and 4 subway. The chosen tab is checked, disabled
	 * so it takes no further clicks, and highlighted, while the other three are reset and the
	 * result list is hidden. Any other index changes nothing.
	 */
	public void onActionCallBackClick(int pageIndex){
		switch (pageIndex) {
		case 1:
			rbHistory.setChecked(true);
			rbHistory.setEnabled(false);
			rbHistory.setTextColor(getResources().getColor(R.color.bg_navigation_bar));
			rbHistory.setBackgroundResource(R.drawable.common_nav_selected);
			
			rbDistrict.setChecked(false);
			rbDistrict.setEnabled(true);
			rbDistrict.setTextColor(getResources().getColor(R.color.high_green_statelist));
			rbDistrict.setBackgroundResource(R.drawable.common_nav_normal);
			
			rbSubway.setChecked(false);
			rbSubway.setEnabled(true);
			rbSubway.setTextColor(getResources().getColor(R.color.high_green_statelist));
			rbSubway.setBackgroundResource(R.drawable.common_nav_normal);
			
			rbHot.setChecked(false);
			rbHot.setEnabled(true);
			rbHot.setTextColor(getResources().getColor(R.color.high_green_statelist));
			rbHot.setBackgroundResource(R.drawable.common_nav_normal);
			
            listView.setVisibility(View.GONE);
			break;
		case 2:
			rbHot.setChecked(true);
			rbHot.setEnabled(false);
			rbHot.setTextColor(getResources().getColor(R.color.bg_navigation_bar));
			rbHot.setBackgroundResource(R.drawable.common_nav_selected);
			
			rbDistrict.setChecked(false);
			rbDistrict.setEnabled(true);
			rbDistrict.setTextColor(getResources().getColor(R.color.high_green_statelist));
			rbDistrict.setBackgroundResource(R.drawable.common_nav_normal);
			
			rbSubway.setChecked(false);
			rbSubway.setEnabled(true);
			rbSubway.setTextColor(getResources().getColor(R.color.high_green_statelist));
			rbSubway.setBackgroundResource(R.drawable.common_nav_normal);
			
			rbHistory.setChecked(false);
			rbHistory.setEnabled(true);
			rbHistory.setTextColor(getResources().getColor(R.color.high_green_statelist));
			rbHistory.setBackgroundResource(R.drawable.common_nav_normal);
            listView.setVisibility(View.GONE);
			break;
		case 3:
			rbDistrict.setChecked(true);
			rbDistrict.setEnabled(false);
			rbDistrict.setTextColor(getResources().getColor(R.color.bg_navigation_bar));
			rbDistrict.setBackgroundResource(R.drawable.common_nav_selected);
			
			rbHistory.setChecked(false);
			rbHistory.setEnabled(true);
			rbHistory.setTextColor(getResources().getColor(R.color.high_green_statelist));
			rbHistory.setBackgroundResource(R.drawable.common_nav_normal);
			
			rbHot.setChecked(false);
			rbHot.setEnabled(true);
			rbHot.setTextColor(getResources().getColor(R.color.high_green_statelist));
			rbHot.setBackgroundResource(R.drawable.common_nav_normal);
			
			rbSubway.setChecked(false);
			rbSubway.setEnabled(true);
			rbSubway.setTextColor(getResources().getColor(R.color.high_green_statelist));
			rbSubway.setBackgroundResource(R.drawable.common_nav_normal);
            listView.setVisibility(View.GONE);
			break;
		case 4:
			rbSubway.setChecked(true);
			rbSubway.setEnabled(false);
			rbSubway.setTextColor(getResources().getColor(R.color.bg_navigation_bar));
			rbSubway.setBackgroundResource(R.drawable.common_nav_selected);
			
			rbDistrict.setChecked(false);
			rbDistrict.setEnabled(true);
			rbDistrict.setTextColor(getResources().getColor(R.color.high_green_statelist));
			rbDistrict.setBackgroundResource(R.drawable.common_nav_normal);
			
			rbHistory.setChecked(false);
			rbHistory.setEnabled(true);
			rbHistory.setTextColor(getResources().getColor(R.color.high_green_statelist));
			rbHistory.setBackgroundResource(R.drawable.common_nav_normal);
			
			rbHot.setChecked(false);
			rbHot.setEnabled(true);
			rbHot.setTextColor(getResources().getColor(R.color.high_green_statelist));
			rbHot.setBackgroundResource(R.drawable.common_nav_normal);
            listView.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Only onSearchWordChanged is called in this file, when a result is picked or search is
	 * pressed.
	 */
	public interface UpdateSearchWordListener{
		void onSearchWordChanged(SearchHistory searchData);

		void onSearchWordUpdate(SearchHistory searchData);
	}

	/**
	 * Sets the text without clearing isEditFlag, so unless a code write is pending, the watcher
	 * treats it as typing and queues the one-second search. The stored keyWord is what the watcher
	 * compares later edits against.
	 */
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
		etSearchWord.setText(keyWord);
        SAppUtils.setSpannableSel(etSearchWord);
	}

	public boolean isCanSearch() {
		return canSearch;
	}

	public void setCanSearch(boolean canSearch) {
		this.canSearch = canSearch;
	}

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {
        
    }

    /**
     * Replies whose query is not the current query object are ignored, which drops answers to
     * older searches. Code 0 with items posts them to the handler. A null result or query, an
     * empty list, 27, 32 and any other code each hide the list and show their own toast text, and
     * the last case appends the code.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    List<PoiItem> poiItems = result.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        final Message msg = new Message();
                        msg.what = get_address_ok;
                        msg.obj = poiItems;
                        handler.sendMessage(msg);
                    } else {
                        handlerFailMsg();
                        ToastUtils.showShortToast(mContext, R.string.no_result);
                    }
                    
                }
            } else {
                handlerFailMsg();
                ToastUtils.showShortToast(mContext, R.string.no_result);
            }
        } else if (rCode == 27) {
            handlerFailMsg();
            ToastUtils.showShortToast(mContext,R.string.error_network);
        } else if (rCode == 32) {
            handlerFailMsg();
            ToastUtils.showShortToast(mContext,R.string.error_key);
        } else {
            handlerFailMsg();
            ToastUtils.showShortToast(mContext, mContext.getString(R.string.error_other) + rCode);
        }
    }

    /**
     * Posts the hide step through the handler rather than doing it directly, so list and progress
     * changes run on the handler's looper.
     */
    private void handlerFailMsg() {
        final Message msg = new Message();
        msg.what = get_address_faile;
        handler.sendMessage(msg);
    }
    
    /**
     * Starts false, so no search runs until the watcher sees text that differs from keyWord.
     */
    public boolean canSearch = false;
}
