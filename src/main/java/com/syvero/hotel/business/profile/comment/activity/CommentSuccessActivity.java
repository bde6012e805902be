/*
 * Shows a thank-you screen after a comment is posted. startMe packs the order id and the earned
 * points into the launch intent. onCreate builds the whole view in code: a header whose back icon
 * closes the screen, above one centred line of text.
 */
package com.syvero.hotel.business.profile.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;

/** The comment was published (route commentSubmitSuccess): the points it earned. */
public class CommentSuccessActivity extends BaseActivity {

    /**
     * Both values travel as intent extras, but the screen itself reads only "points".
     */
    public static void startMe(Context context, long orderId, int points) {
        Intent intent = new Intent(context, CommentSuccessActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("points", points);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TJCommonHeader header = new TJCommonHeader(this);
        header.setup(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, "点评成功");
        root.addView(header);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 60, 0, 60);
        int points = getIntent().getIntExtra("points", 0);
        // A missing "points" extra falls back to 0, and 0 or any negative count picks the short
        // thanks. A count of 50 gives the longer line ending in "50 积分".
        text.setText(points > 0 ? "感谢您的点评，获得 " + points + " 积分" : "感谢您的点评");
        root.addView(text);
        setContentView(root);
    }
}
