/*
 * Shows all comments for one landlord's rooms. onCreate reads the landlord id and comment total
 * from the Intent and installs a title bar whose back button finishes the activity. It then
 * displays a fragment built from those two values.
 */
package com.raltalia.android.shortrent.mextra;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;

/**
 * 房屋评价列表
 */
public class LandlordRoomsCommentsActivity extends BaseActivity {

    private long landlordId; // 房东id
    private int commentNum; // 评价总数
    private LandlordRoomsCommentsFragment commentsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras default to 0 when absent, and they are passed to the fragment unchanged.
        landlordId = getIntent().getLongExtra("landlordId", 0); // 房东id
        commentNum = getIntent().getIntExtra("commentNum", 0); // 评价总数

        View view = View.inflate(this, R.layout.com_title, null);
        this.setNavigationBarView(view);

        this.setNavigationTitle("全部评价");
        Button btn_navigation_back = (Button) view.findViewById(R.id.btn_navigation_back);
        btn_navigation_back.setVisibility(View.VISIBLE);
        btn_navigation_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        showFragment(getCommentsFragment());
    }

    /**
     * 评论列表
     */
    private LandlordRoomsCommentsFragment getCommentsFragment() {
        // Creates the fragment on first use only; later calls return the same instance.
        if (commentsFragment == null) {
            commentsFragment = new LandlordRoomsCommentsFragment(landlordId, commentNum);
        }
        return commentsFragment;
    }
}
