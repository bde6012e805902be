/*
 * Reads an order id from the launching intent, passes any non-zero id to CommentRouter.open, and
 * always finishes without showing anything.
 */
package com.syvero.hotel.business.profile.newComment;

import android.os.Bundle;

import com.syvero.hotel.base.BaseActivity;

import unnamed.CommentRouter;

public class WriteCommentRouterDispatchActivity extends BaseActivity {

    private long orderId ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            orderId = getIntent().getLongExtra("order_id", 0);
            // Only 0, the default for a missing extra, is skipped; negative ids are still passed
            // on.
            if (orderId != 0){
                CommentRouter.open(this,orderId);
            }
        }
        finish();
    }
}
