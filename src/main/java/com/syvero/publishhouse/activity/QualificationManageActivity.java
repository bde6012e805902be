/*
 * Shows and edits a merchant's qualification record: store name, phone prefix and number, email,
 * credential name and number, and up to two document images. After the views and header are wired,
 * loadData asks the CRM host through the updatequalification API for an integer status. A status
 * of 3 or 4 makes the form editable and adds a Save button. The record comes from the
 * "qulification_key" intent extra or, failing that, from a queryqualification request whose reply
 * lands in onNetSuccess. Save copies the fields back into the same record, validates them against
 * loaded QualificationRules, and submits with updatequalification. A successful submit returns the
 * record to the caller and finishes.
 */
package com.syvero.publishhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.view.TJCommonHeader;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.view.DropDownButton;
import com.syvero.publishhouse.view.QualificationPicView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CertificateType;
import unnamed.FieldValidator;
import unnamed.HostConfig2;
import unnamed.ItemPickerDialog;
import unnamed.PickerItem;
import unnamed.PublishResources;
import unnamed.QualificationRules;
import unnamed.StringUtils3;

/**
 * The activity itself is the NetCallback for the queryqualification and submit requests, while the
 * initial status request uses its own anonymous callback.
 */
public class QualificationManageActivity extends BaseActivity implements OnClickListener, NetCallback {
    View storeArea;
    EditText storeName;


    DropDownButton mobilePrefix;
    View mobileArea;
    EditText mobile;
    View emailArea;
    EditText email;

    View identityArea;
    TextView identityType;
    EditText idCardName;
    EditText idCardCode;

    QualificationPicView qualificationPic1;
    QualificationPicView qualificationPic2;

    private Context context;
    private Qualification qualification;
    /**
     * 当前证件的类型
     */
    private CertificateType certificateType;

    TJCommonHeader header;

    /**
     * Stays false until the status reply arrives; showQualification reads it to enable the inputs
     * and image views, and onClick uses it to ignore taps.
     */
    private boolean editable = false;

    /**
     * True whenever the launching intent has a "hideStore" extra, whatever its value; it hides the
     * store row, sets tavernEnable to 0, and is passed to validateAndSubmit as isDraft so the
     * text-field rules are skipped.
     */
    private boolean hideStore;

    /**
     * Sent as the request params for both the status request and the queryqualification request.
     */
    private String unitGuid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(PublishResources.layout.activity_qualification_information);
        initViews();
        initHeader();
        initListeners();

        // Runs last because its callbacks fill the views and change the header's right button,
        // which must already be found.
        loadData(); // 加载页面信息
    }

    private void initViews() {
        storeArea = findViewById((PublishResources.id.lly_store_area));
        storeName = (EditText) findViewById((PublishResources.id.et_store_name));


        mobilePrefix = (DropDownButton) findViewById((PublishResources.id.dpd_mobile_prefix_code));

        mobileArea = findViewById((PublishResources.id.lly_mobile_area));
        mobile = (EditText) findViewById((PublishResources.id.et_mobile));


        emailArea = findViewById((PublishResources.id.lly_email_area));
        email = (EditText) findViewById((PublishResources.id.et_email));

        identityArea = findViewById((PublishResources.id.lly_identyty_area));
        identityType = (TextView) findViewById((PublishResources.id.tv_identity_type));

        idCardName = (EditText) findViewById((PublishResources.id.et_idcard_name));
        idCardCode = (EditText) findViewById((PublishResources.id.et_idcard_code));


        qualificationPic1 = (QualificationPicView) findViewById((PublishResources.id.qpv_qualification_pic_1));
        qualificationPic2 = (QualificationPicView) findViewById((PublishResources.id.qpv_qualification_pic_2));

    }

    private void initHeader() {
        header = (TJCommonHeader) findViewById((PublishResources.id.top_header));
        header.setTransparent(true);
        header.setupHeader(PublishResources.drawable.selector_btn_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // No setResult is called on this path, so the caller receives a cancelled result.
                finish();
            }
        }, null, null, getString(PublishResources.string.post_nav_item_identity));

    }

    private void initListeners() {

        super.FixScrollOnTransparentHeader((FrameLayout) findViewById((PublishResources.id.scr_qulification_main)));

        // Only the identity row and the prefix button route to this activity's onClick; the other
        // inputs take no click handling here.
        identityArea.setOnClickListener(this);

        mobilePrefix.setOnClickListener(this);

    }

    private void loadData() {

        // Only the presence of the extra counts, so a "hideStore" extra set to false still hides
        // the store.
        hideStore = getIntent().hasExtra("hideStore");
        unitGuid = getIntent().getStringExtra("unitGuid");
        {//首先获取权限并且显示头部菜单信息
            Type type = new TypeToken<SimpleResponse<Integer>>() {
            }.getType();
            NetAgentBuilder.init().setParams(unitGuid).setHostName(HostConfig2.getHost("CRM"))
                    .setApiEnum(EnumMerchantRequestType.updatequalification).setResponseType(type).setCallBack(new NetCallback() {
                @Override
                public void onNetSuccess(Object data, Object apiEnum) {
                    // The list holds Integer boxes, so contains matches only an Integer 3 or 4;
                    // for example data 2, or null from the error path, leaves the page read-only.
                    editable = Arrays.asList(3, 4).contains(data);
                    if (editable) {

                        header.setRightTextButton(getString(PublishResources.string.btn_save), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TASMDispatcher.dispatchVirtualMethod(this, v,
                                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                                // The record is null while the query is still pending or when it
                                // returned no Qualification, and Save then does nothing.
                                if (qualification == null) return;
                                // hideStore doubles as the draft flag, so a hidden store row also
                                // skips the name, email and mobile checks.
                                validateAndSubmit(collectQualification(), hideStore);
                            }
                        });
                    } else {
                        header.hideRightButton();
                    }

                    //加载信息
                    Intent intent = getIntent();
                    // A record passed in by the caller is shown directly, and no
                    // queryqualification request is sent.
                    if (intent.hasExtra("qulification_key")) {
                        qualification = (Qualification) intent.getSerializableExtra("qulification_key");
                        showQualification(qualification);
                    } else {
                        Type type = new TypeToken<SimpleResponse<Qualification>>() {
                        }.getType();

                        NetAgentBuilder.init().setParams(unitGuid).setHostName(HostConfig2.getHost("CRM"))
                                .setApiEnum(EnumMerchantRequestType.queryqualification).setResponseType(type).setCallBack(QualificationManageActivity.this)
                                .setContext(context).send();
                    }
                }

                // On error the page loads read-only, with no Save button.
                @Override
                public void onNetError(TJError error, Object orgData) {
                    onNetSuccess(null, orgData);
                }
            }).setContext(context).send();
        }

    }

    private void showQualification(Qualification qualification) {
        // A missing prefix defaults to "+86" on the record itself, so the dropdown is never given
        // null.
        if (qualification.preTel == null) qualification.preTel = "+86";

        storeArea.setVisibility(hideStore ? View.GONE : View.VISIBLE);
        storeName.setText(qualification.tavernName);
        storeName.setEnabled(editable);



        mobilePrefix.setValue(qualification.preTel);
        mobile.setText(qualification.mobile);
        mobile.setEnabled(editable);
        // The mobile row shows only when the record already has a mobile number; the email row
        // below follows the same rule.
        mobileArea.setVisibility(StringUtils3.hasText(qualification.mobile) ? View.VISIBLE : View.GONE);

        email.setText(qualification.email);
        email.setEnabled(editable);
        emailArea.setVisibility(StringUtils3.hasText(qualification.email) ? View.VISIBLE : View.GONE);

        idCardName.setText(qualification.credentialName);
        idCardName.setEnabled(editable);

        idCardCode.setText(qualification.credentialNumber);
        idCardCode.setEnabled(editable);


        qualificationPic1.setEditable(editable);
        qualificationPic2.setEditable(editable);
        // Only the first two ids are used: for [11, 22, 33], pic1 gets 11, pic2 gets 22 only if it
        // is visible, and 33 is not shown.
        if (qualification.documentIds != null && qualification.documentIds.size() > 0) {
            qualificationPic1.setImage(qualification.documentIds.get(0));
            if (qualification.documentIds.size() > 1 && qualificationPic2.getVisibility() == View.VISIBLE) {
                qualificationPic2.setImage(qualification.documentIds.get(1));
            }
        }
    }

    /**
     * Writes the form values into the held record in place and returns that same object, so the
     * record must be non-null before this runs.
     */
    private Qualification collectQualification() {
        {
            // tavernEnable is 0 when the store row is hidden and 1 otherwise.
            qualification.tavernEnable = hideStore ? 0 : 1;
            qualification.tavernName = storeName.getText().toString();
            qualification.email = email.getText().toString();

            qualification.preTel = mobilePrefix.getValue();
            qualification.mobile = mobile.getText().toString();

            qualification.credentialName = idCardName.getText().toString();
            qualification.credentialNumber = idCardCode.getText().toString();
        }
        { // 收集图片
            // A fresh list replaces the old ids and keeps only positive ones in pic1, pic2 order;
            // for example pic1 0 and pic2 42 gives [42].
            ArrayList<Long> docIds = new ArrayList<>();

            if (qualificationPic1.getImageId() > 0) {
                docIds.add(qualificationPic1.getImageId());
            }
            if (qualificationPic2.getImageId() > 0) {
                docIds.add(qualificationPic2.getImageId());
            }
            qualification.documentIds = docIds;
        }
        return qualification;
    }

    /**
     * Sends the record with updatequalification; the reply goes to this activity's onNetSuccess,
     * which only checks the API type and ignores the body.
     */
    private void submitQualification(Qualification q) {

        Type type = new TypeToken<SimpleResponse<Object>>() {
        }.getType();
        NetAgentBuilder.init().setParams(q).setHostName(HostConfig2.getHost("CRM"))
                .setApiEnum(EnumMerchantRequestType.updatequalification).setResponseType(type).setCallBack(this)
                .setContext(this).send();
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        int id = v.getId();
        // Loads the rules first, then offers the "qualification/preTel" list in a picker, and the
        // picked item's toString becomes the prefix value.
        if (id == PublishResources.id.dpd_mobile_prefix_code) {
            if (!editable) return;
            QualificationRules.load(new QualificationRules.Callback() {
                @Override
                public void onRulesReady(QualificationRules rules) {
                    List<PickerItem> pickerItems = rules.getList("qualification/preTel");

                    ItemPickerDialog.create(getString(PublishResources.string.txt_please_select), pickerItems, true, new ItemPickerDialog.OnItemPicked<PickerItem>() {
                        @Override
                        public void onItemPicked(PickerItem item) {
                            mobilePrefix.setValue(item.toString());
                        }
                    }).show(getFragmentManager());
                }
            });
            // Returning here keeps the prefix tap from reaching the identity-row branch.
            return;
        }
        if (id == PublishResources.id.lly_identyty_area) {
            if (!editable) return;


            // 营业执照不需要选证件类型
            if (certificateType == CertificateType.Licence) return;


        }

    }

    /**
     * Runs only after QualificationRules.load calls back. The text checks run in the order store
     * name, email, mobile, and each one is skipped for drafts. The first failing check shows its
     * message and stops the save, so at most one toast appears per tap.
     */
    private void validateAndSubmit(final Qualification qualification, final boolean isDraft) {
        QualificationRules.load(new QualificationRules.Callback() {
            @Override
            public void onRulesReady(QualificationRules rules) {
                String msg = "";
                // Rule keys join the runtime class's simple name with a field name through
                // buildKey.
                String clzName = qualification.getClass().getSimpleName();
                String keyTavernName = QualificationRules.buildKey(new String[]{clzName, "tavernName"});
                String keyEmail = QualificationRules.buildKey(new String[]{clzName, "email"});
                String keyMobile = QualificationRules.buildKey(new String[]{clzName, "mobile"});
                String keyCredentialName = QualificationRules.buildKey(new String[]{clzName, "credentialName"});
                String keyCredentialNumber = QualificationRules.buildKey(new String[]{clzName, "credentialNumber"});
                String keyIDCard = QualificationRules.buildKey(new String[]{clzName, "IDCard"});

                if (!isDraft) {
                    msg = FieldValidator.validate(getString(PublishResources.string.tag_store_name), qualification.tavernName, rules.getRule(keyTavernName));
                    if (StringUtils3.isNotEmpty(msg)) {
                        showToast(msg);
                        return;
                    }
                    msg = FieldValidator.validate(getString(PublishResources.string.tag_store_email), qualification.email, rules.getRule(keyEmail));
                    if (StringUtils3.isNotEmpty(msg)) {
                        showToast(msg);
                        return;
                    }
                    msg = FieldValidator.validate(getString(PublishResources.string.tag_store_mobile), qualification.mobile, rules.getRule(keyMobile));
                    if (StringUtils3.isNotEmpty(msg)) {
                        showToast(msg);
                        return;
                    }

                }

                if (StringUtils3.isNotEmpty(msg)) {
                    showToast(msg);
                    return;
                }
                // An image is required only when its view is visible and it holds no positive id.
                if (qualificationPic1.getVisibility() == View.VISIBLE && qualificationPic1.getImageId() <= 0) {
                    showToast(PublishResources.string.txt_qualification_please_upload_img);
                    return;
                }
                if (qualificationPic2.getVisibility() == View.VISIBLE && qualificationPic2.getImageId() <= 0) {
                    showToast(PublishResources.string.txt_qualification_please_upload_img);
                    return;
                }

                submitQualification(qualification);


            }
        });


    }

    @Override
    public void onNetSuccess(Object data, Object apiEnum) {
        // A submit success returns the edited record under "result" with RESULT_OK and closes the
        // screen.
        if (apiEnum.equals(EnumMerchantRequestType.updatequalification)) {
            Intent intent = new Intent(context, PriceManageActivity.class);
            intent.putExtra("result", qualification);
            setResult(RESULT_OK, intent);
            finish();
        } else if (apiEnum.equals(EnumMerchantRequestType.queryqualification)) {
            // Data that is not a Qualification keeps the previous object, which is shown only
            // when it is non-null.
            if (data instanceof Qualification) {
                qualification = (Qualification) data;
            }
            if (qualification != null) showQualification(qualification);
        }
    }

    /**
     * Query and submit failures show no message, and the form stays as it was.
     */
    @Override
    public void onNetError(TJError error, Object orgData) {

    }
}
