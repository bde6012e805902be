package com.syvero.house.publish.post.v.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.syvero.project.BaseActivity;

/**
 * Route houseVideoList: the videos of a house. Nothing in this tree uploads or lists house videos
 * (the video SDK is a stand-in), so the screen says that there are none.
 */
public class HouseVideoListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("暂无视频");
        setContentView(view);
    }
}
