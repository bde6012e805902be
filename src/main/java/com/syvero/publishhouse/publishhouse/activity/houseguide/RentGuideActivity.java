package com.syvero.publishhouse.publishhouse.activity.houseguide;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.utils.PublishHouseUtils;

/**
 * The guide for a new host (route guidePage): what publishing a house takes, and a button that
 * starts it (the publish overview) and closes the guide.
 */
public class RentGuideActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("发布房屋只需几步：位置、房屋信息、照片、价格和资质。");
        root.addView(text);
        Button publish = new Button(this);
        publish.setText("我要发布房屋");
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishHouseUtils.start(RentGuideActivity.this);
                finish();
            }
        });
        root.addView(publish);
        setContentView(root);
    }
}
