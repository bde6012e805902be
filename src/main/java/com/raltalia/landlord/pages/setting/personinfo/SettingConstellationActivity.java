/*
 * Shows the twelve zodiac sign names in a list and pre-marks the one named by the "constellation"
 * intent extra. A tap marks the tapped row, shows a progress indicator, maps the name to a number
 * from 1 to 12 and sends it through a person-info modify request. The response handler closes the
 * progress. It then reads the boolean "state" field of the JSON reply, finishing the screen when
 * it is true and showing a failure toast otherwise; a transport error toasts the exception
 * message. initView must run before any tap, because it creates the adapter and progress helper
 * that the tap handler uses.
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
 * @Description: 设置星座
 */
public class SettingConstellationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Button btnBack;
    private TextView tvMainTitle;
    private ListView listView;
    private SettingListAdapter adapter;
    /**
     * Index of the marked row; -1 means none, and it stays -1 when the extra is absent or matches
     * no name.
     */
    private int selectedId = -1;
    private String constellation;
    private ProgressUtils progressUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_constellation_zs);
        initTitle();
        initView();
    }


    private void initTitle(){
        btnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
        btnBack.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);
        tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
        tvMainTitle.setVisibility(View.VISIBLE);
        tvMainTitle.setText("星座");
    }

    private void initView(){
        // May be null when the caller passed no extra; the comparison below then never matches,
        // because equals on a list item returns false for null.
        constellation = getIntent().getStringExtra("constellation");
        listView = (ListView) findViewById(R.id.listview);

        List<String> arrayList = new ArrayList<String>();
        arrayList.add("白羊座");
        arrayList.add("金牛座");
        arrayList.add("双子座");
        arrayList.add("巨蟹座");
        arrayList.add("狮子座");
        arrayList.add("处女座");
        arrayList.add("天秤座");
        arrayList.add("天蝎座");
        arrayList.add("射手座");
        arrayList.add("摩羯座");
        arrayList.add("水瓶座");
        arrayList.add("双鱼座");

        // The names are distinct, so at most one index matches; for example, an extra of "双子座"
        // gives selectedId 2.
        for(int i = 0 ;i < arrayList.size(); i++){
            if(arrayList.get(i).equals(constellation)){
                selectedId = i;
            }
        }
        // The adapter receives the starting index so it can draw the initial check mark.
        adapter = new SettingListAdapter(this, arrayList, selectedId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Created here rather than in onCreate's caller so both the tap handler and the response
        // callbacks share one instance.
        progressUtils = new ProgressUtils(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The tapped row's check image is shown at once, and refreshAdapter is given the new index
        // so the adapter's own selection agrees with the tap.
        ImageView img = (ImageView) v.findViewById(R.id.img_selected);
        img.setVisibility(View.VISIBLE);
        selectedId = position;
        adapter.refreshAdapter(selectedId);
        progressUtils.showProgress("");
        // The name is read back through the adapter, so the numbering below follows whatever list
        // the adapter holds.
        String str =(String) parent.getAdapter().getItem(position);

        // 星座按列表顺序对应 1-12
        int constellation = 0;
        if(str.equals("白羊座")){
            constellation = 1;
        }else if(str.equals("金牛座")){
            constellation = 2;
        }else if(str.equals("双子座")){
            constellation = 3;
        }else if(str.equals("巨蟹座")){
            constellation = 4;
        }else if(str.equals("狮子座")){
            constellation = 5;
        }else if(str.equals("处女座")){
            constellation = 6;
        }else if(str.equals("天秤座")){
            constellation = 7;
        }else if(str.equals("天蝎座")){
            constellation = 8;
        }else if(str.equals("射手座")){
            constellation = 9;
        }else if(str.equals("摩羯座")){
            constellation = 10;
        } else if(str.equals("水瓶座")){
            constellation = 11;
        }else if(str.equals("双鱼座")){
            constellation = 12;
        }
        createModifyLandlordInfoRequest(constellation);
    }
    @Override
    public void onClick(View v) {
        if(v == btnBack){
            finish();
        }
    }

    private void createModifyLandlordInfoRequest(int constellation) {
        // The number is sent as its decimal string, for example 7 becomes "7"; the leading 5 is
        // passed unchanged on every call.
        HttpRequest request = LandlordRequestFactory.createModifyPersonInfoRequest(5,"" + constellation);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                // Progress is closed before parsing so it disappears even when the body cannot be
                // read.
                if (progressUtils != null) {
                    progressUtils.closeProgress();
                }
                // Stays false when the body is not JSON or lacks a boolean "state", because the
                // JSONException is caught, so such replies end in the failure toast.
                boolean state = false;
                try {
                    JSONObject json = new JSONObject(content.toString());
                    state = json.getBoolean("state");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(state){
                    ToastUtils.showToast(SettingConstellationActivity.this,"修改星座成功");
                    // The screen closes only after the server reports success; on false the user
                    // stays and can pick again.
                    SettingConstellationActivity.this.finish();
                }else{
                    ToastUtils.showToast(SettingConstellationActivity.this,"修改失败");
                }
            }

            @Override
            public void onFailure(Exception error) {
                ToastUtils.showToast(SettingConstellationActivity.this, error.getMessage());
                if (progressUtils != null) {
                    progressUtils.closeProgress();
                }
                super.onFailure(error);
            }
        });
        // The request runs on the application's shared HTTP engine, and its outcome arrives only
        // through the handler set above.
        request.start(MayiApplication.getInstance().getHttpEngine());

    }
}
