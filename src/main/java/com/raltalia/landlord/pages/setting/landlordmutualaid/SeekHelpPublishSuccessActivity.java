/*
 * Confirms that a help request was published: it reads the request type and the number of
 * landlords notified from the launching intent, fills in the title, tip and count to match, and
 * offers a button that moves on to LandlordMutualAidActivity and closes this page. Page views are
 * reported to Umeng analytics in onResume and onPause.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 求助已发布成功提示
 */
public class SeekHelpPublishSuccessActivity extends BaseActivity{

    
    /**
     * These values match the "type" extra that the launching intent carries.
     */
    public static final int TYPE_PUBLISH_CLEAN = 1;
    public static final int TYPE_PUBLISH_RECEPTION = 2;


    /**
     * Cleaning is the default when the intent lacks a "type" extra.
     */
    private int type = TYPE_PUBLISH_CLEAN;
    private TextView tv_success_tip;
    private TextView tv_send_count;
    private Button btn_my_send_seek_help;
    
    private int pushNum;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_seek_help_success);
        setNavigationBarView(R.layout.com_title);
        if(getIntent()!=null){
            type = getIntent().getIntExtra("type",TYPE_PUBLISH_CLEAN);
            // With no "pushNum" extra, the count line reads zero landlords.
            pushNum = getIntent().getIntExtra("pushNum", 0);
        }
        tv_success_tip = (TextView) findViewById(R.id.tv_success_tip);
        // Cleaning shows seek_help_success_tips2 and reception shows seek_help_success_tips1. Any
        // other type leaves the title and tip as the layout sets them.
        if(type == TYPE_PUBLISH_CLEAN){
            setNavigationTitle(getString(R.string.title_clean_seek_help));
            tv_success_tip.setText(getString(R.string.seek_help_success_tips2));
        }else if(type == TYPE_PUBLISH_RECEPTION){
            setNavigationTitle(getString(R.string.title_reception_seek_help));
            tv_success_tip.setText(getString(R.string.seek_help_success_tips1));
        }
        tv_send_count = (TextView) findViewById(R.id.tv_send_count);
        tv_send_count.setText("已将求助消息推送给附近的"+pushNum+"个房东");
        btn_my_send_seek_help = (Button) findViewById(R.id.btn_my_send_seek_help);
        btn_my_send_seek_help.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SeekHelpPublishSuccessActivity.this,LandlordMutualAidActivity.class);
                // The target page always gets type 2 here, whatever type this page showed.
                intent.putExtra("type", 2);
                startActivity(intent);
                // finish() takes this page off the back stack, so pressing back from the target
                // page does not return to it.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onResume here pair with onPageEnd and onPause in onPause, so each visit
        // is counted as one page view.
        MobclickAgent.onPageStart("SeekHelpPublishSuccessActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SeekHelpPublishSuccessActivity");
        MobclickAgent.onPause(this);
    }
    
}
