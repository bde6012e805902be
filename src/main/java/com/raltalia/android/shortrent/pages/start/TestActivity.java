/*
 * Test screen whose buttons open a web page or one of three variants of a confirm dialog. onCreate
 * sets the layout and then binds the buttons, all of which share this activity as their click
 * listener. onClick tells them apart by reference and builds a new dialog on each tap.
 */
package com.raltalia.android.shortrent.pages.start;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.activitys.MActivity;
import com.raltalia.common.views.MayiDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TestActivity extends MActivity implements View.OnClickListener{
    private Button mButton;
    private Button mButton2;
    private Button mButton3;
    private Button mButton4;
    private Button mButton5;

    /**
     * Must run after setContentView, because the lookups search the inflated layout.
     */
    private void bindViews(){
        mButton = (Button) findViewById(R.id.button);
        mButton2 = (Button) findViewById(R.id.button2);
        mButton3 = (Button) findViewById(R.id.button3);
        mButton4 = (Button) findViewById(R.id.button4);
        mButton5 = (Button) findViewById(R.id.button5);

        mButton.setOnClickListener(this);
        mButton2.setOnClickListener(this);
        mButton3.setOnClickListener(this);
        mButton4.setOnClickListener(this);
        mButton5.setOnClickListener(this);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.test_activity);
		
		bindViews();
	}
	
	@Override
	public void onClick(View v) {
		// The trace engine's enter and exit calls bracket the whole handler.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Matches by object identity against the fields filled in bindViews.
		if (v == mButton) {
			String url = "https://preview-wap.example/landlord/realapply/100000001/2/?ca_s=self1";
			// Opens the web view screen with a fixed title and a fixed test address.
			IntentUtils.showWebViewActivity(this, "测试", url);
		} else if (v == mButton2) {
			// Two-button variant: confirming finishes the activity, and the cancel callback does
			// nothing more.
			MayiDialog dialog = new MayiDialog(this);
			dialog.setTitle("你好啊啊啊啊");
			dialog.setContent("当前信息未保存，是否确认离开？");
			dialog.setActionButton("是", new MayiDialog.CActionListener() {
				@Override
				public void onAction() {
					finish();
				}
			});
			dialog.setCancelButton("否", new MayiDialog.CCancelListener() {
				@Override
				public void onCancel() {
				}
			});
			dialog.show();
		} else if (v == mButton3) {
			// Cancel-only variant with no confirm action.
			MayiDialog dialog = new MayiDialog(this);
			dialog.setTitle("你好啊啊啊啊");
			dialog.setContent("当前信息未保存，是否确认离开？");
			dialog.setCancelButton("否", new MayiDialog.CCancelListener() {
				@Override
				public void onCancel() {
				}
			});
			dialog.show();
		} else if (v == mButton4) {
			// Confirm-only variant, which finishes the activity when confirmed.
			MayiDialog dialog = new MayiDialog(this);
			dialog.setTitle("你好啊啊啊啊");
			dialog.setContent("当前信息未保存，是否确认离开？");
			dialog.setActionButton("是", new MayiDialog.CActionListener() {
				@Override
				public void onAction() {
					finish();
				}
			});
			dialog.show();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
