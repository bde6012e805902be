package com.syvero.hotel.business.profile.comment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.project.widget.fileupload.AlbumListActivity;

import java.util.ArrayList;

/**
 * Picks the pictures of a comment (up to max); the result's "dataList" holds the pictures already
 * chosen and the new ones.
 */
public class Album4CommentActivity extends AlbumListActivity {

    public static void startMeForResult(Activity activity, int max, ArrayList<String> selected, int requestCode) {
        Intent intent = new Intent(activity, Album4CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("max", max);
        bundle.putStringArrayList("selected", selected);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected ArrayList<String> picked(ArrayList<String> paths) {
        ArrayList<String> all = new ArrayList<>();
        ArrayList<String> selected = getIntent().getStringArrayListExtra("selected");
        if (selected != null) {
            all.addAll(selected);
        }
        int max = getIntent().getIntExtra("max", 10);
        for (int i = 0; i < paths.size() && all.size() < max; i++) {
            all.add(paths.get(i));
        }
        return paths.isEmpty() ? paths : all;
    }
}
