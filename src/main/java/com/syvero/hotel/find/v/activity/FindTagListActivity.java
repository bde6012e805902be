package com.syvero.hotel.find.v.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;

/**
 * The page of a discovery topic (tag) (route FindTagDetail, extras lable_id, lable_name, city_id,
 * is_from_home): it names the topic, and lets the user write an article under it
 * (FindPublishActivity with the topic as its tag).
 */
public class FindTagListActivity extends BaseActivity {

    public static final int REQUEST_PUBLISH = 1;

    private String tagName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_tag_list);
        tagName = getIntent().getStringExtra("lable_name");
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.header);
        header.setupHeader(R.drawable.back_button_1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, 0, null, tagName == null ? "" : tagName);
        ((TextView) findViewById(R.id.find_tag_name)).setText(TextUtils.isEmpty(tagName) ? "" : "#" + tagName);
        View publish = findViewById(R.id.find_tag_publish);
        // A topic without a name cannot be handed to the publish page as a tag.
        publish.setVisibility(TextUtils.isEmpty(tagName) ? View.GONE : View.VISIBLE);
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPublishActivity.startMe(FindTagListActivity.this, REQUEST_PUBLISH, tagName);
            }
        });
    }
}
