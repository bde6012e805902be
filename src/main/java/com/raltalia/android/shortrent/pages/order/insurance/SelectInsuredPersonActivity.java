/*
 * Lets the user pick which saved people are covered by the stay accident insurance for an order.
 * On create it reads the order id, room id, unit price in fen, day count and insurance text from
 * the intent, then loads the saved person list from the server. Each load merges checked flags
 * from the application-wide insured list (and, after the first load, from the current page list)
 * into the fresh objects, which become selectPersons, the adapter's backing list. Tapping a row
 * flips its flag, and updatePriceState relabels prices, recomputes the total and enables or
 * disables OK. Add and edit lead to a reload, delete removes locally, and OK writes selectPersons
 * to the application and finishes with RESULT_OK.
 */
package com.raltalia.android.shortrent.pages.order.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.order.submit.activity.OrderSubmitActivity;
import com.raltalia.android.shortrent.pages.person.checkin.AddCheckInPersonActivity;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPersonList;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.views.CActionAlertDialog;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:   选择被保人
 */
public class SelectInsuredPersonActivity extends BaseActivity implements
        android.view.View.OnClickListener {

    private TextView tv_top;
    private ListView lv_checkin_person;
    private Button btn_ok;
    private CheckInPersonListAdapter adapter;
    /**
     * Caches the child views of one list row so getView can rebind a recycled row without new
     * findViewById lookups; one holder is made per inflated row and stored as that view's tag.
     */
    private static class ViewHolder {
        private CheckBox cb_checkin_person_checkbox; //勾选
        private TextView tv_real_name;               //姓名
        private LinearLayout ll_del;                 // 删除入住人信息
        private LinearLayout ll_edit;                // 编辑入住人信息
        private TextView id_number_value;            // 证件信息
        private TextView gender_value;               // 性别
        private TextView birthday_value;             // 生日
        private TextView nation_value;               // 民族
        private TextView price_value;                // 消费
    }

    private TextView tv_add;
    private ViewGroup addView;
    private ProgressUtils utils;

    /**
     * Backing list of the adapter: the whole person list from the last server load, not only the
     * chosen people; a person counts as insured when its checked flag is set. It is replaced on
     * every load and handed to the application when OK is pressed.
     */
    private ArrayList<CheckinPerson> selectPersons = new ArrayList<CheckinPerson>();
    private String orderId = ""; // 订单Id
    private TextView insurance_price_total;
    /**
     * Amount in yuan for the paid copies, set only when two or more people are checked.
     */
    private double insuranceTotalPrice;
    /**
     * Read from the intent and divided by 100 for display, so 500 becomes 5.0.
     */
    private int insurancePrice = 0; // 保险单价    单位 分
    private long roomId;  // 房间ID
    /**
     * Number of days each paid copy is charged for; it multiplies the unit price in both the row
     * label and the total.
     */
    private int daysCount = 0; // 时间跨度
    private String[] insuranceIntroducedArrays;
    private String insuranceIntroducedUrl;
    private String freeLabText = "免费赠送";
    /**
     * Tells the first successful list load, which takes checked flags only from the
     * application-wide list, apart from later reloads, which also reapply the flags already set on
     * this page.
     */
    private boolean isdataInitComplete = false; //调用createListCheckinPersonRequest()处理数据的完成步骤标识符

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insured_person_list_activity);
        initNavigationBar();
        // initView must run before the request is sent: the response handler skips the merge while
        // adapter is null, and updatePriceState writes to btn_ok and insurance_price_total.
        initView();
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, so orderId can become null
            // despite its empty initial value.
            orderId = getIntent().getStringExtra("orderId");
            roomId = getIntent().getLongExtra("roomId", 0l);
            insurancePrice = getIntent().getIntExtra("insurancePrice", 0);
            insuranceIntroducedArrays = (String[]) getIntent().getSerializableExtra("insuranceIntroducedArray");
            insuranceIntroducedUrl = getIntent().getStringExtra("insuranceIntroducedUrl");
            daysCount = getIntent().getIntExtra("daysCount", 0);
        }
        // The request is asynchronous, so the list stays empty until the response arrives.
        createCheckInPersonList(); // 异步初始化数据

    }

    /**
     * NavigationBar 导航栏显示
     */
    private void initNavigationBar() {
        ViewGroup containerView = (ViewGroup) View.inflate(this, R.layout.com_title, null);
        setNavigationBarView(containerView);
        setNavigationTitle("住宿意外险");
        // The shared title layout's right-hand text view is turned into the entry point for the
        // insurance description dialog.
        TextView tvRight = (TextView) containerView.findViewById(R.id.tv_navigation_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保险说明");
        tvRight.setTextSize(16);
        tvRight.setTextColor(getResources().getColor(R.color.white));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("rid", roomId);
                    jsonObject.put("mid", 14);
                    // Logs the tap with the room id before the dialog opens; a JSON error is only
                    // printed and does not stop the dialog.
                    StatisticsUtils.onClick(1203, jsonObject);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

                final CActionAlertDialog statedDiaog = new CActionAlertDialog(SelectInsuredPersonActivity.this);
                statedDiaog.setTitle("\n保险详细说明\n");
                StringBuilder sb = new StringBuilder();
                // Each description string becomes one line of the dialog body; a null or empty
                // array gives an empty body.
                if (insuranceIntroducedArrays != null && insuranceIntroducedArrays.length > 0) {
                    for (int i = 0; i < insuranceIntroducedArrays.length; i++) {
                        sb.append(insuranceIntroducedArrays[i] + "\n");
                    }
                }
                statedDiaog.setContent(sb.toString() );
                statedDiaog.setActionButton("查看详细条例", new CActionAlertDialog.CActionListener() {
                    @Override
                    public void onAction() {
                        // The detail page opens only when a URL was passed in; the dialog is
                        // dismissed either way.
                        if (!TextUtils.isEmpty(insuranceIntroducedUrl)) {
                            IntentUtils.showWebViewActivity(SelectInsuredPersonActivity.this, "", insuranceIntroducedUrl, false);
                        }
                        statedDiaog.dismiss();
                    }
                });
                statedDiaog.setCancelButton("我知道了", new CActionAlertDialog.CCancelListener() {
                    @Override
                    public void onCancel() {
                        statedDiaog.dismiss();
                    }
                });
                statedDiaog.showTip();

            }
        });
    }

    /**
     * 初始化每个控件的实例
     */
    private void initView() {
        // 初始化控件
        tv_top = (TextView) findViewById(R.id.tv_top);
        lv_checkin_person = (ListView) findViewById(R.id.lv_checkin_person);
        insurance_price_total = (TextView) findViewById(R.id.insurance_price_total); // 小计
        lv_checkin_person.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only CheckinPerson items are handled; any other item, including null, is
                // ignored.
                Object obj = lv_checkin_person.getItemAtPosition(position);
                if (obj instanceof CheckinPerson) {
                    CheckinPerson person = (CheckinPerson) obj;
                    // The type is set before the check below, so a refused tap still leaves type 1
                    // on the person.
                    person.setType(1);
                    String sex = person.getSex();
                    String birthday = person.getBirthday();
                    // Sex and birthday are required to check a person; without them the tap only
                    // shows a hint and the flag stays as it was.
                    if (TextUtils.isEmpty(sex) || TextUtils.isEmpty(birthday)) { //检查性别和生日
                        ToastUtils.showToast(SelectInsuredPersonActivity.this, "请完善被保人的性别和生日");
                    } else {
                        // Flips both the row's checkbox and the model flag so the row changes at
                        // once; later rebinds in getView read the flag.
                        CheckBox rb = (CheckBox) view.findViewById(R.id.cb_checkin_person_checkbox);
                        if (person != null) {
                            if (person.isChecked()) {
                                rb.setChecked(false);
                                person.setChecked(false);
                            } else {
                                rb.setChecked(true);
                                person.setChecked(true);
                            }
                        }
                        // Recomputes the free and paid labels and the total over the whole list,
                        // then refreshes the adapter.
                        updatePriceState(selectPersons);
                    }
                }
            }
        });
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);

        addView = (ViewGroup) View.inflate(this, R.layout.add_checkin_person, null);
        tv_add = (TextView) addView.findViewById(R.id.tv_add);
        tv_add.setText("添加被保人");
        // Footer row for adding a person; it sits below all person rows and is not counted by the
        // adapter.
        lv_checkin_person.addFooterView(addView);
        lv_checkin_person.setFooterDividersEnabled(false);// 去除listview脚布局的分隔线
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Statistics.onEvent(SelectInsuredPersonActivity.this, "ChooseInsurant_Add");
                Intent intent = new Intent(SelectInsuredPersonActivity.this, AddCheckInPersonActivity.class);
                intent.putExtra("from", 1);
                // Request code 123 is shared with the edit action; onActivityResult reloads the
                // list for it whatever the result code.
                startActivityForResult(intent, 123);

            }
        });

        adapter = new CheckInPersonListAdapter();
        lv_checkin_person.setAdapter(adapter);
    }

    protected void onResume() {
        super.onResume();
        // Page start and end are reported in pairs, here and in onPause.
        MobclickAgent.onPageStart("SelectInsuredPersonActivity");
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectInsuredPersonActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onBackAction() {
        // Back also returns RESULT_OK, but unlike OK it does not write selectPersons to the
        // application.
        goBack();
    }

    @Override
    public void onClick(View view) {
        if (view == btn_ok) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("rid", roomId);
                jsonObject.put("mid", 13);
                StatisticsUtils.onClick(1203, jsonObject);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
            // Stores the full list with its flags, not only the checked people; the next load of
            // this page reads these flags back through updateInsuredPersonState.
            MayiApplication.getInstance().setCheckedInsuredPersonList(selectPersons);
            goBack();
        }
    }

    protected void goBack() {
        // The result intent carries no extras; the selection travels through the application
        // object.
        Intent intent = new Intent(this, OrderSubmitActivity.class);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 123) {
            // Reloads after add or edit so new or changed people appear; the merge in the success
            // handler keeps the checked flags.
            createCheckInPersonList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获得被保险人列表
     */
    public void createCheckInPersonList() {
        // The progress indicator is hidden again in both the success and the failure handler.
        showProgress();
        HttpRequest request = MayiRequestFactory.createListCheckinPersonRequest();
        request.setResponseHandler(new ApiResponseHandler() {
            public void onStart() {
                super.onStart();
            }

            public void onSuccess(Object content) {
                super.onSuccess(content);
                JSONObject jsonResult = (JSONObject) content;
                Gson gson = new Gson();
                CheckinPersonList checkinPersonList = gson.fromJson(jsonResult.toString(), CheckinPersonList.class);
                ArrayList<CheckinPerson> mCheckinPerson = checkinPersonList.getContacterList();
                if (adapter != null && mCheckinPerson != null) {

                    // First load: the fresh objects take their checked flags from the
                    // application-wide list, matched by id.
                    if (!isdataInitComplete) {
                        selectPersons = updateInsuredPersonState(mCheckinPerson, MayiApplication.getInstance().getCheckedInsuredPersonList());
                        isdataInitComplete = true;
                    } else {
                        //数据在用户选择之后，会在输出值之前经过两次处理（分别对应于其上下两行代码）
                        selectPersons = updateInsuredPersonState(mCheckinPerson, MayiApplication.getInstance().getCheckedInsuredPersonList());
                        selectPersons = updateInsuredPersonState(mCheckinPerson, selectPersons);
                    }
                    // Runs after the merge so labels and the total match the new flags; it also
                    // refreshes the adapter.
                    updatePriceState(selectPersons);
                }

                // Runs even when the parsed list or the adapter is null, so the indicator never
                // stays up after a response.
                hideProgress();
            }

            public void onFailure(Exception error) {
                super.onFailure(error);
                hideProgress();
                Toast.makeText(getApplicationContext(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    /**
     * 删除入住人 记得移除数组中的缓存
     *
     * @param checkinPerson
     */
    private void createDelCheckinPersonRequest(final CheckinPerson checkinPerson) {
        if (checkinPerson != null) {
            final HttpRequest request = MayiRequestFactory.createDelCheckinPersonRequest(checkinPerson.getId());
            request.setResponseHandler(new ApiResponseHandler() {
                public void onStart() {
                    super.onStart();
                }

                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    ToastUtils.showToast(SelectInsuredPersonActivity.this, "删除成功");
                    Statistics.onEvent(SelectInsuredPersonActivity.this, "ChooseInsurant_Delete");
                    // On success the person is dropped locally from both lists instead of
                    // reloading; removal from the application list depends on how CheckinPerson
                    // compares.
                    selectPersons.remove(checkinPerson);
                    MayiApplication.getInstance().getCheckedInsuredPersonList().remove(checkinPerson);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Relabels because the free copy may now belong to another checked person.
                    updatePriceState(selectPersons);
                }

                public void onFailure(Exception error) {
                    super.onFailure(error);
                    if (error != null) {
                        ToastUtils.showToast(SelectInsuredPersonActivity.this, error.getMessage());
                    }
                }
            });
            MayiApplication.getInstance().getHttpEngine().submitRequest(request);
        }
    }


    /**
     * 添加入住人提交
     */
    private void createSubmitCheckinPersonRequest() {
        if (!SAppUtils.isFastDoubleClick()) {
            ArrayList<CheckinPerson> checkInPersonList = MayiApplication.getInstance().getCheckInPersonList();
            if (checkInPersonList != null && checkInPersonList.size() == 0) {
                ToastUtils.showToast(SelectInsuredPersonActivity.this, "请添加入住人");
            } else {
                if (checkInPersonList != null && checkInPersonList.size() != 0) {
                    for (int i = 0; i < checkInPersonList.size(); i++) {
                        if (checkInPersonList.get(i).isChecked()) {
                            selectPersons.add(checkInPersonList.get(i));
                        }
                    }
                    if (selectPersons != null && selectPersons.size() == 0) {
                        ToastUtils.showToast(SelectInsuredPersonActivity.this, "请添加入住人");
                        return;
                    }
                }

                if (TextUtils.isEmpty(orderId)) {
                    Log.i("1210", "orderId:" + orderId);
                } else {
                    String ids = "";
                    for (int i = 0; i < selectPersons.size(); i++) {
                        ids += selectPersons.get(i).getId();
                        if (i != selectPersons.size() - 1) {
                            ids += ",";
                        }
                    }
                    HttpRequest request = MayiRequestFactory.createSubmitCheckinPersonRequest(orderId, ids);
                    request.setResponseHandler(new ApiResponseHandler() {
                        public void onStart() {
                            super.onStart();
                            if (utils == null) {
                                utils = new ProgressUtils(SelectInsuredPersonActivity.this);
                            }
                            utils.showProgress("");
                        }

                        public void onSuccess(Object content) {
                            super.onSuccess(content);
                            if (utils != null) {
                                utils.closeProgress();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(
                                            "com.raltalia.shortrent.ordersubmit.close");
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("from", "SelectCheckInPerson");
                                    sendBroadcast(intent);
                                }
                            });
                            finish();

                        }

                        public void onFailure(Exception error) {
                            super.onFailure(error);
                            if (utils != null) {
                                utils.closeProgress();
                            }
                            if (error != null) {
                                ToastUtils.showToast(SelectInsuredPersonActivity.this, error.getMessage());
                            }
                        }
                    });
                    MayiApplication.getInstance().getHttpEngine().submitRequest(request);
                }
            }
        }
    }


    // 用于更新入住人保险状态
    public ArrayList<CheckinPerson> updateInsuredPersonState(ArrayList<CheckinPerson> temp, ArrayList<CheckinPerson> insuredPersonList) {
        // Copies each checked flag from insuredPersonList onto every entry of temp with the same
        // id and sets those entries to type 1. temp is changed in place and returned, which lets
        // calls be chained; if either list is null or empty, temp comes back untouched. Entries of
        // temp with no match keep their flags.
        if (temp != null && temp.size() > 0 && insuredPersonList != null && insuredPersonList.size() > 0) {
            for (CheckinPerson checkinPerson : insuredPersonList) {
                if (checkinPerson != null) {
                    for (CheckinPerson tempCheckinPerson : temp) {
                        if (tempCheckinPerson != null && checkinPerson.getId().equals(tempCheckinPerson.getId())) {
                            tempCheckinPerson.setType(1);
                            tempCheckinPerson.setChecked(checkinPerson.isChecked());
                        }
                    }
                }
            }
        }
        return temp;
    }


    // 用于更新保险价格状态
    public void updatePriceState(ArrayList<CheckinPerson> temp) {
        boolean isCheck = false;
        int freeInsuredPersonId = 0;
        int checkedCount = 0;
        // Unit price in yuan, for example 500 fen becomes 5.0.
        double price = insurancePrice / 100.0; // 保险单价单位（分）  RMB(元）
        if (temp != null && temp.size() > 0) {
            for (int i = 0; i < temp.size(); i++) {
                CheckinPerson tempCheckinPerson = temp.get(i);
                // The first checked person in list order is free; its index is recorded only once.
                if (tempCheckinPerson.isChecked()) {
                    checkedCount++;
                    if (!isCheck) {
                        isCheck = true; // 第一个勾选的为免费，只标识一次
                        freeInsuredPersonId = i;
                    }
                }
                // Every row first gets the paid label, such as "￥5.0x3" for 500 fen over 3 days;
                // the free row is overwritten below.
                tempCheckinPerson.setPrice("￥" + price + "x" + daysCount);
            }
            // With nobody checked, the first row gets the free label, though getView hides the
            // price of unchecked rows.
            if (isCheck) {
                CheckinPerson tempCheckinPerson = temp.get(freeInsuredPersonId);
                tempCheckinPerson.setPrice(freeLabText);
            } else {
                CheckinPerson tempCheckinPerson = temp.get(0);
                tempCheckinPerson.setPrice(freeLabText);
            }
        }
        // With nothing checked, the total is hidden and OK gets the other background and stops
        // being clickable.
        if (checkedCount == 0) {
            insurance_price_total.setVisibility(View.INVISIBLE);
            btn_ok.setBackgroundResource(R.drawable.common_btn_bg_enable);
            btn_ok.setClickable(false);
        } else {
            btn_ok.setBackgroundResource(R.drawable.common_btn_bg_selected);
            btn_ok.setClickable(true);
            insurance_price_total.setVisibility(View.VISIBLE);
            if (checkedCount == 1) {
                insurance_price_total.setText(checkedCount + "份" + "," + freeLabText);
            } else {
                // One copy is free, so only checkedCount - 1 are charged: three people at 500 fen
                // for 3 days give 2 * 500 * 3 / 100 = 30.0, shown as "3份,共￥30.0".
                insuranceTotalPrice = (double) (checkedCount - 1) * insurancePrice * daysCount / 100.0;
                insurance_price_total.setText(checkedCount + "份" + ",共￥" + insuranceTotalPrice);
            }

        }
        if (adapter != null) {
            // Rebinds every row so checkbox states and price labels follow the model.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows selectPersons, one row per person; it reads the activity's field directly, so
     * replacing the list only needs notifyDataSetChanged.
     */
    public class CheckInPersonListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The add footer is not part of this count.
            return selectPersons != null ? selectPersons.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Positions past the list give null, which the item click listener ignores.
            return selectPersons != null && position < selectPersons.size() ? selectPersons.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids do not follow a person across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // Inflates and fills a holder only when no recycled row is offered; otherwise the
            // holder stored in the tag is reused.
            if (convertView == null) {
                view = View.inflate(getApplicationContext(), R.layout.checkin_person_list_item, null);
                holder = new ViewHolder();
                holder.cb_checkin_person_checkbox = (CheckBox) view.findViewById(R.id.cb_checkin_person_checkbox);
                holder.tv_real_name = (TextView) view.findViewById(R.id.tv_real_name);
                holder.ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
                holder.ll_edit = (LinearLayout) view.findViewById(R.id.ll_edit);
                holder.id_number_value = (TextView) view.findViewById(R.id.id_number_value);
                holder.gender_value = (TextView) view.findViewById(R.id.gender_value);
                holder.birthday_value = (TextView) view.findViewById(R.id.birthday_value);
                holder.nation_value = (TextView) view.findViewById(R.id.nation_value);
                holder.price_value = (TextView) view.findViewById(R.id.price_value);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            final CheckinPerson checkinPerson = selectPersons.get(position);
            // The delete and edit listeners are set again on every bind, so a recycled row always
            // acts on the person it now shows.
            if (checkinPerson != null) {
                holder.tv_real_name.setText(checkinPerson.getRealname());

                holder.id_number_value.setText(checkinPerson.getIdtypename() + "：" + checkinPerson.getIdcard());
                holder.gender_value.setText(checkinPerson.getSex());
                holder.birthday_value.setText("生        日：" + checkinPerson.getBirthday());
                holder.price_value.setText(checkinPerson.getPrice());
                holder.nation_value.setText(checkinPerson.getNation());
                // The price label is shown only for checked rows.
                if (checkinPerson.isChecked()) { // 处于选中状态
                    holder.cb_checkin_person_checkbox.setChecked(true);
                    holder.price_value.setVisibility(View.VISIBLE);
                } else {
                    holder.cb_checkin_person_checkbox.setChecked(false);
                    holder.price_value.setVisibility(View.GONE);
                }
                // 删除按钮
                holder.ll_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final CActionAlertDialog diaog = new CActionAlertDialog(SelectInsuredPersonActivity.this);
                        diaog.setTitle("\n提醒\n");
                        diaog.setContent("确定删除该入住人吗？\n");
                        diaog.setActionButton("确定", new CActionAlertDialog.CActionListener() {
                            @Override
                            public void onAction() {
                                // The delete request is sent only on confirm; the cancel listener
                                // does nothing here.
                                createDelCheckinPersonRequest(checkinPerson);
                            }
                        });
                        diaog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        diaog.show();
                    }
                });
                // 编辑按钮
                holder.ll_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SelectInsuredPersonActivity.this, AddCheckInPersonActivity.class);
                        Statistics.onEvent(SelectInsuredPersonActivity.this, "ChooseInsurant_Edit");
                        // Action 1 together with the person object asks the add screen to edit
                        // that person; "from" is 1, as for the add footer.
                        intent.putExtra("action", 1);
                        intent.putExtra("name_checkinperson", checkinPerson);
                        intent.putExtra("from", 1);
                        startActivityForResult(intent, 123);
                    }
                });
            }

            return view;
        }
    }

}
