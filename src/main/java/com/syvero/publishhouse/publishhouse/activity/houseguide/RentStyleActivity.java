/*
 * Shows a title and two choice buttons built in code, with no layout file; both choices lead to
 * the same place, the publish overview, after which this screen finishes so that going back does
 * not return to it.
 */
package com.syvero.publishhouse.publishhouse.activity.houseguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.utils.PublishHouseUtils;

/**
 * Asks how the house is let (the whole house or single rooms); either choice opens the publish
 * overview (route posthouse/nav) and closes this screen.
 */
public class RentStyleActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, RentStyleActivity.class);
        // Needed because the given context may be something other than an activity, such as the
        // application, which cannot start an activity outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.rent_style_title);
        root.addView(title);
        // One listener serves both buttons, so which style was picked is not handed on.
        View.OnClickListener start = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishHouseUtils.start(RentStyleActivity.this);
                finish();
            }
        };
        for (int text : new int[]{R.string.rent_style_whole, R.string.rent_style_room}) {
            Button button = new Button(this);
            button.setText(text);
            button.setOnClickListener(start);
            root.addView(button);
        }
        setContentView(root);
    }
}
