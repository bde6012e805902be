/*
 * Shows a pop-up before the knowledge competition and, when it is created, clears a stored flag
 * and reads the competition URL from the landlord info cached on the application object. The apply
 * button opens that URL in WebViewActivity and closes the pop-up. The jump icon only closes it.
 */
package com.raltalia.landlord.pages.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.beans.LandlordInfoResponse;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 知识比赛前的弹层
 */

public class KnowledgeCompetitionActivity extends Activity implements View.OnClickListener {
    private ImageView tv_jump;
    private Button btn_apply;
    private String knowledgeUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_zs);
        // The flag is cleared as soon as the pop-up is created, before either button is pressed;
        // commit writes it synchronously.
        MayiApplication.getSharedPreferences().edit().putBoolean("knowledge_competition", false).commit();

        tv_jump = (ImageView) findViewById(R.id.tv_jump);
        btn_apply = (Button) findViewById(R.id.btn_apply);
        tv_jump.setOnClickListener(this);
        btn_apply.setOnClickListener(this);

        // Either the cached response or its nested competition object may be null, and
        // knowledgeUrl then stays null.
        if (MayiApplication.getInstance().getLandlordInfoResponse() != null) {
            LandlordInfoResponse.KnowledgeCompetition knowledgeCompetition =
                    MayiApplication.getInstance().getLandlordInfoResponse().getKnowledgeCompetition();
            if (knowledgeCompetition != null) {
                knowledgeUrl = knowledgeCompetition.getKnowledgeUrl();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking opens here in onResume and closes in onPause.
        MobclickAgent.onPageStart("KnowledgeCompetitionActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("KnowledgeCompetitionActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == btn_apply) {
            //报名
            if (!TextUtils.isEmpty(knowledgeUrl)) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("extra_url", knowledgeUrl);
                intent.putExtra("extra_title", "");
                intent.putExtra("flag", true);
                startActivity(intent);
                // Finishing removes the pop-up from the back stack, so pressing back from the web
                // page does not return to it.
                finish();
            }
        } else if (v == tv_jump) {
            finish();
        }
    }


}
