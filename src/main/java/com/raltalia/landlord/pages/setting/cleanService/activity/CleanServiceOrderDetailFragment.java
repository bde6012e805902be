/*
 * Shows one cleaning-service order and lets the user cancel it, pay for it through the Alipay SDK,
 * or call customer service. A CleanOrderDetailModel handed to the constructor supplies the first
 * CleanOrderDetailInfo, and onCreateView inflates the views and calls fillInfo, which renders
 * every section and then rebuilds the bottom buttons through updateBottomBtn. Pull-to-refresh goes
 * through createRequest, whose parsed response returns through parseResponseData and fillModel to
 * fillInfo, while payment results and cancellations reload through the model's own load methods.
 * The shared payTimer counts down the unpaid window for state 1 and is cancelled before a refresh,
 * on view destruction, after a cancellation and when a payment result arrives.
 */
package com.raltalia.landlord.pages.setting.cleanService.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.pay.alix.PayResult;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.CActionPromptDialog;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionAlertDialog;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.RefreshScrollView;
import com.raltalia.common.views.pulltorefresh.PullToRefreshBase;
import com.raltalia.common.views.pulltorefresh.PullToRefreshScrollView;
import com.raltalia.landlord.pages.setting.cleanService.bean.CleanOrderDetailInfo;
import com.raltalia.landlord.pages.setting.cleanService.data.CleanOrderDetailModel;
import com.raltalia.landlord.pages.setting.cleanService.view.CleanerView;
import com.raltalia.landlord.pages.setting.paycenter.view.FlowLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * Has only a constructor that takes the model, so it must be built in code with a
 * CleanOrderDetailModel; the lint suppression covers Android's usual demand for a no-argument
 * fragment constructor, which the framework uses when it re-creates fragments.
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class CleanServiceOrderDetailFragment<T> extends ModelFragment<T> implements
		View.OnClickListener,
        RefreshScrollView.IRefreshListViewListener {

    /**
     * Message.what that the pay worker thread in payWithAliApp puts on its result, so
     * handleMessage can tell the Alipay result apart from other messages.
     */
    private static final int SDK_PAY_FLAG = 10;

    private static final String ALI_PAY_WAP = "wap";
    /**
     * Pay type sent with the sign request and compared in handlePaySignResult; it is the only type
     * showPayDialog offers.
     */
    private static final String ALI_PAY_SECURE = "secure";
    private static final String WEIXIN_PAY = "weixin";
    private static final String COUPON_PAY_ZERO = "zeropay";

    /**
     * Rebuilt on each showPayDialog call; any earlier instance is dismissed and dropped first.
     */
    protected CActionSheetDialog payDialog;

    private int payAction = 0;
    /**
     * Created lazily on the first showDialDialog call and reused afterwards.
     */
    protected  CActionSheetDialog callDialog;
    /**
     * Holds the single running countdown; fillInfo cancels and replaces it whenever it renders
     * state 1 with time left.
     */
    private CleanServiceOrderDetailFragment<T>.PayCountDownTimer payTimer;

    /**
     * Created in onCreateView because it needs the activity; the request callbacks below use it,
     * so they must not run before the view exists.
     */
    protected ProgressUtils progressUtils;

    private FlowLayout fl_cleaners;
    private View ll_clean_person;
    private TextView tv_room_bedroom_area;
    private TextView tv_room_title;
    private TextView tv_room_address;
    private TextView tv_order_type;
    private TextView tv_order_id;
    private TextView tv_contacts_name;
    private TextView tv_order_service_time;
    private View ll_order_remark;
    private TextView tv_order_remark;
    private LinearLayout ll_order_price;
    private TextView tv_pay_price;
    private TextView tv_order_original_price;
    private TextView tv_order_state;
    private TextView tv_order_state_desc;
    private ImageView img_order_state;
    private View ll_room_info;
    private View layout_detail_bottom;
    
    /**
     * Both outcomes of createRequest call onRefreshComplete on it, so the pull animation ends even
     * when the request fails.
     */
    private PullToRefreshScrollView refreshScrollview;

    /**
     * Actions a bottom button can trigger; OnClickBottomBtn dispatches on them.
     */
    protected enum BottomButtonAction{
        CancelOrder,
        GoPay,
        ContactMayi
    }
    /**
     * Index 0, 1 and 2 hold the action of bottom button 0, 1 and 2; updateBottomBtn replaces the
     * array when the bar is shown, so no action carries over from an earlier render.
     */
    private BottomButtonAction[] btns;

    private Button btn_order_detail_bottom0;
    private Button btn_order_detail_bottom1;
    private Button btn_order_detail_bottom2;

    /**
     * Stored by performPayRequest so handlePaySignResult knows how to read the sign response that
     * arrives later.
     */
    private String currentPayType;

    /**
     * Created with the no-argument Handler constructor at field initialisation, so it processes
     * messages on the Looper of the thread that builds the fragment; handleMessage touches views,
     * which must happen there rather than on the pay thread.
     */
    private CleanServiceOrderDetailFragment<T>.AliSecurePayHandler payHandler = new AliSecurePayHandler();
    
    /**
     * The model is kept for its order id and its load methods; orderDetailInfo below is what
     * fillInfo actually renders.
     */
    private CleanOrderDetailModel cleanOrderDetailModel;
    private CleanOrderDetailInfo orderDetailInfo;

    /**
     * Reads the info from the model right away, so the first onCreateView can render without a
     * request; the model must not be null because it is dereferenced here.
     */
    public CleanServiceOrderDetailFragment(CleanOrderDetailModel cleanOrderDetailModel) {
        super();
        this.cleanOrderDetailModel = cleanOrderDetailModel;
        orderDetailInfo = cleanOrderDetailModel.getOrderDetailInfo();
        
    }

    /**
     * Replaces both the model and its info, then re-renders at once; the views must already exist
     * because fillInfo writes to them directly.
     */
    public void fillModel(CleanOrderDetailModel model) {
        cleanOrderDetailModel = model;
        orderDetailInfo = cleanOrderDetailModel.getOrderDetailInfo();
        fillInfo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated without a parent and cast to FrameLayout, so the layout's root
        // element must be a FrameLayout.
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.clean_service_order_detail_fragment, null, false);
        refreshScrollview = (PullToRefreshScrollView) view.findViewById(R.id.layout_scroll_view);
        btn_order_detail_bottom0 = (Button) SViewHolder.get(view, R.id.btn_order_detail_bottom0);
        btn_order_detail_bottom1 = (Button) SViewHolder.get(view, R.id.btn_order_detail_bottom1);
        btn_order_detail_bottom2 = (Button) SViewHolder.get(view, R.id.btn_order_detail_bottom2);
        layout_detail_bottom = SViewHolder.get(view, R.id.layout_detail_bottom);
        
		// The scrolling body is a separate layout added into the pull-to-refresh view, which is
		// why its views are looked up on v rather than on the root.
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.clean_service_order_detail_scrollview_content, null);
		if (v != null) {
			img_order_state = (ImageView) v.findViewById(R.id.img_order_state);
			tv_order_state = (TextView) v.findViewById(R.id.tv_order_state);
			tv_order_state_desc = (TextView) v
					.findViewById(R.id.tv_order_state_desc);
            ll_clean_person = v.findViewById(R.id.ll_clean_person);
            fl_cleaners = (FlowLayout) v.findViewById(R.id.fl_cleaners);
            ll_room_info = v.findViewById(R.id.ll_room_info);
			tv_room_title = (TextView) v.findViewById(R.id.tv_room_title);
			tv_room_bedroom_area = (TextView) v
					.findViewById(R.id.tv_room_bedroom_area);
			tv_room_address = (TextView) v.findViewById(R.id.tv_room_address);
            tv_order_type = (TextView) v.findViewById(R.id.tv_order_type);
			tv_order_id = (TextView) v.findViewById(R.id.tv_order_id);
            tv_contacts_name = (TextView) v.findViewById(R.id.tv_contacts_name);
			tv_order_service_time = (TextView) v
					.findViewById(R.id.tv_order_service_time);
            ll_order_remark = v.findViewById(R.id.ll_order_remark);
			tv_order_remark = (TextView) v.findViewById(R.id.tv_order_remark);
            ll_order_price = (LinearLayout) v.findViewById(R.id.ll_order_price);
            tv_pay_price = (TextView) v.findViewById(R.id.tv_pay_price);
            tv_order_original_price = (TextView) v
					.findViewById(R.id.tv_order_original_price);
		}
        // Adds the body after its views are found, so the scroll view shows the content that
        // fillInfo fills next.
        refreshScrollview.addView(v);
        
		progressUtils = new ProgressUtils(getActivity());
        // Renders the info passed in through the constructor or an earlier fillModel call.
        fillInfo();
        
        // Only a pull from the top starts a refresh.
        refreshScrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
		    @Override
		    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		        // The old countdown is stopped so it no longer writes the description while the
		        // new data, which may start its own timer, is loading.
		        if(payTimer != null){
		        	payTimer.cancel();
		        }
		        // false marks a plain reload, as opposed to one that follows a payment.
		        createRequest(cleanOrderDetailModel.getOrderId(), false);
		    }
		});
        
        return view;
    }
    
    /**
     * Called at the start of each fillInfo, so every render whose info carries tips shows the
     * dialog again; nothing is shown when tips are empty or no info is present.
     */
    private void showPayTimeOutDialog(){
    	if(orderDetailInfo == null || TextUtils.isEmpty(orderDetailInfo.getTips())){
    		return;
    	}
		final CActionPromptDialog dialog = new CActionPromptDialog(getActivity());
		// A newline as title leaves the title row blank while keeping its height.
		dialog.setTitle("\n");
		dialog.setContent(orderDetailInfo.getTips() + "\n");
		dialog.setActionButton("确定", new CActionPromptDialog.CActionListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});
		dialog.show();
    }
    
    @Override
	public void onRefresh() {
        if(payTimer != null){ 
        	payTimer.cancel();
        }  
    	createRequest(cleanOrderDetailModel.getOrderId(), false);
	}

    @Override
	public void onLoadMore() {
	}

    @Override
    public void onDestroyView() {
        if(payTimer != null){
        	payTimer.cancel();
        }
        super.onDestroyView();
    }
	
	/**
	 * Fetches the order detail again; on success the JSON is parsed and re-rendered, and both
	 * outcomes end the pull animation.
	 */
	private void createRequest(long orderId, boolean isPaySuccess) {
		HttpRequest req = LandlordRequestFactory
				.createCleanServiceOrderDetail(orderId, isPaySuccess);
	    req.setResponseHandler(new ApiResponseHandler() {
	        @Override
	        public void onSuccess(Object content) {
	            super.onSuccess(content);
	            // content.toString() gives the JSON text that parseResponseData maps with Gson.
	            parseResponseData(content.toString());
	            refreshScrollview.onRefreshComplete();
	        }

	        @Override
	        public void onFailure(Exception error) {
	            super.onFailure(error);
	            refreshScrollview.onRefreshComplete();
	        }
	    });
	    MayiApplication.getInstance().getHttpEngine().submitRequest(req);
		
	}

	/**
	 * Maps the JSON into CleanOrderDetailInfo, wraps it in a new model keyed by its order id, and
	 * re-renders through fillModel. When the text is not valid JSON, fromJson throws before the
	 * assignment, so orderDetailInfo and the screen keep their previous values and only the stack
	 * trace is printed.
	 */
	protected void parseResponseData(String jsonStr) {
		try {
            Gson gson = new Gson();
            // NBSGsonInstrumentation.fromJson takes the Gson instance and performs the mapping
            // through it, so the result is the same CleanOrderDetailInfo that gson.fromJson would
            // give.
            orderDetailInfo = NBSGsonInstrumentation.fromJson(gson, jsonStr, CleanOrderDetailInfo.class);
            CleanOrderDetailModel tmpModel = new CleanOrderDetailModel(orderDetailInfo.getOrderInfo().getId());
            tmpModel.setOrderDetailInfo(orderDetailInfo);
            fillModel(tmpModel);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
		
	}
	

	@Override
	public void onClick(View v) {
        // Only the tracing hooks and the double-click guard run here; enter and exit are paired on
        // both paths, and the bottom buttons and room row use their own listeners.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (SAppUtils.isFastDoubleClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * Does nothing when no info is present. Otherwise it renders in order: the tips dialog, state
	 * icon, name and colour, the countdown or state description, cleaners, room, contact and price
	 * details, and last the bottom buttons.
	 */
	private void fillInfo() {
        if (orderDetailInfo != null) {
        	
        	showPayTimeOutDialog();
        	
        	Log.i("0627", "fillInfo:" + orderDetailInfo.toString());
            int orderType = orderDetailInfo.getOrderType();
            String orderTypeName = orderDetailInfo.getOrderTypeName();
            int state = orderDetailInfo.getState();
            String stateName = orderDetailInfo.getStateName();
            int stateColor = orderDetailInfo.getStateColor();
            String stateDesc = orderDetailInfo.getStateDesc();
            // Seconds left to pay; a value of 900 becomes a 900000 ms timer, that is 15 minutes,
            // ticking once a second.
            final int countDown = orderDetailInfo.getCountDown();
            final CleanOrderDetailInfo.CleanRoom roomInfo = orderDetailInfo.getRoomInfo();
            final CleanOrderDetailInfo.CleanOrder orderInfo = orderDetailInfo.getOrderInfo();
            CleanOrderDetailInfo.CleanPersonInfo[] cleanList = orderDetailInfo.getCleanList();
        	
            // State 1 uses icon_clean_zhifu, states 2 to 5 icon_clean_fuwu and states 6 to 9
            // icon_clean_jujue; any other state leaves whatever icon was set before.
            switch (state) {
			case 1:
				img_order_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_clean_zhifu));
				break;
			case 2:
				img_order_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_clean_fuwu));
				break;
			case 3:
				img_order_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_clean_fuwu));
				break;
			case 4:
				img_order_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_clean_fuwu));
				break;
			case 5:
				img_order_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_clean_fuwu));
				break;
			case 6:
				img_order_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_clean_jujue));
				break;
			case 7:
				img_order_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_clean_jujue));
				break;
			case 8:
				img_order_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_clean_jujue));
				break;
			case 9:
				img_order_state.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_clean_jujue));
				break;
			default:
				break;
			}
            if(!TextUtils.isEmpty(stateName)){
            	tv_order_state.setText(stateName);
            } else {
            	tv_order_state.setText(stateName);
            }
            // Colour code 1 gives black, 2 light red and 3 green; other codes keep the previous
            // text colour.
            switch (stateColor) {
			case 1:
				tv_order_state.setTextColor(getResources().getColor(com.raltalia.common.R.color.black));
				break;
			case 2:
				tv_order_state.setTextColor(getResources().getColor(R.color.holo_red_light));
				break;
			case 3:
				tv_order_state.setTextColor(getResources().getColor(com.raltalia.common.R.color.color_green));
				break;
			default:
				break;
			}
            
            // In state 1 the description line is written by the timer's onTick, not from
            // stateDesc; other states show stateDesc, or clear the line when it is empty.
            if(state == 1){//待支付
            	if(countDown != 0){
            		if(payTimer != null){
            			payTimer.cancel();
            		}
            		// Any previous timer is cancelled just above, so two countdowns never write
            		// the same line.
            		payTimer = new PayCountDownTimer(countDown * 1000, 1000);
            		payTimer.start();
            	}else {
			    	// With no time left the model reloads with paySuccess false, the same call
			    	// onFinish makes when a running timer ends.
			    	if (cleanOrderDetailModel != null) {
			    		cleanOrderDetailModel.setPaySuccess(false);
			    		cleanOrderDetailModel.loadData();
                    }
			    }
            } else {
            	if(!TextUtils.isEmpty(stateDesc)){
                	tv_order_state_desc.setText(stateDesc);
                } else {
                	tv_order_state_desc.setText("");
                }
            }
            
            // Builds one CleanerView per non-null entry, all sharing one set of layout params: 25
            // dp high, wrap-content wide, with a 10 dp right and 5 dp bottom margin.
            // removeAllViews runs first, so a re-render does not add the cleaners twice.
            if(cleanList!=null && cleanList.length > 0){
            	ll_clean_person.setVisibility(View.VISIBLE);
            	ViewGroup.MarginLayoutParams lp = 
            			new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dipToPixel(getActivity(), 25));
            	lp.setMargins(0, 0, Utils.dipToPixel(getActivity(), 10), Utils.dipToPixel(getActivity(), 5));
            	fl_cleaners.removeAllViews();
            	for(int i=0; i<cleanList.length; i++){
            		CleanOrderDetailInfo.CleanPersonInfo cleanPersonInfo = cleanList[i];
            		if(cleanPersonInfo != null){
            			String cleaner_name = cleanPersonInfo.getCleanerName();
            			String cleaner_mobile = cleanPersonInfo.getCleanerMobile();
            			CleanerView cleanerView = new CleanerView(getActivity());
            			// An entry with an empty name still adds a CleanerView, just without its
            			// name, mobile or context set.
            			if(!TextUtils.isEmpty(cleaner_name)){
            				cleanerView.setActivityContext(getActivity());
            				cleanerView.setCleanerName(cleaner_name);
            				cleanerView.setCleanerMobile(cleaner_mobile);
            			}
            			fl_cleaners.addView(cleanerView, lp);
            		}
            	}
            }else {
            	ll_clean_person.setVisibility(View.GONE);
            }
            

            // When roomInfo is null this block is skipped, so the texts and click listener from an
            // earlier render stay in place.
            if (roomInfo != null) {
                String title = roomInfo.getTitle();
                String bedroom = roomInfo.getBedRoomNum();
                int area = roomInfo.getArea();
                String address = roomInfo.getAddress();
                if(!TextUtils.isEmpty(title)){
                	tv_room_title.setText(title);
                } else {
                	tv_room_title.setText("");
                }
                // An area of 0 shows only the bedroom text; bedroom "B" with area 80 shows "B
                // 80㎡".
                if(area != 0){
                	tv_room_bedroom_area.setText(bedroom + "  " + area + "㎡");
                } else {
                	tv_room_bedroom_area.setText(bedroom);
                }
                if(!TextUtils.isEmpty(address)){
                	tv_room_address.setText(address);
                } else {
                	tv_room_address.setText("");
                }
                
                
                // The click opens RoomDetailActivity with the room id and from_landlord set to 2;
                // roomInfo is captured from this render.
                ll_room_info.setOnClickListener(new View.OnClickListener() {
                    @Override
					public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Records a statistics event before navigating.
                        PageStatisticsUtils.onUmengEvent(getActivity(), "LL-0822-1");
						Intent intentDetail = new Intent(getActivity(),RoomDetailActivity.class);
						intentDetail.putExtra("room_id", roomInfo.getId());
						intentDetail.putExtra("from_landlord", 2);
						startActivity(intentDetail);
                        NBSEventTraceEngine.onClickEventExit();
					}
				});
            }
            
            //订单信息
            if (orderInfo != null) {
            	// Order id, service time and amounts of 0 are shown as empty text or skipped, so 0
            	// means "not set" throughout this block.
            	long orderId = orderInfo.getId();
            	String contactName = orderInfo.getContactName();
            	String contactMobile = orderInfo.getContactMobile();
            	long serviceTime = orderInfo.getServiceTime();
            	String remark = orderInfo.getRemark();
            	long payAmount = orderInfo.getPayAmount();
            	long original = orderInfo.getOriginalAmount();
                if(!TextUtils.isEmpty(orderTypeName)){
                    tv_order_type.setText(orderTypeName);
                } else {
                    tv_order_type.setText("");
                }
                if(orderId != 0){
                    tv_order_id.setText(orderId + "");
                } else {
                    tv_order_id.setText("");
                }
                // Joins name and mobile with two spaces after the name; with only a mobile the
                // line is just the mobile, and with neither it is empty.
                StringBuilder sb = new StringBuilder();
                if(!TextUtils.isEmpty(contactName)){
                    sb.append(contactName + "  ");
                }
                if(!TextUtils.isEmpty(contactMobile)){
                    sb.append(contactMobile);
                }
                if(!TextUtils.isEmpty(sb.toString())){
                	tv_contacts_name.setText(sb.toString());
                } else {
                	tv_contacts_name.setText("");
                }
                if(serviceTime != 0){
                	// DateUtil.parseDate turns the service time value into display text.
                	tv_order_service_time.setText(DateUtil.
    						parseDate(serviceTime));
                } else {
                	tv_order_service_time.setText("");
                }
                if(!TextUtils.isEmpty(remark)){
							// The remark row is hidden entirely when there is no remark, instead
							// of showing an empty line.
							ll_order_remark
									.setVisibility(View.VISIBLE);
							tv_order_remark.setText(remark);
				} else {
							ll_order_remark
									.setVisibility(View.GONE);
							tv_order_remark.setText("");
				}
                // Type 1 shows the price area with amounts converted from fen by PriceUtils; types
                // 2 and 3 hide it; any other type leaves the price area as it was.
                if(orderType == 1){
                	//保洁订单价格信息
                	ll_order_price.setVisibility(View.VISIBLE);
                	tv_pay_price.setText(PriceUtils.toPositivePriceFromFen(payAmount));
                	// The original price shows, struck through, only when it is nonzero and
                	// differs from the paid amount; payAmount 8000 with original 10000 shows both,
                	// while equal values hide the original.
                	if(original != 0 && payAmount != original){
                		tv_order_original_price.setVisibility(View.VISIBLE);
                		// setFlags replaces every paint flag, so anti-aliasing is set again
                		// together with the strike-through.
                		tv_order_original_price.getPaint()
						.setFlags(
								Paint.STRIKE_THRU_TEXT_FLAG
										| Paint.ANTI_ALIAS_FLAG);
                		tv_order_original_price.setText(PriceUtils.toPositivePriceFromFen(original));
					} else {
						tv_order_original_price.setVisibility(View.GONE);
						tv_order_original_price.setText("");
					}
                } else if(orderType == 2 || orderType == 3){
                	ll_order_price.setVisibility(View.GONE);
                	tv_pay_price.setText("");
                }
            }
            
            
            // Run after every render because the available buttons depend on the state just shown.
            updateBottomBtn();
        }
    }
	
	/**
	 * States 4, 5, 7, 8 and 9 hide the whole bar. Any other state shows it, starts from a new
	 * action array with all three buttons hidden, and the switch then shows at most the buttons
	 * that state uses; a shown bar in a state outside 1, 2, 3 and 6 has every button hidden.
	 * Listeners are attached only to slots that hold an action, and each reads btns at click time
	 * with the state captured in this call.
	 */
	private void updateBottomBtn() {
        if (orderDetailInfo != null) {
            final int state = orderDetailInfo.getState();
            if(state == 4 || state == 5 || state == 7 || state == 8 || state == 9){
                layout_detail_bottom.setVisibility(View.GONE);
            }else {
            	layout_detail_bottom.setVisibility(View.VISIBLE);
            	btns = new BottomButtonAction[4];
            	setTextBtn0(null, null);
        		setTextBtn1(null, null);
        		setTextBtn2(null, null);
            }
            switch (state) {
                // Unpaid: cancel on the left, pay on the right, middle hidden.
                case 1:
            		setTextBtn0("取消订单", BottomButtonAction.CancelOrder);
            		setTextBtn1(null, null);
            		setTextBtn2("去支付", BottomButtonAction.GoPay);
                	break;
                // States 2 and 3 differ only in how cancellation proceeds, which OnClickBottomBtn
                // decides from the captured state.
                case 2:
            		setTextBtn0(null, null);
            		setTextBtn1("取消订单", BottomButtonAction.CancelOrder);
            		setTextBtn2(null, null);
					break;
			case 3:
				setTextBtn0(null, null);
				setTextBtn1("取消订单", BottomButtonAction.CancelOrder);
				setTextBtn2(null, null);
				break;
			// State 6 only offers calling customer service.
			case 6:
				setTextBtn0(null, null);
				setTextBtn1("联系客服", BottomButtonAction.ContactMayi);
				setTextBtn2(null, null);
				break;
                default:
                    break;
            }
            if (btns != null) {
                if (btns[0] != null) {
                	btn_order_detail_bottom0.setOnClickListener(new View.OnClickListener() {
                        @Override
    					public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            OnClickBottomBtn(btns[0], state);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
                if (btns[1] != null) {
                	btn_order_detail_bottom1.setOnClickListener(new View.OnClickListener() {
                        @Override
    					public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            OnClickBottomBtn(btns[1], state);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
                if (btns[2] != null) {
                	btn_order_detail_bottom2.setOnClickListener(new View.OnClickListener() {
                        @Override
    					public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            OnClickBottomBtn(btns[2], state);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            }
        }
    }

	/**
	 * A non-empty text stores the action and shows the button; an empty or null text hides it and
	 * leaves btns[0] untouched. A non-empty text needs btns to be non-null, which updateBottomBtn
	 * ensures before calling it.
	 */
	public void setTextBtn0(String str, BottomButtonAction btnAction) {
        if (!TextUtils.isEmpty(str)) {
            btns[0] = btnAction;
            btn_order_detail_bottom0.setVisibility(View.VISIBLE);
            btn_order_detail_bottom0.setText(str);
        } else {
        	btn_order_detail_bottom0.setVisibility(View.GONE);
        }
    }

    /**
     * Same contract as setTextBtn0, and it also sets the green text colour on the middle button
     * whenever it is shown.
     */
    public void setTextBtn1(String str, BottomButtonAction btnAction) {
        if (!TextUtils.isEmpty(str)) {
            btns[1] = btnAction;
            btn_order_detail_bottom1.setVisibility(View.VISIBLE);
            btn_order_detail_bottom1.setText(str);
            btn_order_detail_bottom1.setTextColor(getResources().getColor(
                    com.raltalia.pushlib.R.color.new_green));
        } else {
        	btn_order_detail_bottom1.setVisibility(View.GONE);
        }
    }

    /**
     * Same contract as setTextBtn0, for the right-hand button.
     */
    public void setTextBtn2(String str, BottomButtonAction btnAction) {
        if (!TextUtils.isEmpty(str)) {
            btns[2] = btnAction;
            btn_order_detail_bottom2.setVisibility(View.VISIBLE);
            btn_order_detail_bottom2.setText(str);
        } else {
        	btn_order_detail_bottom2.setVisibility(View.GONE);
        }
    }

    /**
     * For a cancel, states 1 and 2 confirm locally before cancelling, while state 3 asks the
     * server first through checkCancelOrderAction; other states, or missing info, do nothing.
     * GoPay opens the payment sheet, and ContactMayi offers to dial the application's service
     * telephone.
     */
    public void OnClickBottomBtn(BottomButtonAction btnAction, int state) {
        if (btnAction == BottomButtonAction.CancelOrder) {//取消订单
            if (orderDetailInfo != null) {
                if(state == 1){
                	preCancelOrderAction(state);
                } else if(state == 2){
                	preCancelOrderAction(state);
                } else if(state == 3){
                	checkCancelOrderAction(state);
                }
            }
        } else if(btnAction == BottomButtonAction.GoPay){
            showPayDialog();
		} else if(btnAction == BottomButtonAction.ContactMayi){
			String callNumber = MayiApplication.getInstance().serviceTelephone;
            showDialDialog(callNumber);
		}
    }
    
    /**
     * The prompt text and button labels depend on the state, with empty strings for any state
     * other than 1 or 2; confirming passes the same state on to cancelOrderAction, which sends it
     * with the request.
     */
    private void preCancelOrderAction(final int state) {
		String content = ""; 
		String actionBtnStr = "";
		String cancelBtnStr = "";
		if(state == 1){
			content = "您确定取消订单？";
			actionBtnStr = "确定";
			cancelBtnStr = "取消";
		}else if(state == 2){
			content = "我们很快就会为您分配保洁，不再等等吗？";
			actionBtnStr = "不等了";
			cancelBtnStr = "再等等";
		}
		final CActionAlertDialog dialog = new CActionAlertDialog(getActivity());
		dialog.setTitle("");
		dialog.setContent(content + "\n");
		dialog.setActionButton(actionBtnStr, new CActionAlertDialog.CActionListener() {
					@Override
					public void onAction() {
						cancelOrderAction(state);
					}
				});
		dialog.setCancelButton(cancelBtnStr, new CActionAlertDialog.CCancelListener() {
					@Override
					public void onCancel() {
						dialog.dismiss();
					}
		});
		dialog.show();
    }
    
    /**
     * Sends the cancellation with the order id and state and shows progress while it runs. On
     * success it stops the timer and broadcasts a list refresh; the model reloads only when the
     * response's boolean "state" field is true. A failure closes the progress and shows the
     * exception message as a toast.
     */
    private void cancelOrderAction(final int state){
    	HttpRequest req = LandlordRequestFactory
				.createCancelCleanServiceOrder(orderDetailInfo.getOrderInfo().getId(), state);
        req.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressUtils.showProgress("");
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                progressUtils.closeProgress();
                
                if(payTimer != null){ 
		        	payTimer.cancel();
		        }  
                updateCleanServiceOrderList();
                
                if (content != null) {
                	// This local flag is the response's "state" field, unrelated to the order
                	// state passed in.
                	final boolean state = ((JSONObject) content).optBoolean("state");
					if (state && cleanOrderDetailModel != null) {
						cleanOrderDetailModel
								.loadDataBehindNoPay(getActivity());
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                progressUtils.closeProgress();
                ToastUtils.showToast(getActivity(), error.getMessage());
            }
        });
        req.start(MayiApplication.getInstance().getHttpEngine());
    }
    
    /**
     * Asks the server about cancelling an order in state 3. Only a non-empty "tips" text in the
     * response leads anywhere: it is shown, and confirming proceeds to cancelOrderAction; with
     * empty tips the flow stops silently after the progress closes.
     */
    private void checkCancelOrderAction(final int state){
    	HttpRequest req = LandlordRequestFactory
				.createCheckCleanServiceOrderState(orderDetailInfo.getOrderInfo().getId());
        req.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressUtils.showProgress("");
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                progressUtils.closeProgress();
                if (content != null) {
                	String tips = ((JSONObject) content).optString("tips");
                	if(!TextUtils.isEmpty(tips)){
                		final CActionAlertDialog dialog = new CActionAlertDialog(getActivity());
			    		dialog.setTitle("");
			    		dialog.setContent(tips + "\n");
			    		dialog.setActionButton("确定", new CActionAlertDialog.CActionListener() {
                            @Override
                            public void onAction() {
                            	cancelOrderAction(state);
                            }
                        });
			    		dialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {
                            @Override
                            public void onCancel() {
                            	dialog.dismiss();
                            }
                        });
			    		dialog.show();
                	}
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                progressUtils.closeProgress();
                ToastUtils.showToast(getActivity(), error.getMessage());
            }
        });
        req.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * Offers one item, Alipay, which requests signed pay data with ALI_PAY_SECURE; choosing it
     * does nothing while no order info is present. The cancel listener is empty, so cancelling
     * only closes the sheet.
     */
    private void showPayDialog(){
        if(payDialog!=null){
            payDialog.dismiss();
            payDialog = null;
        }
        payDialog = new CActionSheetDialog(getActivity());
        payDialog.setTitle("选择支付方式");

        Drawable alipay_icon = getResources().getDrawable(R.drawable.alipay_icon);
        payDialog.addSheetItem("支付宝        ", payDialog.getTextColor(), alipay_icon, new CActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick() {
                if(orderDetailInfo!=null){
                    performPayRequest(ALI_PAY_SECURE);
                }
            }
        });

        payDialog.setCancelText("取消");
        payDialog.setCancelListener(new CActionSheetDialog.CancelListener() {
            @Override
            public void onCancelListener() {
            }
        });
        payDialog.show();

    }

    
    /**
     * Stores the pay type before sending, because handlePaySignResult reads it when the response
     * arrives; the signed response goes to handlePaySignResult, and a failure shows the exception
     * message.
     */
    private void performPayRequest(String payType){
        currentPayType = payType;
        HttpRequest req = LandlordRequestFactory.createCleanServicePaySign(orderDetailInfo.getOrderInfo().getId(), payType);
        req.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressUtils.showProgress("");
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                progressUtils.closeProgress();
                handlePaySignResult((JSONObject) content);
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                progressUtils.closeProgress();
                ToastUtils.showToast(getActivity(), error.getMessage());
            }
        });
        req.start(MayiApplication.getInstance().getHttpEngine());
    }

    private void handlePaySignResult(JSONObject object){
        // Only the secure Alipay type is handled; it reads the "signdata" and "sign" fields from
        // the response.
        if(currentPayType.equalsIgnoreCase(ALI_PAY_SECURE)){

            String signData = object.optString("signdata");
            String sign = object.optString("sign");
            payWithAliApp(signData, sign);
        }
    }
    
    private void payWithAliApp(final String signData, final String sign){

        // Appends the signature and sign type as quoted values; signdata "a=1" with sign "S" gives
        // a=1&sign="S"&sign_type="RSA".
        final String payInfo = signData + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";

        // PayTask.pay waits for the payment to end, so it runs on a new thread and its result
        // string comes back to payHandler as an SDK_PAY_FLAG message.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    
    private class AliSecurePayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                try{
                    String strRet = (String) msg.obj;
                    String tradeStatus="resultStatus={";
                    int imemoStart=strRet.indexOf("resultStatus=");
                    imemoStart+=tradeStatus.length();
                    int imemoEnd=strRet.indexOf("};memo=");
                    tradeStatus=strRet.substring(imemoStart,imemoEnd);
                    if(tradeStatus.equals("9000")){
                        ToastUtils.showToast(getActivity(), "支付成功");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CleanOrderDetailModel tmpModel = new CleanOrderDetailModel(cleanOrderDetailModel.getOrderId());
                                tmpModel.setOrderDetailInfo(null);
                                tmpModel.setPaySuccess(true);
                                tmpModel.loadDataBehindPay(getActivity());
                                
                                
                            }
                        }, 2000);

                    }

                }
                catch (Exception e){
                    e.printStackTrace();
                }
            } else if (msg.what == SDK_PAY_FLAG) {
            	if(payTimer != null){ 
		        	payTimer.cancel();
		        }
                PayResult payResult = new PayResult((String) msg.obj);

                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showToast(getActivity(), "支付成功");
                    
                    
                    // This Handler binds to the Looper of the thread running handleMessage, so the
                    // delayed reload runs on that same thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        	updateCleanServiceOrderList();
                        	CleanOrderDetailModel tmpModel = new CleanOrderDetailModel(cleanOrderDetailModel.getOrderId());
                            tmpModel.setOrderDetailInfo(null);
                            tmpModel.setPaySuccess(true);
                            tmpModel.loadDataBehindPay(getActivity());
                        }
                    }, 2000);
                    
                } else {
                    ToastUtils.showToast(getActivity(), "支付失败");
                    // The new model starts with no info and is keyed by the current order id, so
                    // the reload takes fresh data from the server.
                    CleanOrderDetailModel tmpModel = new CleanOrderDetailModel(cleanOrderDetailModel.getOrderId());
                    tmpModel.setOrderDetailInfo(null);
                    tmpModel.setPaySuccess(false);
                    tmpModel.loadDataBehindNoPay(getActivity());
                }
            }
        }
    }
    
    /**
     * The dialog is built once, so the number it dials is the callNumber from the first call; its
     * item label is always the application's service telephone.
     */
    protected void showDialDialog(final String callNumber) {
		if (null == callDialog) {
			callDialog = new CActionSheetDialog(getActivity());
			callDialog.setTitle("拨打客服电话");
			callDialog.addSheetItem(MayiApplication.getInstance().serviceTelephone,
					callDialog.getTextColor(),
					new CActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick() {
							IntentUtils.showDialActivity(getActivity(),
									callNumber);
						}
					});
		}

		callDialog.show();
	}
    
    /**
     * 更新保洁订单列表
     */
    private void updateCleanServiceOrderList() {
    	// Sent as a broadcast with this action so any receiver registered for it can reload the
    	// order list; nothing is sent once the fragment is detached and getActivity returns null.
    	Intent intent = new Intent("com.raltalia.landlord.refresh.cleanservice.orderlist");
    	
		if (getActivity() != null) {
			getActivity().sendBroadcast(intent);
		}
	}
    
    /**
     * Drives the unpaid countdown: each tick writes the remaining time into tv_order_state_desc,
     * and the finish reloads the model with paySuccess false.
     */
    class PayCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public PayCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if(cleanOrderDetailModel != null){
					cleanOrderDetailModel.setPaySuccess(false);
					cleanOrderDetailModel.loadData();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The pattern shows only minutes and seconds of the remaining time; 125000 ms becomes
            // "02分05秒".
            SimpleDateFormat minforamt = new SimpleDateFormat("mm分ss秒");
            String ms = minforamt.format(millisUntilFinished);
            // The time is wrapped in bold red HTML, which Html.fromHtml turns into styled text.
            tv_order_state_desc.setText(Html.fromHtml("预订尚未完成，请您在 " + "<strong><font color='#E03846'>" + ms + "</font></strong> " + "内完成支付，超时将自动取消。"));

        }
    }
}
