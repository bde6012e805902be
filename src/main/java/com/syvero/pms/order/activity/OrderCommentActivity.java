/*
 * Shows the host's anonymous star rating and text comment for one PMS order, and lets the host
 * edit it when the server allows. onCreate reads the order id, wires up the views and listeners,
 * and then loads the existing comment; after an error, the retry button repeats that load.
 * bindComment switches between an editable form and read-only text, depending on isCanModify.
 * While editing, the rating and text listeners keep score, commentText and minLength current, and
 * updateSubmitState enables submit only for a valid combination. submitComment copies these values
 * into the loaded comment object and posts it back, closing the screen on success.
 */
package com.syvero.pms.order.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.pms.model.PmsOrderComment;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgent;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.view.TJCommonHeader;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;

import unnamed.HostConfig2;
import unnamed.LoadingDialogHelper;
import unnamed.PmsResourceIds;
import unnamed.StringUtils;

/**
 * 订单评价界面
 *
 */

public class OrderCommentActivity extends BaseActivity {


    private RatingBar ratingBar;
    private EditText commentEdit;
    private TextView textIndicator, commentTextView, submitButton;
    private View loadingView, errorView, retryButton;

    /**
     * commentText holds the trimmed editor text or the loaded comment; orderId comes from the
     * "orderDetail" extra.
     */
    private String orderId, commentText = "";
    private float score;
    /**
     * minLength depends on the score: 0 above two stars, 5 otherwise. maxLength is fixed at 100
     * characters, counted after trimming.
     */
    private int minLength = 0, maxLength = 100;
    /**
     * The object loaded from the server; submitComment writes into it and sends the whole object
     * back.
     */
    private PmsOrderComment comment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(PmsResourceIds.layout.pms_order_activity_comment);

        orderId = getIntent().getStringExtra("orderDetail");

        initViews();
        // Listeners are attached before the load, so bindComment's setText already updates
        // commentText, the counter and the submit state.
        setListeners();
        loadComment();
    }

    private void loadComment() {

        // Cancels a load still running from an earlier call, such as a repeated retry, before
        // starting this one.
        NetAgent.cancelByTag("getpmsordercomment");
        // The error view is not hidden here. During a retry it stays visible until a successful
        // load hides it.
        loadingView.setVisibility(View.VISIBLE);

        final Type responseType = new TypeToken<SimpleResponse<PmsOrderComment>>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(null);
        HashMap<String, Object> post = new HashMap<>();
        // The request body holds only the order id, under pmsOrderId.
        post.put("pmsOrderId", orderId);
        params.parameter = post;
        new RequestConfig.Builder<SimpleResponse<PmsOrderComment>>()
                .setParams(params)
                .setResponseType(responseType)
                .setTag("getpmsordercomment")
                .setUrl(HostConfig2.getHost("PMS") + "/v1/getpmsordercomment")
                .create(this, new NetCallback() {
            @Override
            public void onNetSuccess(Object response, Object tag) {
                onCommentLoaded(response);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (error != null) {
                    String msg = error.errorMessage;
                }
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onCommentLoaded(Object response) {
        loadingView.setVisibility(View.GONE);
        // A response of any other type is treated as a failure and shows the error view with its
        // retry button.
        if (response == null || !(response instanceof PmsOrderComment)) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }

        errorView.setVisibility(View.GONE);
        this.comment = (PmsOrderComment) response;

        bindComment();
    }

    private void bindComment() {
        if (comment != null) {

            score = comment.getTotalScore();
            ratingBar.setRating(score);

            String cmt = comment.getComment();
            // A null comment keeps the previous commentText, which is "" on the first load.
            if (cmt != null) {
                commentText = cmt;
            }

            // In editable mode the stars respond to touch and the editor and submit button are
            // shown. Otherwise the stars only display the score and the text is shown read-only.
            if (comment.isCanModify()) {
                ratingBar.setIsIndicator(false);
                submitButton.setVisibility(View.VISIBLE);
                commentEdit.setVisibility(View.VISIBLE);
                commentTextView.setVisibility(View.GONE);

                // setText triggers the TextWatcher, which trims the text into commentText and
                // updates the counter. refreshScoreHint then sets minLength for the loaded score
                // and checks the submit state again.
                commentEdit.setText(commentText);
                refreshScoreHint();
            } else {
                ratingBar.setIsIndicator(true);
                submitButton.setVisibility(View.GONE);
                commentEdit.setVisibility(View.GONE);
                commentTextView.setVisibility(View.VISIBLE);
                commentTextView.setText(commentText);
            }
        }
    }

    private void initViews() {
        TJCommonHeader header = (TJCommonHeader) findViewById(PmsResourceIds.id.header_view);
        header.setupWithRightText(PmsResourceIds.drawable.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, null, null, "匿名评价房客");
        ratingBar = (RatingBar) findViewById(PmsResourceIds.id.rating_view);
        commentEdit = (EditText) findViewById(PmsResourceIds.id.edit_view);
        textIndicator = (TextView) findViewById(PmsResourceIds.id.text_indicator_view);
        commentTextView = (TextView) findViewById(PmsResourceIds.id.text_view);
        submitButton = (TextView) findViewById(PmsResourceIds.id.button_submit);
        loadingView = findViewById(PmsResourceIds.id.linear_loading_view);
        errorView = findViewById(PmsResourceIds.id.linear_error_view);
        retryButton = findViewById(PmsResourceIds.id.buttonError);
    }

    private void setListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                submitComment();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                loadComment();
            }
        });

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole editor text is read and trimmed, so leading and trailing spaces don't
                // count toward the limits. For example, "  good " counts as 4 and shows "4/100".
                commentText = commentEdit.getText().toString().trim();
                textIndicator.setText(
                        String.format(Locale.getDefault(), "%d/%d",
                                commentText.length(), maxLength));

                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float newRating, boolean fromUser) {
                // Fewer than one star is not accepted: the bar is reset to 1, and score is left
                // unchanged in this call.
                if (newRating < 1) {
                    OrderCommentActivity.this.ratingBar.setRating(1);
                    return;
                }

                // Only a real change runs the hint and limits again.
                if (score != newRating) {
                    score = newRating;
                    refreshScoreHint();
                }
            }
        });
    }

    private void refreshScoreHint() {
        // A score above 2 needs no explanation, while 2 or less requires at least five characters.
        // For example, 2 stars with "bad" (3 characters) keeps submit disabled, and "too noisy"
        // (9) enables it.
        if (score > 2) {
            showHighScoreHint();
        } else {
            showLowScoreHint();
        }

        updateSubmitState();
    }

    private void showHighScoreHint() {
        commentEdit.setHint("请匿名评价房客，让更多的途家房东了解此房客的评价信息");
        minLength = 0;
    }

    private void showLowScoreHint() {
        // With score 0 the hint is left as it was, but minLength still becomes 5.
        if (score > 0) {
            commentEdit.setHint("您为房客匿名评价的分数较低，请说明原因（必填）");
        }
        minLength = 5;
    }

    private void submitComment() {

        // Copies the current text and score into comment before it is sent.
        fillCommentFromViews();

        showLoading();
        // Cancels any earlier save request with the same tag before sending this one.
        NetAgent.cancelByTag("savepmsordercomment");

        final Type responseType = new TypeToken<SimpleResponse<PmsOrderComment>>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(null);
        // The request body is the whole comment object, including the fields that came from the
        // load.
        params.parameter = comment;
        new RequestConfig.Builder<SimpleResponse<PmsOrderComment>>()
                .setParams(params)
                .setResponseType(responseType)
                .setTag("savepmsordercomment")
                .setUrl(HostConfig2.getHost("PMS") + "/v1/savepmsordercomment")
                .create(this, new NetCallback() {
            @Override
            public void onNetSuccess(Object response, Object tag) {
                hideLoading();
                // Closes the screen without passing a result back.
                finish();
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                hideLoading();

                String msg;
                // Falls back to "保存失败" when there is no error object or it has no message.
                if (error == null || StringUtils.isEmpty(error.errorMessage)) {
                    msg = "保存失败";
                }else {
                    msg = error.errorMessage;
                }
                showToast(msg);
            }
        });
    }

    private void fillCommentFromViews() {
        comment.setComment(commentText);
        comment.setTotalScore(score);
    }

    private Dialog loadingDialog;

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogHelper.create(this, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    loadingDialog.dismiss();
                }
            });
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * For example, score 4 with minLength 0 and 120 characters disables submit because of the 100
     * limit, and a score of 0 always disables it.
     */
    private void updateSubmitState() {
        int cmtLen = commentText.length();
        submitButton.setEnabled(score > 0
                && cmtLen >= minLength
                && cmtLen <= maxLength);
    }

    /**
     * The order id travels in the "orderDetail" extra that onCreate reads.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderCommentActivity.class);
        intent.putExtra("orderDetail", orderId);
        context.startActivity(intent);
    }
}
