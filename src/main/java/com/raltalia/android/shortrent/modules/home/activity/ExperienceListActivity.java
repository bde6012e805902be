/*
 * Fetches a list of experiences from the server and shows it. While the request runs, the handler
 * switches between a loading view, an error view and the list. onCreate binds the views and then
 * sends the request. The handler's success callback passes the response text to parseData, which
 * builds the adapter. Tapping the error view sends the same request again, and tapping an item
 * opens its jump URL in a web page. Page and duration statistics start in onResume and end in
 * onPause.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.home.adapter.ExperienceListAdapter;
import com.raltalia.android.shortrent.modules.home.bean.ExperienceModel;
import com.raltalia.android.shortrent.modules.home.bean.GetExperienceListResponse;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 特色体验列表页
 */
public class ExperienceListActivity extends BaseActivity implements View.OnClickListener {
    private Button
            btn_navigation_back;
    private TextView
            tv_navigation_title;
    private FrameLayout
            fl_list;
    /**
     * Placeholder views that take the list's place. Each handler callback makes exactly one of
     * loading view, error view or list visible and hides the rest.
     */
    private View
            loading_view,
            empty_view,
            error_view;
    private ListView
            listView;
    /**
     * Stays null until a non-empty list has been parsed. The item click handler checks for null,
     * so taps before the first successful load do nothing.
     */
    private ExperienceListAdapter
            experienceListAdapter;
    //测试数据
    private String json = "{\"listExperience\":[{\"cityName\":\"北京\",\"desc\":\"智能双摄，照亮你的美。帮你们捕捉生活最完美的瞬间。\",\"expId\":0,\"expUrl\":\"https://images.example/experience/sample.jpg\",\"jumpUrl\":\"www.baidu.com\",\"landlordIcon\":\"http://static.example/images/default_head.png\",\"landlordName\":\"陈一鸣\",\"profession\":\"摄影师\",\"titleCity\":\"北京\"},{\"cityName\":\"北京\",\"desc\":\"用我的相机\",\"expId\":1,\"expUrl\":\"https://images.example/experience/sample.jpg\",\"jumpUrl\":\"www.baidu.com\",\"landlordIcon\":\"http://static.example/images/default_head.png\",\"landlordName\":\"陈一鸣\",\"profession\":\"摄影师\",\"titleCity\":\"北京\"},{\"cityName\":\"北京\",\"desc\":\"智能双摄，照亮你的美。帮你们捕捉生活最完美的瞬间。\",\"expId\":2,\"expUrl\":\"https://images.example/experience/sample.jpg\",\"jumpUrl\":\"www.baidu.com\",\"landlordIcon\":\"http://static.example/images/default_head.png\",\"landlordName\":\"陈一鸣\",\"profession\":\"摄影师\",\"titleCity\":\"北京\"},{\"cityName\":\"北京\",\"desc\":\"用我的相机\",\"expId\":3,\"expUrl\":\"https://images.example/experience/sample.jpg\",\"jumpUrl\":\"www.baidu.com\",\"landlordIcon\":\"http://static.example/images/default_head.png\",\"landlordName\":\"陈一鸣\",\"profession\":\"摄影师\",\"titleCity\":\"北京\"},{\"cityName\":\"北京\",\"desc\":\"用我的相机\",\"expId\":4,\"expUrl\":\"https://images.example/experience/sample.jpg\",\"jumpUrl\":\"www.baidu.com\",\"landlordIcon\":\"http://static.example/images/default_head.png\",\"landlordName\":\"陈一鸣\",\"profession\":\"摄影师\",\"titleCity\":\"北京\"},{\"cityName\":\"上海\",\"desc\":\"用我的相机\",\"expId\":5,\"expUrl\":\"https://images.example/experience/sample.jpg\",\"jumpUrl\":\"www.baidu.com\",\"landlordIcon\":\"http://static.example/images/default_head.png\",\"landlordName\":\"陈一鸣\",\"profession\":\"摄影师\",\"titleCity\":\"上海\"},{\"cityName\":\"上海\",\"desc\":\"用我的相机\",\"expId\":6,\"expUrl\":\"https://images.example/experience/sample.jpg\",\"jumpUrl\":\"www.baidu.com\",\"landlordIcon\":\"http://static.example/images/default_head.png\",\"landlordName\":\"陈一鸣\",\"profession\":\"摄影师\",\"titleCity\":\"上海\"},{\"cityName\":\"上海\",\"desc\":\"用我的相机\",\"expId\":7,\"expUrl\":\"https://images.example/experience/sample.jpg\",\"jumpUrl\":\"www.baidu.com\",\"landlordIcon\":\"http://static.example/images/default_head.png\",\"landlordName\":\"陈一鸣\",\"profession\":\"摄影师\",\"titleCity\":\"上海\"},{\"cityName\":\"上海\",\"desc\":\"用我的相机\",\"expId\":8,\"expUrl\":\"https://images.example/experience/sample.jpg\",\"jumpUrl\":\"www.baidu.com\",\"landlordIcon\":\"http://static.example/images/default_head.png\",\"landlordName\":\"陈一鸣\",\"profession\":\"摄影师\",\"titleCity\":\"上海\"},{\"cityName\":\"上海\",\"desc\":\"用我的相机\",\"expId\":9,\"expUrl\":\"https://images.example/experience/sample.jpg\",\"jumpUrl\":\"www.baidu.com\",\"landlordIcon\":\"http://static.example/images/default_head.png\",\"landlordName\":\"陈一鸣\",\"profession\":\"摄影师\",\"titleCity\":\"上海\"}]}\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById call there reads from
        // it.
        this.setContentView(R.layout.activity_experience_list);

        initView();
        // The request is sent after initView because its handler callbacks change the visibility
        // of views that initView assigns.
        createExperienceListRequest();
    }

    /**
     * 初始化View
     */
    private void initView() {
        btn_navigation_back = (Button) this.findViewById(R.id.btn_navigation_back);
        tv_navigation_title = (TextView) this.findViewById(R.id.tv_navigation_title);
        tv_navigation_title.setText("特色体验");

        btn_navigation_back.setOnClickListener(this);
        fl_list = (FrameLayout) findViewById(R.id.fl_list);
        loading_view = findViewById(R.id.loading_view);
        empty_view = findViewById(R.id.empty_view);
        error_view = findViewById(R.id.error_view);
        listView = (ListView) findViewById(R.id.listview);


        // Makes the error view tappable; onClick sends the request again when the user taps it.
        error_view.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (experienceListAdapter != null) {
                    // The cast to ExperienceBean matches how parseData builds the adapter, from
                    // the parsed list of those beans.
                    ExperienceModel.ExperienceBean bean = (ExperienceModel.ExperienceBean) experienceListAdapter.getItem(position);
                    if (bean != null) {
                        String jumpUrl = bean.getJumpUrl();
                        // Items whose jump URL is null or empty do nothing when tapped.
                        if (!TextUtils.isEmpty(jumpUrl)) {
                            Intent intent = new Intent(ExperienceListActivity.this, WebViewActivity.class);
                            intent.putExtra("extra_url", jumpUrl);
                            intent.putExtra("extra_title", "");
                            intent.putExtra("flag", true);
                            intent.putExtra("isExperience", true);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visit is counted from
        // resume to pause.
        com.umeng.analytics.MobclickAgent.onPageStart("ExperienceListActivity"); //统计页面
        com.umeng.analytics.MobclickAgent.onResume(this);           //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("ExperienceListActivity");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields assigned in initView.
        if (v == btn_navigation_back) {
            this.finish();
        } else if (v == error_view) {
            createExperienceListRequest();
        }

    }

    /**
     * 发送获取特色体验列表的请求
     */
    private void createExperienceListRequest() {
        HttpRequest request = MayiRequestFactory.createExperienceListRequest();
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Only the loading view shows before the response arrives. A retry after a failure
                // therefore hides the error view before the new result comes in.
                loading_view.setVisibility(View.VISIBLE);
                empty_view.setVisibility(View.GONE);
                error_view.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                // The body is taken as text through toString, so this callback expects a non-null
                // content object.
                StringBuffer data = new StringBuffer(content.toString());
                String jsonStr = data.toString();
                Log.i("17/02/23", "createExperienceListRequest onSuccess:" + jsonStr);
                loading_view.setVisibility(View.GONE);
                empty_view.setVisibility(View.GONE);
                error_view.setVisibility(View.GONE);
                // The list is made visible before parseData runs. If the parsed list is missing or
                // empty, no adapter is set, and the list keeps whatever adapter it had from an
                // earlier load, or none.
                listView.setVisibility(View.VISIBLE);

                parseData(jsonStr);
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                loading_view.setVisibility(View.GONE);
                empty_view.setVisibility(View.GONE);
                error_view.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);

                // On failure the error view stays visible until the user taps it to retry.
                Log.i("17/02/23", "createExperienceListRequest onFailure:" + error.getMessage());

            }
        });
        // The request runs through the application's shared HTTP engine, and its handler callbacks
        // drive the view states above.
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    /**
     * Parses the response with Gson into GetExperienceListResponse. It installs a new adapter only
     * when listExperience has at least one entry. A null result, a null list or an empty list
     * leaves the current adapter and list unchanged. For example, a body whose listExperience
     * holds ten entries gets a new adapter built from those ten beans, while a body with an empty
     * listExperience array changes nothing.
     */
    private void parseData(String jsonStr) {
        Gson gson = new Gson();
        GetExperienceListResponse data =
                gson.fromJson(jsonStr, GetExperienceListResponse.class);
        if (data != null) {
            ArrayList<ExperienceModel.ExperienceBean>
                    listExperience = data.getListExperience();
            if (listExperience != null && listExperience.size() > 0) {
                // Each successful load replaces the adapter field, so item clicks read from the
                // most recently parsed list.
                experienceListAdapter = new ExperienceListAdapter(this, listExperience, true);
                listView.setAdapter(experienceListAdapter);
            }
        }
    }


}
