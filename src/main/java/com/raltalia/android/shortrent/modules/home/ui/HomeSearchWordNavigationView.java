/*
 * Shows a search field with a suggestion list. It waits until the typed text has stayed the same
 * for one second, then asks the server for suggestions. afterTextChanged posts the text to a
 * Handler right away and posts a second copy 1000 ms later. The server's answer comes back through
 * the same Handler as success or failure, which fills the ListView or shows a no-result panel.
 * Picking a suggestion goes through doSearch, which either opens a room detail screen, or records
 * the item in a saved history and then calls clickRecommendItem, which rewrites the shared search
 * filter and returns a result to the host Activity. Most buttons just run Runnable callbacks set
 * by the host.
 */
package com.raltalia.android.shortrent.modules.home.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.beans.SearchHistory;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.modules.home.adapter.NewHomeSearchKeyWordAdapter;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.modules.home.bean.SearchKeyWordItem;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StreamUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * 搜索词导航栏控件，输入关键词后延迟请求联想结果并以列表展示。
 *
 */
@SuppressWarnings("deprecation")
public class HomeSearchWordNavigationView extends LinearLayout implements
        View.OnClickListener {
    /**
     * Values for searchState, which the iv_icon click flips between list mode and map mode; the
     * view starts in list mode.
     */
    private final int SEARCH_LIST = 0;
    private final int SEARCH_MAP = 1;
    private int searchState = SEARCH_LIST;
    public static final String SEARCH_HISTORY = "search_history";
    private EditText etSearchWord;
    private LinearLayout layoutClear;
    private TextView btnSearch;
    private ArrayList<RecommendItem> historyData;
    private Button btnNavigationBack;
    private View rl_address;
    private ListView listView;
    /**
     * Chooses the history file in doSearch ("roomlist" or "location") and how much of the filter
     * clickRecommendItem resets; any other value keeps whatever historyData already holds.
     */
    private String from = "roomlist";
    private String cityId;
    /**
     * Handler message codes: edit_changed records the latest text, edit_changed_1s is the delayed
     * debounce check, and get_address_ok and get_address_faile carry the outcome of a suggestion
     * request.
     */
    private static final int edit_changed = 1;
    private static final int edit_changed_1s = 2;
    private static final int get_address_faile = 4;
    private static final int get_address_ok = 3;
    /**
     * When false, the next afterTextChanged is skipped and sets it back to true, so text set from
     * code (updateSearchWord, setKeyWord) does not start a request.
     */
    private boolean isEditFlag = true;
    private View ll_no_data;
    private TextView tv_no_data;
    private  ProgressBar progressBar;
    /**
     * Once set by hideBtnNavigationBottom, later results are neither listed nor turned into the
     * no-result panel; nothing here sets it back to false.
     */
    public boolean hide;
    private Context mContext;
    /**
     * Latest text recorded by an edit_changed message; a delayed edit_changed_1s message starts a
     * search only if its text still equals this value.
     */
    private String address = null;
    /**
     * Keyword set through setKeyWord; afterTextChanged compares typed text against it before
     * enabling canSearch.
     */
    private String keyWord;
    private boolean isFocus = false;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Requesting focus also fires the focus listener set in initView, so editTextFocusCallback
     * runs as well.
     */
    public void setEditTextFocus(boolean isFocus) {
        this.isFocus = isFocus;
        if (etSearchWord != null) {
            if (isFocus) {
                etSearchWord.setFocusable(true);
                etSearchWord.requestFocus();
                showKeyboard(etSearchWord);
            } else {
                etSearchWord.clearFocus();
            }
        }
    }

    /**
     * Drops pending debounce checks and undelivered results so nothing reappears after hiding. A
     * request already in flight still posts later, but the hide flag keeps its list and panel
     * hidden.
     */
    public void hideBtnNavigationBottom() {
        hide = true;
        handler.removeMessages(edit_changed_1s);
        handler.removeMessages(get_address_ok);
        handler.removeMessages(get_address_faile);
        listView.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
    }

    /**
     * Both constructors call initView, which inflates the layout and looks up every child; the
     * setters below depend on this having run.
     */
    public HomeSearchWordNavigationView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public HomeSearchWordNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    // 请求关键词联想结果
    public void searchKeyWord(final String keywords){

        // The request pairs the keywords with the current cityId. Its callbacks never touch views
        // directly; they post messages to the handler, which was created on the thread that built
        // this view.
        HttpRequest request = MayiRequestFactory.createSearchKeyWordsRequest(keywords,cityId) ;
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                // The response body is parsed as a SearchKeyWordItem. Only a non-empty address
                // list counts as success; a null parse or an empty list is reported as failure,
                // which shows the no-result panel.
                StringBuffer stringBuffer = new StringBuffer(content.toString());
                Gson gson = new Gson();
                SearchKeyWordItem searchKeys = gson.fromJson(stringBuffer.toString(),SearchKeyWordItem.class);
                if(searchKeys != null && searchKeys.getListSearchAddrResult() != null && searchKeys.getListSearchAddrResult().size()>0){
                    // The keyword as the server returned it; clickRecommendItem later copies it
                    // into the filter as the user keyword.
                    userKeyword = searchKeys.getKeyWords();
                    ArrayList<RecommendItem> listSearchAddrResult = searchKeys.getListSearchAddrResult();
                    if(listSearchAddrResult != null)
                    {
                        Message msg = new Message();
                        msg.what = get_address_ok;
                        msg.obj = listSearchAddrResult;
                        handler.sendMessage(msg);
                    }else{
                        handlerFailMsg();
                    }
                }else{
                    handlerFailMsg();
                }

            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                handlerFailMsg();
            }

        });

        // Submitted asynchronously; this method returns before any callback runs.
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    /**
     * Posts a get_address_faile message with no payload. The handler reads the current field text
     * to decide between hiding everything and showing the no-result message.
     */
    private void handlerFailMsg() {
        Message msg = new Message();
        msg.what = get_address_faile;
        handler.sendMessage(msg);
    }

    /**
     * Handles the debounce and the result messages. Trace for typing "ab" then "abc" within a
     * second: edit_changed sets address to "ab", then to "abc". The delayed "ab" check finds a
     * different address and is dropped; the delayed "abc" check matches and starts the request. So
     * only text left unchanged for a full second is searched.
     */
    @SuppressLint("HandlerLeak") private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case edit_changed:
                    address = (String) msg.obj;
                    break;
                case edit_changed_1s:
                    String oldAddress = (String) msg.obj;
                    // A plain string comparison, so retyping the same text within the second still
                    // matches and searches once per matching delayed message.
                    if (oldAddress.equals(address)) {
                        searchKeyWord(address);
                    }
                    break;
                case get_address_ok:
                    // Kept in infos so doSearch can later index into it. Each item is stamped with
                    // the text currently in the field, which may differ from the text that was
                    // searched.
                    infos = (ArrayList<RecommendItem>) msg.obj;
                    MobclickAgent.onEvent(mContext, "search_user_defined");
                    String searchWord = etSearchWord.getText().toString();
                    for (RecommendItem item : infos) {
                        item.setUserKeyword(searchWord);
                    }
                    // If the field was cleared while the request was in flight, the result is
                    // dropped and the list, the progress bar and the no-result panel are all
                    // hidden.
                    if (TextUtils.isEmpty(searchWord)) {
                        progressBar.setVisibility(View.GONE);
                        if (listView!=null) {
                            listView.setVisibility(View.GONE);
                        }
                        if (ll_no_data!=null) {
                            ll_no_data.setVisibility(View.GONE);
                        }
                    }else if (!hide) {
                        if (infos == null) {
                            progressBar.setVisibility(View.GONE);
                            if (listView!=null) {
                                listView.setVisibility(View.GONE);
                            }
                            if (ll_no_data!=null) {
                                ll_no_data.setVisibility(View.VISIBLE);
                                String data = searchWord;
                                // The searched text is cut to five characters for the message; for
                                // example "downtown" becomes "downt..." inside the highlighted
                                // font tag.
                                if (searchWord.length() > 5) {
                                    data = searchWord.substring(0, 5) + "...";
                                }
                                String str = "很抱歉！未找到与\"<font color='#3EB382'>" + data + "</font>\"相关的结果，<br>请重新输入！";
                                tv_no_data.setText(Html.fromHtml(str));
                            }
                            return;
                        }
                        // A new adapter is built for each result, using the current text and
                        // cityId. The row click listener is set again here before the adapter is
                        // attached.
                        NewHomeSearchKeyWordAdapter adapter = new NewHomeSearchKeyWordAdapter(searchWord, infos, mContext);
                        adapter.setCityid(cityId);
                        listView.setOnItemClickListener(listener);
                        listView.setAdapter(adapter);
                        listView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        System.out.println("data:" + "MKPoiInfo=" + infos.size());
                    }
                    break;
                case get_address_faile:
                    progressBar.setVisibility(View.GONE);
                    if (listView!=null) {
                        listView.setVisibility(View.GONE);
                    }
                    // Used both for failed requests and for a cleared field. The list is always
                    // hidden, and the no-result message appears only for non-empty text while hide
                    // is false.
                    String searchWord1 = etSearchWord.getText().toString();
                    if (TextUtils.isEmpty(searchWord1)) {
                        if (ll_no_data!=null) {
                            ll_no_data.setVisibility(View.GONE);
                        }
                    }else if (!hide) {
                        if (ll_no_data!=null) {
                            ll_no_data.setVisibility(View.VISIBLE);
                            String data = searchWord1;
                            if (searchWord1.length() > 5) {
                                data = searchWord1.substring(0, 5) + "...";
                            }
                            tv_no_data.setText(Html.fromHtml("很抱歉！未找到与\"<font color='#3EB382'>" + data + "</font>\"相关的结果，<br>请重新输入！"));
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Last successful suggestion list. The success path puts only non-empty lists here, so index 0
     * exists once any result has arrived.
     */
    private ArrayList<RecommendItem> infos;


    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            MobclickAgent.onEvent(mContext, "roomList_Search_keyWord");
            doSearch(pos);
        }
    };
    /**
     * Filled only by a successful response; it stays null until the first one.
     */
    private String userKeyword;

    /**
     * Inflates the layout into this LinearLayout and wires the listeners. The first back button is
     * hidden with no listener. The second back button and iv_icon also start hidden until the host
     * shows them.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_search_word_navigation, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        listView = (ListView) findViewById(R.id.auto_listview);
        listView.setOnItemClickListener(listener);
        listView.setVisibility(GONE);
        ll_no_data = findViewById(R.id.ll_no_data);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);

        rl_address = findViewById(R.id.rl_address);
        // A tap on the address area and focus gained by the field both run editTextFocusCallback,
        // so the host gets one signal for either gesture.
        rl_address.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (editTextFocusCallback != null) {
                    editTextFocusCallback.run();
                }
            }
        });
        etSearchWord = (EditText) findViewById(R.id.et_address);
        // The watcher drives the whole debounce path; see afterTextChanged.
        etSearchWord.addTextChangedListener(watcher);
        etSearchWord.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (editTextFocusCallback != null) {
                        editTextFocusCallback.run();
                    }
                }
            }
        });
        btnSearch = (TextView) findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(this);
        layoutClear = (LinearLayout) findViewById(R.id.layout_clear);
        layoutClear.setOnClickListener(this);
        btnNavigationBack = (Button) findViewById(R.id.btn_navigation_back);
        // Clearing this listener means onClick never sees this button.
        btnNavigationBack.setOnClickListener(null);
        btnNavigationBack.setVisibility(View.GONE);

        btnNavigationBack2 = (Button) findViewById(R.id.btn_navigation_back_2);
        btnNavigationBack2.setOnClickListener(this);
        btnNavigationBack2.setVisibility(View.GONE);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        iv_icon.setVisibility(GONE);
        iv_icon.setOnClickListener(this);
    }

    private ImageView iv_icon;

    private Button btnNavigationBack2;
    private Runnable showSearchActionCallback;
    private Runnable showFinishActionCallback;
    private Runnable showLeftFinishActionCallback;
    private Runnable editTextFocusCallback;
    private Runnable showFinishClearActionCallback;
    private Runnable showRightListCallback;
    private Runnable showRightMapCallback;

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

    public Runnable getShowFinishClearActionCallback() {
        return showFinishClearActionCallback;
    }

    public void setShowFinishClearActionCallback(
            Runnable showFinishClearActionCallback) {
        this.showFinishClearActionCallback = showFinishClearActionCallback;
    }

    /**
     * Only the second back button is shown or hidden here; its click runs
     * showLeftFinishActionCallback.
     */
    public void setBtnNavigationBack2Show(boolean flag) {
        if (flag) {
            btnNavigationBack2.setVisibility(View.VISIBLE);
        } else {
            btnNavigationBack2.setVisibility(View.GONE);
        }
    }

    public void setBtnNavigationBack2Background(int drawable) {
        btnNavigationBack2.setBackgroundResource(drawable);
    }

    /**
     * The label also selects the action in onClick, which compares it against fixed strings.
     */
    public void setBtnSearch(String str) {
        btnSearch.setText(str);
    }

    /**
     * 隐藏输入键盘
     *
     * @param view
     */
    public void hideKeyboard(View view) {
        if (mContext != null) {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the view's window token, so any view attached to the same window works;
            // listView is passed from doSearch.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * 显示输入键盘
     *
     * @param view
     */
    public void showKeyboard(View view) {
        if (mContext != null) {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The token call comes first, then a forced showSoftInput on the view itself; with
            // SHOW_FORCED the keyboard stays up until it is hidden explicitly.
            imm.showSoftInputFromInputMethod(view.getWindowToken(), 0);
            imm.showSoftInput(view,InputMethodManager.SHOW_FORCED);
        }
    }

    public void updateSearchWord(SearchHistory searchData) {
        if (searchData != null) {
            // Clearing isEditFlag before setText stops the history keyword from starting a new
            // suggestion request; a null history entry changes nothing.
            isEditFlag = false;
            etSearchWord.setText(searchData.getKeyword());
        }
    }

    private UpdateSearchWordListener updateListener;

    public UpdateSearchWordListener getUpdateListener() {
        return updateListener;
    }

    public void setUpdateListener(UpdateSearchWordListener updateListener) {
        this.updateListener = updateListener;
    }

    public void onClickKeyboardSearch() {
        // The keyboard search key picks the first suggestion. With no results yet, doSearch only
        // hides the keyboard.
        doSearch(0);
    }

    /**
     * The row id is used as the index into infos. This matches the position only when the adapter
     * returns positions as ids.
     */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            MobclickAgent.onEvent(mContext, "roomList_Search_keyWord");
            doSearch((int) id);
        }
    };

    /**
     * Handles a chosen suggestion by its type. Type -3 opens the room detail with its room_id.
     * Type -1 is ignored. Any other type is moved to the front of the saved history and then
     * applied by clickRecommendItem. The keyboard is hidden on every path except the early -1
     * return.
     */
    public void doSearch(int pos) {
        if (infos != null) {
            RecommendItem info = infos.get(pos);
            if (info != null) {
                // 房源条目，直接打开房间详情
                if (info.getType() == -3) {
                    hideKeyboard(listView);
                    if (getContext() != null) {
                        PageStatisticsUtils.onUmengEvent(getContext(), "CL-0528-1");
                        Intent intent = new Intent(getContext(), RoomDetailActivity.class);
                        intent.putExtra("room_id", info.getRoomId());
                        getContext().startActivity(intent);
                    }
                    return;
                }

                // type 为 -1 的条目不处理
                if (info.getType() == -1) {
                    return;
                }

                // Type 5 clears isEditFlag, so the next change to the field text skips the search
                // once; every other type re-enables it.
                isEditFlag = info.getType() != 5;
                if ("roomlist".equals(from)) {
                    // The history is read back from a serialized file in the app files directory,
                    // with a separate file for each source. A missing file gives a fresh list.
                    historyData = (ArrayList<RecommendItem>) StreamUtil
                            .deserializeObject(MayiApplication.getInstance()
                                    .getFilesDir().getPath()
                                    + File.separator
                                    + "mayi_history");
                } else if ("location".equals(from)) {
                    historyData = (ArrayList<RecommendItem>) StreamUtil
                            .deserializeObject(MayiApplication.getInstance()
                                    .getFilesDir().getPath()
                                    + File.separator
                                    + "mayi_loc_history");
                }
                if (null == historyData) {
                    historyData = new ArrayList<RecommendItem>();
                }

                // Removing the item and re-adding it at index 0 moves a repeat to the front
                // instead of duplicating it; this depends on RecommendItem equality.
                if (historyData.contains(info)) {
                    historyData.remove(info);
                }
                historyData.add(0, info);
                // Caps the history at 15 entries. With 15 saved, adding a new item makes 16 and
                // drops the oldest from the end.
                if (historyData.size() > 15) {
                    historyData.remove(historyData.size() - 1);
                }
                if ("roomlist".equals(from)) {
                    StreamUtil.serializeObject(historyData, MayiApplication
                            .getInstance().getFilesDir().getPath()
                            + File.separator + "mayi_history");
                } else if ("location".equals(from)) {
                    StreamUtil.serializeObject(historyData, MayiApplication
                            .getInstance().getFilesDir().getPath()
                            + File.separator + "mayi_loc_history");
                }
                // Clears the application's location reset data before the filter is rewritten.
                MayiApplication.getInstance().setLocationResetData(null);
                clickRecommendItem(info);
            }
        }
        hideKeyboard(listView);
    }

    // type:
    // 1 : cityId + userKeyword
    // 2 : cityId + userKeyword + location (latitude, longitude)
    // 3 : cityId + userKeyword + districtId + districtName
    // 4 : cityId + userKeyword + streetId + districtId + districtName
    // 5 : cityId + userKeyword + landMarkWapUrl
    public void clickRecommendItem(RecommendItem info) {
        // Rewrites the shared search filter from a suggestion and returns the choice to the host
        // Activity. Type 5 opens a web page instead and leaves the host open.
        if (null == info) {
            return;
        }
        int type = info.getType();
        String name = info.getName();
        info.getDescribes();
        info.getCityId();
        info.getCityPinyin();
        int districtId = info.getDistrictId();
        String districtName = info.getDistrictName();
        info.getImageUrl();
        String latitude = info.getLatitude();
        String longitude = info.getLongitude();
        int streetId = info.getStreetId();
        info.getStreetName();
        String wapUrl = info.getWapUrl();

        FilterManager filterManager = MayiApplication.getInstance()
                .getFilterManager();


        // The "location" source resets only the place-related fields. The other branch also resets
        // guests, beds, room type, sort, price, station and keyword coordinates.
        if ("location".equals(from)) {
            filterManager.getSearchFilter().setDistance(
                    RoomDistanceRange.getDefaultDistanceRange());
            filterManager.getSearchFilter().setKeyword("");
            filterManager.getSearchFilter().setDistrictId(-1);
            filterManager.getSearchFilter().setDistrictPinYin("");
            filterManager.getSearchFilter().setStreetId(-1);
            filterManager.getSearchFilter().setLatitude(-1);
            filterManager.getSearchFilter().setLongitude(0);
            filterManager.getSearchFilter().setS("");
            filterManager.getSearchFilter().setSuggest(false);
            MayiApplication.getInstance().getBmapLocationManager()
                    .setLocationInfo(null);
        } else {
            // 重置筛选条件
            filterManager.getSearchFilter().setDistance(
                    RoomDistanceRange.getDefaultDistanceRange());
            filterManager.getSearchFilter().setKeyword("");
            filterManager.getSearchFilter().setDistrictId(-1);
            filterManager.getSearchFilter().setDistrictPinYin("");
            filterManager.getSearchFilter().setStreetId(-1);
            filterManager.getSearchFilter().setLatitude(-1);
            filterManager.getSearchFilter().setLongitude(0);
            filterManager.getSearchFilter().setStationId(0);
            filterManager.getSearchFilter().setKeywordLatitude(0);
            filterManager.getSearchFilter().setKeywordLongitude(0);
            // This second setDistance replaces the default set a few lines above, so this path
            // ends with a 5000 distance range.
            filterManager.getSearchFilter().setDistance(
                    new RoomDistanceRange(5000));

            filterManager.getSearchFilter().setHotmarkId(-1);
            filterManager.getSearchFilter().setGuestNum(0);
            filterManager.getSearchFilter().setBedNum(0);
            filterManager.getSearchFilter().setSpecialAmbience("");
            filterManager.getSearchFilter().setTripGoal("");
            filterManager.getSearchFilter().setChosenType("0");
            filterManager.getSearchFilter().setOtherType("0");
            filterManager.getSearchFilter().setUserKeyword("");
            filterManager.getSearchFilter().setKeywordGroupType(-1);
            filterManager.getSearchFilter().setServerKeyword("");
            filterManager.getSearchFilter().setRoomTypeMore("");
            filterManager.getSearchFilter().setSortType(
                    RoomSearchSortType.RoomSearchSortTypeDefault);
            filterManager.getSearchFilter().setRoomTypeInfo(
                    new RoomTypeInfo());
            filterManager.getSearchFilter().setBedSearch("");
            filterManager.getSearchFilter().setFaSearch("");
            filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
            filterManager.getSearchFilter().setS("");
            filterManager.getSearchFilter().setSuggest(false);
            MayiApplication.getInstance().getBmapLocationManager()
                    .setLocationInfo(null);
        }

        // Read again from the application's filter manager. The type switch below then adds fields
        // on top of the values just reset.
        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        filter.setUserKeyword(userKeyword);
        filter.setServerKeyword(info.getName());
        filter.setKeywordGroupType(info.getGroupType());
        // Example: a type 3 item gets its city pinyin, district id and district name set here,
        // then the keyword below, then the last city. Types not listed here skip the switch but
        // still receive the keyword and the city update.
        switch (type) {
            case 1:
                // 直接搜索城市
                filter.setCityPinyin(info.getCityPinyin());
                break;
            case 2: {
                filter.setCityPinyin(info.getCityPinyin());
                // Coordinates arrive as strings. Empty ones leave the reset values in place, and
                // non-numeric text makes parseDouble throw NumberFormatException.
                if (!TextUtils.isEmpty(latitude)) {
                    filter.setLatitude(Double.parseDouble(latitude));
                }
                if (!TextUtils.isEmpty(longitude)) {
                    filter.setLongitude(Double.parseDouble(longitude));
                }
                break;
            }
            case 3: {
                filter.setCityPinyin(info.getCityPinyin());
                filter.setDistrictId(districtId);
                filter.setDistrictPinYin(districtName);
                break;
            }
            case 4: {
                filter.setCityPinyin(info.getCityPinyin());
                filter.setDistrictId(districtId);
                filter.setDistrictPinYin(districtName);
                filter.setStreetId(streetId);
                break;
            }
            // Type 5 returns here. The web page opens only when the URL is non-empty, and the
            // filter keeps its reset values without keyword, city or result intent.
            case 5: {
                if (!TextUtils.isEmpty(wapUrl)) {
                    IntentUtils.showWebViewActivity(mContext, name, wapUrl, false);
                }
                return;
            }
            // Types 6 and 7 put the name in the S field and mark the search as a suggestion.
            case 6:
            case 7:
                filter.setCityPinyin(info.getCityPinyin());
                filter.setS(name);
                filter.setSuggest(true);
                break;
        }
        // Every type except 1 and 5 uses the item name as the filter keyword; type 1 keeps the
        // empty keyword set by the reset.
        if (type != 5 && type != 1) {
            filter.setCityPinyin(info.getCityPinyin());
            filter.setKeyword(name);
        }

        // Type 6 skips the city change; the other types update it. The city is looked up by
        // pinyin, and a City is built from the item's own fields when the store has none.
        if (type != 5 && type != 6) {
            City lastCity = filterManager.getStore().getCityByPinyin(info
                    .getCityPinyin());
            if (lastCity == null) {
                lastCity = new City();
                lastCity.setCityId(info.getCityId());
                lastCity.setCityName(info.getCityName());
                lastCity.setPinyin(info.getCityPinyin());
            }
            filterManager.setLastCity(lastCity);
            filterManager.updateFilterWithCity(lastCity);
        }
        // The context must be an Activity; the view returns the chosen place as an OK result and
        // finishes the host, and any other context type fails at the cast.
        if (mContext != null) {
            Intent intent = new Intent();// 创建Intent对象

            intent.putExtra("cityPinyin",
                    info.getCityPinyin());

            intent.putExtra("cityId",
                    info.getCityId() + "");

            intent.putExtra("cityName",  info.getCityName());
            intent.putExtra("landMark", info.getName());

            intent.putExtra("location_name", info.getName());

            // The flag is true only when the item's international value is above zero.
            intent.putExtra("isOverseas",info.getInternation() > 0);

            ((Activity)mContext).setResult(Activity.RESULT_OK, intent);// 执行返回数据
            ((Activity)mContext).finish();
            Log.i("2017/02/22","搜索输入框搜索 item 点击");
        }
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

    public Runnable getShowLeftFinishActionCallback() {
        return showLeftFinishActionCallback;
    }

    public void setShowLeftFinishActionCallback(Runnable showFinishActionCallback) {
        this.showLeftFinishActionCallback = showFinishActionCallback;
    }

    public Runnable getEditTextFocusCallback() {
        return editTextFocusCallback;
    }

    public void setEditTextFocusCallback(Runnable editTextFocusCallback) {
        this.editTextFocusCallback = editTextFocusCallback;
    }

    /**
     * The clear area empties the field, which through the watcher hides the list and the panel.
     * The second back button runs the left finish callback. The other cases hide the keyboard
     * first.
     */
    @Override
    public void onClick(View v) {
        if (v == layoutClear) {
            etSearchWord.setText("");
            return;
        }
        if (v == btnNavigationBack2) {
            hideKeyboard(v);
            if (showLeftFinishActionCallback != null) {
                showLeftFinishActionCallback.run();
            }
            return;
        }
        if (v == btnSearch) {
            hideKeyboard(v);
            // The action depends on the visible label. "取消" clears the field and runs the finish
            // callback, while "清空" and "重置" both run the clear callback. Any other label only
            // hides the keyboard.
            if ("取消".equals(btnSearch.getText().toString())) {
                etSearchWord.setText("");
                onFinishActionCallback();
            } else if ("清空".equals(btnSearch.getText().toString())) {
                showFinishClearActionCallback.run();
            } else if ("重置".equals(btnSearch.getText().toString())) {
                showFinishClearActionCallback.run();
            }
        } else if (v == iv_icon) {
            hideKeyboard(v);
            // Each tap swaps the mode, runs the callback for the mode being entered and shows the
            // icon for the other mode.
            if (searchState == SEARCH_LIST) {
                if (showRightMapCallback != null) {
                    showRightMapCallback.run();
                }
                iv_icon.setBackgroundResource(R.drawable.img_list_selector);
                searchState = SEARCH_MAP;
            } else if (searchState == SEARCH_MAP) {
                if (showRightListCallback != null) {
                    showRightListCallback.run();
                }
                iv_icon.setBackgroundResource(R.drawable.img_map_list_selector);
                searchState = SEARCH_LIST;
            }
        }
    }

    /**
     * The search button shows only when isShow is true, and iv_icon is hidden either way. The
     * address area's right margin becomes 0 dp with the button and 20 dp without it, leaving the
     * same space at the edge.
     */
    public void setRightTextShow(boolean isShow) {
        if (isShow) {
            btnSearch.setVisibility(View.VISIBLE);
            iv_icon.setVisibility(GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_address.getLayoutParams();
            layoutParams.rightMargin = Utils.dipToPixel(mContext, 0);
            rl_address.setLayoutParams(layoutParams);
        } else {
            btnSearch.setVisibility(View.GONE);
            iv_icon.setVisibility(GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_address.getLayoutParams();
            layoutParams.rightMargin = Utils.dipToPixel(mContext, 20);
            rl_address.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns the first stored history entry with the same keyword, or a new entry that holds only
     * the keyword; keyword must not be null.
     */
    private SearchHistory getSearchHistory(String keyword) {
        SearchHistory searchData = new SearchHistory();
        searchData.setKeyword(keyword);
        ArrayList<SearchHistory> mOriginalValues = (ArrayList<SearchHistory>) MayiApplication
                .getInstance().getSearchHistoryManager().getSearchHistory();
        for (SearchHistory data : mOriginalValues) {
            if (keyword.equals(data.getKeyword())) {
                searchData = data;
                break;
            }
        }
        return searchData;
    }

    public void onFinishActionCallback() {
        if (showFinishActionCallback != null) {
            showFinishActionCallback.run();
        }
    }

    /**
     * Puts the icon and the state back to list mode without running either callback.
     */
    public void setListNavigationRightIcon() {
        iv_icon.setBackgroundResource(R.drawable.img_map_list_selector);
        searchState = SEARCH_LIST;
    }

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Whitespace-only text counts as empty, so the clear button stays hidden for it.
            if (s.toString().trim().length() == 0) {
                layoutClear.setVisibility(View.GONE);
            } else {
                layoutClear.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            System.out.println("data:" + "=afterTextChanged:" + s.toString());
            // Consumes the one-time skip set before a setText from code; only the following edit
            // takes the search path.
            if (!isEditFlag) {
                isEditFlag = true;
                return;
            }
            // An empty field posts the failure message, whose handler sees empty text and hides
            // the list and the panel without a no-result message.
            if (s.toString().trim().length()  == 0) {
                layoutClear.setVisibility(View.GONE);
                Message msg = new Message();
                msg.what = get_address_faile;
                handler.sendMessage(msg);
            } else {
                layoutClear.setVisibility(View.VISIBLE);
                // Text that differs from the keyword given by setKeyWord switches canSearch on;
                // nothing in this watcher switches it back off.
                if (TextUtils.isEmpty(keyWord) || !keyWord.equals(s.toString())) {
                    if (!isCanSearch()) {
                        setCanSearch(true);
                    }
                }
                // 先记录当前输入，1 秒后若输入未变再发起搜索
                Message msg = new Message();
                // The immediate message makes this text the latest one; the delayed copy below
                // searches only if no newer text has arrived by the time it fires.
                msg.what = edit_changed;
                msg.obj = s.toString();
                handler.sendMessage(msg);

                Message msg_1s = new Message();
                msg_1s.what = edit_changed_1s;
                msg_1s.obj = s.toString();
                // 1000 ms is the debounce window. Each keystroke adds its own delayed message, and
                // the handler drops stale ones by comparing them with the latest text.
                handler.sendMessageDelayed(msg_1s, 1000);
            }

        }
    };

    /**
     * Sets the field without starting a suggestion request and keeps the value for the comparison
     * in afterTextChanged.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        isEditFlag = false;
        etSearchWord.setText(keyWord);
        SAppUtils.setSpannableSel(etSearchWord);
    }

    public void setKeyWordHint(String hint) {
        etSearchWord.setHint(hint);
    }

    /**
     * Set to true by the watcher when the text departs from keyWord; hosts read it with
     * isCanSearch.
     */
    public boolean canSearch;

    public boolean isCanSearch() {
        return canSearch;
    }

    public void setCanSearch(boolean canSearch) {
        this.canSearch = canSearch;
    }

    public void setImeOptions(int normnalEnterlines_md) {
        etSearchWord.setImeOptions(normnalEnterlines_md);
    }

    public void setInputType(int inputType) {
        etSearchWord.setInputType(inputType);
    }

    public void setSingleLine(boolean issingleLine) {
        etSearchWord.setSingleLine(issingleLine);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        etSearchWord.setOnEditorActionListener(listener);
    }

    /**
     * The listener is only stored and returned here; nothing in this class calls it.
     */
    public interface UpdateSearchWordListener {
        void onSearchWordChanged(SearchHistory searchHistory);

        void onSearchWordUpdate(SearchHistory searchHistory);
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    public String getBtnSearchText() {
        // Trimmed, so a label with extra spaces reads the same way it is compared in onClick.
        return btnSearch.getText().toString().trim();
    }
}
