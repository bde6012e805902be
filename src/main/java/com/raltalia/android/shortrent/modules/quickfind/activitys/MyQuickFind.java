/*
 * Shows the signed-in user's quick-find orders in a pull-to-refresh list and loads them from the
 * server in pages of pageSize rows. onCreate reads the account's userId and ticket and requests
 * offset 0. Pulling down restarts from 0, and pulling up asks for the next page from pageOffset.
 * parseResponseData turns each JSON reply into a QuickOrderList, moves pageOffset and noMoreData
 * forward, and then either builds the adapter or hands it the new page. Tapping a row records its
 * position and opens LandlordAnswerActiviy. The next onResume fetches that single row again and
 * patches the adapter in place.
 */
package com.raltalia.android.shortrent.modules.quickfind.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.beans.QuickFindOrderItem;
import com.raltalia.android.shortrent.modules.beans.QuickOrderList;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.common.views.SNavigationBar;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Rows are inflated with a null parent in getView, which is the case this lint suppression covers.
 */
@SuppressLint("InflateParams")
public class MyQuickFind extends Activity implements RefreshListView.IRefreshListViewListener,RefreshListView.OnItemClickListener {

    /**
     * Made visible when a list request fails. Tapping it hides it again and restarts loading from
     * offset 0.
     */
    private View ll_error_bg;
    private RefreshListView listView;
    /**
     * Holds only the most recently received page. The adapter keeps the accumulated rows in its
     * own list.
     */
    private ArrayList<QuickFindOrderItem> orderList;
    private MyQuickFindAdapter adapter;
    private SNavigationBar navigationBar;
    /**
     * Replaced by every list reply, not by single-row replies. getItemView reads its total count
     * to place the end-of-list marker.
     */
    private QuickOrderList quickList;


    /**
     * Read once in onCreate and sent with every request this screen makes.
     */
    private String ticket;

    private long userId;
    private int pageSize = 20;
    /**
     * Offset for the next pull-up request. parseResponseData advances it after each page.
     */
    private int pageOffset = 0;

    /**
     * Set in a list request's onStart and cleared once that request succeeds or fails. While it is
     * set, only onRefresh ignores new pulls; onLoadMore does not check it.
     */
    private boolean isLoading;
    /**
     * Set when a page comes back shorter than pageSize, which makes onLoadMore stop asking.
     */
    private boolean noMoreData;
    

    /**
     * The adapter keeps this handler, but handleMessage adds nothing beyond the base class.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_quick_find_activity);

        // A push report is sent only when the launching intent carries a pushid; the default of -1
        // means the screen was not opened from a push.
        if(getIntent() != null) {
            int pushid = getIntent().getIntExtra("pushid", -1);
            int pushType = getIntent().getIntExtra("pushType", 0);
            if(pushid != -1){
                ReportUtils.getInstance().reportPush(pushid, pushType,0L,  2);
            }
        }
        
        // Views must be looked up and listeners attached before the first request, because its
        // callbacks use listView and ll_error_bg.
        configNavigationBar();
        initView();
        handleEvent();

        // The account is used without a null check, so this screen needs a signed-in user.
        userId = MayiApplication.getInstance().getAccountManager().getAccount().getUserId();
        ticket = MayiApplication.getInstance().getAccountManager().getAccount().getTicket();
        
        // The first load uses refresh mode, so parseResponseData resets paging and creates the
        // adapter.
        createMyQuickFindListRequest(userId + "",ticket,0, pageSize,true);
        MayiApplication.getInstance().getCrashHandler().setIdMessage("{userId="+userId+"}");
    }
    
    /**
     * Position of the last row opened, or -1 if none has been opened. Only the row click handler
     * assigns it, so once it is set, every later resume fetches that row again.
     */
    private int clickPosition = -1;
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("yyc", "onresume() clickclickclick position" + clickPosition);
        if(clickPosition != -1){
            // The row position is used as the server offset with length 1. This works only if the
            // server returns rows in the same order as the list.
            createMyQuickFindOneRequest(userId +"",ticket,clickPosition);
        }
        // Page tracking starts here and ends in onPause, so every start is paired with an end.
        MobclickAgent.onPageStart("MyQuickFind");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyQuickFind");
        MobclickAgent.onPause(this);

    }

    private void configNavigationBar() {
        navigationBar = (SNavigationBar) findViewById(R.id.landlord_answer_snavigaiont_bar);

        navigationBar.setLeftLayout(R.drawable.icon_back, null);

        setNavigationTitle("我的找房需求");

        // Of all the navigation bar callbacks, only the left image does anything: it closes the
        // screen.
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
        // An empty or null title leaves the existing title unchanged.
        if (!TextUtils.isEmpty(title)) {
            navigationBar.setTitle(title);
        }
    }
    

    private void initView() {
        listView = (RefreshListView) findViewById(R.id.lv_pull_refresh);
        ll_error_bg = findViewById(R.id.ll_error_bg);
    }

    private void handleEvent() {
        // Both gestures are enabled from the start. onLoadMore turns pull-up off once the data
        // runs out, and a refresh turns it back on.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setRefreshListViewListener(this);
    }

    /**
     * Left empty because each row sets its own click listener in getItemView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
    }

    @Override
    public void onRefresh() {

        // A pull that arrives while a request is in flight is dropped. The request already running
        // stops the refresh indicator when it finishes.
        if (!isLoading){
            if (orderList != null) {
                orderList = null;
            }
            // Offset 0 in refresh mode makes the adapter clear its rows before the new first page
            // is added.
            createMyQuickFindListRequest(userId+"", ticket, 0, pageSize, true);
        } 
    }

    @Override
    public void onLoadMore() {
        Log.i("yyc", "onLoadMore....");
        
        // After the end is reached, a pull-up shows the footer tip and disables further pull-up
        // instead of sending a request.
        if(!noMoreData){
            createMyQuickFindListRequest(userId + "", ticket, pageOffset, pageSize, false);
        }else{
            listView.setShowFootTip(true);
            listView.showFootTips();
            listView.stopRefresh();
            listView.setPullLoadEnable(false);
        }
        
    }

    /**
     * refreshOrLoad is true when the reply should replace the list and false when it should be
     * appended. Hashtable rejects null values, so a null ticket throws here.
     */
    private void createMyQuickFindListRequest(String userId, String ticket,int offset, int length, final boolean refreshOrLoad) {
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("userId", userId);
        args.put("offset", offset);
        args.put("length", length);
        args.put("ticket", ticket);
        
        HttpRequest request = MayiRequestFactory.createMyQuickFindListRequest(args);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // isLoading is set only when the engine starts the request, not when the request
                // is submitted.
                isLoading =  true;
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                StringBuffer stringBuffer = new StringBuffer(content.toString());
                Log.i("yyc", "MyQuickFind.. onSuccess:\r\n" + stringBuffer.toString()+"\r\n");
                
                // The refreshOrLoad value captured by this callback decides whether the page
                // replaces the list or is appended to it.
                parseResponseData(stringBuffer.toString(),refreshOrLoad);

            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                Log.i("yyc", "MyQuickFind..."+error);
                Log.i("yyc", "MyQuickFind11..."+error.getLocalizedMessage());
                
                // On failure the error background offers a retry. The retry reads the activity's
                // fields, not this method's parameters, and always reloads from offset 0 in
                // refresh mode.
                ll_error_bg.setVisibility(View.VISIBLE);
                ll_error_bg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ll_error_bg.setVisibility(View.GONE);
						createMyQuickFindListRequest(MyQuickFind.this.userId + "",MyQuickFind.this.ticket,0, pageSize,true);
					}
				});
		        
                ToastUtils.showToast(MyQuickFind.this, error.getLocalizedMessage());
				// Both indicators are stopped and the flag is cleared, so the next pull is
				// accepted.
				listView.stopRefresh();
                listView.stopLoadMore();
				isLoading = false;
            }
        });

        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    /**
     * Worked example with pageSize 20. A refresh returning 20 rows sets pageOffset to 20. A
     * load-more returning 20 rows sets it to 40. A load-more returning 7 rows sets noMoreData,
     * resets pageOffset to 0, and then adds 20, ending at 20.
     */
    protected void parseResponseData(String content,boolean refreshOrLoad) {
    	Gson gson = new Gson();
    	quickList = gson.fromJson(content, QuickOrderList.class);
        Log.i("yyc", "quickList:::::::\r\n" + String.valueOf(quickList)+"\r\n");

        if(quickList!=null){
            orderList = quickList.getListQuickFindOrder();
            Log.i("yyc", "从"+pageOffset+"开始获取"+pageSize+"条数据");
            // A short page marks the end, but a refresh reply goes on to clear noMoreData and set
            // the offset to one page. A first page of 5 rows therefore still lets the next pull-up
            // request offset 20.
            if(orderList.size() < pageSize){
                noMoreData = true;
                pageOffset = 0 ;
            }
            if(refreshOrLoad){
                pageOffset = pageSize;
                noMoreData = false;
                listView.setPullLoadEnable(true);
            }else{
                pageOffset += pageSize;
            }
        		
            // The adapter is created only once. Its backing list is this first page object itself,
            // and later pages are appended to it through notifyData.
            if(adapter==null){
                
                adapter = new MyQuickFindAdapter(orderList,mHandler,refreshOrLoad);
                listView.setAdapter(adapter);
                
            }else{
                adapter.notifyData(orderList,refreshOrLoad);
            }
        }
        		
		// The indicators are stopped even when the JSON parses to null and the list is left as it
		// was.
		listView.stopRefresh();
        listView.stopLoadMore();
		isLoading = false;
    }
    
    /**
     * Uses the same list endpoint with length 1 to fetch one row at the given offset. It does not
     * touch isLoading, the paging fields or quickList.
     */
    private void createMyQuickFindOneRequest(String userId,String ticket,final int offset) {
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        args.put("userId", userId);
        args.put("offset", offset);
        args.put("length", 1);
        args.put("ticket", ticket);
        
        HttpRequest request = MayiRequestFactory.createMyQuickFindListRequest(args);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                
                StringBuffer stringBuffer = new StringBuffer(content.toString());
                Log.i("yyc1", "MyQuickFind.. onSuccess:\r\n" + stringBuffer.toString()+"\r\n");
                
                Gson gson = new Gson();
                QuickOrderList quickListOne = gson.fromJson(content.toString(), QuickOrderList.class);
                Log.i("yyc", "quickListOne:::::::\r\n" + String.valueOf(quickListOne)+"\r\n");
                if(quickListOne!=null){
                	ArrayList<QuickFindOrderItem> orderListOne = quickListOne.getListQuickFindOrder();
                	QuickFindOrderItem orderitem = null;
                	// An empty reply leaves orderitem null, so the row stays as it was.
                	if(orderListOne.size() > 0){
                	    orderitem = orderListOne.get(0);
                	}
                	if(adapter != null){
	                	if(orderitem != null){
	                		Log.i("yyc", "myquickfid orderitem:::::::\r\n" + orderitem.toString()+"\r\n");
	                		// The new-answer count is set to zero before it is copied, so the
	                		// row's badge is cleared whatever the server sent back.
	                		orderitem.setLandlordAnswerNewCount(0);
	                		// setItem copies only three fields onto the existing row object; the
	                		// row itself is not replaced.
	                		adapter.setItem(offset,orderitem);
	                		adapter.notifyDataSetChanged();
	                	}
	                	Log.i("yyc", "orderitem = null:::::::\r\n");
                	}
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                Log.i("yyc1", "MyQuickFind..."+error);
                Log.i("yyc1", "MyQuickFind11..."+error.getLocalizedMessage());
                // Failure here only shows a toast. The error background is kept for list requests.
                Toast.makeText(getApplicationContext(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }
    
    /**
     * Renders the quick-find rows. Its list is shared with the activity's first page and changes
     * in place through setItem and notifyData.
     */
    class MyQuickFindAdapter extends BaseAdapter {
        private Handler mHandler;
        ArrayList<QuickFindOrderItem> listQuickFindOrder;

        public MyQuickFindAdapter(ArrayList<QuickFindOrderItem> orderList, Handler mHandler,boolean refreshOrLoad) {
            this.mHandler = mHandler;
            
            // The list is kept by reference, not copied. The refreshOrLoad argument is ignored.
            listQuickFindOrder = orderList;
        }
        
        /**
         * position must be inside the current list, or get throws. For example, a refresh that
         * shrank the list below the remembered click position would cause this.
         */
        public void setItem(int position,QuickFindOrderItem orderitem){
        	if (listQuickFindOrder != null){
	            QuickFindOrderItem item = listQuickFindOrder.get(position);
	            item.setQuickOrderStateDesc(orderitem.getQuickOrderStateDesc());
	            item.setLandlordAnswerCount(orderitem.getLandlordAnswerCount());
	            item.setLandlordAnswerNewCount(orderitem.getLandlordAnswerNewCount());
	            Log.i("yyc", "setItem..." + orderitem.getCityName()+orderitem.getKeyWord()+orderitem.getLandlordAnswerNewCount()+":"+orderitem.getLandlordAnswerCount()+orderitem.getQuickOrderStateDesc());
	            
        	}
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the ListView shows no rows.
            return listQuickFindOrder != null ? listQuickFindOrder.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return listQuickFindOrder.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the positions themselves, so an id is not stable once rows move.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ListViewHolder listViewHolder;
            // A new row is inflated only when there is no view to recycle. Its child views are
            // found once and cached in the tag.
            if (convertView == null){
                listViewHolder = new ListViewHolder();
                convertView = LayoutInflater.from(MyQuickFind.this).inflate(R.layout.my_quick_find_item_view, null);

                listViewHolder.tvOrderState = (TextView) convertView.findViewById(R.id.tv_order_state);
                listViewHolder.tvOrderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
                listViewHolder.tvDayRent = (TextView) convertView.findViewById(R.id.tv_day_rent);
                listViewHolder.tvRoomAddress = (TextView) convertView.findViewById(R.id.tv_room_address);
                listViewHolder.tvCheckin = (TextView) convertView.findViewById(R.id.tv_checkin);
                listViewHolder.tvCheckout = (TextView) convertView.findViewById(R.id.tv_checkout);
                listViewHolder.tvDaycount = (TextView) convertView.findViewById(R.id.tv_daycount);
                listViewHolder.tvBedroomnum = (TextView) convertView.findViewById(R.id.tv_bedroom);
                listViewHolder.tvGuest = (TextView) convertView.findViewById(R.id.tv_guest);
                listViewHolder.tvStock = (TextView) convertView.findViewById(R.id.tv_stock);
                listViewHolder.tv_no_more = (TextView) convertView.findViewById(R.id.tv_no_more);
                
                
                listViewHolder.tv_landlord_answer_count_text = (TextView) convertView.findViewById(R.id.tv_landlord_answer_count_text);
                listViewHolder.tv_landlord_answer_count_img = (TextView) convertView.findViewById(R.id.tv_landlord_answer_count_img);
                listViewHolder.ll_landlord_answer_count = convertView.findViewById(R.id.ll_landlord_answer_count);
                listViewHolder.img_spacing_line = (ImageView) convertView.findViewById(R.id.img_spacing_line);

                listViewHolder.layoutPrice = convertView.findViewById(R.id.layout_price);

                convertView.setTag(listViewHolder);
            } else {
                listViewHolder = (ListViewHolder) convertView.getTag();
            }
            
            getItemView(listViewHolder, position,convertView);
            return convertView;
        }
        
        private void getItemView(ListViewHolder listViewHolder,final int position,View convertView){
        	
        	// The total count comes from the latest list reply, not from this adapter's list.
        	int totalNum = quickList.getTotalNum();
        	
            if(listQuickFindOrder != null){
            	QuickFindOrderItem orderItem = listQuickFindOrder.get(position);
                final long quickOrderId = orderItem.getQuickOrderId();
                final String quickOrderStateDesc = orderItem.getQuickOrderStateDesc();
                String quickOrderReleaseDate = orderItem.getQuickOrderReleaseDate();
                final String intentionPrice = orderItem.getIntentionPrice();
                String cityName = orderItem.getCityName();
                String keyWord = orderItem.getKeyWord();
                int bedNum = orderItem.getBedNum();
                int roomNum = orderItem.getRoomNum();
                int guestNum = orderItem.getGuestNum();
                String beginDate = orderItem.getBeginDate();
                String endDate = orderItem.getEndDate();
                
                final int landlordAnswerCount = orderItem.getLandlordAnswerCount();
                final int landlordAnswerNewCount = orderItem.getLandlordAnswerNewCount();
                
                // Recycled rows may still show a previous row's state, so the spacing line is
                // hidden first and shown again only when the row has answers.
                listViewHolder.img_spacing_line.setVisibility(View.GONE);
                listViewHolder.tvOrderState.setText("");
                listViewHolder.tvOrderState.setText(quickOrderStateDesc);
                listViewHolder.tvOrderTime.setText(formatDuring(quickOrderReleaseDate));
                // The price block is hidden for an empty price or the exact string "0". A value
                // such as "0.0" is still shown.
                if (TextUtils.isEmpty(intentionPrice)||(!TextUtils.isEmpty(intentionPrice)&&intentionPrice.equals("0"))) {
                    listViewHolder.layoutPrice.setVisibility(View.GONE);
                } else {
                    listViewHolder.layoutPrice.setVisibility(View.VISIBLE);
                    listViewHolder.tvDayRent.setText(intentionPrice);
                }
                Log.i("yyc", "城市：：："+cityName);
                // The keyword is appended after " - " only when it is present, so an empty keyword
                // shows the city name alone.
                keyWord = TextUtils.isEmpty(keyWord)?"":(" - "+keyWord);
                listViewHolder.tvRoomAddress.setText(cityName + keyWord);
                listViewHolder.tvCheckin.setText(DateUtil.getDateMonthAndDayStr(beginDate));
                listViewHolder.tvCheckout.setText(DateUtil.getDateMonthAndDayStr(endDate));

                // If either date fails to parse, the day count is left unchanged, so a recycled
                // row can keep an earlier row's number.
                try {
					listViewHolder.tvDaycount.setText(""+DateUtil.daysBetween(beginDate, endDate));
				} catch (ParseException e) {
					e.printStackTrace();
				}
                Log.i("yyy", "..."+landlordAnswerCount+":::"+landlordAnswerNewCount);
                // With no answers the whole answer block is hidden. Otherwise the total is shown,
                // and the new-answer badge becomes INVISIBLE rather than GONE when there are none,
                // so the layout keeps its space.
                if (landlordAnswerCount <= 0) {
                    listViewHolder.ll_landlord_answer_count.setVisibility(View.GONE);
                	
                }else{	
                	listViewHolder.ll_landlord_answer_count.setVisibility(View.VISIBLE);
                	listViewHolder.img_spacing_line.setVisibility(View.VISIBLE);
                    listViewHolder.tv_landlord_answer_count_text.setText("共有"+landlordAnswerCount+"个房东应答");
                	if(landlordAnswerNewCount <= 0){
                		listViewHolder.tv_landlord_answer_count_img.setVisibility(View.INVISIBLE);
                	}else{
                		listViewHolder.tv_landlord_answer_count_img.setVisibility(View.VISIBLE);
                		listViewHolder.tv_landlord_answer_count_img.setText(""+landlordAnswerNewCount);
                	}
                }

                // A bed count of 0 is shown as a fixed label instead of a number.
                String bed = "不限";
                if(bedNum != 0){
                	bed = bedNum + "";
                }
                listViewHolder.tvBedroomnum.setText(bed);
                listViewHolder.tvGuest.setText(guestNum+"");
                listViewHolder.tvStock.setText(roomNum+"");

                // The listener is set again on every bind so that it captures this position's
                // order id and counts, not those of the row this view showed before.
                convertView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(MyQuickFind.this, "requirements_list");
                            if(MayiApplication.getInstance().getAccount() != null){
                            	if(landlordAnswerNewCount > 0){
                            		int unReadCount = MayiApplication.getInstance().getQuickFindManager().getUnReadCount();
                            		// The global unread count is written back only while the
                            		// difference is not negative. With 3 unread and 3 new on this
                            		// item, the stored value becomes 0.
                            		int tempUnReadCount = unReadCount - landlordAnswerNewCount;
            	                    if(tempUnReadCount >= 0){
            	                    	MayiApplication.getInstance().getQuickFindManager().setUnReadCount(tempUnReadCount);
            	                    }
                            	}
                            	// The position is remembered only while an account exists, but the
                            	// answer screen opens either way.
                            	clickPosition = position;
                            	Log.i("yyc", "clickclickclick position" + clickPosition);
                            }
                        	Intent intent = new Intent(MyQuickFind.this,LandlordAnswerActiviy.class);
                            // The long id goes through a string to an int, so an id outside the
                            // int range throws NumberFormatException.
                            intent.putExtra("quickOrderId", Integer.parseInt(""+quickOrderId));
                            // The ticket is read from the current account when one exists, and
                            // otherwise falls back to the one read in onCreate.
                            intent.putExtra("ticket", MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getTicket() : MyQuickFind.this.ticket);
                        	
                        	
                        	startActivity(intent);
                            
                        	Log.i("yyc", "我的需求跳转：：："+quickOrderId);
                    }
                });
                
                // The end-of-list marker appears on the row whose position plus one equals the
                // server total. With a total of 27, only row 26 shows it.
                if(totalNum == position + 1){
                	listViewHolder.tv_no_more.setVisibility(View.VISIBLE);
                }else{
                	listViewHolder.tv_no_more.setVisibility(View.GONE);
                }
            }
        }
        
        /**
         * In refresh mode the existing rows are cleared before the new ones are added. In
         * load-more mode the new rows are appended after the existing ones.
         */
        public void notifyData(ArrayList<QuickFindOrderItem> list,boolean refreshOrLoad){
        	if(refreshOrLoad){
        		listQuickFindOrder.clear();
        	}
        	listQuickFindOrder.addAll(list);
        	
        	notifyDataSetChanged();
        }
        
        

        /**
         * Caches each row's child views so that a recycled row is rebound without looking them up
         * again.
         */
        class ListViewHolder {
            private TextView tvOrderState;
            private TextView tvOrderTime;
            private View layoutPrice;
            private TextView tvDayRent;
            private TextView tvRoomAddress;
            private TextView tvCheckin;
            private TextView tvCheckout;
            private TextView tvDaycount;
            private TextView tvBedroomnum;
            private TextView tvGuest;
            private TextView tvStock;
            public View layoutBtn;
            private TextView tv_no_more;
            private TextView tv_landlord_answer_count_text;
            private TextView tv_landlord_answer_count_img;
            private View ll_landlord_answer_count;

            private ImageView img_spacing_line;
        }
    }
    /**
     * Keeps the text before the first "+", trims it and turns "T" into a space, so a value in the
     * form dateTtime+zone becomes "date time" before it is parsed and passed to
     * RelativeDateFormat.format. A value without "+" makes substring throw. An empty or null value
     * returns a fixed label.
     */
    public static String formatDuring(String date) {
        if (!TextUtils.isEmpty(date)) {
            return RelativeDateFormat.format(DateUtil.parseDatetime(date.substring(0, date.indexOf("+")).trim().replace("T", " ")));
        }
		return "刚刚"; 
	}
}
