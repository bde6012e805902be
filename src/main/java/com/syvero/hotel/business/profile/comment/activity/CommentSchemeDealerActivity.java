/*
 * Opens the comment flow for one order and closes itself at once, without showing a screen of its
 * own. startMe puts the order id into the launch intent, onCreate reads it back through
 * getIntentData, and CommentRouter.open is called only for a positive id.
 */
package com.syvero.hotel.business.profile.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.hotel.base.BaseActivity;

import unnamed.CommentRouter;

/**
 * description: 一个用于处理 外层直接传递orderId 跳转评论页面的处理类
 */
public class CommentSchemeDealerActivity extends BaseActivity {

    private static final String KEY_ORDER_ID = "order_id";

    private long orderId = 0;


    public static void startMe(Context context, long orderId) {
        Intent intent = new Intent(context, CommentSchemeDealerActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        // A missing intent or extra leaves orderId at 0, so nothing opens, but finish still runs.
        if (orderId > 0) {
            CommentRouter.open(this, orderId);
        }
        finish();
    }

    private void getIntentData() {

        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getLongExtra(KEY_ORDER_ID, 0);
        }
    }
}
