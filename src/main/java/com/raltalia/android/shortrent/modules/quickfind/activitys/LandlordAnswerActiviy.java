/*
 * Shows the landlord responses and matching rooms for one quick-find order, which the starting
 * intent names by its quickOrderId and ticket extras. A paged request (offset and a page length of
 * 20) is sent on every resume, on pull-to-refresh, on load-more, on a tap on the error view, when
 * the handler gets a CANCEL_QUICK_FIND message, and when a broadcast names the same order.
 * parseResponseData either replaces the whole list or appends a page of rooms. The isLoading flag
 * is set when a request starts and cleared when it ends, so requests never overlap. The list
 * positions seen when scrolling stops are turned into exposure records in onDestroy.
 */
package com.raltalia.android.shortrent.modules.quickfind.activitys;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.modules.beans.LandlordRespondItemInfo;
import com.raltalia.android.shortrent.modules.beans.QuickFindResponseInfo;
import com.raltalia.android.shortrent.modules.quickfind.adapter.LandlordAnswerAdapter;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.common.views.SNavigationBar;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandlordAnswerActiviy extends Activity implements RefreshListView.IRefreshListViewListener,
        RefreshListView.OnItemClickListener, View.OnClickListener {

    private RefreshListView listView;
    private SNavigationBar navigationBar;
    private LandlordAnswerAdapter adapter;
    private QuickFindResponseInfo quickFindResponseInfo;
    /**
     * Taken from the intent extra, with 0 as the default. It is compared as text with the qId of
     * incoming broadcasts.
     */
    private int quickOrderId;
    private String ticket;
    /**
     * Message codes handled by mHandler. The adapter gets mHandler in setAdapter, so it can post
     * CANCEL_QUICK_FIND and RE_SEND_QUICK_FIND. HIDE_POP_MSG is handled as a no-op.
     */
    private final int HIDE_POP_MSG = 0;
    private final int CANCEL_QUICK_FIND = 2;
    private final int RE_SEND_QUICK_FIND = 3;
    protected static final String ACTION = "com.raltalia.android.shortrent.landlord.answered";

    /**
     * True means the next response replaces the first page. False means its rooms are appended
     * after the rooms already loaded.
     */
    private boolean isFresh = true;

    /**
     * Set in the request's onStart and cleared on success or failure. Every request trigger checks
     * it first, so a trigger that arrives during a load is dropped, not queued.
     */
    private boolean isLoading;
    private View ll_error_bg;
    /**
     * Number of rooms already loaded, sent as the paging offset. It only grows after a full first
     * page or after an appended page, and every reload sets it back to 0.
     */
    private int offset = 0;

    /**
     * Page size. The literal 20 in onLoadMore and parseResponseData must stay equal to it.
     */
    private int length = 20;

    /**
     * Keys are the list positions recorded when scrolling stops; the values are always empty.
     * Being a map, it records each position only once however often it is seen.
     */
    private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();

    /**
     * Every room loaded so far, in list order. addStatistics maps position p to index p-1 of this
     * list to find the room id.
     */
    private List<RoomSimpleInfo> allRooms = new ArrayList<RoomSimpleInfo>();

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_POP_MSG:
                    break;
                case CANCEL_QUICK_FIND:
                    // Reloads from the first page, like onRefresh, unless a load is already
                    // running.
                    if(!isLoading){
                        offset=0;
                        isFresh=true;
                        createQuickFindDetailRequest(quickOrderId, ticket);
                    }

                    break;
                case RE_SEND_QUICK_FIND:
                    SharedPreferences prefer = MayiApplication.getSharedPreferences();
                    // Daily quota check, keyed by the user id. If the flag is set and the stored
                    // date is today, a toast is shown. If the date is another day, the flag and
                    // date are cleared, but the method still returns, so the user has to trigger
                    // the resend again. A set flag with an empty date returns without any message.
                    if(prefer.getBoolean(MayiApplication.getInstance().getAccount().getUserId()+"submitNum", false)){
                        String dateStr = prefer.getString(MayiApplication.getInstance().getAccount().getUserId()+"submitDate", "");
                        if(!TextUtils.isEmpty(dateStr)){
                            boolean result = DateUtil.isSameDay(DateUtil.getDateByStr(dateStr),
                                    DateUtil.getDateByStr(DateUtil.getTimeStamp()));
                            if(result){
                                ToastUtils.showToast(LandlordAnswerActiviy.this, "今天的需求数量已用完，请明天再试！");
                            }else{
                                prefer.edit().putBoolean(MayiApplication.getInstance().getAccount().getUserId()+"submitNum", false).commit();
                                prefer.edit().putString(MayiApplication.getInstance().getAccount().getUserId()+"submitDate", "").commit();
                            }
                        }
                        return;
                    }
                    Intent it = new Intent(LandlordAnswerActiviy.this, QuickFindActivity.class);

                    // The bundle attached by the sender of the message becomes the extras of
                    // QuickFindActivity.
                    it.putExtras(msg.getData());// 放入捆绑数据

                    startActivity(it);
                    break;
                default:
                    break;
            }
        }
    };

    BroadcastReceiver landlordAnsweredReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in onCreate and unregistered in onDestroy, so broadcasts arrive only
            // while the activity exists.
            if (intent.getAction().equals(ACTION)) {
                String qId = intent.getStringExtra("qId");
                int pushid = intent.getIntExtra("pushid", -1);
                Log.i("yyc", "onReceive:"+qId +" ====="+quickOrderId);
                MayiApplication.getInstance().getCrashHandler().setIdMessage("{quickOrderId="+qId+"}");
                if(!TextUtils.isEmpty(qId)){
                    // A broadcast for the order on screen reloads it from the first page. A
                    // broadcast for any other order posts a notification
                    // instead. A non-numeric qId makes parseInt throw.
                    if(qId.equals(""+quickOrderId)){
                        Log.i("yyc", "onReceive111111111:"+qId +" ====="+quickOrderId);
                        if(!isLoading){

                            Log.i("yyc", "onReceive2222222222222:"+qId +" ====="+quickOrderId);
                            offset=0;
                            isFresh=true;
                            createQuickFindDetailRequest(quickOrderId, ticket);
                        }
                    }else{

                        // The notification type passed is 2 when the user type is 1, and 1002
                        // otherwise.
                        MayiApplication.getInstance().getNotificationManager().postQuickFindNotification(Integer.parseInt(""+qId), 
                                MayiApplication.getInstance().getAccountManager().getAccount().getTicket(), MayiApplication.getInstance().getUserType()==1?
                                2: 1002, pushid);
                        Log.i("yyc", "onReceive333333333:"+qId +" ====="+quickOrderId);
                    }

                }
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. configNavigationBar must run before any title is set, and handleEvent
        // needs the listView found in initView. The first data load comes from onResume, not from
        // here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landlord_answer_activity1);

        quickOrderId = getIntent().getIntExtra("quickOrderId", 0);
        MayiApplication.getInstance().getCrashHandler().setIdMessage("{quickOrderId="+quickOrderId+"}");
        Log.i("yyc", "房东应答onCreate..."+quickOrderId);
        ticket = getIntent().getStringExtra("ticket");
        configNavigationBar();

        initView();
        handleEvent();
        // Posts HIDE_POP_MSG with a 2000 ms delay. The handler does nothing with it.
        showAndHidePopMsg();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        registerReceiver(landlordAnsweredReceiver, intentFilter);
        
        // The toast is shown only when the isFrom extra equals "qfa". A missing extra is skipped
        // by the isEmpty check.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("isFrom"))){
            if(getIntent().getStringExtra("isFrom").equals("qfa")){
                Toast.makeText(this, "发布成功，正在找房", Toast.LENGTH_LONG).show();
            }
        }
    
        Log.i("yyc", "top activity ..."+getTopActivity(this));
    }

    private void showAndHidePopMsg() {

        Message msg = Message.obtain();
        msg.what = HIDE_POP_MSG;
        mHandler.sendMessageDelayed(msg, 2000);
    }

    private void initView() {

        listView = (RefreshListView) findViewById(R.id.lv_pull_refresh);
        ll_error_bg = findViewById(R.id.ll_error_bg);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Log.i("HWGT", "SCROLL_STATE_FLING........");
                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Log.i("HWGT", "SCROLL_STATE_IDLE........");
                        Log.i("HWGT", listView.getFirstVisiblePosition()+"/"+listView.getLastVisiblePosition());
                        try{
                            // record the positions that were shown, for exposure statistics
                            if(listView.getFirstVisiblePosition()>=1){

                                if((listView.getLastVisiblePosition()-listView.getFirstVisiblePosition())==1){
                                    hashMap.put(listView.getFirstVisiblePosition(), "");
                                    hashMap.put(listView.getLastVisiblePosition(), "");
                                }else{

                                    hashMap.put(listView.getFirstVisiblePosition()+1, "");
                                }
                            }

                            Log.i("HWGT",hashMap.toString());
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        Log.i("HWGT", "SCROLL_STATE_TOUCH_SCROLL........");
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
    
    }


    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate. So returning to this
        // screen always reloads the first page and resets the paging.
        if(!isLoading){
            offset=0;
            isFresh=true;
            createQuickFindDetailRequest(quickOrderId, ticket);
            Log.i("yyc", "not isLoading  quickOrderId=="+quickOrderId);
        }
        super.onResume();
        // Starts the page and duration tracking that onPause ends.
        MobclickAgent.onPageStart("QuickFindActivity"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长

    }
    

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QuickFindActivity"); // 统计页面
        MobclickAgent.onPause(this); // 统计时长

    }

    private void configNavigationBar() {
        // Sets up the title bar. Only the left image is handled, and it finishes the activity.
        navigationBar = (SNavigationBar) findViewById(R.id.landlord_answer_snavigaiont_bar);
        navigationBar.setLeftLayout(R.drawable.icon_back, null);
        setNavigationTitle("房东应答(0)");
        navigationBar.setListener(new SNavigationBar.SNavigaionBarListener() {

            @Override
            public void onRightTextClick() {
            }
            
            @Override
            public void onRightImageClick() {
            }

            @Override
            public void onLeftTextClick() {
            }

            @Override
            public void onLeftImageClick() {
                finish();
            }

            @Override
            public void onDropDownClilck() {
            }

        });
    }

    private void setNavigationTitle(String title) {
        // An empty title is ignored, so the bar keeps its previous text.
        if (!TextUtils.isEmpty(title)) {
            navigationBar.setTitle(title);
        }
    }

    private void handleEvent() {
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(true);
        listView.hideFootTips();
        setAdapter();
        listView.setRefreshListViewListener(this);
    }

    private void setAdapter() {
        // The first call comes from onCreate, before any response, so the adapter is built with a
        // null quickFindResponseInfo. Later calls only push new data into it.
        if (adapter == null) {
            adapter = new LandlordAnswerAdapter(this, quickFindResponseInfo, mHandler);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyData(quickFindResponseInfo);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        if(!isLoading){
            isFresh = true;
            offset = 0;
            createQuickFindDetailRequest(quickOrderId, ticket);
        }
    }

    @Override
    public void onLoadMore() {
        if(!isLoading){
            // Uses the room list of the last parsed response. Fewer than 20 rooms there, or no
            // response yet, ends load-more without a request.
            if (quickFindResponseInfo == null || quickFindResponseInfo.getRoomlist() == null || quickFindResponseInfo.getRoomlist().size() < 20) {
                listView.stopLoadMore();
                return;
            }
            isFresh = false;
            createQuickFindDetailRequest(quickOrderId, ticket);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * The parameters hide the fields of the same name. offset and length are always read from the
     * fields at the time of the call.
     */
    private void createQuickFindDetailRequest(int quickOrderId, String ticket) {

        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("quickOrderId", quickOrderId);
        args.put("ticket", ticket);
        args.put("offset", offset);
        args.put("length", length);

        HttpRequest request = MayiRequestFactory.createQuickFindOrderRequest(args);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onStart() {
                // isLoading is set here and not when the request is submitted. It stays false
                // until the request engine calls onStart.
                isLoading = true;
                listView.startRefreshNoSound();
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                StringBuffer stringBuffer = new StringBuffer(content.toString());
                Log.i("yyc", "LandlordAnswerActivity onSuccess:"+quickOrderId+"\r\n"+stringBuffer.toString());
                // Cleared before parsing, so a new trigger may start while the view is still being
                // updated.
                isLoading = false;
                parseResponseData(stringBuffer.toString());
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                System.out.println("HomeFragment onFailure:" + error);
                // Shows the error view and makes it tap-to-retry. Both list animations are stopped
                // so the list does not keep spinning.
                ll_error_bg.setVisibility(View.VISIBLE);
                configErrorView(ll_error_bg);
                listView.stopRefresh();
                listView.stopLoadMore();
                isLoading = false;
            }

        });

        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    protected void configErrorView(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap hides the error view and then goes through onRefresh, which also checks
                // isLoading.
                ll_error_bg.setVisibility(View.GONE);
                onRefresh();
            }
        });
    }

    protected void parseResponseData(String content) {
        // The whole response replaces quickFindResponseInfo, so onLoadMore always looks at the
        // most recently parsed page.
        listView.stopRefresh();
        listView.stopLoadMore();
        Gson gson = new Gson();
        quickFindResponseInfo = gson.fromJson(content, QuickFindResponseInfo.class);
        // First-page branch. Missing lists become empty lists. The title count changes only when
        // there is at least one response. allRooms is replaced, and the adapter gets the full
        // response.
        if (isFresh) {
            List<LandlordRespondItemInfo> listLandlordRespondItem = new ArrayList<LandlordRespondItemInfo>();
            List<RoomSimpleInfo> roomSimpleInfoList = new ArrayList<RoomSimpleInfo>();
            if(quickFindResponseInfo!=null){

                if (quickFindResponseInfo.getListLandlordRespondItem() != null) {
                    listLandlordRespondItem = quickFindResponseInfo.getListLandlordRespondItem();
                }
                if (quickFindResponseInfo.getRoomlist() != null) {
                    roomSimpleInfoList = quickFindResponseInfo.getRoomlist();
                }

                if (listLandlordRespondItem != null && listLandlordRespondItem.size() > 0) {
                    setNavigationTitle("房东应答(" + listLandlordRespondItem.size() + ")");
                }
            }
            isLoading = false;
            allRooms.clear();
            allRooms.addAll(roomSimpleInfoList);
            adapter.notifyData(quickFindResponseInfo);

            // Footer choice. With 0 responses and 0 rooms, load-more is off and no tip is shown.
            // With 3 responses and 7 rooms (both under 20), load-more is off and the end tip is
            // shown. With 3 responses and 20 rooms, offset becomes 20 and load-more stays on. With
            // 20 responses and 5 rooms, offset becomes 5 and load-more is on, but onLoadMore will
            // stop at once because 5 < 20.
            if (listLandlordRespondItem.size() == 0 && roomSimpleInfoList.size() == 0) {
                listView.setPullLoadEnable(false);
                listView.setShowFootTip(false);
                listView.hideFootTips();
            } else if (listLandlordRespondItem.size() < 20 && roomSimpleInfoList.size() < 20) {
                listView.setPullLoadEnable(false);
                listView.setShowFootTip(true);
                listView.showFootTips();
            }else {
                offset+=roomSimpleInfoList.size();
                listView.setPullLoadEnable(true);
                listView.setShowFootTip(false);
                listView.hideFootTips();
            }

        } else {
            // Append branch. A non-empty page advances offset by its size, is added to allRooms,
            // and only the new rooms go to the adapter. An empty page turns load-more off and
            // shows the end tip.
            if (quickFindResponseInfo.getRoomlist() != null && quickFindResponseInfo.getRoomlist().size() > 0) {

                offset+=quickFindResponseInfo.getRoomlist().size();
                allRooms.addAll(quickFindResponseInfo.getRoomlist());

                adapter.notifyRoomData(quickFindResponseInfo.getRoomlist());

            } else {
                listView.setPullLoadEnable(false);
                listView.setShowFootTip(true);
                listView.showFootTips();
            }
            
        }
        Log.i("yyc", "LandlordAnswerActivity parseResponseData:\r\n"+quickFindResponseInfo.toString());
    }

    @Override
    protected void onDestroy() {

        // The statistics are built before super.onDestroy, while hashMap and allRooms still hold
        // this screen's data.
        unregisterReceiver(landlordAnsweredReceiver);
       
       addStatistics(hashMap);
        super.onDestroy();
    }
    
    
    /**
     * Reads a text asset line by line and joins the lines with no separator, so line breaks are
     * lost. If an error occurs, it returns whatever was read before it, which may be an empty
     * string. The reader is closed in every case.
     */
    public static String getFromAssets(Context context, String fileName) {
        StringBuilder result = new StringBuilder();
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";

            while ((line = bufReader.readLine()) != null) {
                result.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonTokener(result.toString());
    }
    /**
     * Removes one leading U+FEFF byte order mark, so a JSON parser does not fail on it. Null and
     * strings without the mark are returned unchanged.
     */
    public static String jsonTokener(String json) {
        if (json != null && json.startsWith("\uFEFF")) {
            return json.substring(1);
        } else {
            return json;
        }
    }
    
    /**
     * Class name of the top activity of the first running task. Here it is used only for the log
     * in onCreate.
     */
    public static String getTopActivity(Context context){
        ActivityManager manager=(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn=manager.getRunningTasks(1).get(0).topActivity;
        return cn.getClassName();
        
    }
    
    private void addStatistics(HashMap<Integer, String> hashMapPosition){

        // The array lives on the application object and is created only when it is missing, so
        // records from several screens add up in the same array.
        if(MayiApplication.getInstance().jsonArray==null){
            MayiApplication.getInstance().jsonArray = new JSONArray();
        }


        try{

            // Called from onDestroy with hashMap itself, so the size check and the iteration use
            // the same map. Nothing is added when no positions were seen or no rooms were loaded.
            if(hashMap.size()>0&&allRooms.size()>0){


                Iterator<Map.Entry<Integer, String>> iter =  hashMapPosition.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<Integer,String> entry = iter.next();

                    int pos =entry.getKey();
                    // Example: with 25 rooms loaded and positions {3, 4, 30}, records are built
                    // for 3 and 4, using allRooms.get(2) and allRooms.get(3); 30 is skipped. rc is
                    // the total of 25 rooms.
                    if (pos < 1 || pos > allRooms.size()) {
                        continue;
                    }

                    try {
                        JSONObject info = new JSONObject();
                        // A JSON error on one position skips only that record. The loop goes on
                        // with the other positions.
                        info.put("res",11);

                        info.put("idx",pos);
                        // A position of 1 maps to index 0 of the rooms loaded so far. A position
                        // outside them is skipped above.
                        info.put("rid",allRooms.get(pos-1).getRoomId());
                        info.put("rc",allRooms.size());

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("type", 1100);//1100 曝光
                        jsonObject.put("time", System.currentTimeMillis());
                        jsonObject.put("info", info);
                        MayiApplication.getInstance().jsonArray.put(jsonObject);
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }
            }
            Log.i("HWGT", MayiApplication.getInstance().jsonArray.toString());
        }catch(Exception e){
            e.printStackTrace();
        }
        // Runs even when no record was added in this call, and also after a failure caught above.
        StatisticsUtils.reportShowData();
    }
}
