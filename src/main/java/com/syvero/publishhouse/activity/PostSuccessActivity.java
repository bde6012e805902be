package com.syvero.publishhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.project.BaseActivity;

/** The house was submitted for review (the answer named no page of its own). */
public class PostSuccessActivity extends BaseActivity {

    public static void start(Fragment page) {
        page.startActivity(new Intent(page.getActivity(), PostSuccessActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("房源已提交审核");
        setContentView(view);
    }
}
