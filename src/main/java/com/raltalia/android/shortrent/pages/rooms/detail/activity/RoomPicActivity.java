/*
 * The span lookup and bindView keep to one layout. Position 0 spans both columns at full screen
 * width; every later position takes one column at half the screen width less a 5 dp gap. Both
 * sizes use a height of 0.67 times the width. A tap on any cell gives ShowImagesActivity the whole
 * URL array and the tapped position, so the viewer opens at that picture with all of them.
 */
package com.raltalia.android.shortrent.pages.rooms.detail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.picture.ShowImagesActivity;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.adapter.recyclerview.RecyclerViewAdapter;
import com.raltalia.common.adapter.recyclerview.ViewHolder;
import com.raltalia.common.utils.PxUtils;

import java.util.Arrays;

/**
 * All the pictures of a room (the "imgUrls" string array of the intent) in a grid of two columns
 * under a first picture as wide as the screen; a tap opens the full-screen viewer at that picture.
 */
@NBSInstrumented
public class RoomPicActivity extends BaseActivity {

    String[] imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_pic);
        imageUrls = getIntent().getStringArrayExtra("imgUrls");
        // A missing extra becomes an empty grid, since Arrays.asList below would throw on a null
        // array.
        if (imageUrls == null) {
            imageUrls = new String[0];
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The enter and exit calls bracket the handler's work for the instrumentation
                // library; new work belongs between them, here and in the cell click below.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_room_pic);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int position) {
                // Position 0 fills both spans, so the rows after it pair positions 1 and 2, 3 and
                // 4, and so on.
                if (position == 0)
                    return 2;
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerViewAdapter<String>(this, R.layout.item_room_pic, Arrays.asList(imageUrls)) {
            public void bindView(ViewHolder holder, String data, final int position) {
                holder.loadImage(R.id.iv_pic, data);
                if (position != 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.iv_pic).getLayoutParams();
                    // Example: on a screen 1080 px wide where 5 dp is 15 px, the width is (1080 -
                    // 15) / 2 = 532, integer division, and the height is (int)(0.67 * 532) = 356.
                    layoutParams.width = ((PxUtils.getScreenWidth(RoomPicActivity.this) - PxUtils.dip2px(RoomPicActivity.this, 5.0F)) / 2);
                    layoutParams.height = ((int) (0.67D * layoutParams.width));
                    // Even positions fall in the right column of each pair, so only they get the
                    // 2.5 dp gap on their left.
                    if (position % 2 == 0) {
                        layoutParams.leftMargin = PxUtils.dip2px(RoomPicActivity.this, 2.5F);
                    } else {
                        // RecyclerView reuses holders, so a view that held an even position would
                        // keep its margin without this reset.
                        layoutParams.leftMargin = 0;
                    }
                    holder.getView(R.id.iv_pic).setLayoutParams(layoutParams);

                } else {
                    LinearLayout.LayoutParams firstLayoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.iv_pic).getLayoutParams();
                    firstLayoutParams.width = PxUtils.getScreenWidth(RoomPicActivity.this);
                    // For a screen 1080 px wide, this is (int)(0.67 * 1080) = 723.
                    firstLayoutParams.height = ((int) (0.67D * firstLayoutParams.width));
                    holder.getView(R.id.iv_pic).setLayoutParams(firstLayoutParams);
                }

                // Each bind sets a fresh listener that captures this call's position, so a
                // recycled view opens the picture it now shows.
                holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        Intent intent = new Intent(RoomPicActivity.this, ShowImagesActivity.class);
                        // The same array goes both as the full images and as the small ones.
                        intent.putExtra("image_data", imageUrls);
                        intent.putExtra("current_image_index", position);
                        intent.putExtra("small_image_url_data", imageUrls);
                        intent.putExtra("image_quality", 4);
                        startActivity(intent);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        });
    }
}
