/*
 * Lets the user pick a country or region dialing code from a list fetched from the server, and
 * hands the choice back to the screen that launched it. onCreate reads the previously chosen index
 * from the "position" extra, binds the views and starts the request. The response handler switches
 * between the loading, error and list views, and parseData sorts the entries and installs
 * AreaCodeAdapter with one row highlighted. Tapping a row returns "areaCode" and "position" with
 * RESULT_OK and closes; tapping the error view sends the request again.
 */
package com.raltalia.android.shortrent.modules.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.mextra.MayiAdapter;
import com.raltalia.android.shortrent.modules.login.bean.AreaCodeBean;
import com.raltalia.android.shortrent.modules.login.bean.GetAeraCodeListResponse;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择国家和地区列表
 */
public class SelectAreaCodeActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Request code that callers can pass when starting this screen for a result.
     */
    public static final int ACTIVITY_REQUEST_AREA_CODE = 1212;

    /**
     * Also used as the page name for MobclickAgent page start and end tracking.
     */
    protected static final String TAG = "SelectAreaCodeActivity";
    private TextView title;
    private ListView listview;
    private ImageView exit;

    /**
     * Each response-handler step shows one of loading_view, error_view or listview and hides the
     * rest; none of the handler steps ever shows empty_view.
     */
    private FrameLayout fl_list;
    private View loading_view;
    private View empty_view;
    private View error_view;

    /**
     * Stays null until the first successful parse, which is why the item click listener checks it.
     */
    private AreaCodeAdapter areaCodeAdapter;

    /**
     * Index into the sorted list of the row to highlight; -1 means none was passed in, and
     * parseData then replaces it with the "+86" entry's index.
     */
    private int position; // 区号的索引

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area_code);
        Intent intent = getIntent();
        if (null != intent) {
            // Defaults to -1 when the extra is missing, which triggers the "+86" fallback later.
            position = intent.getIntExtra("position", -1);
        }

        title = (TextView) findViewById(R.id.title);
        listview = (ListView) findViewById(R.id.listview);
        exit = (ImageView) findViewById(R.id.exit);
        exit.setOnClickListener(this);
        title.setText("选择国家或地区");

        fl_list = (FrameLayout) findViewById(R.id.fl_list);
        loading_view = findViewById(R.id.loading_view);
        empty_view = findViewById(R.id.empty_view);
        error_view = findViewById(R.id.error_view);
        error_view.setOnClickListener(this);

        // The result arrives later through the response handler, so the list stays empty until
        // parseData sets the adapter.
        createAeraCodeListRequest();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                if (null != areaCodeAdapter) {
                    // Highlights the tapped row before the screen closes.
                    areaCodeAdapter.setSelectItem(i);
                    areaCodeAdapter.notifyDataSetChanged();
                    AreaCodeBean areaCodeBean = (AreaCodeBean) areaCodeAdapter.getItem(i);
                    if (null != areaCodeBean) {

                        Intent intent = new Intent(SelectAreaCodeActivity.this,
                                LoginActivity.class);
                        intent.putExtra("areaCode", areaCodeBean.getAreaCode());
                        // i indexes the sorted list, so passing it back as "position" on the next
                        // launch highlights the same entry only if the server returns the same
                        // list.
                        intent.putExtra("position", i);
                        // The caller reads "areaCode" and "position"
                        // from the returned intent.
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }




    @Override
    public void onClick(View v) {
        // Views are matched by identity against the stored fields.
        if (v == exit) {
            finish();
        } else if (v == error_view) {
            createAeraCodeListRequest();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 创建获取区号列表的请求
     */
    private void createAeraCodeListRequest() {
        HttpRequest request = MayiRequestFactory
                .createAreaCodeListRequest();
        // The handler is attached before submitRequest so that onStart is received.
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // View changes from the callbacks are posted with runOnUiThread because views may
                // only be touched on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 开始加载
                        loading_view.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                        error_view.setVisibility(View.GONE);
                        listview.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading_view.setVisibility(View.GONE);
                        empty_view.setVisibility(View.GONE);
                        error_view.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                    }
                });

                // The response body is taken from content.toString() and parsed as JSON by
                // parseData.
                StringBuffer sb = new StringBuffer(content.toString());
                String response = sb.toString();
                Log.i("17/04/27", "createAeraCodeListRequest onSuccess:" + response);
                parseData(response);
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading_view.setVisibility(View.GONE);
                        empty_view.setVisibility(View.GONE);
                        error_view.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    }
                });

                Log.i("17/04/27", "createAeraCodeListRequest onFailure:"
                        + error.getMessage());
                ToastUtils.showToast(SelectAreaCodeActivity.this,error.getMessage());
            }
        });
        // The request goes to the application-wide HTTP engine, and its outcome comes back through
        // the handler set above.
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    /**
     * Turns the JSON into GetAeraCodeListResponse. If the response or its list is null or empty,
     * no adapter is set, and the already visible list view stays blank.
     */
    private void parseData(String responseString) {
        Gson gson = new Gson();

        GetAeraCodeListResponse response = gson.fromJson(responseString,
                GetAeraCodeListResponse.class);
        if (response != null) {
            ArrayList<AreaCodeBean> listExperience = response.getListAreaCode();
            if (null != listExperience && listExperience.size() > 0) {
                //1. 对数据进行排序
                Collections.sort(listExperience, new Comparator<AreaCodeBean>() {
                    @Override
                    public int compare(AreaCodeBean areaCodeBean, AreaCodeBean t1) {
                        if (areaCodeBean.getInitialLetter() != null && t1.getInitialLetter() != null) {
                            return areaCodeBean.getInitialLetter().compareToIgnoreCase(t1.getInitialLetter());//从小到大排序
                        }
                        return 0;
                    }
                });
                //2. 把数据给页面 adapter
                areaCodeAdapter = new AreaCodeAdapter(this, listExperience);
                listview.setAdapter(areaCodeAdapter);

                //如果position==-1 证明没选中过，那么中国为默认选中
                if(position==-1){
                   // Scans every entry, so if several have "+86" the last one wins; if none does,
                   // position stays -1 and no row is checked.
                   for(int i=0;i<listExperience.size();i++){
                       AreaCodeBean areaCodeBean = listExperience.get(i);
                       if(areaCodeBean!=null){
                           if("+86".equals( areaCodeBean.getAreaCode())){
                               position = i;
                           }
                       }
                   }
                }

                if (null != areaCodeAdapter) {
                    areaCodeAdapter.setSelectItem(position);
                }
                // Scrolls the list so the highlighted row is in view.
                listview.setSelection(position);

            }
        }
    }

    /**
     * Shows one row per entry with an upper-cased letter header only on the first row of each
     * initial-letter run, and colours the selectItem row with a check mark.
     */
    class AreaCodeAdapter extends MayiAdapter<AreaCodeBean> {

        /**
         * -1 matches no row position, so nothing is highlighted until setSelectItem is called.
         */
        private int selectItem = -1;

        public AreaCodeAdapter(Context context, List<AreaCodeBean> list) {
            super(context, list);
            this.list = list;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row's ViewHolder so the child lookups happen once per inflated
            // row.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.activity_select_area_code_item, null);
                holder = new ViewHolder();

                holder.tv_place_name = (TextView) convertView.findViewById(R.id.tv_place_name);
                holder.tv_index =  (TextView) convertView.findViewById(R.id.tv_index);
                holder.tv_place_code = (TextView) convertView.findViewById(R.id.tv_place_code);
                holder.iv_check= (ImageView) convertView.findViewById(R.id.iv_check);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String indexStr = null;
            AreaCodeBean areaCodeBean = list.get(position);
            // 首项或首字母与上一项不同时显示索引
            if (position == 0) {
                indexStr = areaCodeBean.getInitialLetter();
            } else {
                String prePinyin = list.get(position - 1).getInitialLetter();
                // 获取当前首字母
                String currentPinyin = list.get(position).getInitialLetter();
                // TextUtils.equals handles nulls but is case-sensitive. Because the sort ignores
                // case, an "a" entry followed by an "A" entry sits side by side, yet the second
                // one starts a new header that also reads "A".
                if (!TextUtils.equals(prePinyin, currentPinyin)) {
                    indexStr = currentPinyin;
                }
            }
            if (indexStr != null) {
                holder.tv_index.setText(indexStr.toUpperCase());
            } else {
                holder.tv_index.setText(indexStr);
            }
            // Rows that continue a letter run hide the header completely.
            holder.tv_index.setVisibility(indexStr == null ? View.GONE : View.VISIBLE);
            holder.tv_place_name.setText(areaCodeBean.getName());
            holder.tv_place_code.setText(areaCodeBean.getAreaCode());
            // Recycled rows pass through both branches, so colour and check mark are reset every
            // time a row is drawn.
            if (position == selectItem) {
                holder.tv_place_name.setTextColor(getResources().getColor(R.color.new_green));
                holder.tv_place_code.setTextColor(getResources().getColor(R.color.new_green));
                holder.iv_check.setVisibility(View.VISIBLE);
            } else {
                holder.tv_place_name.setTextColor(getResources().getColor(R.color.new_black));
                holder.tv_place_code.setTextColor(getResources().getColor(R.color.new_black));
                holder.iv_check.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Only stores the index; the caller must trigger a redraw, as the click listener does with
         * notifyDataSetChanged.
         */
        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

        class ViewHolder {
            private TextView tv_place_name, tv_index, tv_place_code;
            private ImageView iv_check;
        }
    }
}
