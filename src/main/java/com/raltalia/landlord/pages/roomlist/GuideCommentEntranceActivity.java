/*
 * Shows a one-off guide screen over the room list and clears a stored guide flag as soon as it
 * opens. The apply button asks the application's tab host, if there is one, to switch to index 4
 * and then closes. The skip image only closes the screen.
 */
package com.raltalia.landlord.pages.roomlist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.pages.home.TabHostActivity;
import com.umeng.analytics.MobclickAgent;

public class GuideCommentEntranceActivity extends Activity implements View.OnClickListener {
    private ImageView tv_jump;
    private Button btn_apply;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_guide_entrance_zs);
        // The flag is written false on every creation, before any click, so it is stored even if
        // the user leaves with back; commit() writes it synchronously.
        MayiApplication.getSharedPreferences().edit().putBoolean("landlord_roomlist_guide_comment_list_to_mine", false).commit();
        tv_jump = (ImageView) findViewById(R.id.tv_jump);
        btn_apply = (Button) findViewById(R.id.btn_apply);
        tv_jump.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is paired: onPageStart here matches onPageEnd in onPause.
        MobclickAgent.onPageStart("GuideCommentEntranceActivity"); 
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() { 
        super.onPause();
        MobclickAgent.onPageEnd("GuideCommentEntranceActivity");
        MobclickAgent.onPause(this); 
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if(v == btn_apply) {
            Activity tabHost = MayiApplication.geTabHostActivity();
            // With no tab host held by the application, the screen just closes without switching
            // tabs.
            if(tabHost != null) {
                ((TabHostActivity)tabHost).setCurrentIndex(4);
            }
            finish();
        }else if(v == tv_jump) {
            finish();
        }
    }
}
