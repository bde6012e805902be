/*
 * Fetches a list of phone numbers from the server when the save button is tapped and writes them
 * into the device contacts as one new contact with a fixed name. The request handler shows a
 * progress indicator on start and closes it on success or failure. On success it parses the JSON
 * reply into SavePhoneNumResponse with Gson and passes the phone array to addContact, which builds
 * and applies one batch of ContentProviderOperations. A failed request, parse or batch shows a
 * retry toast, and a completed save shows a confirmation dialog that cannot be cancelled. The
 * activity pushes itself onto MayiApplication's stack in onCreate and pops itself in onDestroy.
 */
package com.raltalia.landlord.pages.setting.save_voice_phone;

import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.raltalia.landlord.beans.SavePhoneNumResponse;

import java.util.ArrayList;

import org.json.JSONObject;

public class SaveVoicePhoneNumActivity extends BaseActivity implements View.OnClickListener {

	private Button btnBack;
	private Button btnSavePhoneNum;
	private TextView tvMainTitle;
	
    /**
     * These are literal column names and MIME types of the Android contacts data table. For the
     * name MIME type, data2 is the given-name column, so DATA2_VALUE_NAME becomes the contact's
     * given name.
     */
    private static final String RAW_CONTACT_ID = "raw_contact_id";
    private static final String DATA2_KEY = "data2";
    private static final String DATA1_KEY = "data1";
    private static final String MIMETYPE = "mimetype";
    private static final String MIMETYPE_NAME = "vnd.android.cursor.item/name";
    private static final String MIMETYPE_PHONE = "vnd.android.cursor.item/phone_v2";
    private static final String DATA2_VALUE_NAME = "蚂蚁短租语音电话";
    private static final String DATA2_VALUE_PHONE = "2";
	/**
	 * Overwritten by each successful response and passed straight to addContact.
	 */
	private String[] phoneNumList = null;
	/**
	 * Created lazily by whichever handler callback runs first, then reused for later requests.
	 */
	private ProgressUtils progressUtil = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_voice_phone);

		initTitle();
		
		btnSavePhoneNum = (Button)findViewById(R.id.btn_save_phone_num);
		btnSavePhoneNum.setOnClickListener(this);
		
		// Paired with popStack in onDestroy, so the activity leaves the application's stack when
		// it is destroyed.
		MayiApplication.pushStack(this);
	}

	private void initTitle() {
		// The title-bar ids come from the common library's R, not the app's own R.
		btnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		btnBack.setOnClickListener(this);
		btnBack.setVisibility(View.VISIBLE);

		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText("保存号码库");
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MayiApplication.popStack(this);
    }

	@Override
	public void onClick(View view) {
		if(view == btnBack){
			finish();
		}else if(view == btnSavePhoneNum){
	       // Each tap sends a fresh request, and the contacts are written only from inside its
	       // response handler.
	       createRefreshQuickBookState();
		}
		
	}
	
	 /**
     * 保存号码
     */
    private void createRefreshQuickBookState(){
        HttpRequest request = LandlordRequestFactory.createSavePhoneThemRoughly();
        request.setResponseHandler(new ApiResponseHandler(){
        	@Override
        	public void onStart() {
        	    super.onStart();
        	    // The same null check appears in every callback, so closeProgress is never called
        	    // on a null indicator, whichever callback runs first.
        	    if(progressUtil == null){
        	        progressUtil = new ProgressUtils(SaveVoicePhoneNumActivity.this);
        	    }
        	    progressUtil.showProgress("");
        	}

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                
                if(progressUtil == null){
                    progressUtil = new ProgressUtils(SaveVoicePhoneNumActivity.this);
                }
                progressUtil.closeProgress();
                
                SavePhoneNumResponse savePhoneNumResponse = null;
                try{
                	// The cast assumes the handler delivers a JSONObject. Any other type throws
                	// ClassCastException, which is caught below and shown as the failure toast.
                	JSONObject json = (JSONObject)content;
	                Gson gson = new Gson();
	                if (json != null) {
	                	savePhoneNumResponse = gson.fromJson(json.toString(), SavePhoneNumResponse.class);
	                	// A null JSON object or null parse result skips saving without any toast
	                	// or dialog.
	                	if (savePhoneNumResponse != null) {
							phoneNumList = savePhoneNumResponse.getPhone();
							addContact(phoneNumList);
						}
	                }
                }catch(Exception exception){
                	ToastUtils.showToast(SaveVoicePhoneNumActivity.this, "号码保存失败，请稍后重试");
                	exception.printStackTrace();
                }
            }
        
            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
            	if(progressUtil == null){
					progressUtil = new ProgressUtils(SaveVoicePhoneNumActivity.this);
				}
            	progressUtil.closeProgress();
            	ToastUtils.showToast(SaveVoicePhoneNumActivity.this, "号码保存失败，请稍后重试");
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }
	
	private void addContact(String[] phoneNumList)throws Exception {
		// A null or empty list returns before any operation is built, so no contact is created at
		// all.
		if(phoneNumList == null || phoneNumList.length == 0){
			ToastUtils.showToast(this, "没有可保存的号码");
			return;
		}
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        ContentResolver resolver = this.getContentResolver();
        // 先插入一个空的原始联系人
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        // This raw-contact insert is operation 0. Every later row takes its new id through
        // withValueBackReference(RAW_CONTACT_ID, 0), so it must stay first in the list.
        ContentProviderOperation mContentProviderOperation = ContentProviderOperation
                .newInsert(uri).withValue("account_name", null)
                .withYieldAllowed(true).build();
        operations.add(mContentProviderOperation);

        // 添加手机联系人姓名
        uri = Uri.parse("content://com.android.contacts/data");
        mContentProviderOperation = ContentProviderOperation
                .newInsert(uri)
                .withValueBackReference(RAW_CONTACT_ID, 0)
                .withValue(MIMETYPE, MIMETYPE_NAME)
                .withValue(DATA2_KEY, DATA2_VALUE_NAME)
                .withYieldAllowed(true).build();
        operations.add(mContentProviderOperation);

        // 添加所有手机号码
        for (String phone : phoneNumList) {
            mContentProviderOperation = ContentProviderOperation
                    .newInsert(uri)
                    .withValueBackReference(RAW_CONTACT_ID, 0)
                    .withValue(MIMETYPE, MIMETYPE_PHONE)
                    .withValue(DATA1_KEY, phone)
                    .withValue(DATA2_KEY, DATA2_VALUE_PHONE)
                    .withYieldAllowed(true).build();
            operations.add(mContentProviderOperation);
        }

        // 将上述内容添加到手机联系人中
        resolver.applyBatch("com.android.contacts", operations);
        
        // Reached only when applyBatch returned without throwing. Otherwise the exception goes to
        // the catch in onSuccess and the dialog is not shown.
        showAlertDialog();

    } 

	/**
	 * Because setCancelable(false) is set, only the positive button closes the dialog, and its
	 * listener adds nothing beyond that default dismissal.
	 */
	private void showAlertDialog(){
		new AlertDialog.Builder(this)
		.setMessage("号码保存成功，请勿删除手机联系人“蚂蚁短租语音电话”")
	       .setPositiveButton("确定", new DialogInterface.OnClickListener()
	        {
	            @Override
	            public void onClick(DialogInterface dialog, int id)
	            {
	            }
	        })
	        //设置是否可以点空白处，消失对话框
	        .setCancelable(false)
	        .show();
	}
	
}
