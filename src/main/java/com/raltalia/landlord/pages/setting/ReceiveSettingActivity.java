/*
 * Shows the landlord's payment settings: receiving account, settlement method and deposit
 * collection rule, each with an optional icon. The content and empty layouts both start hidden,
 * and the account-set request decides which one appears through setData. The settlement and
 * deposit types from the last response are kept in fields and passed to the matching editor
 * screens. When an editor returns RESULT_OK, the request runs again so the rows reflect the
 * server's state. Tapping the empty layout retries the request.
 */
package com.raltalia.landlord.pages.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.beans.AccountSetInfo;
import com.raltalia.landlord.pages.room.add.activity.RoomAddReceiveAccountActivity;

import org.json.JSONObject;

/**
 * 收款设置
 */
public class ReceiveSettingActivity extends BaseActivity implements View.OnClickListener{
    private Button btnBack;
    private TextView tvMainTitle;
    private LinearLayout layoutContent,layoutNull;
    private RelativeLayout layoutAccount,layoutSettlementMethod,layoutReceiveDepositType;//账户设置 结算方式 收押金
    private ImageView imgAccountIcon,imgSettlementMethodIcon,receive_deposit_icon;
    private TextView tvAccountName,tvSettlementMethod,tvReceiveDepositType;
    
    private ProgressUtils progressUtils;
    /**
     * Holds the last loaded values, and stays at the int default 0 until a response arrives; it is
     * passed as an extra to the editors.
     */
    private int settlementType;
    private int receiveDepositType;

    /**
     * These codes tell the editor screens apart in onActivityResult, and all three lead to the
     * same reload.
     */
    private static int REQUEST_CODE_RECEIVE_SETTING = 1,REQUEST_CODE_SETTLEMENT = 2;
    private static int REQUEST_CODE_RECEIVE_DEPOSIT = 3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive_setting_layout_zs);
        
        initView();
        progressUtils = new ProgressUtils(this);
        createAccountSetRequest();
    }
    
    private void initView(){
        btnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
        tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
        tvMainTitle.setText("收款设置");
        tvMainTitle.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        
        // The content layout id comes from the pushlib R class, while the other ids come from the
        // app's own R.
        layoutContent = (LinearLayout) findViewById(com.raltalia.pushlib.R.id.content_layout);
        layoutNull = (LinearLayout) findViewById(R.id.null_layout);
        layoutNull.setOnClickListener(this);
        // Both layouts stay hidden until the first response, so neither shows while loading.
        layoutContent.setVisibility(View.GONE);
        layoutNull.setVisibility(View.GONE);
        
        layoutAccount = (RelativeLayout) findViewById(R.id.account_layout);
        imgAccountIcon = (ImageView) findViewById(R.id.account_icon);
        tvAccountName = (TextView) findViewById(R.id.tv_account_name);
        layoutAccount.setOnClickListener(this);
        
        layoutSettlementMethod = (RelativeLayout) findViewById(R.id.settlement_method_layout);
        imgSettlementMethodIcon = (ImageView) findViewById(R.id.settlement_method_icon);
        tvSettlementMethod = (TextView) findViewById(R.id.tv_settlement_method);
        layoutSettlementMethod.setOnClickListener(this);
        
        layoutReceiveDepositType = (RelativeLayout) findViewById(R.id.layout_receive_deposit_type);
        receive_deposit_icon = (ImageView) findViewById(R.id.receive_deposit_icon);
        tvReceiveDepositType = (TextView) findViewById(R.id.tv_receive_deposit);
        layoutReceiveDepositType.setOnClickListener(this);
    }
    
    /**
     * A null result shows the empty layout. Otherwise the texts and types are copied from the
     * result, and each of the first two icons is hidden when its URL is empty and loaded
     * otherwise.
     */
    private void setData(AccountSetInfo result){
    	if(result != null){
    		layoutContent.setVisibility(View.VISIBLE);
    		layoutNull.setVisibility(View.GONE);
    		tvAccountName.setText(result.getAccountName());
    		tvSettlementMethod.setText(result.getSettlementName());
    		settlementType = result.getSettlementType();
    		String accountIconUrl = result.getAccountIcon();
       		String settlementIconUrl = result.getSettlementIcon();
       		String depositTypeIcon = result.getDepositTypeIcon();
    		receiveDepositType = result.getReceiveDepositType();
       		if(TextUtils.isEmpty(accountIconUrl)){
       			imgAccountIcon.setVisibility(View.GONE);
       		}else {
       			imgAccountIcon.setVisibility(View.VISIBLE);
       			ImageUtils.loadImage(this, accountIconUrl, imgAccountIcon);
       		}
       		if(TextUtils.isEmpty(settlementIconUrl)){
       			imgSettlementMethodIcon.setVisibility(View.GONE);
       		}else {
       			imgSettlementMethodIcon.setVisibility(View.VISIBLE);
       			ImageUtils.loadImage(this, settlementIconUrl, imgSettlementMethodIcon);
       		}
       		// Type 0 hides the deposit row. Types 1 to 3 pick a label; for example, type 2 shows
       		// the row with the in-person text. Any other nonzero type shows the row with its
       		// previous text unchanged.
       		if(receiveDepositType == 0){
       			layoutReceiveDepositType.setVisibility(View.GONE);
       		}else {
       			layoutReceiveDepositType.setVisibility(View.VISIBLE);
       			if(receiveDepositType == 1){
           			tvReceiveDepositType.setText("房客自行选择");
           		}else if(receiveDepositType == 2){
           			tvReceiveDepositType.setText("必须当面收取");
           		}else if(receiveDepositType == 3){
           			tvReceiveDepositType.setText("必须线上收取");
           		}
       			ImageUtils.loadImage(this, depositTypeIcon, receive_deposit_icon);
       		}
    	}else {
    		layoutContent.setVisibility(View.GONE);
    		layoutNull.setVisibility(View.VISIBLE);
    	}
    }
    
    private void createAccountSetRequest(){
    	HttpRequest request = LandlordRequestFactory.createAccountSetRequest();
    	request.setResponseHandler(new ApiResponseHandler() {
    		public void onStart() {
    			super.onStart();
    			// Progress is shown with an empty message.
    			progressUtils.showProgress("");
    		};
    		public void onSuccess(Object content) {
    			super.onSuccess(content);
                progressUtils.closeProgress();
                // Both layouts are hidden before parsing. setData then shows one of them. If the
                // body is null or parsing throws, the empty layout is shown.
                layoutContent.setVisibility(View.GONE);
         		layoutNull.setVisibility(View.GONE);
                Gson gson = new Gson();
                try {
                    JSONObject json = (JSONObject) content;
                    if (json != null) {
                    	AccountSetInfo response = gson.fromJson(json.toString(), AccountSetInfo.class);
                    	setData(response);
                    } else {
                    	setData(null);
                    }
                } catch (Exception e) {
                	e.printStackTrace();
                	setData(null);
                }
    		};
    		// A failed request shows the empty layout, which is clickable and reruns this request
    		// from onClick.
    		public void onFailure(Exception error) {
    			super.onFailure(error);
    			progressUtils.closeProgress();
    			layoutContent.setVisibility(View.GONE);
         		layoutNull.setVisibility(View.VISIBLE);
    			ToastUtils.showToast(ReceiveSettingActivity.this, "获取数据失败，请重试！");
    		};
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void onClick(View view) {
        if(view == btnBack){
            finish();
        }else if(view == layoutAccount){
        	Intent intent = new Intent(this,RoomAddReceiveAccountActivity.class);
        	// The account editor is opened with isReceiveSetting set to true.
        	intent.putExtra("isReceiveSetting", true);
        	startActivityForResult(intent, REQUEST_CODE_RECEIVE_SETTING);
        }else if (view == layoutSettlementMethod) {
        	Intent intent = new Intent(this,SettingSettlementMethodActivity.class);
        	// Passes the settlement type from the last load, or 0 if none has loaded yet.
        	intent.putExtra("settlementType", settlementType);
        	startActivityForResult(intent, REQUEST_CODE_SETTLEMENT);
        }else if (view == layoutNull) {
        	createAccountSetRequest();
        }else if (view == layoutReceiveDepositType) {
        	Intent intent = new Intent(this,SettingReceiveDepositActivity.class);
        	intent.putExtra("depositType", receiveDepositType);
        	startActivityForResult(intent, REQUEST_CODE_RECEIVE_DEPOSIT);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only RESULT_OK for one of the three codes reloads; a cancelled editor leaves the screen
    	// as it is.
    	if(resultCode == RESULT_OK && (requestCode == REQUEST_CODE_SETTLEMENT || requestCode == REQUEST_CODE_RECEIVE_SETTING||requestCode == REQUEST_CODE_RECEIVE_DEPOSIT)){
			createAccountSetRequest();
    	}
    };

}
