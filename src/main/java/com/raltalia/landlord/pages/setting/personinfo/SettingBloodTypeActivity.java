/*
 * Lets the landlord pick a blood type from four fixed entries and saves the choice to the server
 * immediately. initView preselects the entry equal to the bloodType extra. onItemClick updates the
 * selection, shows progress and sends the picked text itself. The response handler closes the
 * progress, toasts the result and finishes the activity only when the server's state field is
 * true.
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
 * Description：设置血型
 */
public class SettingBloodTypeActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private Button btnBack ;
    private TextView tvMainTitle;
    private ListView listView;
    private SettingListAdapter adapter;
    /**
     * Passed to the adapter unchanged when the extra matches no entry, so no row starts selected.
     */
    private int selectedId = -1 ; //初始时未选中任何项
    private ProgressUtils progressUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_blood_type_zs);

        initTitle();
        initView();
    }

    private void initTitle() {
        btnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft) ;
        btnBack.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);
        tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
        tvMainTitle.setVisibility(View.VISIBLE);
        tvMainTitle.setText("血型") ;
    }

    private void initView() {
        // May be null when the extra is absent; equals(null) is false, so nothing is preselected.
        String bloodType = getIntent().getStringExtra("bloodType") ;
        listView = (ListView) findViewById(R.id.listview) ;
        List<String> list = new ArrayList<>() ;
        list.add("A") ;
        list.add("B") ;
        list.add("O") ;
        list.add("AB") ;
        // Exact, case-sensitive match; for example, "AB" selects index 3, while "ab" selects
        // nothing.
        for(int i=0 ; i<list.size() ; i++) {
            if (list.get(i).equals(bloodType)) {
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
        // Shown before the request and closed in both the success and failure callbacks.
        progressUtils.showProgress("");
        String str = (String) parent.getAdapter().getItem(position);

        // Unlike the age screen, the entry text itself, such as "AB", is the value sent to the
        // server.
        createModifyLandlordInfoRequest(str);
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            finish();
        }
    }

    private void createModifyLandlordInfoRequest(String bloodType) {
        // 6：修改血型
        HttpRequest httpRequest = LandlordRequestFactory.createModifyPersonInfoRequest(6,bloodType) ;
        httpRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (progressUtils != null) {
                    progressUtils.closeProgress();
                }
                // Stays false if the body is not JSON or lacks a boolean "state", so such replies
                // show the failure toast and keep the screen open.
                boolean state = false ;
                try {
                    JSONObject jsonObject = new JSONObject(content.toString()) ;
                    state = jsonObject.getBoolean("state") ;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (state) {
                    ToastUtils.showToast(SettingBloodTypeActivity.this,"修改血型成功") ;
                    SettingBloodTypeActivity.this.finish();
                } else {
                    ToastUtils.showToast(SettingBloodTypeActivity.this,"修改失败") ;
                }
            }

            @Override
            public void onFailure(Exception error) {
                // Shows the exception message and closes progress; the activity stays open so
                // another entry can be picked.
                ToastUtils.showToast(SettingBloodTypeActivity.this, error.getMessage()) ;
                if (progressUtils != null) {
                    progressUtils.closeProgress();
                }
                super.onFailure(error);
            }
        });
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }
}
