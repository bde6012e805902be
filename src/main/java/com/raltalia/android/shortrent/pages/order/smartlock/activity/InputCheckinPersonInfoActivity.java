/*
 * Collects a guest's real name and ID number for the order given in the "orderId" extra and
 * submits them to the server. The two text watchers keep nameFlag and IDFlag in step with whether
 * each field holds text. setConfirmBtnClickForNull turns the confirm button on only when both
 * flags are true. On confirm, the trimmed values go through createSubmitIdCardInfoRequest: a
 * response whose "state" is true closes the screen with RESULT_OK, and any other response shows a
 * toast. The delete icons clear a field and switch the button off again.
 */
package com.raltalia.android.shortrent.pages.order.smartlock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.SNavigationBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入入住人信息
 */
public class InputCheckinPersonInfoActivity extends BaseActivity implements View.OnClickListener {

  private SNavigationBar navigationBar;
  private EditText etRealName;// 真实姓名
  private EditText etIDNumber;// 身份证号
  private ImageView imgDeleteName;
  private ImageView imgDeleteID;
  /**
   * These track whether each field currently holds text, and both must be true for confirm to be
   * live.
   */
  private boolean nameFlag = false;
  private boolean IDFlag = false;
  private Button btnConfirm;
  private String orderId;
  private ProgressUtils progressUtils = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_input_person);
    // A missing extra leaves this null, and it is passed to the submit request as it is.
    orderId = getIntent().getStringExtra("orderId");
    configNavigationBar();
    initView();
    // This is created after initView, and the response handlers null-check it before showing or
    // closing progress.
    progressUtils = new ProgressUtils(this);
  }

  private void initView() {
    etRealName = (EditText) findViewById(R.id.et_real_name);
    etIDNumber = (EditText) findViewById(R.id.et_ID_number);
    imgDeleteName = (ImageView) findViewById(R.id.img_delete_name);
    // INVISIBLE rather than GONE, so the icon keeps its space in the layout until the field gets
    // text.
    imgDeleteName.setVisibility(View.INVISIBLE);
    imgDeleteID = (ImageView) findViewById(R.id.img_delete_ID);
    imgDeleteID.setVisibility(View.INVISIBLE);

    btnConfirm = (Button) findViewById(R.id.btn_confirm);
    imgDeleteName.setOnClickListener(this);
    imgDeleteID.setOnClickListener(this);
    // Confirm starts out clickable. It follows the flags only after a watcher or a delete icon
    // calls setConfirmBtnClickForNull, and onClick still refuses empty input.
    btnConfirm.setOnClickListener(this);
    etRealName.addTextChangedListener(new TextWatcher() {
      // Holds the latest text from onTextChanged so afterTextChanged can test its length. It
      // starts empty, so the test is never made on null.
      CharSequence temp = "";

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        temp = s;
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void afterTextChanged(Editable s) {
        // The length is taken untrimmed, so a field holding only spaces counts as filled here,
        // although onClick trims it and then refuses to submit.
        if (temp.length() > 0) {
          imgDeleteName.setVisibility(View.VISIBLE);
          nameFlag = true;
        } else {
          imgDeleteName.setVisibility(View.INVISIBLE);
          nameFlag = false;
        }
        // Re-checked after every edit. For example, typing a name while the ID field is still
        // empty leaves confirm disabled.
        setConfirmBtnClickForNull();
      }

    });

    etIDNumber.addTextChangedListener(new TextWatcher() {
      CharSequence temp = "";

      public void onTextChanged(CharSequence s, int start, int before, int count) {
        temp = s;
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void afterTextChanged(Editable s) {
        if (temp.length() > 0) {
          imgDeleteID.setVisibility(View.VISIBLE);
          IDFlag = true;
        } else {
          imgDeleteID.setVisibility(View.INVISIBLE);
          IDFlag = false;
        }
        setConfirmBtnClickForNull();
      }

    });

  }

  private void configNavigationBar() {
    navigationBar = (SNavigationBar) findViewById(R.id.snavigaiont_bar);
    navigationBar.setLeftLayout(R.drawable.icon_back, null);
    setNavigationTitle("输入身份信息");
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
        InputMethodManager imm =
            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Only the focused field's keyboard is dismissed before the screen finishes.
        if (etRealName.hasFocus()) {
          // 隐藏软键盘
          imm.hideSoftInputFromWindow(etRealName.getWindowToken(), 0);
        } else if (etIDNumber.hasFocus()) {
          // 隐藏软键盘
          imm.hideSoftInputFromWindow(etRealName.getWindowToken(), 0);
        }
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

  private void setConfirmBtnClickForNull() {
    // The disabled state also drops the click listener, so taps do nothing instead of only looking
    // greyed out.
    if (nameFlag && IDFlag) {
      btnConfirm.setBackgroundResource(R.drawable.login_btn_bg);
      btnConfirm.setOnClickListener(this);
    } else {
      btnConfirm.setBackgroundResource(R.drawable.login_btn_disabled_bg);
      btnConfirm.setOnClickListener(null);
    }
  }

  private void createSubmitIdCardInfoRequest(String orderId, String realname, String idcard) {

    HttpRequest request =
        OrderRequestFactory.createSubmitIdCardInfoRequest(orderId, realname, idcard);
    request.setResponseHandler(new ApiResponseHandler() {
      @Override
      public void onStart() {
        super.onStart();
        if (progressUtils != null) {
          // The progress indicator is shown with an empty message.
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
          // A parse failure leaves state false, so the response falls through to the error toast.
          JSONObject jsonObject = new JSONObject(content.toString());
          state = jsonObject.optBoolean("state");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        if (state) {
          // The result intent carries no data. The caller checks only RESULT_OK.
          setResult(RESULT_OK, new Intent());
          finish();
        } else {
          ToastUtils.showToast(InputCheckinPersonInfoActivity.this, "姓名或身份号证有误");
        }
      }

      @Override
      public void onFailure(Exception error) {
        super.onFailure(error);
        if (progressUtils != null) {
          progressUtils.closeProgress();
        }
        // This shows the exception's own message in the toast.
        ToastUtils.showToast(InputCheckinPersonInfoActivity.this, error.getMessage());
      }
    });
    MayiApplication.getInstance().getHttpEngine().submitRequest(request);

  }

  @Override
  public void onClick(View v) {
    if (v == imgDeleteName) {
      // Clearing the text also runs the watcher with empty text, which hides the icon.
      etRealName.setText("");
      etRealName.setHint("请填写身份证上的姓名");
      nameFlag = false;
      setConfirmBtnClickForNull();
    } else if (v == imgDeleteID) {
      etIDNumber.setText("");
      etIDNumber.setHint("请填写身份证号");
      IDFlag = false;
      setConfirmBtnClickForNull();
    } else if (v == btnConfirm) {
      String name = etRealName.getText().toString().trim();
      String idNum = etIDNumber.getText().toString().trim();
      // Trimming first means whitespace-only input sends no request.
      if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNum)) {
        return;
      }
      createSubmitIdCardInfoRequest(orderId, name, idNum);
    }
  }
}
