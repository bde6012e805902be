/*
 * Lets a user add a new check-in guest, or edit or delete an existing one, using one of three ID
 * types: ID card, officer ID or passport. getIntentData reads the mode, overseas flag, city id and
 * guest record from the Intent; init then wires the views, picks a starting ID type, fills the
 * form from the record and applies the type. setSelectedIDType decides which fields show, which
 * are locked and which field gets focus, and it stores the type in currentEnumIDType. Back, save
 * and validation all read that type. Saving validates the inputs and builds request parameters
 * from the record plus the typed values. It sends them through ContactRequestManager, and success
 * ends the activity with RESULT_OK.
 */
package com.syvero.hotel.business.order;

import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.common.net.request.SaveContactRequestParams;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

import ctrip.android.devtools.R;

import java.util.ArrayList;
import java.util.List;

import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import unnamed.CallHelper;
import unnamed.CardTypeSelectDialog;
import unnamed.ContactRequestManager;
import unnamed.IdCardValidator;
import unnamed.LoadingDialogFragment;
import unnamed.ActivityTracker;
import unnamed.StringUtils2;

/**
 * 入住人添加和编辑页面
 */
public class CheckInManAddOrEditActivity extends BaseActivity implements View.OnClickListener,
        AreaSelectDialog.AreaSelectListener {


    /**
     * 是否是海外
     */
    public static final String KEY_IS_OVERSEAS = "KEY_IS_OVERSEAS";

    static final long serialVersionUID = 5495189801345634165L;

    // view define
    // 姓名
    private LinearLayout llNameArea;
    private ClearEditText etName;
    // 名、姓
    private LinearLayout llFamilyNameArea;
    private LinearLayout llFirstNameArea;
    private ClearEditText etFamilyName;
    private ClearEditText etFirstName;

    /**
     * Shared by the live name watcher, validateInfo and setSelectedIDType; it shows when a
     * non-empty name is outside 2 to 16 characters.
     */
    private TextView tvNameErrorTip;

    // 证件
    private LinearLayout llCardTypeArea;
    private TextView tvCardType;
    private LinearLayout llCardNumberArea;
    // 证件号
    private ClearEditText etCardNum;
    // 手机号
    private LinearLayout llPhoneArea;
    private TextView mCountryCode;
    private ClearEditText etPhone;

    private LinearLayout llEmailArea;
    private ClearEditText etEmail;

    private LinearLayout mGenderPanel;
    private RadioButton mMaleRadio;// 男
    private RadioButton mFemaleRadio;// 女

    // 出生日期
    private LinearLayout mBirthdayPanel;
    private TextView mBirthday;

    private TextView mDeleteBtn;
    private TextView tvPassportTip;
    private LinearLayout llTip1Area;
    private LinearLayout llTip2Area;


    /**
     * True when editing an existing guest; it chooses doEdit over doAdd, the header title and
     * whether the delete button can appear.
     */
    private boolean mIsEditMode;
    /**
     * When true, passport is forced as the type, the card type dialog gets different flags, and
     * setEditableByType locks nothing.
     */
    private boolean isOverseas;
    /**
     * The guest being edited, or an empty record in add mode. It prefills the form, is the base
     * for the save parameters and is the reference for the unchanged check on back.
     */
    private QueryContactListResponse.ContactDetailData contactDetailData;
    /**
     * Created on first showLoading and reused for every later request.
     */
    private LoadingDialogFragment mLoading;
    /**
     * Read from the Intent only in edit mode; the delete button shows only when this and
     * mIsEditMode are both true.
     */
    private boolean mCanDelete;
    /**
     * Copied into every save request as cityId; it is 0 when the Intent has no such extra.
     */
    private long mCityId;
    /**
     * Null until the first setSelectedIDType call, so that call from init always passes the
     * same-type early return.
     */
    private EnumIDType currentEnumIDType;
    /**
     * Created on the first tap of the passport tip and reused afterwards.
     */
    private PassportPromptDialogFragment mPassportPromptDialogFragment;


    /**
     * The Intent must be read before init, because init depends on mIsEditMode, isOverseas and
     * contactDetailData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492928);
        getIntentData();
        init();
    }

    /**
     * Collects the launch extras. In edit mode a missing record calls finish(); in add mode an
     * empty record is made so later code always has an object to read from and build on.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mIsEditMode = intent.getBooleanExtra("extra_check_in_man_info_edit", false);
            isOverseas = intent.getBooleanExtra(KEY_IS_OVERSEAS, false);
            mCityId = intent.getLongExtra("cityId", 0);
        }

        // mIsEditMode can only be true when the Intent was non-null, so intent is never
        // dereferenced as null here.
        if (mIsEditMode) {
            contactDetailData = (QueryContactListResponse.ContactDetailData) intent.getSerializableExtra("extra_check_in_man_info");
            if (contactDetailData == null) {
                finish();
                return;
            }
            mCanDelete = intent.getBooleanExtra("extra_check_in_man_info_can_delete", false);
        } else {
            // A fresh record makes add mode go through the same prefill and parameter-building
            // paths as edit mode, only with empty values.
            contactDetailData = new QueryContactListResponse.ContactDetailData();
        }
    }

    /**
     * Binds all views and installs the header back handler. It then picks the ID type, fills the
     * form, sets the delete button and applies the type, in that order.
     */
    private void init() {
        TJCommonHeader header = findViewById(R.id.ly_addcontact_title);
        header.setHeader(2131230840, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Builds the parameters exactly as a save would, so the unchanged check compares
                // the same values that would be sent.
                SaveContactRequestParams.Parameter params = refreshParameter(currentEnumIDType);
                if (ContactRequestManager.isContactUnchanged(contactDetailData, params)) {
                    ActivityTracker.hideSoftInput(CheckInManAddOrEditActivity.this);
                    finish();
                } else {
                    // Shows a confirm dialog when there are unsaved changes. The cancel button's
                    // handler only dispatches, so the user stays on the form; the other button
                    // hides the keyboard and leaves without saving.
                    CallHelper.createConfirmDialog(CheckInManAddOrEditActivity.this, getResources().getString(2131690981), getResources().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        }
                    }, getResources().getString(2131689964), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            ActivityTracker.hideSoftInput(CheckInManAddOrEditActivity.this);
                            finish();
                        }
                    }).show();
                }
            }
        }, "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    }
                },
                mIsEditMode ? "编辑入住人" : "添加入住人");


        llNameArea = findViewById(R.id.ll_name_area_for_add_contact);
        etName = findViewById(R.id.et_name_for_add_contact);
        // Live name check on every edit. Empty text hides the tip, "A" shows it, and any 2 to 16
        // characters hide it again.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().length() > 0) {
                    if (!s.toString().matches("^.{2,16}$")) {
                        tvNameErrorTip.setVisibility(View.VISIBLE);
                    } else {
                        tvNameErrorTip.setVisibility(View.GONE);
                    }
                } else {
                    tvNameErrorTip.setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.iv_phonebook_for_add_contact).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                saveInfo();
            }
        });

        llFamilyNameArea = findViewById(R.id.ll_passport_family_name_area_for_add_contact);
        llFirstNameArea = findViewById(R.id.ll_passport_first_name_area_for_add_contact);
        etFamilyName = findViewById(R.id.et_passport_family_name_for_add_contact);
        etFirstName = findViewById(R.id.et_passport_first_name_for_add_contact);
        etFamilyName.setTransformationMethod(new ContactRequestManager.SecretTransformationMethod(true));
        etFirstName.setTransformationMethod(new ContactRequestManager.SecretTransformationMethod(true));

        tvNameErrorTip = findViewById(R.id.tv_type_in_name_error_for_add_contact);

        llCardTypeArea = findViewById(R.id.ll_card_type_area_for_add_contact);
        tvCardType = findViewById(R.id.tv_card_type_for_add_contact);
        tvCardType.setOnClickListener(this);

        llCardNumberArea = findViewById(R.id.ll_card_number_area_for_add_contact);
        etCardNum = findViewById(R.id.et_card_number_for_add_contact);

        llEmailArea = findViewById(R.id.ll_passport_email_area_for_add_contact);

        mCountryCode = findViewById(R.id.tv_area_code);
        // A default only: refreshCheckInInfo later replaces it with the record's country code, or
        // with an empty string when the record has none.
        mCountryCode.setText("+86");
        mCountryCode.setOnClickListener(this);

        etPhone = findViewById(R.id.et_phone_for_add_contact);

        llEmailArea = findViewById(R.id.ll_passport_email_area_for_add_contact);
        etEmail = findViewById(R.id.et_passport_email_for_add_contact);

        mGenderPanel = findViewById(R.id.sex_panel);
        mMaleRadio = findViewById(R.id.rb_male);
        mFemaleRadio = findViewById(R.id.rb_female);

        mBirthdayPanel = findViewById(R.id.birthday_panel);
        mBirthday = findViewById(R.id.tv_birthday_for_add_contact);
        mBirthday.setOnClickListener(this);

        mDeleteBtn = findViewById(R.id.tv_delete_for_add_contact);
        mDeleteBtn.setOnClickListener(this);

        tvPassportTip = findViewById(R.id.tv_passport_tip);
        tvPassportTip.setOnClickListener(this);

        llTip1Area = findViewById(R.id.ll_tip_1_area_for_check_in_man_add_or_edit);
        llTip2Area = findViewById(R.id.ll_tip_2_area_for_check_in_man_add_or_edit);

        // The type is chosen before the form is filled, so the card number shown matches that
        // type.
        EnumIDType enumIDType = obtainValidIDType(isOverseas, contactDetailData);
        // Must run before setSelectedIDType, which rewrites etCardNum and picks focus from the
        // fields already filled here.
        refreshCheckInInfo(contactDetailData, enumIDType);
        if (mIsEditMode) {
            if (mCanDelete) {
                mDeleteBtn.setVisibility(View.VISIBLE);

            } else {
                mDeleteBtn.setVisibility(View.GONE);
            }
        } else {
            mDeleteBtn.setVisibility(View.GONE);
        }


        // Applies visibility, hint, card number, focus and lock state for the starting type.
        setSelectedIDType(enumIDType, contactDetailData);

        autoFocusInput(enumIDType);
    }

    /**
     * Only for mainland use. It locks the name and card number fields of the given type when the
     * record's matching info is marked noEdit. For any other type it falls back to the first of
     * ID, officer or passport info that has a number.
     */
    private void setEditableByType(EnumIDType enumIDType) {
        if (!isOverseas) {
            if (enumIDType == EnumIDType.ID) {
                setIdCardNoEdit();
            } else if (enumIDType == EnumIDType.OfficerID) {
                setOfficerNoEdit();
            } else if (enumIDType == EnumIDType.Passport) {
                setPassportNoEdit();
            } else {
                if (contactDetailData.idTypeInfo != null && !TextUtils.isEmpty(contactDetailData.idTypeInfo.idNumber)) {
                    setIdCardNoEdit();
                } else if (contactDetailData.officerTypeInfo != null && !TextUtils.isEmpty(contactDetailData.officerTypeInfo.idNumber)) {
                    setOfficerNoEdit();
                } else if (contactDetailData.passportTypeInfo != null && !TextUtils.isEmpty(contactDetailData.passportTypeInfo.idNumber)) {
                    setPassportNoEdit();
                }
            }
        }
    }

    /**
     * Passport uses the split family and first name fields plus the shared card number field.
     */
    private void setPassportNoEdit() {
        setWidgetStatus(etFirstName, isPassportCanEdit());
        setWidgetStatus(etFamilyName, isPassportCanEdit());
        setWidgetStatus(etCardNum, isPassportCanEdit());
    }

    private void setOfficerNoEdit() {
        setWidgetStatus(etName, isOfficerCanEdit());
        setWidgetStatus(etCardNum, isOfficerCanEdit());
    }

    private void setIdCardNoEdit() {
        setWidgetStatus(etName, isIdCardCanEdit());
        setWidgetStatus(etCardNum, isIdCardCanEdit());
    }

    /**
     * Toggles every input flag together and greys the text (#999999) when locked, black (#000000)
     * when editable, so a locked field cannot be focused or typed into.
     */
    private void setWidgetStatus(View view, boolean valid) {
        view.setEnabled(valid);
        view.setFocusable(valid);
        view.setFocusableInTouchMode(valid);
        view.setClickable(valid);
        if (view instanceof ClearEditText) {
            ((ClearEditText) view).setEditable(valid);
            ((ClearEditText) view).setTextColor(Color.parseColor(valid ? "#000000" : "#999999"));
        }
    }

    /**
     * Editable unless the record has passport info with noEdit set; a null record or missing info
     * counts as editable, as with a new guest.
     */
    private boolean isPassportCanEdit() {
        return contactDetailData == null || contactDetailData.passportTypeInfo == null || !contactDetailData.passportTypeInfo.noEdit;
    }

    private boolean isOfficerCanEdit() {
        return contactDetailData == null || contactDetailData.officerTypeInfo == null || !contactDetailData.officerTypeInfo.noEdit;
    }

    private boolean isIdCardCanEdit() {
        return contactDetailData == null || contactDetailData.idTypeInfo == null || !contactDetailData.idTypeInfo.noEdit;
    }

    /**
     * Precedence: overseas gives Passport, a null record gives ID, and a non-zero lastIdType is
     * used as saved. Otherwise the first type with data wins, in the order ID number, officer
     * number, then passport email or number, defaulting to ID. Example: lastIdType 0, no ID number
     * and an officer number present gives OfficerID.
     */
    private EnumIDType obtainValidIDType(boolean isOverseas, QueryContactListResponse.ContactDetailData detailData) {
        if (isOverseas/*除大陆地区，不显示身份证和军官证*/) {
            return EnumIDType.Passport;
        }
        if (detailData == null) {
            return EnumIDType.ID;
        }
        if (detailData.lastIdType != 0) {
            return EnumIDType.valueOf(detailData.lastIdType);
        }
        if (detailData.idTypeInfo != null && !TextUtils.isEmpty(detailData.idTypeInfo.idNumber)) {
            return EnumIDType.ID;
        } else if (detailData.officerTypeInfo != null && !TextUtils.isEmpty(detailData.officerTypeInfo.idNumber)) {
            return EnumIDType.OfficerID;
        } else if (detailData.passportTypeInfo != null && (!TextUtils.isEmpty(detailData.passportTypeInfo.email) || !TextUtils.isEmpty(detailData.passportTypeInfo.idNumber))) {
            return EnumIDType.Passport;
        } else {
            return EnumIDType.ID;
        }
    }

    /**
     * Copies the record into the form and clears any field whose value is empty. Names come from
     * the argument; the other values come from the contactDetailData field, which is the same
     * object init passes in.
     */
    private void refreshCheckInInfo(QueryContactListResponse.ContactDetailData contactDetail, EnumIDType enumIDType) {
        if (contactDetail != null) {
            // 姓名
            if (!TextUtils.isEmpty(contactDetail.name)) {
                etName.setText(contactDetail.name);
            } else {
                etName.setText("");
            }

            if (!TextUtils.isEmpty(contactDetail.familyName)) {
                etFamilyName.setText(contactDetail.familyName);
            } else {
                etFamilyName.setText("");
            }
            if (!TextUtils.isEmpty(contactDetail.firstName)) {
                etFirstName.setText(contactDetail.firstName);
            } else {
                etFirstName.setText("");
            }
            tvCardType.setText(enumIDType.getName());
            String cardNum = obtainCardNum(enumIDType, contactDetail);

            if (!TextUtils.isEmpty(cardNum)) {
                etCardNum.setText(cardNum);
            } else {
                etCardNum.setText("");
            }
            if (!TextUtils.isEmpty(contactDetailData.getCountryCode())) {
                mCountryCode.setText(contactDetailData.getCountryCode());
            } else {
                mCountryCode.setText("");
            }
            if (!TextUtils.isEmpty(contactDetailData.mobile)) {
                etPhone.setText(contactDetailData.mobile);
            } else {
                etPhone.setText("");
            }
            if (contactDetailData.passportTypeInfo != null && !TextUtils.isEmpty(contactDetailData.passportTypeInfo.email)) {
                etEmail.setText(contactDetailData.passportTypeInfo.email);
            } else {
                etEmail.setText("");
            }

            // A sexType of 1 means female and any other value male, matching the 0/1 that
            // refreshParameter writes.
            if (contactDetailData.sexType == 1) {
                mFemaleRadio.setChecked(true);
            } else {
                mMaleRadio.setChecked(true);
            }
            if (!TextUtils.isEmpty(contactDetailData.birthDay)) {
                mBirthday.setText(contactDetailData.birthDay);
            } else {
                mBirthday.setText("");
            }
        }
    }

    /**
     * Returns the number from the info block that matches the type. It returns null for a null
     * record or type, a missing block, or any other type.
     */
    private String obtainCardNum(EnumIDType enumIDType, QueryContactListResponse.ContactDetailData contactDetail) {
        if (contactDetail == null || enumIDType == null) {
            return null;
        }
        if (enumIDType == EnumIDType.ID) {
            return (contactDetail.idTypeInfo != null ? contactDetail.idTypeInfo.idNumber : null);
        } else if (enumIDType == EnumIDType.Passport) {
            return (contactDetail.passportTypeInfo != null ? contactDetail.passportTypeInfo.idNumber : null);
        } else if (enumIDType == EnumIDType.OfficerID) {
            return (contactDetail.officerTypeInfo != null ? contactDetail.officerTypeInfo.idNumber : null);
        }

        return null;
    }

    /**
     * 保存入住人信息
     */
    private void saveInfo() {
        ActivityTracker.hideSoftInput(CheckInManAddOrEditActivity.this);
        if (validateInfo(currentEnumIDType)) {
            if (mIsEditMode) {
                doEdit();
            } else {
                doAdd();
            }
        }
    }

    /**
     * show is called even if the dialog is already up; dismissLoading only acts when the fragment
     * is added.
     */
    private void showLoading() {
        if (mLoading == null) {
            mLoading = LoadingDialogFragment.newInstance();
        }
        mLoading.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mLoading != null && mLoading.isAdded()) {
            mLoading.dismiss();
        }
    }

    private void doAdd() {
        SaveContactRequestParams.Parameter params = refreshParameter(currentEnumIDType);
        setModifyType(params);
        doAddOrEdit(params);
    }

    /**
     * Both branches end by sending params, so an unchanged record is still saved.
     */
    private void doEdit() {
        SaveContactRequestParams.Parameter params = refreshParameter(currentEnumIDType);
        if (ContactRequestManager.isContactUnchanged(contactDetailData, params)) {
            doAddOrEdit(params);
        } else {
            setModifyType(params);
            doAddOrEdit(params);
        }
    }

    /**
     * 按当前证件类型用输入内容生成保存参数
     */
    private SaveContactRequestParams.Parameter refreshParameter(EnumIDType idType) {
        SaveContactRequestParams.Parameter params = ContactRequestManager.buildSaveParameter(contactDetailData, true);
        if (params.idTypeInfo != null) {
            params.idTypeInfo.modifyType = false;
        }
        if (params.officerTypeInfo != null) {
            params.officerTypeInfo.modifyType = false;
        }
        if (params.passportTypeInfo != null) {
            params.passportTypeInfo.modifyType = false;
        }
        // Saved so obtainValidIDType can reopen this guest with the same type next time.
        params.lastIdType = idType.getValue();
        if (idType == EnumIDType.ID) {
            params.name = etName.getText().toString().trim();
            String cardNum = etCardNum.getText().toString().trim();
            if (TextUtils.isEmpty(cardNum)) {
                if (params.idTypeInfo != null) {
                    params.idTypeInfo.idNumber = null;
                }
            } else {
                if (params.idTypeInfo == null) {
                    params.idTypeInfo = new SaveContactRequestParams.IdTypeInfo();
                }
                params.idTypeInfo.idNumber = cardNum;

            }
            if (params.idTypeInfo != null) {
                params.idTypeInfo.modifyType = true;
            }
        } else if (idType == EnumIDType.Passport) {
            // Passport names are upper-cased after reading, so "smith" is sent as "SMITH";
            // validateInfo applies the same upper-case and trim.
            params.familyName = etFamilyName.getText().toString().toUpperCase().trim();
            params.firstName = etFirstName.getText().toString().toUpperCase().trim();

            String cardNum = etCardNum.getText().toString().trim();
            if (TextUtils.isEmpty(cardNum)) {
                if (params.passportTypeInfo != null) {
                    params.passportTypeInfo.idNumber = null;
                }
            } else {
                if (params.passportTypeInfo == null) {
                    params.passportTypeInfo = new SaveContactRequestParams.PassportTypeInfo();
                }
                params.passportTypeInfo.idNumber = cardNum;
                params.passportTypeInfo.modifyType = true;
            }

            String email = etEmail.getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                if (params.passportTypeInfo != null) {
                    params.passportTypeInfo.email = null;
                }
            } else {
                if (params.passportTypeInfo == null) {
                    params.passportTypeInfo = new SaveContactRequestParams.PassportTypeInfo();
                }
                params.passportTypeInfo.email = email;
                params.passportTypeInfo.modifyType = true;
            }

            // 0 for male, 1 for female, the same mapping refreshCheckInInfo reads back.
            params.sexType = mMaleRadio.isChecked() ? 0 : 1;
            params.birthDay = mBirthday.getText().toString().trim();
        } else if (idType == EnumIDType.OfficerID) {
            params.name = etName.getText().toString().trim();
            String cardNum = etCardNum.getText().toString().trim();
            if (TextUtils.isEmpty(cardNum)) {
                if (params.officerTypeInfo != null) {
                    params.officerTypeInfo.idNumber = null;
                }
            } else {
                if (params.officerTypeInfo == null) {
                    params.officerTypeInfo = new SaveContactRequestParams.OfficerTypeInfo();
                }
                params.officerTypeInfo.idNumber = cardNum;
                params.officerTypeInfo.modifyType = true;
            }
            params.sexType = mMaleRadio.isChecked() ? 0 : 1;
            params.birthDay = mBirthday.getText().toString().trim();
        }

        // Every '+' is stripped, so "+852" is sent as "852"; an empty code stays empty.
        String areaCode = mCountryCode.getText().toString().trim();
        params.countryCode = !TextUtils.isEmpty(areaCode) && areaCode.contains("+") ? areaCode.replaceAll("\\+", "") : areaCode;
        params.mobile = etPhone.getText().toString().trim();
        params.cityId = mCityId;
        return params;
    }

    private void setModifyType(SaveContactRequestParams.Parameter params) {
    }

    /**
     * Wraps the save request with the loading dialog. On success it finishes with RESULT_OK; on
     * failure it shows a toast only when the error has a non-empty errorMessage, and otherwise
     * stays silent.
     */
    private void doAddOrEdit(SaveContactRequestParams.Parameter params) {
        ContactRequestManager.saveContact(this, "TAG_SAVE_CONTACT", params, new ContactRequestManager.ContactRequestCallback() {
            @Override
            public void beforeRequest(Object requstObj) {

                showLoading();
            }

            @Override
            public void afterRequest(boolean success, Object responseObj, TJError error) {

                dismissLoading();
                if (success) {
                    onAddOrEditResult(true);
                } else if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                    showToast(error.getMessage());
                }

            }
        });
    }

    /**
     * Asks first; the cancel button has no handler. Confirm deletes by the record's contactId and
     * handles the result like a save. It is only reachable from the delete button, which shows
     * only in edit mode with mCanDelete.
     */
    private void doDelete() {
        CallHelper.showConfirmDialog(this, "确认删除入住人信息？", "取消", null, "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ContactRequestManager.deleteContact(CheckInManAddOrEditActivity.this, "TAG_DELETE_CONTACT", contactDetailData.contactId, new ContactRequestManager.ContactRequestCallback() {
                    @Override
                    public void beforeRequest(Object requstObj) {

                        showLoading();
                    }

                    @Override
                    public void afterRequest(boolean success, Object responseObj, TJError error) {
                        dismissLoading();
                        if (success) {
                            onAddOrEditResult(true);
                        } else if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                            showToast(error.getMessage());

                        }
                    }
                });
            }
        });
    }

    /**
     * Both callers pass true, so the caller always receives RESULT_OK with an empty Intent.
     */
    private void onAddOrEditResult(boolean isNeedReload) {

        Intent it = new Intent();
        setResult(isNeedReload ? RESULT_OK : RESULT_CANCELED, it);
        CheckInManAddOrEditActivity.this.finish();
    }

    private void showCountryCode() {
        AreaSelectDialog dialog = new AreaSelectDialog();
        dialog.setAreaSelectListener(this);
        dialog.show(getSupportFragmentManager(), "CountryCode");

    }

    /**
     * Stores the code with a leading '+', e.g. code 852 shows "+852"; validateInfo then treats it
     * as non-mainland and refreshParameter strips the '+'.
     */
    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean areaCode) {
        mCountryCode.setText("+" + areaCode.code);
    }

    /**
     * 验证用户的输入
     */
    private boolean validateInfo(EnumIDType idType) {
        /* 数据判空 */
        if (idType == EnumIDType.ID || idType == EnumIDType.OfficerID) {
            String name = etName.getText().toString().trim();
            if (!StringUtils2.isEmpty(name)) {

            } else {
                showToast("请输入姓名");
                ActivityTracker.showSoftInput(CheckInManAddOrEditActivity.this, etName);
                return false;
            }

            if (name.length() > 50) {
                showToast("名字长度不能超过50个字符");
                ActivityTracker.showSoftInput(CheckInManAddOrEditActivity.this, etName);
                return false;
            }

            // A one-character name such as "A" fails here with only the inline tip, no toast.
            if (!name.matches("^.{2,16}$")) {
                tvNameErrorTip.setVisibility(View.VISIBLE);
                ActivityTracker.showSoftInput(CheckInManAddOrEditActivity.this, etName);
                return false;
            } else {
                tvNameErrorTip.setVisibility(View.GONE);
            }
        }

        if (idType == EnumIDType.Passport) {
            String familyName = etFamilyName.getText().toString().toUpperCase().trim();

            if (!StringUtils2.isEmpty(familyName)) {

            } else {
                showToast("请输入姓(拼音)");
                ActivityTracker.showSoftInput(CheckInManAddOrEditActivity.this, etFamilyName);
                return false;
            }

            if (familyName.length() > 50) {
                showToast("姓(拼音)长度不能超过50个字符");
                ActivityTracker.showSoftInput(CheckInManAddOrEditActivity.this, etFamilyName);
                return false;
            }

            if (familyName.matches(".*\\d+.*")) {
                showToast("姓(拼音)不能包含数字");
                ActivityTracker.showSoftInput(CheckInManAddOrEditActivity.this, etFamilyName);
                return false;
            }

            String firstName = etFirstName.getText().toString().toUpperCase().trim();

            if (!StringUtils2.isEmpty(firstName)) {

            } else {
                showToast("请输入名(拼音)");
                ActivityTracker.showSoftInput(CheckInManAddOrEditActivity.this, etFirstName);
                return false;
            }

            if (firstName.length() > 50) {
                showToast("名(拼音)长度不能超过50个字符");
                ActivityTracker.showSoftInput(CheckInManAddOrEditActivity.this, etFirstName);
                return false;
            }
            if (firstName.matches(".*\\d+.*")) {
                showToast("名(拼音)不能包含数字");
                ActivityTracker.showSoftInput(CheckInManAddOrEditActivity.this, etFirstName);
                return false;
            }
        }

        // A card number is required for ID and officer but optional for passport. ID numbers go
        // through IdCardValidator, passport numbers are capped at 50 characters, and officer
        // numbers get no format check.
        String cardNum = etCardNum.getText().toString().trim();
        if (TextUtils.isEmpty(cardNum)) {
            if (idType != EnumIDType.Passport) {
                showToast("请输入证件号码");
                ActivityTracker.showSoftInput(CheckInManAddOrEditActivity.this, etCardNum);
                return false;
            }
        } else {
            if (idType == EnumIDType.ID) {
                if (!IdCardValidator.isValid(cardNum)) {
                    showToast("身份证格式不对");
                    ActivityTracker.showSoftInput(CheckInManAddOrEditActivity.this, etCardNum);
                    return false;
                }
            } else if (idType == EnumIDType.Passport) {
                if (cardNum.length() <= 0) {
                    showToast("护照不能为空");
                    return false;
                }

                if (cardNum.length() > 50) {
                    showToast("证件号码不能超过50个字符");
                    ActivityTracker.showSoftInput(CheckInManAddOrEditActivity.this, etCardNum);
                    return false;
                }
            }
        }

        String phone = etPhone.getText().toString().trim();

        if (!StringUtils2.isEmpty(phone)) {

        } else {
            showToast("请填写手机号");
            etPhone.requestFocus();
            return false;
        }

        // Compared untrimmed and exactly to "+86". Only that code requires exactly 11 digits; any
        // other code, including an empty one, needs 6 or more digits, so "12345" fails.
        String code = mCountryCode.getText().toString();

        if ("+86".equals(code)) {
            if (!phone.matches("\\d{11}")) {
                showToast("手机号格式有误");
                etPhone.requestFocus();
                return false;
            }
        } else {
            if (!phone.matches("\\d{6,}")) {
                showToast("手机号格式有误");
                etPhone.requestFocus();
                return false;
            }
        }

        // Email is required and checked with isValidEmail only for passport, where its field is
        // visible.
        if (idType == EnumIDType.Passport) {
            String email = etEmail.getText().toString().trim();
            if (!StringUtils2.isEmpty(email)) {

            } else {
                showToast("请填写邮箱");
                etEmail.requestFocus();
                return false;
            }

            if (!ContactRequestManager.isValidEmail(email)) {
                showToast("请填写正确的邮箱地址");
                etEmail.requestFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * The keyboard is hidden before any action, so dialogs and pickers do not open over it.
     */
    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        ActivityTracker.hideSoftInput(CheckInManAddOrEditActivity.this);
        switch (v.getId()) {
            case R.id.tv_area_code:
                showCountryCode();
                break;
            case R.id.tv_card_type_for_add_contact:
                showCardTypes();
                break;
            case R.id.iv_phonebook_for_add_contact:
                tryOpenContacts();
                break;
            case R.id.tv_birthday_for_add_contact:
                showCalendar();
                break;
            case R.id.tv_delete_for_add_contact:
                doDelete();
                break;
            case R.id.tv_passport_tip:
                showPromptInfo();
                break;
            default:
                break;
        }
    }

    private void showPromptInfo() {
        if (mPassportPromptDialogFragment == null)
            mPassportPromptDialogFragment = new PassportPromptDialogFragment();
        mPassportPromptDialogFragment.show(getSupportFragmentManager(), "PassportPrompt");
    }

    /**
     * Passes !isOverseas as the first and third flags and true as the second; a pick goes through
     * setSelectedIDType, so choosing the current type changes nothing.
     */
    private void showCardTypes() {
        new CardTypeSelectDialog().setShowTypes(!isOverseas, true, !isOverseas).setListener(new CardTypeSelectDialog.CardTypeSelectListener() {
            @Override
            public void onCardTypeSelected(EnumIDType enumIDType) {
                setSelectedIDType(enumIDType, contactDetailData);
            }

            @Override
            public void onCancel() {
            }
        }).showDialog(getSupportFragmentManager());
    }

    /**
     * DatePicker months are zero-based, hence the +1. Nothing is zero-padded, so month index 0 and
     * day 5 are written as "1" and "5".
     */
    private void showCalendar() {
        CallHelper.showDatePicker(this, mBirthday.getText().toString(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                mBirthday.setText(i + "-" + (i1 + 1) + "-" + i2);
            }
        });
    }

    /**
     * Returns at once when the type is unchanged. Otherwise it stores the type, shows the fields
     * for it, sets the card number hint and name tip, reloads the card number, moves focus, then
     * applies field locks. Any card number typed for the previous type is discarded.
     */
    private void setSelectedIDType(EnumIDType enumIDType, QueryContactListResponse.ContactDetailData contactDetail) {

        if (this.currentEnumIDType != enumIDType) {
            this.currentEnumIDType = enumIDType;
        } else {
            return;
        }
        if (enumIDType == EnumIDType.ID) {
            llNameArea.setVisibility(View.VISIBLE);

            llFamilyNameArea.setVisibility(View.GONE);
            llFirstNameArea.setVisibility(View.GONE);
            llEmailArea.setVisibility(View.GONE);
            mGenderPanel.setVisibility(View.GONE);
            mBirthdayPanel.setVisibility(View.GONE);

            tvPassportTip.setVisibility(View.GONE);

        } else if (enumIDType == EnumIDType.Passport) {
            llNameArea.setVisibility(View.GONE);
            llFamilyNameArea.setVisibility(View.VISIBLE);
            llFirstNameArea.setVisibility(View.VISIBLE);
            llEmailArea.setVisibility(View.VISIBLE);
            mGenderPanel.setVisibility(View.VISIBLE);
            mBirthdayPanel.setVisibility(View.VISIBLE);
            tvPassportTip.setVisibility(View.VISIBLE);

        } else if (enumIDType == EnumIDType.OfficerID) {
            llNameArea.setVisibility(View.VISIBLE);

            llFamilyNameArea.setVisibility(View.GONE);
            llFirstNameArea.setVisibility(View.GONE);
            llEmailArea.setVisibility(View.GONE);
            mGenderPanel.setVisibility(View.VISIBLE);
            mBirthdayPanel.setVisibility(View.VISIBLE);
            tvPassportTip.setVisibility(View.GONE);

        }

        if (enumIDType == EnumIDType.Passport) {
            etCardNum.setHint(getResources().getString(2131689870));
            // Passport hides the single-name field, so its error tip is hidden too. Other types
            // re-check the name so the tip matches the visible field.
            if (tvNameErrorTip.getVisibility() == View.VISIBLE) {
                tvNameErrorTip.setVisibility(View.GONE);
            }
        } else {
            etCardNum.setHint(getResources().getString(2131689867));
            if (tvNameErrorTip.getVisibility() != View.VISIBLE && etName.getText() != null && !TextUtils.isEmpty(etName.getText().toString())) {
                if (!etName.getText().toString().matches("^.{2,16}$")) {
                    tvNameErrorTip.setVisibility(View.VISIBLE);
                }
            }
        }

        tvCardType.setText(this.currentEnumIDType.getName());

        // Read from the record, not from input, so switching types and back restores the saved
        // number rather than an edited one.
        String cardNum = obtainCardNum(this.currentEnumIDType, contactDetail);
        if (!TextUtils.isEmpty(cardNum)) {
            etCardNum.setText(cardNum);
        } else {
            etCardNum.setText("");
        }

        autoFocusInput(this.currentEnumIDType);

        setEditableByType(this.currentEnumIDType);
    }

    /**
     * Only a successful result for request code 1003 is treated as a picked contact.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            onSelectContactBack(data);
        }
    }

    /**
     * Reads the picked contact's name, has-number flag and _ID. It then loads all its phone
     * numbers, removing spaces and "+86", so "+86 123 4567" becomes "1234567". Several numbers
     * bring up a single-choice list, one fills the form directly, and none shows a toast. The name
     * is written to etName whatever the current type.
     */
    private void onSelectContactBack(Intent data) {
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(data.getData(), null, null, null, null);
        String name = null;
        if (cursor != null && cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            boolean rst = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER)).equalsIgnoreCase("1");
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            final List<String> phoneNums = new ArrayList<>();

            if (rst) {
                Cursor phone_cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                while (phone_cursor.moveToNext()) {
                    String phoneNumber = phone_cursor.getString(phone_cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    phoneNums.add(phoneNumber.replace(" ", "").replace("+86", ""));
                }
                phone_cursor.close();
            }
            if (phoneNums.size() > 1) {
                String[] phoneN = new String[phoneNums.size()];
                phoneNums.toArray(phoneN);
                final String finalName = name;
                new TAVAlertDialogBuilder(this).setSingleChoiceItems(phoneN, -1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                                        "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
                                etName.setText(finalName);
                                etPhone.setText(phoneNums.get(which));
                                autoFocusInput(currentEnumIDType);
                                dialog.dismiss();
                            }
                        }).create().show();
            } else if (phoneNums.size() == 1){
                etName.setText(name);
                etPhone.setText(phoneNums.get(0));
                autoFocusInput(currentEnumIDType);
            } else {
                Toast.makeText(this,"请选择有电话的联系人",Toast.LENGTH_SHORT).show();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Opens the keyboard on the first empty field in the type's order and stops there. Passport
     * order is family name, first name, card number, phone, email; ID and officer order is name,
     * card number, phone. When every field is filled, focus is left alone.
     */
    private void autoFocusInput(EnumIDType enumIDType) {
        if (enumIDType == EnumIDType.ID) {
            boolean isFocusInput  = checkFoucsForView(etName);
            if (!isFocusInput){
                isFocusInput = checkFoucsForView(etCardNum);
            }
            if (!isFocusInput){
                isFocusInput = checkFoucsForView(etPhone);
            }
        } else if (enumIDType == EnumIDType.Passport) {
            boolean isFocusInput = checkFoucsForView(etFamilyName);
            if (!isFocusInput) {
                isFocusInput = checkFoucsForView(etFirstName);
            }

            if (!isFocusInput) {
                isFocusInput = checkFoucsForView(etCardNum);
            }

            if (!isFocusInput) {
                isFocusInput = checkFoucsForView(etPhone);
            }

            if (!isFocusInput) {
                isFocusInput = checkFoucsForView(etEmail);
            }
        } else if (enumIDType == EnumIDType.OfficerID) {
            boolean isFocusInput  = checkFoucsForView(etName);

            if (!isFocusInput){
                isFocusInput = checkFoucsForView(etCardNum);
            }
            if (!isFocusInput){
                isFocusInput = checkFoucsForView(etPhone);
            }
        }
    }

    /**
     * Returns true and shows the keyboard for the field only when it exists and is empty; a filled
     * field returns false so the caller tries the next one.
     */
    private boolean checkFoucsForView(EditText editText) {
        if (editText != null && StringUtils2.isEmpty(editText.getText().toString())) {
            ActivityTracker.showSoftInput(CheckInManAddOrEditActivity.this, editText);
            return true;
        }
        return false;
    }

}
