package com.raltalia.landlord.pages.negotiate_refund;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.negotiate_refund.bean.CheckinDetailBean;
import com.raltalia.landlord.pages.negotiate_refund.bean.DealRefundBean;
import com.raltalia.landlord.pages.room.refundrules.activity.RefundRulesDetailActivity;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NegotiateRefundDetailActivity extends BaseActivity implements View.OnClickListener{
    private long orderId;
	// title
	private Button butnBack;
	private TextView tvMainTitle;

	private View errorView;
	private View loadingView;
	private DealRefundBean dealRefundResponse;
    private TextView tv_state;
    private TextView tv_tip_1;
    private TextView tv_tip_2;
    private TextView tv_tenant_apply_money;
    public static final int REFUNDSTATE_STAY_IN = 1;//待处理
    public static final int REFUNDSTATE_TENANT_CANCEL = 2;//房客取消
    public static final int REFUNDSTATE_AGREED = 3;//已同意
    public static final int REFUNDSTATE_REFUSED = 4;//已拒绝
    public static final int REFUNDSTATE_TIME_OUT = 5;//超时未处理
    public static final int REFUNDSTATE_CUSTOMER_CANCEL = 6;//客服取消
    private TextView tv_book_days;//住8晚
    private LinearLayout layout_checkin_info_list;
    private TextView tv_book_time;
    private TextView tv_all_money;
    private TextView tv_online_pay_percent;
    private TextView tv_online_pay_money;
    private TextView tv_apply_refund;
    private TextView tv_mayi_service_money;
    private TextView tv_get_self_money;
    private TextView tv_no_checkin_count;
    private TextView tv_no_checkin_all_money;
    private TextView tv_online_percent;
    private TextView tv_online_return_money;
    private TextView tv_apply_refund2;
    private TextView tv_mayi_service_money2;
    private TextView tv_get_self_money2;
    private TextView tv_trading_rules;
    private LinearLayout ll_bottom_button;
    private Button btn_negotiate_refund_detail_bottom1;
    private Button btn_negotiate_refund_detail_bottom2;
    private Button btn_negotiate_refund_detail_bottom3;

    private LinearLayout ll_detail_bottom;
    private View line3_for_stay_in;
    private View line4_for_trading_rules;
    private View line5_for_stay_in;
    private View line6_for_check_in;
    private View line7_for_checkin_info;
    private View line8_for_check_in;
    private LinearLayout ll_content;
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_negotiate_refund_detail_zs);
		
        Intent intent = getIntent();
        if(intent != null){
            orderId = intent.getLongExtra("orderId", 0);  
        }


        initView();
        ll_content.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        createDealRefundRequest(orderId+"");
       
       
	}

    private void initData(DealRefundBean dealRefundResponse) {
        int pageType = dealRefundResponse.getPageType();
        if(pageType == 0 ){
            line7_for_checkin_info.setVisibility(View.GONE);
            line8_for_check_in.setVisibility(View.GONE);
            line6_for_check_in.setVisibility(View.GONE);
            
            line3_for_stay_in.setVisibility(View.VISIBLE);
            line4_for_trading_rules.setVisibility(View.VISIBLE);
            line5_for_stay_in.setVisibility(View.VISIBLE);
           

        }else if(pageType == 1){
            line7_for_checkin_info.setVisibility(View.VISIBLE);
            line8_for_check_in.setVisibility(View.VISIBLE);
            line6_for_check_in.setVisibility(View.VISIBLE);
            
            line3_for_stay_in.setVisibility(View.GONE);
            line4_for_trading_rules.setVisibility(View.GONE);
           
            line5_for_stay_in.setVisibility(View.GONE);
        }
       
       
        //协商状态
        int refundState = dealRefundResponse.getRefundState();
        String refundDesc = dealRefundResponse.getRefundDesc();
        String[] split = (refundDesc == null ? "" : refundDesc).split(";");
        if(split.length < 2){
            split = new String[]{split.length > 0 ? split[0] : "", ""};
        }
        tv_tip_1.setText(split[0]);
        switch (refundState) {
        case REFUNDSTATE_STAY_IN:
            tv_state.setText("待处理");
            ll_detail_bottom.setVisibility(View.VISIBLE);
            btn_negotiate_refund_detail_bottom3.setVisibility(View.GONE);
        
        	tv_tip_2.setText(split[1].length() == 0 ? split[1] : textChangeColor(split[1]));
            break;
        case REFUNDSTATE_TENANT_CANCEL:
            tv_state.setText("房客取消");
            ll_bottom_button.setVisibility(View.GONE);
        	
        	tv_tip_2.setText(split[1]);
            break;
        case REFUNDSTATE_AGREED:
            tv_state.setText("已同意");
            ll_bottom_button.setVisibility(View.GONE);
        	
        	tv_tip_2.setText(split[1]);
            break;
        case REFUNDSTATE_REFUSED:
            tv_state.setText("已拒绝");
            ll_detail_bottom.setVisibility(View.GONE);
            btn_negotiate_refund_detail_bottom3.setVisibility(View.VISIBLE);
        	
        	tv_tip_2.setText(split[1]);
            break;
        case REFUNDSTATE_TIME_OUT:
            tv_state.setText("超时未处理");
            ll_detail_bottom.setVisibility(View.GONE);
            btn_negotiate_refund_detail_bottom3.setVisibility(View.VISIBLE);
        
        	tv_tip_2.setText(split[1]);
            break;
        case REFUNDSTATE_CUSTOMER_CANCEL:
            tv_state.setText("客服取消");
            ll_detail_bottom.setVisibility(View.GONE);
            btn_negotiate_refund_detail_bottom3.setVisibility(View.VISIBLE);
        
        	tv_tip_2.setText(split[1]);
            break;

        default:
            break;
        }
        int refundAmount = dealRefundResponse.getRefundAmount();
        tv_tenant_apply_money.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(refundAmount)));
        //入住信息
        String checkInDesc = dealRefundResponse.getCheckInDesc();
        if(!TextUtils.isEmpty(checkInDesc)){
            tv_book_days.setText(checkInDesc);
        }
        layout_checkin_info_list.removeAllViews();
        List<CheckinDetailBean> checkinDetailList = dealRefundResponse.getCheckInDetail();
        if(checkinDetailList != null && checkinDetailList.size() != 0){
            for (CheckinDetailBean item : checkinDetailList) {
                createCheckinInfoView(item);
            }
        }
        //入住时间
        String nightsInfo = dealRefundResponse.getNightsInfo();
        if(!TextUtils.isEmpty(nightsInfo)){
            tv_book_time.setText(nightsInfo);
        }
        //全部房费
        int totalRoomAmount = dealRefundResponse.getTotalRoomAmount();
        tv_all_money.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(totalRoomAmount)));
        //房客线上支付房费
        String advanceRatio = dealRefundResponse.getAdvanceRatio();
        int onlinePay = dealRefundResponse.getOnlinePay();
        
        tv_online_pay_percent.setText("房客线上支付房费 ("+advanceRatio+")");
        tv_online_pay_money.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(onlinePay)));
        //房客申请退款
        //蚂蚁服务费
        //房东自主处罚
        int serviceAmount = dealRefundResponse.getServiceAmount();
        int breachAmount = dealRefundResponse.getBreachAmount();
        tv_apply_refund.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(refundAmount)));
        tv_mayi_service_money.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(serviceAmount)));
        tv_get_self_money.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(breachAmount)));
        
        //未入住晚数
        int noCheckInCount = dealRefundResponse.getNoCheckInCount();
        tv_no_checkin_count.setText(noCheckInCount+"晚");
        //未入住房费
        int noCheckInRoomAmount = dealRefundResponse.getNoCheckInRoomAmount();
        tv_no_checkin_all_money.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(noCheckInRoomAmount)));
        //线上支付房费比例线上返还金额
        tv_online_percent.setText(advanceRatio);
        int maxRefundAmount = dealRefundResponse.getMaxRefundAmount();
        tv_online_return_money.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(maxRefundAmount)));
        tv_apply_refund2.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(refundAmount)));
        tv_mayi_service_money2.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(serviceAmount)));
        tv_get_self_money2.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(breachAmount)));
       
        //交易规则
        String tradingRulesDesc = dealRefundResponse.getTradingRulesDesc();
        if(!TextUtils.isEmpty(tradingRulesDesc)){
            tv_trading_rules.setText(tradingRulesDesc);
        }

    }
	
   private void initView() {
       // title
       butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
       butnBack.setOnClickListener(this);
       butnBack.setVisibility(View.VISIBLE);
       tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
       tvMainTitle.setVisibility(View.VISIBLE);
       tvMainTitle.setText("协商退款详情");
       tv_state = (TextView)findViewById(R.id.tv_state);
       tv_tip_1 = (TextView)findViewById(R.id.tv_tip_1);
       tv_tip_2 = (TextView)findViewById(R.id.tv_tip_2);
       tv_tenant_apply_money = (TextView)findViewById(R.id.tv_tenant_apply_money);
       //入住信息
       line7_for_checkin_info = findViewById(R.id.line7_for_checkin_info);
       tv_book_days = (TextView)findViewById(R.id.tv_book_days);
       layout_checkin_info_list = (LinearLayout)findViewById(R.id.layout_checkin_info_list);
       line7_for_checkin_info.setVisibility(View.GONE);
       //退款收入
       line3_for_stay_in = findViewById(R.id.line3_for_stay_in);
       tv_book_time = (TextView)findViewById(R.id.tv_book_time);
       tv_all_money = (TextView)findViewById(R.id.tv_all_money);
       tv_online_pay_percent = (TextView)findViewById(R.id.tv_online_pay_percent);
       tv_online_pay_money = (TextView)findViewById(R.id.tv_online_pay_money);
       
       tv_apply_refund = (TextView)findViewById(R.id.tv_apply_refund);
       tv_mayi_service_money = (TextView)findViewById(R.id.tv_mayi_service_money);
       tv_get_self_money = (TextView)findViewById(R.id.tv_get_self_money);
       line3_for_stay_in.setVisibility(View.GONE);
     //未入住收入
       line8_for_check_in = findViewById(R.id.line8_for_check_in);
       tv_no_checkin_count = (TextView)findViewById(R.id.tv_no_checkin_count);
       tv_no_checkin_all_money = (TextView)findViewById(R.id.tv_no_checkin_all_money);
       tv_online_percent = (TextView)findViewById(R.id.tv_online_percent);
       tv_online_return_money = (TextView)findViewById(R.id.tv_online_return_money);
       
       tv_apply_refund2 = (TextView)findViewById(R.id.tv_apply_refund2);
       tv_mayi_service_money2 = (TextView)findViewById(R.id.tv_mayi_service_money2);
       tv_get_self_money2 = (TextView)findViewById(R.id.tv_get_self_money2);
       line8_for_check_in.setVisibility(View.GONE);
       //交易规则
       line4_for_trading_rules = findViewById(R.id.line4_for_trading_rules);
       tv_trading_rules = (TextView)findViewById(R.id.tv_trading_rules);
       line4_for_trading_rules.setVisibility(View.GONE);
       line4_for_trading_rules.setOnClickListener(this);
       //蚂蚁服务费
       line5_for_stay_in = findViewById(R.id.line5_for_stay_in);
       line5_for_stay_in.setVisibility(View.GONE);
     //房东自主处罚
       line6_for_check_in = findViewById(R.id.line6_for_check_in);
       line6_for_check_in.setVisibility(View.GONE);
       //底部button
       ll_bottom_button = (LinearLayout)findViewById(R.id.ll_bottom_button);
       ll_detail_bottom = (LinearLayout)findViewById(R.id.ll_detail_bottom);
       btn_negotiate_refund_detail_bottom1 = (Button)findViewById(R.id.btn_negotiate_refund_detail_bottom1);
       btn_negotiate_refund_detail_bottom2=(Button)findViewById(R.id.btn_negotiate_refund_detail_bottom2);
       btn_negotiate_refund_detail_bottom3=(Button)findViewById(R.id.btn_negotiate_refund_detail_bottom3);
       btn_negotiate_refund_detail_bottom1.setOnClickListener(this);
       btn_negotiate_refund_detail_bottom2.setOnClickListener(this);
       btn_negotiate_refund_detail_bottom3.setOnClickListener(this);
       ll_content = (LinearLayout) findViewById(R.id.ll_content);
       
       // error view
       errorView = findViewById(R.id.ll_error_bg);
       errorView.setOnClickListener(this);

       loadingView = findViewById(R.id.loading_view);
       loadingView.setVisibility(View.VISIBLE);
   }
   
   @Override
   protected void onResume() {
	   super.onResume();
	   MobclickAgent.onPageStart("NegotiateRefundDetailActivity");
	   MobclickAgent.onResume(this); 
   }

   @Override
   protected void onPause() {
	   super.onPause();
	   MobclickAgent.onPageEnd("NegotiateRefundDetailActivity"); 
   	   MobclickAgent.onPause(this);
   }

   @Override
   protected void onDestroy() {
       super.onDestroy();
   }

	@Override
	public void onClick(View v) {
		if(v == butnBack){
			finish();
		}else if(v == line4_for_trading_rules){
		    //交易规则
		    if(dealRefundResponse != null){
		        Intent intent = new Intent(this, RefundRulesDetailActivity.class);
		        intent.putExtra("isNotShowSave", true);
		        intent.putExtra("refundRuleItem", dealRefundResponse.getRefundRule());
		        startActivity(intent);
		    }
		}else if(v == btn_negotiate_refund_detail_bottom1){
			MobclickAgent.onEvent(this,"DiscussRefund_Refuse");
			// 拒绝
			showRefusedDialog();
		}else if(v == btn_negotiate_refund_detail_bottom2){
			MobclickAgent.onEvent(this,"DiscussRefund_Confirm");
			// 同意
			showAgreeDialog();
		}else if(v == btn_negotiate_refund_detail_bottom3){
			MobclickAgent.onEvent(this,"DiscussRefund_CustomerService");
			// 联系客服
		    dialTel();
		}else if(v == errorView){
	          if(!NetworkUtil.isNetworkAvailable(this)){
	              ToastUtils.showToast(NegotiateRefundDetailActivity.this, "网络不可用，请稍候重试");
	              return;
	          }
	          loadingView.setVisibility(View.VISIBLE);
	          errorView.setVisibility(View.GONE);
	          createDealRefundRequest(orderId+"");
		}
	}
	
	private void showRefusedDialog() {
		String content = "确定拒绝房客的退款申请吗？房客只能发起一次协商退款申请，您拒绝后房客无法再次申请退款。";

		final CActionAlertDialog cActionAlertDialog = new CActionAlertDialog(this);
		cActionAlertDialog.setTitle("");
		cActionAlertDialog.setContent(content + "\n");
		cActionAlertDialog.setActionButton("确定", new CActionAlertDialog.CActionListener() {
			@Override
			public void onAction() {
				if(!NetworkUtil.isNetworkAvailable(NegotiateRefundDetailActivity.this)){
					ToastUtils.showToast(NegotiateRefundDetailActivity.this, "网络不可用，请稍候重试");
					return;
				}
				createConfirmRefundRequest(orderId+"",0);
				cActionAlertDialog.dismiss();

			}
		});

		cActionAlertDialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {
			@Override
			public void onCancel() {
				cActionAlertDialog.dismiss();
			}
		});
		cActionAlertDialog.show170CallTip();
	}
	
	private void showAgreeDialog() {
		String content = "确定同意房客的退款申请吗？";

		final CActionAlertDialog cActionAlertDialog = new CActionAlertDialog(this);
		cActionAlertDialog.setTitle("");
		cActionAlertDialog.setContent(content + "\n");
		cActionAlertDialog.setActionButton("确定", new CActionAlertDialog.CActionListener() {
			@Override
			public void onAction() {
				if(!NetworkUtil.isNetworkAvailable(NegotiateRefundDetailActivity.this)){
					ToastUtils.showToast(NegotiateRefundDetailActivity.this, "网络不可用，请稍候重试");
					return;
				}
				createConfirmRefundRequest(orderId+"",1);
				cActionAlertDialog.dismiss();

			}
		});

		cActionAlertDialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {
			@Override
			public void onCancel() {
				cActionAlertDialog.dismiss();
			}
		});
		cActionAlertDialog.show170CallTip();
	}
	
	private void dialTel(){
		Dialog alertDialog = new AlertDialog.Builder(NegotiateRefundDetailActivity.this)
		.setTitle(getString(com.raltalia.pushlib.R.string.app_name))
		.setMessage("拨打 "+" 400-000-0000")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {					
					IntentUtilsLandlord.showDialActivity(NegotiateRefundDetailActivity.this, " 400-000-0000");
			}
		})
		.setNegativeButton("取消", null)
		.create();
		alertDialog.show();
	}
	/**
	 * 获取协商退款详情
	 */
	private void createDealRefundRequest(String orderId){
		HttpRequest request = LandlordRequestFactory.createDealRefundRequest(orderId);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				final JSONObject json = ((JSONObject) content);
				Log.i("0822", "协商处理退款 success  ");
				
				Gson gson = GsonMapper.getInstance();
				
				if (json != null) {
					try {
						dealRefundResponse = gson.fromJson(json.toString(), DealRefundBean.class);
						if(dealRefundResponse != null){
				        	runOnUiThread(new Runnable() {
								@Override
								public void run() {
								    ll_content.setVisibility(View.VISIBLE);
		                            loadingView.setVisibility(View.GONE);
		                            errorView.setVisibility(View.GONE);
		                            initData(dealRefundResponse);
									
								}
							});
				        }
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
		         Log.d("0822", "协商处理退款  failed       "+error.getMessage()); 
		         runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll_content.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        
                    }
                });
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}
	
	/**
	 *  协商处理退款同意／拒绝
	 */
	private void createConfirmRefundRequest(String orderId,int toResult){
		HttpRequest request = LandlordRequestFactory.createConfirmRefundRequest(orderId,toResult);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				final JSONObject json = ((JSONObject) content);
				
				if (json != null) {
					try {
						boolean state = json.getBoolean("state");
						if(state){
						    //同意/拒绝成功
						    createDealRefundRequest(orderId+"");
						    MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlordhelper.refresh.orderdetail"));
						}else{
                            Toast.makeText(NegotiateRefundDetailActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
		         Log.d("0822", "协商处理退款同意／拒绝  failed       "+error.getMessage()); 
                Toast.makeText(NegotiateRefundDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}
	
	/**
	 * line7中入住信息条目view
	 */
	private void createCheckinInfoView(CheckinDetailBean item) {
	    View contentView = LayoutInflater.from(this).inflate(R.layout.activity_negotiate_refund_detail_line7_item_zs, null);
	    
	    TextView tv_time = (TextView)contentView.findViewById(R.id.tv_time);
        TextView tv_price = (TextView)contentView.findViewById(R.id.tv_price);
        TextView tv_state = (TextView)contentView.findViewById(R.id.tv_state);
        
        tv_time.setText(item.getCheckInDate());
        tv_price.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(item.getRoomPrice())));
        if(item.isCheckInState()){
            tv_state.setText("已住");//true 已住
            tv_time.setTextColor(Color.parseColor("#999999"));
            tv_price.setTextColor(Color.parseColor("#999999"));
            tv_state.setTextColor(Color.parseColor("#999999"));
        }else {
            tv_state.setText("未住");//false 未住
            tv_time.setTextColor(Color.parseColor("#333333"));
            tv_price.setTextColor(Color.parseColor("#333333"));
            tv_state.setTextColor(Color.parseColor("#333333"));
        }
        
        layout_checkin_info_list.addView(contentView);
        
    }
	/**
	 * 从第一个数字到最后一个数字之间的文字标色
	 */
	private SpannableStringBuilder textChangeColor(String str){
		
		int firstNumberAt = 0;
		int lastNumberAt = 0;
		for(int i=0; i<str.length(); i++){
			Log.d("zl", "第 " + i + " 个字符 " + str.charAt(i));
			if(Character.isDigit(str.charAt(i))){
				Log.d("ll", "第 " + i + " 个字符 ");
				firstNumberAt = i;
				break;
			}
		}
		for(int i=0; i<str.length(); i++){
			if(Character.isDigit(str.charAt(i))){
				lastNumberAt = i;
			}
		}
		SpannableStringBuilder style = new SpannableStringBuilder(str); 
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff725d")), firstNumberAt,
				lastNumberAt+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return  style;

	}
	
}
