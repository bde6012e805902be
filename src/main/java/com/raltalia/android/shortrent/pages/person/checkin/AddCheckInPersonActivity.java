/*
 * Screen for adding or editing one person record, either an insured person or a check-in guest
 * depending on the "from" extra. onCreate builds the views, reads the "from" and "action" extras
 * and, when editing, fills the form from the serialized CheckinPerson. The card type chosen in an
 * action sheet decides which extra fields show, whether the last row asks for a nation or a
 * country, and which card-number format check applies. On confirm the form is checked in a fixed
 * order, copied into the shared checkin object and sent to the server. On a verified reply the
 * record is appended to, or merged into, an application-wide list and the activity returns
 * RESULT_OK.
 */
package com.raltalia.android.shortrent.pages.person.checkin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CardType;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckInPersonCountry;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckInPersonNation;
import com.raltalia.android.shortrent.pages.person.checkin.bean.CheckinPerson;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.birthdaypicker.BirthdayDatePickerView;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.RegexChecker;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.CActionSheetDialog.OnSheetItemClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One onClick handles every clickable view, including the birthday popup's buttons, by comparing
 * the clicked view against the stored fields.
 */
@SuppressLint("ResourceAsColor")
public class AddCheckInPersonActivity extends BaseActivity implements OnClickListener {
  
  private TextView tv_real_name;
  private EditText et_real_name;
  private LinearLayout no_idcard_layout;
  private RelativeLayout gender_layout, birthday_layout;
  private TextView tv_gender_value, tv_birthday_value, tv_card_type, tv_card_type_value, tv_card_number;
  private Button btn_ok;
  private EditText et_card_number;
  private TextView tv_nation, tv_nation_value;
  private View card_type, nation_view;
  private CActionSheetDialog cardTypeDialog, genderTypeDialog;
  /**
   * The popup, its inflated view, picker and buttons are rebuilt each time the birthday row is
   * tapped, so these fields always point at the latest popup.
   */
  private PopupWindow popupStartWindow;
  private View pickerView;
  private BirthdayDatePickerView bp;
  private TextView btnSure;
  private TextView btnCancel;
  /**
   * Starting card type: initView uses it for the first type label and to choose the nation or
   * country mode.
   */
  private CardType currentCardType = CardType.CardType111;
  
  private String defaultNation = "汉族";
  private String defaultCountry = "中国";
  
  private String NATION = "nation", COUNTRY = "country";
  /**
   * Mode flag: it picks the row label, the extra sent to SelectNationOrCountryActivity and the
   * result extra read back in onActivityResult.
   */
  private String nationOrCountry = NATION;
  
  /**
   * The record being edited or built. Confirm writes the form into it, and a verified reply adds
   * it to, or merges it into, the shared lists.
   */
  private CheckinPerson checkin;
  
  private int from = 0; // 1 被保人，其他为入住人
  private int action = 0; // 0 添加，1编辑
  /**
   * Request code for the nation or country selector; onActivityResult switches on it.
   */
  public final static int NATIONORCOUNTRY = 9090;
  

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.add_checkin_person_activity);
    
    initView();
    
    if (getIntent() != null) {
      from = getIntent().getIntExtra("from", 0);
      action = getIntent().getIntExtra("action", 0);
    }
    
    // Edit mode fills the form from the passed record. If the extra is absent, setCheckinPerson
    // ignores null and a blank record is made just below.
    if (action == 1) {
      checkin = (CheckinPerson) getIntent().getSerializableExtra("name_checkinperson");
      setCheckinPerson(checkin);
    }

    if (checkin == null) {
      checkin = new CheckinPerson();
    }
    
    // Runs after the extras are read, because the title depends on both action and from.
    initNavigationBar();
  }
  
  private void initNavigationBar() {
    setNavigationBarView(R.layout.com_title);
    if (action == 1) {
      if (from == 1) {
        setNavigationTitle("编辑被保人");
      } else {
        setNavigationTitle("编辑入住人");
      }
    } else {
      if (from == 1) {
        setNavigationTitle("添加被保人");
      } else {
        setNavigationTitle("添加入住人");        
      }
    }
  }


  private void initView() {
    tv_real_name = (TextView) findViewById(R.id.tv_real_name);
    et_real_name = (EditText) findViewById(R.id.et_real_name);
    no_idcard_layout = (LinearLayout) findViewById(R.id.no_idcard_layout);
    birthday_layout = (RelativeLayout) findViewById(R.id.birthday_layout);
    gender_layout = (RelativeLayout) findViewById(R.id.gender_layout);
    tv_gender_value = (TextView) findViewById(R.id.tv_gender_value);
    tv_birthday_value = (TextView) findViewById(R.id.tv_birthday_value);
    card_type = findViewById(R.id.card_type);
    card_type.setOnClickListener(this);
    tv_card_type = (TextView) findViewById(R.id.tv_card_type);
    tv_card_type_value = (TextView) findViewById(R.id.tv_card_type_value);
    tv_card_type_value.setText(currentCardType.getTypeName());
    tv_card_number = (TextView) findViewById(R.id.tv_card_number);
    et_card_number = (EditText) findViewById(R.id.et_card_number);
    nation_view = findViewById(R.id.nation);
    nation_view.setOnClickListener(this);
    tv_nation = (TextView) findViewById(R.id.tv_nation);
    tv_nation_value = (TextView) findViewById(R.id.tv_nation_value);
    // With the default CardType111 this takes the nation branch unless that type's id is "414",
    // the id that shows the country label.
    if (currentCardType.getId().equals("414")) {
      tv_nation.setText("国        家：");
      nationOrCountry = COUNTRY;
      tv_nation_value.setText(defaultCountry);      
    } else {
      tv_nation.setText("民        族：");
      nationOrCountry = NATION;
      tv_nation_value.setText(defaultNation);
    }

    btn_ok = (Button) findViewById(R.id.btn_ok);
    btn_ok.setOnClickListener(this);
    
    gender_layout.setOnClickListener(this);
    birthday_layout.setOnClickListener(this);
  }
  
  public void setCheckinPerson(CheckinPerson checkin) {
    if (checkin != null) {
      setRealName(checkin.getRealname());
      // The numeric idtype becomes a string for lookup; an id that matches no listed type falls
      // back to CardType111.
      CardType type = getCardType(checkin.getIdtype() + "");
      // This can clear the card number, gender and birthday, so those are filled only after it.
      // Example: a stored type-516 record meets currentCardType 111, the number is cleared here
      // and then restored by setCardNumber.
      afterCardTypeChanged(type);
      // afterCardTypeChanged has just set the default nation or country; this replaces it with the
      // stored value.
      if (type == CardType.CardType414) {
        tv_nation.setText("国        家：");
        tv_nation_value.setText(checkin.getNation());
        nationOrCountry = COUNTRY;
      } else {
        tv_nation.setText("民        族：");
        tv_nation_value.setText(checkin.getNation());
        nationOrCountry = NATION;
      }
      setCardNumber(checkin.getIdcard());
      setGender(checkin.getSex());
      setBirthday(checkin.getBirthday());
    }
  }

  /**
   * The null checks cover calls made before initView has bound the views.
   */
  public void setGender(String str) {
    if (tv_gender_value != null) {
      tv_gender_value.setText(str);
    }
  }
  public void setBirthday(String str) {
    if (tv_birthday_value != null) {
      tv_birthday_value.setText(str);
    }
  }
  public void setRealName(String str) {
    if (et_real_name != null) {
      et_real_name.setText(str);
    }
  }
  public void setCardNumber(String str) {
    if (et_card_number != null) {
      et_card_number.setText(str);
    }
  }

  @Override
  public void onClick(View v) {
    // The soft keyboard is hidden on every click, before dispatch.
    hideKeyboard(v);
    if (v == card_type) {
      onClickCardType();
    } else if (v == gender_layout) {
      onClickGenderType();
    } else if (v == birthday_layout) {
      showStartDatePopup();
    } else if (v == btnSure) {
      // bp is null only if the popup was never opened; the picked birthday is copied to the row,
      // then the popup closes.
      if (bp != null) {
        tv_birthday_value.setText(bp.getBirthday());
      }
      cancelStartPopWindow();
    } else if (v == btnCancel) {
      cancelStartPopWindow();
    } else if (v == nation_view) {
      Intent intent = new Intent(AddCheckInPersonActivity.this, SelectNationOrCountryActivity.class);
      // Tells the selector whether to list nations or countries, matching the current card type.
      if(nationOrCountry.equals(NATION)) {
        intent.putExtra("nation_country", NATION);
      } else {
        intent.putExtra("nation_country", COUNTRY);
      }
      startActivityForResult(intent, NATIONORCOUNTRY);
    } else if (v == btn_ok) {
      // This analytics event fires on every confirm tap, even when a later check fails.
      MobclickAgent.onEvent(this, "NewGuest_Confirm");
      String gender = tv_gender_value.getText().toString();
      String birthday = tv_birthday_value.getText().toString();
      // Checks run in order and only the first failing one shows a toast. Example: empty name and
      // empty card number gives only the name prompt.
      if (TextUtils.isEmpty(et_real_name.getText().toString())) {
        ToastUtils.showToast(this, "请填写姓名");
      } else if (TextUtils.isEmpty(tv_card_type_value.getText().toString())) {
        ToastUtils.showToast(this, "请选择证件类型");
      } else if (TextUtils.isEmpty(et_card_number.getText().toString())) {
        ToastUtils.showToast(this, "请填写证件号");
      } else if (currentCardType == CardType.CardType516 && !RegexChecker.isHKOrMacauLaissezPasser(et_card_number.getText().toString())) {
        ToastUtils.showToast(this, "证件号码有误，请检查");
      } else if (currentCardType == CardType.CardType233 && !RegexChecker.isMilitaryID(et_card_number.getText().toString())) {
        ToastUtils.showToast(this, "证件号码有误，请检查");
      } else if (TextUtils.isEmpty(tv_nation_value.getText().toString())) {
        // Compares the shown type name with CardType414's to choose between the country and the
        // nation prompt.
        if (tv_card_type_value.getText().toString().equals(CardType.CardType414.getTypeName())) {
          ToastUtils.showToast(this, "请选择国家");          
        } else {
          ToastUtils.showToast(this, "请选择民族");          
        }
      } else if (currentCardType != CardType.CardType111 && TextUtils.isEmpty(gender)) {
        ToastUtils.showToast(this, "请选择性别");
      } else if (currentCardType != CardType.CardType111 && TextUtils.isEmpty(birthday)) {
        ToastUtils.showToast(this, "请选择生日");
      } else if (currentCardType != CardType.CardType111 && !Utils.beforeToday(birthday)) {
        ToastUtils.showToast(this, "生日日期有误，请检查");
      } else {
        String realname = et_real_name.getText().toString();
        String idcard = et_card_number.getText().toString();
        // The request gets the type id, while the record stores the type's display name.
        String idtypename = currentCardType.getId();
        String nation = tv_nation_value.getText().toString();
        // The shared record is changed before the request, so it keeps these values even if the
        // request fails.
        checkin.setRealname(realname);
        checkin.setIdtypename(currentCardType.getTypeName());
        checkin.setIdcard(idcard);
        checkin.setNation(nation);
        checkin.setSex(gender);
        checkin.setBirthday(birthday);
        
        if (action == 1) {
          updateCheckinPersonRequest(checkin.getId(), realname, idcard, idtypename, nation, gender, birthday);
          
        } else {
          // Add mode sends 1 for an insured person and 3 otherwise, following the from extra.
          int type;
          if (from == 1) {
            type = 1;
          } else {
            type = 3;
          }
          createAddCheckinPersonRequest(type, realname, idcard, idtypename, nation, gender, birthday);          
                    
        }
      }
    }
  }

  public void hideKeyboard(final View view) {
    if(view != null) {
      InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  private void createAddCheckinPersonRequest(int type, String realname, String idcard, String idtype, String nation,
      String sex, String birthday) {
    // The progress indicator shown here is hidden in both onSuccess and onFailure.
    showProgress();
    HttpRequest request = MayiRequestFactory.createAddCheckinPersonRequest(type, realname, idcard , idtype, nation, sex, birthday);
    request.setResponseHandler(new ApiResponseHandler() {
      @Override
      public void onStart() {
        super.onStart();
      }

      @Override
      public void onSuccess(Object content) {
        super.onSuccess(content);
        JSONObject json = (JSONObject) content;
        // optBoolean gives false when the key is missing, which counts as not verified.
        boolean verifyCorrect = json.optBoolean("verifyCorrect");
        String contacterId = json.optString("contacterId");
        if (verifyCorrect) {
          Intent aintent = new Intent();
          if (checkin != null) {
            // The server-assigned contacterId becomes the record id; later edits find the record
            // in the list by this id.
            checkin.setId(contacterId);
            checkin.setChecked(true);
            if (from == 1) {
              // Adding at index size() appends the record to the end of the insured list.
              MayiApplication.getInstance().getCheckedInsuredPersonList().add(MayiApplication.getInstance().getCheckedInsuredPersonList().size(),checkin);
            } else {
              Statistics.onEvent(AddCheckInPersonActivity.this, "AddGuest_Confirm");
              MayiApplication.getInstance().getCheckInPersonList().add(MayiApplication.getInstance().getCheckInPersonList().size(),checkin);              
            }
          }
          AddCheckInPersonActivity.this.setResult(RESULT_OK, aintent);
        }
        // The screen closes whether or not verifyCorrect was true; RESULT_OK is set only when it
        // was.
        finish();
        hideProgress();
      }
      
      @Override
      public void onFailure(Exception error) {
        super.onFailure(error);
        hideProgress();
        if(error != null) {
          ToastUtils.showToast(AddCheckInPersonActivity.this, error.getMessage());
        }
      }
    });

    MayiApplication.getInstance().getHttpEngine().submitRequest(request);    
  }
  
  private void updateCheckinPersonRequest(String id, String realname, String idcard, String idtype,String nation, 
      String sex, String birthday) {
    showProgress();
    HttpRequest request = MayiRequestFactory.updateCheckinPersonRequest(id, realname, idcard , idtype, nation, sex, birthday);
    request.setResponseHandler(new ApiResponseHandler() {
      @Override
      public void onStart() {
        super.onStart();
      }

      @Override
      public void onSuccess(Object content) {
        super.onSuccess(content);
        JSONObject json = (JSONObject) content;
        boolean verifyCorrect = json.optBoolean("verifyCorrect");
        // Unlike the add path, an unverified reply leaves the screen open for correction.
        if (verifyCorrect) {
          Intent aintent = new Intent();
          if (checkin != null) {
            checkin.setChecked(true);
            if (from == 1) {
              // The edited record is merged into the list entries that share its id, chosen by
              // from.
              updateCheckInPerson(MayiApplication.getInstance().getCheckedInsuredPersonList(),checkin);
            } else {
              updateCheckInPerson(MayiApplication.getInstance().getCheckInPersonList(),checkin);              
            }
          }
          AddCheckInPersonActivity.this.setResult(RESULT_OK, aintent);        
          AddCheckInPersonActivity.this.finish();
        }
        hideProgress();
      }
      
      @Override
      public void onFailure(Exception error) {
        super.onFailure(error);
        hideProgress();
        if(error != null) {
          ToastUtils.showToast(AddCheckInPersonActivity.this, error.getMessage());
        }
      }
    });

    MayiApplication.getInstance().getHttpEngine().submitRequest(request);    
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("AddCheckInPersonActivity"); 
    MobclickAgent.onResume(this);    
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    
    MobclickAgent.onPageEnd("AddCheckInPersonActivity"); 
    MobclickAgent.onPause(this);    
  }
  
  private void onClickCardType() {
    // A fresh action sheet is built on each tap; each item hands its type to afterCardTypeChanged.
    cardTypeDialog = new CActionSheetDialog(this);
    cardTypeDialog.setTitle("证件类型");
    cardTypeDialog.addSheetItem(CardType.CardType111.getTypeName(), cardTypeDialog.getTextColor(),
        new OnSheetItemClickListener() {
          @Override
          public void onClick() {
            afterCardTypeChanged(CardType.CardType111);
          }
        });
    cardTypeDialog.addSheetItem(CardType.CardType516.getTypeName(), cardTypeDialog.getTextColor(),
        new OnSheetItemClickListener() {
          @Override
          public void onClick() {
            afterCardTypeChanged(CardType.CardType516);
          }
        });
    cardTypeDialog.addSheetItem(CardType.CardType511.getTypeName(), cardTypeDialog.getTextColor(),
        new OnSheetItemClickListener() {
          @Override
          public void onClick() {
            afterCardTypeChanged(CardType.CardType511);
          }
        });
    cardTypeDialog.addSheetItem(CardType.CardType233.getTypeName(), cardTypeDialog.getTextColor(),
        new OnSheetItemClickListener() {
          @Override
          public void onClick() {
            afterCardTypeChanged(CardType.CardType233);
          }
        });
    cardTypeDialog.addSheetItem(CardType.CardType414.getTypeName(), cardTypeDialog.getTextColor(),
        new OnSheetItemClickListener() {
          @Override
          public void onClick() {
            afterCardTypeChanged(CardType.CardType414);
          }
        });
    cardTypeDialog.show();
  }
  
  private void onClickGenderType() {
    // Picking an option writes the fixed label straight to the gender row through setGender.
    genderTypeDialog = new CActionSheetDialog(this);
    genderTypeDialog.setTitle("性别");
    genderTypeDialog.addSheetItem("男", genderTypeDialog.getTextColor(),
        new OnSheetItemClickListener() {
          @Override
          public void onClick() {
            setGender("男");
          }
        });
    genderTypeDialog.addSheetItem("女", genderTypeDialog.getTextColor(),
        new OnSheetItemClickListener() {
          @Override
          public void onClick() {
            setGender("女");
          }
        });
    genderTypeDialog.show();
  }
  
  /**
   * Clears the card number only when the type actually changes. CardType111 hides the extra fields
   * and blanks gender and birthday. The nation or country row is reset to the defaults from
   * CheckInPersonNation or CheckInPersonCountry, not from the defaultNation and defaultCountry
   * fields.
   */
  public void afterCardTypeChanged(CardType type) {
    if (currentCardType != type) {
        et_card_number.setText("");
    }
    currentCardType = type;
    String typeName = type.getTypeName();
    tv_card_type_value.setText(typeName);
    if (type == CardType.CardType111) {
      no_idcard_layout.setVisibility(View.GONE);
      setGender("");
      setBirthday("");
    } else {
      no_idcard_layout.setVisibility(View.VISIBLE);
    }
    if (type == CardType.CardType414) {
      tv_nation.setText("国        家：");
      tv_nation_value.setText(CheckInPersonCountry.getDefaultCountry().getCname());
      nationOrCountry = COUNTRY;
    } else {
      tv_nation.setText("民        族：");
      tv_nation_value.setText(CheckInPersonNation.getDefaultNation().getName());
      nationOrCountry = NATION;
    }
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled selector leaves the row unchanged. The current mode decides whether the "nation"
    // or the "country" extra is read.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
      case NATIONORCOUNTRY:
        if(nationOrCountry.equals(NATION)) {
          CheckInPersonNation currentNation = (CheckInPersonNation) data.getSerializableExtra("nation");
          tv_nation_value.setText(currentNation.getName());
        } else {
          CheckInPersonCountry currentCountry = (CheckInPersonCountry) data.getSerializableExtra("country");
          tv_nation_value.setText(currentCountry.getCname());
        }
        break;
      default:
        break;
      }
    }
  }
  
  /**
   * The ternary chain compares the id with each of the five types in turn. Example: "511" gives
   * CardType511, while "999" or null matches none and gives CardType111.
   */
  public CardType getCardType(String id) {
    return CardType.CardType111.getId().equals(id) ? CardType.CardType111 : CardType.CardType516.getId().equals(id) ? CardType.CardType516
        : CardType.CardType511.getId().equals(id) ? CardType.CardType511 : CardType.CardType233.getId().equals(id) ? CardType.CardType233
            : CardType.CardType414.getId().equals(id) ? CardType.CardType414 : CardType.CardType111;
  }
  
  private void showStartDatePopup() {
    // The layout is inflated anew on each open, replacing the earlier picker and button fields.
    pickerView = LayoutInflater.from(this).inflate(R.layout.birthday_date_picker_pop, null);
    bp = (BirthdayDatePickerView) pickerView.findViewById(R.id.datePickerView);
    // The picker starts from the birthday text already shown, empty if none was picked.
    if (tv_birthday_value != null) {
      String b = tv_birthday_value.getText().toString();
      if (b != null) {
        bp.setBirthday(b);
      }
    }

    btnSure = (TextView) pickerView.findViewById(R.id.btn_datetime_sure);
    btnCancel = (TextView) pickerView.findViewById(R.id.btn_datetime_cancel);
    btnSure.setOnClickListener(this);
    btnCancel.setOnClickListener(this);
    popupStartWindow = new PopupWindow(pickerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
    popupStartWindow.setOutsideTouchable(true);
    popupStartWindow.setFocusable(true);
    popupStartWindow.setAnimationStyle(R.style.AnimBottom);
    popupStartWindow.showAtLocation(birthday_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    // Outside touches also dismiss the popup. cancelStartPopWindow checks isShowing, so calling it
    // from here after dismissal does nothing more.
    popupStartWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        cancelStartPopWindow();
      }
    });
    popupStartWindow.showAsDropDown(pickerView);
  }

  
  private void cancelStartPopWindow() {
    // The null check covers a popup that was never opened; isShowing stops a second dismiss.
    if (popupStartWindow != null && popupStartWindow.isShowing()) {
      popupStartWindow.dismiss();
    }
  }
  
  /**
   * Updates every entry whose id equals the edited record's id in place, so duplicates are all
   * updated. A null or empty list does nothing, and the edited record needs a non-null id.
   */
  public void updateCheckInPerson(ArrayList<CheckinPerson> tempList,CheckinPerson checkInPerson) {
    if (tempList != null) {
      int size = tempList.size();
      if (size> 0) {
        for(int i = 0; i < tempList.size(); i++) {
          CheckinPerson temp = tempList.get(i);
          if (checkInPerson.getId().equals(temp.getId())) {
            temp.update(checkInPerson);
          }
        }
      }      
    }
  }

}
