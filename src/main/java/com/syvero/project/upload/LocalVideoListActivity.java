/*
 * Queries the device's external videos, newest first, and checks each row against the limits in
 * the intent. Each video that passes is shown as its name and its length in minutes and seconds.
 * The videos field and the adapter's rows are filled in the same loop, so one list position
 * indexes both. A tap and the back key both end in answer, which posts the result and closes the
 * page.
 */
package com.syvero.project.upload;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import event.AnalyticsTracker;

/**
 * The device's videos to pick one from (the H5 appChooseVideo call): only those within the
 * caller's limits show (extras minDuration/maxDuration in ms, maxSize in bytes, minWidth,
 * minHeight, and limitLandscape when the video must be landscape, or portrait when false). A tap
 * hands the picked video (its content uri and name) to the caller on the message bus (112, under
 * "video"); going back sends 112 without a video.
 */
public class LocalVideoListActivity extends Activity {

    /**
     * Runs parallel to the rows shown, index for index; a video is added only together with its
     * row.
     */
    private final List<LocalVideoModel> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<>();
        // Loading runs on the main thread before the adapter is built, so the list is complete
        // when it first shows.
        loadVideos(rows);
        ListView list = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("没有可选的视频");
        list.setEmptyView(empty);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                answer(videos.get(position));
            }
        });
        // The empty view must be in the layout for setEmptyView to switch it on and off; it shows
        // when there are no rows, including when the query was refused.
        FrameLayout root = new FrameLayout(this);
        root.addView(list);
        root.addView(empty);
        setContentView(root);
    }

    private void loadVideos(List<String> rows) {
        // A missing limit leaves that check open: 0 as the lowest value and Long.MAX_VALUE as the
        // highest.
        long minDuration = getIntent().getLongExtra("minDuration", 0);
        long maxDuration = getIntent().getLongExtra("maxDuration", Long.MAX_VALUE);
        long maxSize = getIntent().getLongExtra("maxSize", Long.MAX_VALUE);
        int minWidth = getIntent().getIntExtra("minWidth", 0);
        int minHeight = getIntent().getIntExtra("minHeight", 0);
        // Three states: null skips the orientation check, true needs width > height, and false
        // needs width <= height.
        Boolean landscape = getIntent().hasExtra("limitLandscape")
                ? getIntent().getBooleanExtra("limitLandscape", false) : null;
        Uri media = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
        Cursor cursor;
        try {
            cursor = getContentResolver().query(media, columns, null, null,
                    MediaStore.Video.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            cursor = null;
        }
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // The column numbers follow the order of the columns array: 0 id, 1 name, 2
                // duration, 3 size, 4 width, 5 height.
                long duration = cursor.getLong(2);
                long size = cursor.getLong(3);
                int width = cursor.getInt(4);
                int height = cursor.getInt(5);
                // All bounds are inclusive. A square video fails the landscape check when
                // limitLandscape is true and passes it when false. A 1080x1920 video is skipped
                // under limitLandscape=true.
                if (duration < minDuration || duration > maxDuration || size > maxSize
                        || width < minWidth || height < minHeight
                        || (landscape != null && landscape != (width > height))) {
                    continue;
                }
                String name = cursor.getString(1);
                Uri uri = ContentUris.withAppendedId(media, cursor.getLong(0));
                videos.add(new LocalVideoModel(uri.toString(), name));
                // Minutes are not wrapped into hours. Example: 125000 ms gives 125000/60000 = 2
                // and 125000/1000%60 = 5, so "02:05"; 3725000 ms gives "62:05".
                rows.add(String.format(Locale.US, "%s  %02d:%02d", name, duration / 60000, duration / 1000 % 60));
            }
        } finally {
            // Closed in finally, so an error while reading a row still frees the cursor.
            cursor.close();
        }
    }

    private void answer(LocalVideoModel video) {
        Bundle bundle = new Bundle();
        // A cancel posts a bundle without the "video" key, which is how the receiver tells it from
        // a pick.
        if (video != null) {
            bundle.putSerializable("video", video);
        }
        AnalyticsTracker.post(112, bundle);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key is handled here, and super is not called; answer closes the page itself.
        answer(null);
    }
}
