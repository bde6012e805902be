/*
 * Lists the user's comments, fetched with a single request, and opens the matching order detail
 * when a row is tapped. initView binds the views, sends the request and shows the refresh header.
 * The response handler fills a shared list that the adapter reads, or else shows the empty text or
 * the error view. Tapping the error view hides it and sends the request again. The pull-to-refresh
 * and load-more callbacks are empty, so data reloads only through the error view.
 */
package com.raltalia.android.shortrent.pages.misc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.misc.adapter.CommentListAdapter;
import com.raltalia.android.shortrent.pages.misc.bean.CommentItemObj;
import com.raltalia.android.shortrent.pages.misc.bean.RespComments;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.views.RefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshListView.IRefreshListViewListener {

    private RefreshListView listView;
    private TextView tvEmpty;
    private LinearLayout errLinear;
    private CommentListAdapter commentListAdapter;
    private ProgressUtils pu;

    /**
     * Backing list handed to the adapter. It is cleared and refilled in place on each non-empty
     * response, and onItemClick reads rows from it.
     */
    private List<CommentItemObj> commentItemObjList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_comment);
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("评价");
        initView();
    }


    private void initView() {
        listView = (RefreshListView) findViewById(R.id.commentListView);
        tvEmpty = (TextView) findViewById(R.id.emptyComment);
        errLinear = (LinearLayout) findViewById(R.id.error_view);

        errLinear.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setRefreshListViewListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more is off, and onLoadMore is empty.
        listView.setPullLoadEnable(false);
        listView.setShowFootTip(true);
        listView.showFootTips();


        //获取评价数据
        reqCommentData();
        // Shows the refresh header while the first request runs. The success and failure paths stop it.
        listView.startRefreshNoSound();


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void reqCommentData() {
        HttpRequest request = MayiRequestFactory.createCommentRequest();
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                listView.stopRefresh();
                // After a success the pull gesture is turned off, since onRefresh does nothing.
                listView.setPullRefreshEnable(false);
                tvEmpty.setVisibility(View.GONE);
                try {
                    // content is converted to a JSONObject and back to a string for Gson. A
                    // JSONException here shows the error view instead of the list.
                    JSONObject json = new JSONObject(content.toString());
                    Gson gson = new Gson();
                    RespComments respComments = gson.fromJson(json.toString(), RespComments.class);
                    // A missing or empty comment array shows the empty text and leaves any earlier
                    // rows in the list.
                    if (respComments.getComments() != null && respComments.getComments().size() > 0) {
                        List<CommentItemObj> tempList = respComments.getComments();
                        commentItemObjList.clear();
                        commentItemObjList.addAll(tempList);

                        // The adapter is created on the first non-empty response. Later responses
                        // pass the same list instance back through setData.
                        if (commentListAdapter == null) {
                            commentListAdapter = new CommentListAdapter(CommentActivity.this, commentItemObjList);
                            listView.setAdapter(commentListAdapter);
                        } else {
                            commentListAdapter.setData(commentItemObjList);
                        }

                    } else {
                        tvEmpty.setVisibility(View.VISIBLE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    errLinear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // Leaves the empty text and the pull-refresh setting as they were before the
                // request.
                listView.stopRefresh();
                errLinear.setVisibility(View.VISIBLE);
            }
        });

        BaseApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_view:
                // Hidden while the retry runs. A failure makes it visible again.
                errLinear.setVisibility(View.GONE);
                listView.startRefreshNoSound();
                reqCommentData();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(CommentActivity.this, OrderDetailActivity.class);
        // position is reduced by one, so position 1 reads the first comment. This relies on one
        // row coming before the data rows.
        intent.putExtra("order_id", commentItemObjList.get(position - 1).getBookorderid());
        // Logs an analytics event for the tap before the order screen opens.
        MobclickAgent.onEvent(CommentActivity.this,"Mayi_My_Review_Assessment");
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }
}
