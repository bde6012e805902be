/*
 * Shows the insured persons attached to one booking order, plus an explanation of the coverage.
 * onCreate builds the navigation bar, reads the intent extras, finds the list and error views, and
 * then requests the insured list for bookorderid. A successful response is parsed with Gson into
 * InsuranceListBean, and its array feeds InsuranceListAdapter, which is created on the first
 * success and refreshed on later ones. On failure an error view appears; tapping it hides the view
 * and resends the same request. The right-hand bar text opens an explanation dialog, and each
 * row's policy link opens a dialog for that row.
 */
package com.raltalia.android.shortrent.pages.order.submit.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.InsuranceBean;
import com.raltalia.android.shortrent.beans.InsuranceListBean;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CardType;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.views.CActionAlertDialog;
import com.raltalia.android.shortrent.views.CActionPromptDialog;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.views.SListView;
import com.raltalia.common.views.SNavigationBar;

public class InsuranceDetailActivity extends BaseActivity {

    private SNavigationBar navigationBar;

    /**
     * These are the lines of the explanation dialog. The field may be null when the extra is
     * absent, and the dialog handles that by showing empty content.
     */
    private String[] insuranceIntroducedArrays;
    private String insuranceIntroducedUrl;

    /* 保险人列表 */
    private InsuranceBean[] insuranceList;

    private SListView listView;
    private InsuranceListAdapter adapter;

    // 错误界面视图
    private View ll_error_bg;

    /**
     * The order id is kept in a field so the error view's retry can resend the request for the
     * same order.
     */
    private String bookorderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_detail_activity);

        configNavigationBar();

        // The cast requires the sender to have put a String array under this key. The fields are
        // read only when the user taps, so setting them after configNavigationBar is still in time
        // for the dialog.
        insuranceIntroducedArrays = (String[]) getIntent().getSerializableExtra("insuranceIntroducedArray");
        insuranceIntroducedUrl = getIntent().getStringExtra("insuranceIntroducedUrl");
        bookorderid = getIntent().getStringExtra("bookorderid");

        initView();
        handleEvent();

        // 请求保险人列表
        createOrderDetailInsuranceListRequest(bookorderid);
    }

    private void configNavigationBar() {
        navigationBar = (SNavigationBar) findViewById(R.id.insurance_detail_snavigaiont_bar);
        navigationBar.setLeftLayout(R.drawable.icon_back, null);
        setNavigationTitle("住宿意外险");

        // The right-hand text view is looked up inside the navigation bar itself, not in the
        // activity layout.
        TextView tv_right_text = (TextView) navigationBar.findViewById(R.id.navigation_bar_right_text);
        tv_right_text.setText("保险说明");

        navigationBar.setListener(new SNavigationBar.SNavigaionBarListener() {
            @Override
            public void onRightImageClick() {
            }

            @Override
            public void onLeftTextClick() {
            }

            @Override
            public void onLeftImageClick() {
                InsuranceDetailActivity.this.finish();
            }

            @Override
            public void onDropDownClilck() {
            }

            @Override
            public void onRightTextClick() {
                final CActionAlertDialog statedDiaog = new CActionAlertDialog(InsuranceDetailActivity.this);
                statedDiaog.setTitle("\n保险详细说明\n");
                // Each line is followed by a newline. For example, ["A","B"] becomes "A\nB\n", and
                // a null or empty array yields empty content.
                StringBuilder sb = new StringBuilder();
                if (insuranceIntroducedArrays != null && insuranceIntroducedArrays.length > 0) {
                    for (int i = 0; i < insuranceIntroducedArrays.length; i++) {
                        sb.append(insuranceIntroducedArrays[i] + "\n");
                    }
                }
                statedDiaog.setContent(sb.toString());
                statedDiaog.setActionButton("查看详细条例", new CActionAlertDialog.CActionListener() {
                    @Override
                    public void onAction() {
                        // The terms page opens only when a URL was supplied, but the dialog is
                        // dismissed in either case.
                        if (!TextUtils.isEmpty(insuranceIntroducedUrl)) {
                            IntentUtils.showWebViewActivity(InsuranceDetailActivity.this, "",
                                    insuranceIntroducedUrl, false);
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

    private void setNavigationTitle(String titleText) {
        if (!TextUtils.isEmpty(titleText)) {
            navigationBar.setTitle(titleText);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        listView = (SListView) findViewById(R.id.lv_pull_refresh);
        ll_error_bg = findViewById(R.id.ll_error_bg);
    }

    private void handleEvent() {
    }

    /**
     * 查询订单关联的保险人信息列表
     * 
     * @param bookOrderId
     */
    private void createOrderDetailInsuranceListRequest(String bookOrderId) {
        // The progress indicator shown here is hidden in both onSuccess and onFailure, so every
        // outcome clears it.
        showProgress();
        HttpRequest mRequest = MayiRequestFactory.createOrderDetailInsuranceListRequest(bookOrderId);
        mRequest.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);

                Gson gson = new Gson();
                // The response content is turned into a string and parsed as JSON into
                // InsuranceListBean.
                InsuranceListBean insuranceListBean = gson.fromJson(content.toString(), InsuranceListBean.class);
                
                insuranceList = insuranceListBean.getInsuranceList();
                
                // The adapter is created and attached once. Later successes, such as one after a
                // retry, swap in the new array through notifyData instead of building another
                // adapter.
                if (adapter == null) {
                    adapter = new InsuranceListAdapter(insuranceList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyData(insuranceList);
                }
                
                hideProgress();
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                hideProgress();

                ll_error_bg.setVisibility(View.VISIBLE);

                // A new listener is set on every failure and replaces the previous one, so a
                // single tap sends exactly one retry.
                ll_error_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ll_error_bg.setVisibility(View.GONE);
                        createOrderDetailInsuranceListRequest(bookorderid);
                    }
                });
            }
        });

        MayiApplication.getInstance().getHttpEngine().submitRequest(mRequest);
    }

    /**
     * Caches the child views of one row so that a recycled row can be rebound without repeated
     * findViewById calls.
     */
    class ListViewHolder {
        /* 保险人姓名 */
        private TextView tv_insured_name;
        /* 保险人保险状态 */
        private TextView tv_insured_state;
        /* 证件类型 */
        private TextView tv_card_type;
        /* 证件号码 */
        private TextView tv_card_number;
        /* 出生年月日容器 */
        private View layout_birthday;
        /* 出生年月日 */
        private TextView tv_birthday;
        /* 性别 */
        private TextView tv_sex;
        /* 国籍容器 */
        private View layout_nation;
        /* 国籍 */
        private TextView tv_nation;
        /* 查看保单 */
        private TextView tv_show_policy;
    }

    /**
     * Reads the array passed in directly. A null array produces zero rows, and notifyData replaces
     * the array and then asks the list to redraw.
     */
    class InsuranceListAdapter extends BaseAdapter {
        
        InsuranceBean[] insuranceBeanList;

        public InsuranceListAdapter(InsuranceBean[] insuranceList) {
            this.insuranceBeanList = insuranceList;
        }

        public void notifyData(InsuranceBean[] insuranceList) {
            this.insuranceBeanList = insuranceList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return insuranceBeanList != null ? insuranceBeanList.length : 0;
        }

        @Override
        public Object getItem(int position) {
            // The position must be below the array length; only the null-array case is guarded.
            return insuranceBeanList != null ? insuranceBeanList[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListViewHolder listViewHolder = null;
            // A new row is inflated and its holder stored as the view tag, while a recycled row
            // gets its holder back from that tag.
            if (convertView == null) {
                listViewHolder = new ListViewHolder();
                convertView = LayoutInflater.from(InsuranceDetailActivity.this).inflate(
                        R.layout.order_detail_insurance_item_view, null);
                // 拿到view中的各个控件的引用
                listViewHolder.tv_insured_name = (TextView) convertView.findViewById(R.id.tv_insured_name);
                listViewHolder.tv_insured_state = (TextView) convertView.findViewById(R.id.tv_insured_state);
                listViewHolder.tv_card_type = (TextView) convertView.findViewById(R.id.tv_card_type);
                listViewHolder.tv_card_number = (TextView) convertView.findViewById(R.id.tv_card_number);
                listViewHolder.layout_birthday = convertView.findViewById(R.id.layout_birthday);
                listViewHolder.tv_birthday = (TextView) convertView.findViewById(R.id.tv_birthday);
                listViewHolder.tv_sex = (TextView) convertView.findViewById(R.id.tv_sex);
                listViewHolder.layout_nation = convertView.findViewById(R.id.layout_nation);
                listViewHolder.tv_nation = (TextView) convertView.findViewById(R.id.tv_nation);
                listViewHolder.tv_show_policy = (TextView) convertView.findViewById(R.id.tv_show_policy);
                convertView.setTag(listViewHolder);
            } else {
                listViewHolder = (ListViewHolder) convertView.getTag();
            }

            if (insuranceBeanList != null) {
                InsuranceBean insuranceBean = insuranceBeanList[position];
                if (insuranceBean != null) {
                    String cardNmber = insuranceBean.getInsuredpersonidcard();
                    String name = insuranceBean.getInsuredpersonname();
                    String type = insuranceBean.getType();

                    // These values are final so the row's click listener can capture them for
                    // showPolicyDialog.
                    final String insuranceno = insuranceBean.getInsuranceno();
                    final String statedesc = insuranceBean.getStatedesc();
                    final String effectiveTime = insuranceBean.getEffectiveTime();

                    String cardType = insuranceBean.getPapertype();

                    String birthday = insuranceBean.getBirthday();
                    String sex = insuranceBean.getSex();
                    String nation = insuranceBean.getNation();

                    listViewHolder.tv_insured_name.setText(name);

                    listViewHolder.tv_insured_state.setText(statedesc);
                    // The policy link is hidden when the status text contains "取消" and shown
                    // otherwise. Both branches are needed because a recycled row may carry the
                    // visibility set for a previous row.
                    if (!TextUtils.isEmpty(statedesc) && statedesc.contains("取消")) {
                        listViewHolder.tv_show_policy.setVisibility(View.GONE);
                    } else {
                        listViewHolder.tv_show_policy.setVisibility(View.VISIBLE);
                    }

                    // 设置证件类型,不同类型显示不同文本
                    if (CardType.CardType111.getId().equals(cardType)) {
                        listViewHolder.tv_card_type.setText(CardType.CardType111.getTypeName() + "号:");
                    } else if (CardType.CardType516.getId().equals(cardType)) {
                        listViewHolder.tv_card_type.setText(CardType.CardType516.getTypeName() + ":");
                    } else if (CardType.CardType511.getId().equals(cardType)) {
                        listViewHolder.tv_card_type.setText(CardType.CardType511.getTypeName() + ":");
                    } else if (CardType.CardType233.getId().equals(cardType)) {
                        listViewHolder.tv_card_type.setText(CardType.CardType233.getTypeName() + ":");
                    } else if (CardType.CardType414.getId().equals(cardType)) {
                        listViewHolder.tv_card_type.setText(CardType.CardType414.getTypeName() + ":");
                    } else {
                        listViewHolder.tv_card_type.setText("");
                    }

                    listViewHolder.tv_card_number.setText(cardNmber);

                    // The birthday and nationality blocks collapse when their value is empty, and
                    // they are reset on every bind so recycled rows show correctly.
                    if (!TextUtils.isEmpty(birthday)) {
                        listViewHolder.tv_birthday.setText(birthday);
                        listViewHolder.layout_birthday.setVisibility(View.VISIBLE);
                    } else {
                        listViewHolder.layout_birthday.setVisibility(View.GONE);
                    }

                    listViewHolder.tv_sex.setText(sex);

                    if (!TextUtils.isEmpty(nation)) {
                        listViewHolder.tv_nation.setText(nation);
                        listViewHolder.layout_nation.setVisibility(View.VISIBLE);
                    } else {
                        listViewHolder.layout_nation.setVisibility(View.GONE);
                    }
                    
                    // A new listener is set on each bind, which replaces the one captured for
                    // whatever row this view showed before.
                    listViewHolder.tv_show_policy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPolicyDialog(insuranceno, effectiveTime, statedesc);
                        }
                    });
                }
            }
            return convertView;
        }
    }

    /**
     * Builds the content from the row's number, effective time and status, after logging an
     * analytics event for the check.
     */
    private void showPolicyDialog(String insuranceno, String effectiveTime, String statedesc) {
        Statistics.onEvent(InsuranceDetailActivity.this, "OrderDetail_CheckInsurance");

        final CActionPromptDialog updateDiaog = new CActionPromptDialog(InsuranceDetailActivity.this);
        updateDiaog.setTitle("\n保单信息\n");
        StringBuilder sb = new StringBuilder();
        sb.append("保单号:");
        // When there is no policy number yet and the status contains "待生效", a fixed notice is
        // shown in its place; otherwise the number is appended as given.
        if (TextUtils.isEmpty(insuranceno) && !TextUtils.isEmpty(statedesc) && statedesc.contains("待生效")) {
            sb.append("入住日10点后生成保单号").append("\n");
        } else {
            sb.append(insuranceno).append("\n");
        }
        // The effective date goes on its own line under its label, and the status follows on the
        // next line.
        sb.append("保单生效日期:").append("\n").append(effectiveTime).append("\n");
        sb.append("保单状态:").append(statedesc).append("\n");
        updateDiaog.setContent(sb.toString());
        // Touching outside is disabled, so the only way to close the dialog is its single action
        // button.
        updateDiaog.setCanceledOnTouchOutside(false);
        updateDiaog.setActionButton("我知道了", new CActionPromptDialog.CActionListener() {
            @Override
            public void onAction() {
                updateDiaog.dismiss();
            }
        });
        updateDiaog.showTip();
    }
}
