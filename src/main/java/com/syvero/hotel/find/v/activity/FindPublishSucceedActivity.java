package com.syvero.hotel.find.v.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raltalia.android.shortrent.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.router.RouterNavigator;

/**
 * The page after an article went out (route discovery/syncQLink): it says so, and when the link
 * carries the article's sync link (url), offers to open it.
 */
public class FindPublishSucceedActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_publish_succeed);
        final String syncUrl = getIntent().getStringExtra("url");
        View sync = findViewById(R.id.find_publish_succeed_sync);
        sync.setVisibility(TextUtils.isEmpty(syncUrl) ? View.GONE : View.VISIBLE);
        sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterNavigator.openUrl(FindPublishSucceedActivity.this, syncUrl);
            }
        });
        findViewById(R.id.find_publish_succeed_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
