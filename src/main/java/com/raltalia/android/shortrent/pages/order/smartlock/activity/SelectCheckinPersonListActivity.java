/*
 * Lists the ID cards already stored for an order, lets the user pick one, and starts an identity
 * certification for that person. onCreate loads the list through createGetIdCardListRequest.
 * fillData shows the list in the ListView with a head and a foot view, or moves those same views
 * into llNullData when the list is empty. The foot's add row opens InputCheckinPersonInfoActivity,
 * and after its RESULT_OK the list reloads with the last entry preselected. The auth button posts
 * an initialize request; when that returns a bizNo and a merchantID, certification starts.
 * onFinish then opens AuthSuccessOrFailedActivity, and its RESULT_OK ends this screen, handing
 * back the order id.
 */
package com.raltalia.android.shortrent.pages.order.smartlock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.pages.order.smartlock.data.CheckinPersonIDListResponse;
import com.raltalia.android.shortrent.pages.order.smartlock.view.CheckinPersonIDListAdapter;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.SNavigationBar;
import com.umeng.analytics.MobclickAgent;
import com.zmxy.ZMCertification;
import com.zmxy.ZMCertificationListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择入住人
 */
public class SelectCheckinPersonListActivity extends BaseActivity implements View.OnClickListener,
    AdapterView.OnItemClickListener ,ZMCertificationListener{

  /**
   * These request codes let onActivityResult tell the two child screens apart.
   */
  private static final int ACTIVITY_REQUEST_CODE_INPUT_CHECKIN = 1;
  private static final int ACTIVITY_REQUEST_CODE_AUTH_STATE = 2;
  private ProgressUtils progressUtils = null;
  
  private SNavigationBar navigationBar;
  private View headView;
  private View footView;
  private View nullView;
  private ListView listView = null;
  private TextView tvHeadViewTip;
  private LinearLayout llAddPersonInfo;
  private LinearLayout llNullData;
  private Button btnAuth;

  private CheckinPersonIDListAdapter adapter;
  private CheckinPerson selectedPerson;
  private ArrayList<CheckinPerson> checkinPersonList;
  private String orderId;
  private ZMCertification zmCertification ;
  /**
   * Stays false until the first fillData. Every later load selects the last list entry, taken to
   * be the person just added.
   */
  private boolean listLoaded;
  /**
   * Read from the initialize response, then passed on in onFinish to the result screen.
   */
  private String bizNO;
  private String merchantID;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_checkin_person);
    orderId = getIntent().getStringExtra("orderId");
    // The listener is attached before each auth request and cleared both in onFinish and in
    // onDestroy.
    zmCertification = ZMCertification.getInstance();
    configNavigationBar();
    initView();
    progressUtils = new ProgressUtils(this);
    createGetIdCardListRequest(orderId);
  }

  private void initView() {
    headView =
        LayoutInflater.from(this).inflate(R.layout.view_select_checkin_person_list_head, null);
    tvHeadViewTip = (TextView) headView.findViewById(R.id.tv_tip);

    footView =
        LayoutInflater.from(this).inflate(R.layout.view_select_checkin_person_list_foot, null);
    llAddPersonInfo = (LinearLayout) footView.findViewById(R.id.ll_add_checkin_person_info);
    llAddPersonInfo.setOnClickListener(this);
    btnAuth = (Button) footView.findViewById(R.id.btn_auth);
    // The auth button stays disabled until a person is selected.
    setAuthBtnClickOrNot(false);

    listView = (ListView) findViewById(R.id.list_view);
    nullView =
        LayoutInflater.from(this).inflate(R.layout.view_select_checkin_person_list_null, null);

    llNullData = (LinearLayout) findViewById(R.id.ll_data_null);
  }

  private void fillData(CheckinPersonIDListResponse personIDListResponse) {
    if (personIDListResponse == null) {
      return;
    }
    checkinPersonList = personIDListResponse.getIdCardList();
    if (checkinPersonList != null && checkinPersonList.size() > 0) {
      llNullData.setVisibility(View.GONE);
      if (llNullData.getChildCount() != 0) {
        llNullData.removeAllViews();
      }
      listView.setVisibility(View.VISIBLE);
      // The head and foot are removed before being added again below, so a reload does not stack
      // duplicates.
      if (listView.getHeaderViewsCount() != 0 && listView.getFooterViewsCount() != 0) {
        listView.removeHeaderView(headView);
        listView.removeFooterView(footView);
      }
      // The adapter is built only once, from the first non-empty list. Later loads reach it
      // through updataListAdapter.
      if (adapter == null) {
        adapter = new CheckinPersonIDListAdapter(this, checkinPersonList);
        listView.setAdapter(adapter);
      }
      // On the first load nothing is selected. On a later load with 3 entries, index 2 is selected
      // and auth is switched on.
      if (!listLoaded) {
        selectedPerson = null;
      } else {
        selectedPerson = checkinPersonList.get(checkinPersonList.size() - 1);
        adapter.updataListAdapter(checkinPersonList.size() - 1, checkinPersonList);
        setAuthBtnClickOrNot(true);
      }
      tvHeadViewTip.setText(personIDListResponse.getCheckInDesc());
      listView.addHeaderView(headView);
      listView.addFooterView(footView);
      listView.setOnItemClickListener(this);

    } else {
      listView.setVisibility(View.GONE);
      if (listView.getHeaderViewsCount() != 0 && listView.getFooterViewsCount() != 0) {
        listView.removeHeaderView(headView);
        listView.removeFooterView(footView);
      }
      llNullData.setVisibility(View.VISIBLE);
      // A view can have only one parent, so old children are cleared before the shared head, empty
      // and foot views are added again.
      if (llNullData.getChildCount() != 0) {
        llNullData.removeAllViews();
      }
      tvHeadViewTip.setText(personIDListResponse.getCheckInDesc());
      llNullData.addView(headView);
      llNullData.addView(nullView);
      llNullData.addView(footView);
      setAuthBtnClickOrNot(false);
    }
    // Set in both branches, so even an empty first load makes the next load select the last entry.
    listLoaded = true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("SelectCheckinPersonListActivity"); //统计页面
    MobclickAgent.onResume(this);//统计时长
  }

  @Override
  protected void onDestroy() {
    zmCertification.setZMCertificationListener(null);
    super.onDestroy();
  }

  private void configNavigationBar() {
    navigationBar = (SNavigationBar) findViewById(R.id.snavigaiont_bar);
    navigationBar.setLeftLayout(R.drawable.icon_back, null);
    setNavigationTitle("选择入住人");
    navigationBar.setListener(new SNavigationBar.SNavigaionBarListener() {

      @Override
      public void onRightTextClick() {

      }

      @Override
      public void onRightImageClick() {

      }

      @Override
      public void onLeftTextClick() {

      }

      @Override
      public void onLeftImageClick() {
        finish();
      }

      @Override
      public void onDropDownClilck() {

      }
    });
  }

  private void setNavigationTitle(String title) {
    if (!TextUtils.isEmpty(title)) {
      navigationBar.setTitle(title);
    }
  }

  private void createGetIdCardListRequest(String orderId) {
    HttpRequest request = OrderRequestFactory.createGetIdCardListRequest(orderId);
    request.setResponseHandler(new ApiResponseHandler() {
      @Override
      public void onStart() {
        super.onStart();
        if (progressUtils != null) {
          progressUtils.showProgress("");
        }
      }

      @Override
      public void onSuccess(Object content) {
        super.onSuccess(content);
        if (progressUtils != null) {
          progressUtils.closeProgress();
        }
        Gson gson = new Gson();
        CheckinPersonIDListResponse personIDListResponse =
            gson.fromJson(content.toString(), CheckinPersonIDListResponse.class);
        // A null parse result only switches visibility. The head and foot views are not added in
        // that case.
        if (personIDListResponse != null) {
          fillData(personIDListResponse);
        } else {
          listView.setVisibility(View.GONE);
          llNullData.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onFailure(Exception error) {
        super.onFailure(error);
        if (progressUtils != null) {
          progressUtils.closeProgress();
        }
        listView.setVisibility(View.GONE);
        llNullData.setVisibility(View.VISIBLE);
      }
    });
    MayiApplication.getInstance().getHttpEngine().submitRequest(request);
  }

  private void createInitializeRequest(String orderId, String checkinName, String checkinIDNum) {
    HttpRequest request =
        OrderRequestFactory.createInitializeRequest(orderId, checkinName, checkinIDNum);
    request.setResponseHandler(new ApiResponseHandler() {
      @Override
      public void onStart() {
        super.onStart();
        if (progressUtils != null) {
          progressUtils.showProgress("");
        }
      }

      @Override
      public void onSuccess(Object content) {
        super.onSuccess(content);
        if (progressUtils != null) {
          progressUtils.closeProgress();
        }
        boolean state = false;
        try {
          JSONObject jsonObject = new JSONObject(content.toString());
          state = jsonObject.optBoolean("state");
          // optString gives an empty string for a missing key, so the empty checks below then skip
          // certification without a message.
          bizNO = jsonObject.optString("bizNo");
          merchantID = jsonObject.optString("merchantID");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        if (state) {
          if (!TextUtils.isEmpty(bizNO) && !TextUtils.isEmpty(merchantID)) {
            // Certification is launched through runOnUiThread, whichever thread the handler runs
            // on.
            SelectCheckinPersonListActivity.this.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                zmCertification.startCertification(SelectCheckinPersonListActivity.this, bizNO, merchantID, null);
              }
            });
          }
        } else {
          ToastUtils.showToast(SelectCheckinPersonListActivity.this, "芝麻认证初始化失败");
        }
      }

      @Override
      public void onFailure(Exception error) {
        super.onFailure(error);
        if (progressUtils != null) {
          progressUtils.closeProgress();
        }
        ToastUtils.showToast(SelectCheckinPersonListActivity.this, error.getMessage());
      }
    });
    MayiApplication.getInstance().getHttpEngine().submitRequest(request);
  }

  @Override
  public void onClick(View v) {
    if (v == llAddPersonInfo) {
        Intent intent =
            new Intent(SelectCheckinPersonListActivity.this,
                InputCheckinPersonInfoActivity.class);
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent,ACTIVITY_REQUEST_CODE_INPUT_CHECKIN);
    } else if (v == btnAuth) {
      Statistics.onEvent(this, "Mayi_checkin_validation");  //统计本ID的触发次数
      if (selectedPerson != null) {
        // The listener is attached only when a person is selected, and onFinish detaches it
        // afterwards.
        zmCertification.setZMCertificationListener(this);
        createInitializeRequest(orderId,selectedPerson.getRealname(),selectedPerson.getIdcard());
      }
    }

  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Position 0 is the header view. Subtracting 1 maps a row to an adapter index, so tapping
    // position 2 selects item 1.
    if (position == -1 || position == 0) {
      return;
    }
    if (position > 0) {
      position = position - 1;
      if (adapter != null) {
        CheckinPerson person = adapter.getItem(position);
        // A reference comparison: tapping the already selected person clears the selection with
        // index -1 and disables auth.
        if (selectedPerson == person) {
          selectedPerson = null;
          adapter.updataListAdapter(-1, checkinPersonList);
          setAuthBtnClickOrNot(false);
        } else {
          selectedPerson = person;
          adapter.updataListAdapter(position, checkinPersonList);
          setAuthBtnClickOrNot(true);
        }
      }
    }
  }

  private void setAuthBtnClickOrNot(boolean isClick) {
    if (isClick) {
      btnAuth.setBackgroundResource(R.drawable.login_btn_bg);
      btnAuth.setOnClickListener(this);
    } else {
      btnAuth.setBackgroundResource(R.drawable.login_btn_disabled_bg);
      btnAuth.setOnClickListener(null);
    }
  }

  @Override
  public void onFinish(boolean isCanceled, boolean isPassed, int errorCode) {
    // Detached first, so each new certification needs a fresh tap on auth to attach it again.
    zmCertification.setZMCertificationListener(null);

    if (isCanceled) {
      Toast.makeText(SelectCheckinPersonListActivity.this,
          "cancel : 芝麻验证失败，原因是：" + errorCode ,
          Toast.LENGTH_SHORT).show();
    }else {
      // authState is 1 when passed and 0 when not. The bizNo from the initialize step goes along
      // with it.
      Intent intent = new Intent(this,AuthSuccessOrFailedActivity.class);
      intent.putExtra("orderId",orderId);
      intent.putExtra("bizNo",bizNO);
      if (isPassed) {
        intent.putExtra("authState",1);
      }else {
        intent.putExtra("authState",0);
      }
      startActivityForResult(intent,ACTIVITY_REQUEST_CODE_AUTH_STATE);
    }
    Log.i("aa", "onFinish+++ isPassed = " + isPassed + ", error = " + errorCode);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result other than RESULT_OK from either child screen is ignored.
    if (resultCode != RESULT_OK) {
      return;
    }

    switch (requestCode) {
      case ACTIVITY_REQUEST_CODE_INPUT_CHECKIN:
        if (!TextUtils.isEmpty(orderId)) {
          // Reloading with listLoaded already true makes fillData select the newest entry.
          createGetIdCardListRequest(orderId);
        }
        break;
      case ACTIVITY_REQUEST_CODE_AUTH_STATE:
        Intent intent = new Intent();
        // The key here is "order_id", unlike the "orderId" extra this screen reads on entry.
        intent.putExtra("order_id",orderId);
        setResult(RESULT_OK,intent);
        finish();
        break;
    }
  }

}
