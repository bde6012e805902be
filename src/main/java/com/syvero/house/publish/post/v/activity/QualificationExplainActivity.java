/*
 * Shows the example credentials of a single type in a white scrolling column built in code. The
 * wanted type and the served example list both come from the launching intent. Only examples whose
 * type matches are shown, each as a title line, a description line and, when it has an image
 * address, a picture that Glide loads.
 */
package com.syvero.house.publish.post.v.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import unnamed.CertificateItem;

/**
 * The example of a house credential (extras houseQualificationType and configList from the new
 * qualification page): the served examples of that type, each with its name, what it must show
 * and a sample picture.
 */
public class QualificationExplainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives type 0, so only examples whose type is 0 would show.
        int type = getIntent().getIntExtra("houseQualificationType", 0);
        @SuppressWarnings("unchecked")
        List<CertificateItem> configList = (List<CertificateItem>) getIntent().getSerializableExtra("configList");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(30, 30, 30, 30);
        // A missing list leaves the column empty, and the page shows plain white.
        if (configList != null) {
            for (CertificateItem item : configList) {
                // Null entries and examples of other types are skipped; with no match at all the
                // page is a blank scroll.
                if (item == null || item.type != type) {
                    continue;
                }
                content.addView(text(item.title, 17, "#333333"));
                content.addView(text(item.desc, 14, "#666666"));
                // A null or empty address adds no picture view, so that example shows as text
                // only.
                if (item.imageUrl != null && item.imageUrl.length() > 0) {
                    ImageView image = new ImageView(this);
                    // Lets the picture's height follow its aspect ratio inside the column's width.
                    image.setAdjustViewBounds(true);
                    content.addView(image);
                    Glide.with(this).load(item.imageUrl).into(image);
                }
            }
        }
        // A ScrollView takes a single child, so every example goes into the one vertical column.
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(Color.WHITE);
        scroll.addView(content);
        setContentView(scroll);
    }

    private TextView text(String text, int size, String color) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(size);
        // The colours passed are fixed "#RRGGBB" strings, which parseColor reads.
        view.setTextColor(Color.parseColor(color));
        view.setPadding(0, 10, 0, 10);
        return view;
    }
}
