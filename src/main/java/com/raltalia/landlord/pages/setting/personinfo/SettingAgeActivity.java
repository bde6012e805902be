/*
 * Lets the landlord pick an age bracket from five fixed entries and saves the choice to the server
 * immediately. initView preselects the entry equal to the age extra. onItemClick updates the
 * selection, shows progress, maps the picked text to a numeric key and sends it. The response
 * handler closes the progress, toasts the result and finishes the activity only when the server's
 * state field is true.
 */
package com.raltalia.landlord.pages.setting.personinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：设置年龄
 */
public class SettingAgeActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private Button btnBack ;
    private TextView tvMainTitle;
    private ListView listView;
    private String age;
    private SettingListAdapter adapter;
    /**
     * Passed to the adapter unchanged when the age extra matches no entry, so no row starts
     * selected.
     */
    private int selectedId = -1 ; //初始时未选中任何项
    private ProgressUtils progressUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_age_zs);

        initTitle();
        initView();
    }

    private void initTitle() {
        btnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft) ;
        btnBack.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);
        tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
        tvMainTitle.setVisibility(View.VISIBLE);
        tvMainTitle.setText("年龄") ;
    }

    private void initView() {
        // May be null when the extra is absent; equals(null) is false, so no entry is selected in
        // that case.
        age = getIntent().getStringExtra("age") ;
        listView = (ListView) findViewById(R.id.listview) ;
        List<String> list = new ArrayList<>() ;
        list.add("50后") ;
        list.add("60后") ;
        list.add("70后") ;
        list.add("80后") ;
        list.add("90后") ;
        // Exact string match; with distinct entries at most one index matches. For example, "80后"
        // gives index 3.
        for(int i=0 ; i<list.size() ; i++) {
            if (list.get(i).equals(age)) {
                selectedId = i ;
            }
        }
        adapter = new SettingListAdapter(this,list,selectedId) ;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        progressUtils = new ProgressUtils(this) ;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //显示当前所选的项
        ImageView imageView = (ImageView) view.findViewById(R.id.img_selected) ;
        imageView.setVisibility(View.VISIBLE);
        selectedId = position ;
        adapter.refreshAdapter(selectedId);
        // Shown before the request is sent and closed in both the success and failure callbacks.
        progressUtils.showProgress("");
        String str = (String) parent.getAdapter().getItem(position);
        // The key is the 1-based position of the entry in the list; for example, "80后" at position
        // 3 gives 4. Text matching no entry leaves 0.
        int key = 0 ;
        if (str.equals("50后")) {
            key = 1 ;
        } else if (str.equals("60后")) {
            key = 2 ;
        } else if (str.equals("70后")) {
            key = 3 ;
        } else if (str.equals("80后")) {
            key = 4 ;
        } else if (str.equals("90后")) {
            key = 5 ;
        }
        createModifyLandlordInfoRequest(key);
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            finish();
        }
    }

    private void createModifyLandlordInfoRequest(final int value) {
        // 3：修改年龄
        HttpRequest httpRequest = LandlordRequestFactory.createModifyPersonInfoRequest(3,value+"") ;
        // The key is sent as a decimal string; for example, 4 becomes "4".
        httpRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (progressUtils != null) {
                    progressUtils.closeProgress();
                }
                // Stays false if the body is not JSON or lacks a boolean "state", so such replies
                // count as a failure and the screen stays open.
                boolean state = false ;
                try {
                    JSONObject jsonObject = new JSONObject(content.toString()) ;
                    state = jsonObject.getBoolean("state") ;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (state) {
                    ToastUtils.showToast(SettingAgeActivity.this,"修改年龄成功") ;
                    SettingAgeActivity.this.finish();
                } else {
                    ToastUtils.showToast(SettingAgeActivity.this,"修改失败") ;
                }
            }

            @Override
            public void onFailure(Exception error) {
                // Shows the exception message and closes progress; the activity stays open so
                // another entry can be picked.
                ToastUtils.showToast(SettingAgeActivity.this, error.getMessage()) ;
                if (progressUtils != null) {
                    progressUtils.closeProgress();
                }
                super.onFailure(error);
            }
        });
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }
}
