/*
 * Shows a pop-up before the real-photo video application. On creation it clears a stored flag, and
 * each of its two buttons logs its own analytics event before leaving. Apply opens TabHostActivity
 * with state_flag 2 and closes the pop-up; the jump icon only closes it.
 */
package com.raltalia.landlord.pages.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.pages.home.TabHostActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 实拍视频 前的弹层
 */

public class RealPhotoActivity extends Activity implements View.OnClickListener {
    private ImageView tv_jump;
    private Button btn_apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_photo_zs);
        // The flag is cleared on every creation, before the user chooses, and commit writes it
        // synchronously.
        MayiApplication.getSharedPreferences().edit().putBoolean("real_photo_apply", false).commit();

        tv_jump = (ImageView) findViewById(R.id.tv_jump);
        btn_apply = (Button) findViewById(R.id.btn_apply);
        tv_jump.setOnClickListener(this);
        btn_apply.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is opened here and closed in onPause, so each visible period is counted
        // once.
        MobclickAgent.onPageStart("RealPhotoActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RealPhotoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == btn_apply) {
            //立即申请
            MobclickAgent.onEvent(this, "RealPhotoPopup_Apply");
            // FLAG_ACTIVITY_NEW_TASK plus the launcher category are set together with state_flag 2
            // before TabHostActivity starts.
            Intent clickIntent12 = new Intent(this, TabHostActivity.class);
            clickIntent12.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            clickIntent12.addCategory(Intent.CATEGORY_LAUNCHER);
            clickIntent12.putExtra("state_flag", 2);
            startActivity(clickIntent12);
            finish();
        } else if (v == tv_jump) {
            MobclickAgent.onEvent(this, "RealPhotoPopup_Skip");
            finish();
        }
    }


}
