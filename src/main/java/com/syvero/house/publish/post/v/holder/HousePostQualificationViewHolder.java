/*
 * Drives a qualification form for a publishing flow, reading from and writing back to the
 * Qualification model held in data. initView inflates and binds the layout, then adds focus-loss
 * checks that show inline error tips. bindData fills the views, sets editability from the audit
 * status and applies the current credential type. selectCredentialType rebuilds the content and
 * image sections from CredentialTypeConfig, and each image slot keeps its uploaded document id as
 * a Long view tag, which the presenter sets through showImageBitmap and setImageTag. validateAll
 * repeats every check and writes the form back to data only on success, while saveForm writes it
 * back with no checks.
 */
package com.syvero.house.publish.post.v.holder;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.project.modle.AppInsntance;
import com.syvero.publishhouse.model.response.Qualification;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.StringUtils;
import unnamed.CredentialTypeConfig;
import unnamed.QualificationPresenter;
import unnamed.BaseViewHolder;
import unnamed.ImageLoader;
import unnamed.TextWatcherAdapter;
import unnamed.HostConfig2;
import unnamed.StringUtils3;
import unnamed.EditTextUtils;
import unnamed.PublishResources;
import unnamed.QualificationStatus;
import unnamed.QualificationValidator;

public class HousePostQualificationViewHolder extends BaseViewHolder<QualificationPresenter, Qualification> {
    // region Property
    @BindView(PublishResources.id.qualification_avator)
    ImageView qualification_avatar;
    @BindView(PublishResources.id.qualification_name_edit)
    EditText qualification_name_edit;
    @BindView(PublishResources.id.qualification_name_error_tips_tv)
    TextView qualification_name_error_tips_tv;
    @BindView(PublishResources.id.qualification_telphone_edit)
    EditText qualification_telphone_edit;
    @BindView(PublishResources.id.qualification_telphone_error_tips_tv)
    TextView qualification_telphone_error_tips_tv;
    @BindView(PublishResources.id.qualification_email_edit)
    EditText qualification_email_edit;
    @BindView(PublishResources.id.qualification_email_error_tips_tv)
    TextView qualification_email_error_tips_tv;
    @BindView(PublishResources.id.qualification_email_layout)
    View qualification_email_layout;
    @BindView(PublishResources.id.qualification_image_layout)
    View qualification_image_layout;
    @BindView(PublishResources.id.qualification_image_one_layout)
    View qualification_image_one_layout;
    @BindView(PublishResources.id.qualification_image_two_layout)
    View qualification_image_two_layout;
    @BindView(PublishResources.id.qualification_modify_image_one)
    View qualification_modify_image_one;
    @BindView(PublishResources.id.qualification_modify_image_two)
    View qualification_modify_image_two;
    @BindView(PublishResources.id.qualification_image_one_loading)
    public View qualification_image_one_loading;
    @BindView(PublishResources.id.qualification_image_two_loading)
    public View qualification_image_two_loading;
    @BindView(PublishResources.id.qualification_image_one)
    ImageView qualification_image_one;
    @BindView(PublishResources.id.qualification_image_two)
    ImageView qualification_image_two;
    @BindView(PublishResources.id.qualification_image_tips_one_tv)
    TextView qualification_image_tips_one_tv;
    @BindView(PublishResources.id.qualification_image_tips_two_tv)
    TextView qualification_image_tips_two_tv;
    @BindView(PublishResources.id.qualification_switch_tv)
    TextView qualification_switch_tv;
    @BindView(PublishResources.id.qualification_switch_root_layout)
    View qualification_switch_root_layout;
    @BindView(PublishResources.id.qualification_switch_layout)
    ViewGroup qualification_switch_layout;
    @BindView(PublishResources.id.qualification_content_layout)
    View qualification_content_layout;
    @BindView(PublishResources.id.qualification_content_name_title)
    TextView qualification_content_name_title;
    @BindView(PublishResources.id.qualification_content_name_edit)
    EditText qualification_content_name_edit;
    @BindView(PublishResources.id.qualification_content_name_error_tips_tv)
    TextView qualification_content_name_error_tips_tv;
    @BindView(PublishResources.id.qualification_content_name_tv)
    TextView qualification_content_name_tv;
    @BindView(PublishResources.id.qualification_content_number_tv)
    TextView qualification_content_number_tv;
    @BindView(PublishResources.id.qualification_content_number_title)
    TextView qualification_content_number_title;
    @BindView(PublishResources.id.qualification_content_number_edit)
    EditText qualification_content_number_edit;
    @BindView(PublishResources.id.qualification_content_number_error_tips_tv)
    TextView qualification_content_number_error_tips_tv;

    /**
     * Id of the credential type now applied to the views. It starts at 0, so
     * selectCredentialType(0, ...) returns at once and applies no config. The number check reads
     * it to choose between the two validator rules, setImageTag reads it to choose a placeholder,
     * and both image pickers pass it to the presenter.
     */
    private int credentialType;
    /**
     * Built at the end of initView. The focus listeners read this field only when focus is lost,
     * so it is set before any of them can use it.
     */
    private QualificationValidator validator;
    /**
     * True only while the record is waiting for submission or was rejected. bindData sets it
     * before calling selectCredentialType, which reads it to show or hide the modify markers on
     * the image slots.
     */
    private boolean canModify;
    // endregion

    public HousePostQualificationViewHolder(QualificationPresenter presenter) {
        super(presenter);
    }

    @Override
    public void initView() {
        setContentView(PublishResources.LayoutRes.publish_activity_qualification_layout);
        // Binding must come before any use of the annotated fields below, because every listener
        // is attached to a bound view.
        ButterKnife.bind(HousePostQualificationViewHolder.this, rootView);
        findView(PublishResources.IdRes.header).setVisibility(View.GONE);
        findView(PublishResources.IdRes.loading_view).setVisibility(View.GONE);
        qualification_name_edit.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Copies the nickname into the model on every keystroke, before any check. The
                // other fields reach the model only through updateModel.
                data.tavernName = s.toString();
            }
        });
        qualification_name_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点时
                    // The length check runs before the validator and does not call it. "A" (length
                    // 1) or a 21-character name shows the 2–20 tip, and "Ab" goes on to
                    // validator.isValidName. Trimming first means "  A  " also counts as length 1.
                    String text = qualification_name_edit.getText().toString().trim();
                    if (StringUtils.isNotEmpty(text)) {
                        if (text.length() < 2 || text.length() > 20) {
                            qualification_name_error_tips_tv.setText("昵称需在2-20个字符间");
                            qualification_name_error_tips_tv.setVisibility(View.VISIBLE);
                        } else {
                            boolean result = validator.isValidName(text);
                            if (!result) {
                                qualification_name_error_tips_tv.setVisibility(View.VISIBLE);
                                qualification_name_error_tips_tv.setText("昵称必须包含英文字母或汉字");
                            } else {
                                qualification_name_error_tips_tv.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        qualification_name_error_tips_tv.setVisibility(View.VISIBLE);
                        qualification_name_error_tips_tv.setText("昵称不可为空");
                    }
                }
            }
        });
        qualification_telphone_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点时
                    String text = qualification_telphone_edit.getText().toString().trim();
                    if (StringUtils.isNotEmpty(text)) {
                        // Only non-empty text reaches the validator. Empty text gets the "cannot
                        // be empty" tip and never reaches isValidPhone.
                        boolean result = validator.isValidPhone(text);
                        if (!result) {
                            qualification_telphone_error_tips_tv.setVisibility(View.VISIBLE);
                            qualification_telphone_error_tips_tv.setText("联系电话格式不正确");
                        } else {
                            qualification_telphone_error_tips_tv.setVisibility(View.GONE);
                        }
                    } else {
                        qualification_telphone_error_tips_tv.setVisibility(View.VISIBLE);
                        qualification_telphone_error_tips_tv.setText("联系电话不可为空");
                    }
                }
            }
        });
        qualification_email_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点时
                    String text = qualification_email_edit.getText().toString().trim();
                    if (StringUtils.isNotEmpty(text)) {
                        // Runs even when the email row is hidden, but validateAll counts email as
                        // passing whenever the row is not visible.
                        boolean result = validator.isValidEmail(text);
                        if (!result) {
                            qualification_email_error_tips_tv.setVisibility(View.VISIBLE);
                            qualification_email_error_tips_tv.setText("邮箱格式不正确");
                        } else {
                            qualification_email_error_tips_tv.setVisibility(View.GONE);
                        }
                    } else {
                        qualification_email_error_tips_tv.setVisibility(View.VISIBLE);
                        qualification_email_error_tips_tv.setText("邮箱不可为空");
                    }
                }
            }
        });
        qualification_content_name_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点时
                    String text = qualification_content_name_edit.getText().toString().trim();
                    if (StringUtils.isNotEmpty(text)) {
                        // The credential name and, for every type but 2, the credential number
                        // both go through isValidCredential.
                        boolean result = validator.isValidCredential(text);
                        if (!result) {
                            String tips;
                            // The tip reuses the title label text, which selectCredentialType sets
                            // from the type's config, so the message names the field of the
                            // selected type.
                            tips = qualification_content_name_title.getText().toString();
                            qualification_content_name_error_tips_tv.setVisibility(View.VISIBLE);
                            qualification_content_name_error_tips_tv.setText("请输入正确的" + tips);
                        } else {
                            qualification_content_name_error_tips_tv.setVisibility(View.GONE);
                        }
                    } else {
                        String tips;
                        tips = qualification_content_name_title.getText().toString();
                        qualification_content_name_error_tips_tv.setVisibility(View.VISIBLE);
                        qualification_content_name_error_tips_tv.setText(tips + "不可为空");
                    }
                }
            }
        });
        qualification_content_number_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点时
                    String text = qualification_content_number_edit.getText().toString().trim();
                    if (StringUtils.isNotEmpty(text)) {
                        boolean result;
                        // credential type 2 uses its own number format
                        if (credentialType == 2) {
                            result = validator.isValidCredentialNumber(text);
                        } else {
                            result = validator.isValidCredential(text);
                        }
                        if (!result) {
                            String tips;
                            // Unlike the name tip above, this title is trimmed before it goes into
                            // the message.
                            tips = qualification_content_number_title.getText().toString().trim();
                            qualification_content_number_error_tips_tv.setVisibility(View.VISIBLE);
                            qualification_content_number_error_tips_tv.setText("请输入正确的" + tips);
                        } else {
                            qualification_content_number_error_tips_tv.setVisibility(View.GONE);
                        }
                    } else {
                        String tips;
                        tips = qualification_content_number_title.getText().toString().trim();
                        qualification_content_number_error_tips_tv.setVisibility(View.VISIBLE);
                        qualification_content_number_error_tips_tv.setText(tips + "不可为空");
                    }
                }


            }
        });
        // Created after the listeners are attached. None of them runs until a field loses focus,
        // which can only happen once initView has returned.
        validator = new QualificationValidator();
        validator.init();
    }


    @Override
    public void bindData() {
        super.bindData();
        // The email row appears only in the overseas build. validateAll checks this row's
        // visibility to decide whether email must be filled.
        if (AppInsntance.getInstance().isOversea()) {
            qualification_email_edit.setText(data.email);
            qualification_email_layout.setVisibility(View.VISIBLE);
        } else {
            qualification_email_layout.setVisibility(View.GONE);
        }
        // logoSourceUrl holds a path that gets the "PIC" host prefix. validateAll rejects the form
        // while that path is empty.
        loadAvatarUrl(HostConfig2.getHost("PIC") + data.logoSourceUrl);
        qualification_name_edit.setText(data.tavernName);
        EditTextUtils.moveCursorToEnd(qualification_name_edit);
        qualification_telphone_edit.setText(data.mobile);
        // WaitSubmit and Reject allow edits, and every other status makes the credential fields
        // read-only text.
        canModify = data.qualificationAuditProcessStatus == QualificationStatus.WaitSubmit.getValue()
                || data.qualificationAuditProcessStatus == QualificationStatus.Reject.getValue();
        // Runs before selectCredentialType, so the canModify field is already set when that method
        // decides whether to show the modify markers.
        setEditable(canModify);
        // Passes click=false so binding never opens the verification page. It can clear the
        // content fields and reset both image tags to -1, so the content and document ids are
        // filled in only after this call.
        selectCredentialType(data.credentialType, false);
        // Only a record waiting for submission gets the type picker. A rejected record can still
        // be edited but keeps its type.
        if (data.qualificationAuditProcessStatus == QualificationStatus.WaitSubmit.getValue()) {
            initTypeSwitch();
        }
        // The stored credential is shown only when both the number and the name are present. The
        // values go into both the edit fields and the read-only labels, because setEditable shows
        // only one of each pair.
        if (StringUtils3.isNotEmpty(data.credentialNumber) && StringUtils.isNotEmpty(data.credentialName)) {
            qualification_content_layout.setVisibility(View.VISIBLE);
            qualification_content_name_edit.setText(data.credentialName);
            qualification_content_name_tv.setText(data.credentialName);
            qualification_content_number_edit.setText(data.credentialNumber);
            qualification_content_number_tv.setText(data.credentialNumber);
        }
        if (data.documentIds != null) {
            // Ids are restored in slot order: index 0 to the first image and index 1 to the
            // second. With a single id, the second slot keeps its earlier tag, which is -1 when
            // selectCredentialType has just reset it.
            if (data.documentIds.size() > 1) {
                qualification_image_two.setTag(data.documentIds.get(1));
                qualification_image_one.setTag(data.documentIds.get(0));
            } else if (data.documentIds.size() > 0) {
                qualification_image_one.setTag(data.documentIds.get(0));
            }
        }
    }

    /**
     * Sets up the type dropdown. The switch label toggles the overlay, tapping the overlay closes
     * it, and one row is inflated for each entry of localQTypeList.
     */
    private void initTypeSwitch() {
        qualification_switch_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler in this class first passes itself, the clicked view and a
                // listener signature string to TASMDispatcher, and only then does its own work.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (qualification_switch_root_layout.getVisibility() == View.VISIBLE) {
                    qualification_switch_root_layout.setVisibility(View.GONE);
                } else {
                    qualification_switch_root_layout.setVisibility(View.VISIBLE);
                }
                // The presenter is told about every tap, whether the overlay is opening or
                // closing.
                presenter.onTypeSwitchClicked();
            }
        });
        qualification_switch_root_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                qualification_switch_root_layout.setVisibility(View.GONE);
            }
        });

        for (Map.Entry<Integer, String> map : data.localQTypeList.entrySet()) {
            addTypeItem(map);
        }
    }

    @OnClick(PublishResources.id.qualification_avator)
    public void clickSelectHeader() {
        presenter.selectAvatar();
    }

    /**
     * Called for slot 0 or 1, and any other value is ignored. It stores the document id in the
     * image tag, where validateAll and saveForm read it back, so the id must be a positive value
     * for the slot to pass validation.
     */
    public void showImageBitmap(int posit, Bitmap bitmap, long documentId) {
        if (posit == 0) {
            qualification_image_one.setTag(documentId);
            qualification_image_one.setImageBitmap(bitmap);
            qualification_image_one_loading.setVisibility(View.GONE);
            qualification_image_tips_one_tv.setText("手持证件正面");
        } else if (posit == 1) {
            qualification_image_two.setTag(documentId);
            qualification_image_two.setImageBitmap(bitmap);
            qualification_image_two_loading.setVisibility(View.GONE);
            qualification_image_tips_two_tv.setText("手持证件反面");
        }
    }

    /**
     * Records a document id without a bitmap and hides the slot's loading view. A negative id also
     * puts back the placeholder: type 6 uses icon_identity and every other type uses
     * icon_protection. The negative id stays in the tag, so validateAll still reports the slot as
     * missing an upload.
     */
    public void setImageTag(int posit, long documentId) {
        ImageView imageView = null;
        if (posit == 0) {
            imageView = qualification_image_one;
            qualification_image_one_loading.setVisibility(View.GONE);
        } else if (posit == 1) {
            imageView = qualification_image_two;
            qualification_image_two_loading.setVisibility(View.GONE);
        }
        if (imageView != null) {
            // documentId is a long, so the tag is a boxed Long, the type that validateAll and
            // saveForm cast it to.
            imageView.setTag(documentId);
            if (documentId < 0) {
                if (credentialType == 6) {
                    imageView.setImageResource(PublishResources.DrawableRes.icon_identity);
                } else {
                    imageView.setImageResource(PublishResources.DrawableRes.icon_protection);
                }
            }
        }
    }

    /**
     * Image pickers are attached only when editing is allowed. The credential name and number swap
     * between edit fields and read-only labels, while the nickname, phone and email edit fields
     * stay visible in both cases.
     */
    private void setEditable(final boolean canModify) {
        if (canModify) {
            qualification_image_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // The presenter gets the image and loading views, the current credential type
                    // and the slot index (0 here, 1 below). It later reports back through
                    // showImageBitmap or setImageTag with the same index.
                    presenter.selectImage(qualification_image_one, qualification_image_one_loading
                            , credentialType, 0
                    );
                }
            });
            qualification_image_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    presenter.selectImage(qualification_image_two, qualification_image_two_loading
                            , credentialType, 1
                    );
                }
            });
            qualification_name_edit.setVisibility(View.VISIBLE);
            qualification_telphone_edit.setVisibility(View.VISIBLE);
            qualification_email_edit.setVisibility(View.VISIBLE);
            qualification_content_name_edit.setVisibility(View.VISIBLE);

            qualification_content_name_tv.setVisibility(View.GONE);
            qualification_content_number_edit.setVisibility(View.VISIBLE);

            qualification_content_number_tv.setVisibility(View.GONE);
        } else {
            qualification_name_edit.setVisibility(View.VISIBLE);
            qualification_telphone_edit.setVisibility(View.VISIBLE);
            qualification_email_edit.setVisibility(View.VISIBLE);
            qualification_content_name_edit.setVisibility(View.GONE);

            qualification_content_name_tv.setVisibility(View.VISIBLE);
            qualification_content_number_edit.setVisibility(View.GONE);

            qualification_content_number_tv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(PublishResources.id.qualification_telphone_title)
    public void clickPhoneIntroduce() {
        presenter.showPhoneIntroduce();
    }

    /**
     * Inflates one dropdown row without attaching it, then adds it to the switch layout at the
     * end. The type id goes into the row's tag so the shared click handler can recover it.
     */
    private void addTypeItem(Map.Entry<Integer, String> map) {
        View view = LayoutInflater.from(presenter.getActivity()).inflate(
                PublishResources.LayoutRes.publish_qualification_switch_tips_item_layout
                , qualification_switch_layout, false);
        TextView qualification_switch_tips_item_title_tv = (TextView) view.findViewById(PublishResources.IdRes.item_name);
        TextView qualification_switch_tips_item_tips_tv = (TextView) view.findViewById(PublishResources.IdRes.item_tips);
        final int typeId = map.getKey();
        String name = map.getValue();
        view.setTag(typeId);
        // The extra tip appears on one type per build: type 3 in the overseas build and type 6
        // otherwise.
        if (AppInsntance.getInstance().isOversea()) {
            if (typeId == 3) {
                qualification_switch_tips_item_tips_tv.setVisibility(View.VISIBLE);
            } else {
                qualification_switch_tips_item_tips_tv.setVisibility(View.GONE);
            }
        } else {
            if (typeId == 6) {
                qualification_switch_tips_item_tips_tv.setVisibility(View.VISIBLE);
            } else {
                qualification_switch_tips_item_tips_tv.setVisibility(View.GONE);
            }
        }


        qualification_switch_tips_item_title_tv.setText(name);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The tag was set from an Integer key, so it unboxes directly to int here.
                int defId = (int) v.getTag();
                selectCredentialType(defId, true);
            }
        });
        qualification_switch_layout.addView(view);
    }


    /**
     * Applies a credential type to the views and the model. It always hides the dropdown, and it
     * returns early if the id equals the current type, so picking the same row again keeps the
     * entered content and image tags.
     */
    public void selectCredentialType(int defId, boolean click) {
        qualification_switch_root_layout.setVisibility(View.GONE);
        if (defId == credentialType)
            return;
        credentialType = defId;
        data.credentialType = defId;
        // Only positive ids are looked up in the type map. For 0 or a negative id the label is
        // cleared, and validateAll then reports that no type is selected.
        if (defId > 0) {
            String name = data.localQTypeList.get(defId);
            qualification_switch_tv.setText(name);
        } else {
            qualification_switch_tv.setText("");
        }
        qualification_switch_tv.setCompoundDrawables(null, null, null, null);
        if (data == null) {
            data = new Qualification();
        }
        // Both slots are reset to -1L, a boxed Long, because validateAll casts the tag to long and
        // saveForm casts it to Long. Any value of 0 or less makes validateAll ask for an upload.
        qualification_image_one.setTag(-1l);
        qualification_image_two.setTag(-1l);
        CredentialTypeConfig.Config config = CredentialTypeConfig.getConfig(defId);
        // The config decides whether the credential content and image sections exist for this
        // type. When they are hidden, validateAll skips the image checks and treats the credential
        // name and number as passing.
        if (config.hasContent()) {
            qualification_content_layout.setVisibility(View.VISIBLE);
            qualification_image_layout.setVisibility(View.VISIBLE);
            qualification_content_name_title.setText(config.getNameTitle());
            qualification_content_name_edit.setHint(config.getNameHint());
            qualification_content_number_title.setText(config.getNumberTitle());
            qualification_content_number_edit.setHint(config.getNumberHint());

            // A type change clears the entered credential name and number in both the edit fields
            // and the labels, so values typed for one type never carry over to another.
            qualification_content_name_tv.setText("");
            qualification_content_name_edit.setText("");
            qualification_content_number_edit.setText("");
            qualification_content_number_tv.setText("");

            qualification_image_one.setImageResource(config.getImagePlaceholder());
            qualification_image_tips_one_tv.setText(config.getFirstImageTips());

            // The modify markers follow canModify, which bindData sets before its first call here.
            if (canModify) {
                qualification_modify_image_one.setVisibility(View.VISIBLE);
            } else {
                qualification_modify_image_one.setVisibility(View.GONE);
            }
            // Only types whose config has a second image show the second slot. When it is hidden,
            // validateAll and saveForm collect only the first document id.
            if (config.hasSecondImage()) {
                qualification_image_tips_two_tv.setText(config.getSecondImageTips());
                qualification_image_two_layout.setVisibility(View.VISIBLE);
                qualification_image_two.setImageResource(config.getImagePlaceholder());
                if (canModify) {
                    qualification_modify_image_two.setVisibility(View.VISIBLE);
                } else {
                    qualification_modify_image_two.setVisibility(View.GONE);
                }
            } else {
                qualification_image_two_layout.setVisibility(View.GONE);
            }
        } else {
            qualification_content_layout.setVisibility(View.GONE);
            qualification_image_layout.setVisibility(View.GONE);
        }
        // type 6 is verified through an H5 page
        if (defId == 6 && click) {
            // The verification URL from the model is wrapped in a StringBuffer for the presenter.
            // Because this depends on click, binding an existing type-6 record never opens the
            // page.
            StringBuffer buffer = new StringBuffer(data.verifySesameH5Url);
            presenter.openVerifyPage(buffer);
        }
    }

    /**
     * Shows a locally chosen avatar file cropped to a circle. The same logo drawable serves as
     * both the placeholder and the error image.
     */
    public void loadAvatar(File file) {
        ImageLoader.with(file)
                .placeholder(PublishResources.DrawableRes.publish_bg_logo)
                .error(PublishResources.DrawableRes.publish_bg_logo)
                .asCircle()
                .into(qualification_avatar);
    }

    /**
     * Used by bindData for the stored avatar, with the logo drawable as the placeholder.
     */
    private void loadAvatarUrl(String url) {
        ImageLoader.display(url, qualification_avatar, PublishResources.DrawableRes.publish_bg_logo);
    }

    /**
     * Shows the front tip for slot 0 or the back tip for slot 1, and does nothing for any other
     * value.
     */
    public void showImageTips(int posit) {
        if (posit == 0) {
            qualification_image_tips_one_tv.setVisibility(View.VISIBLE);
            qualification_image_tips_one_tv.setText("手持证件正面");
        } else if (posit == 1) {
            qualification_image_tips_two_tv.setVisibility(View.VISIBLE);
            qualification_image_tips_two_tv.setText("手持证件反面");
        }
    }

    /**
     * Checks run in a fixed order. A nickname outside 2–20 characters returns false at once, so no
     * other tips appear. Other field failures only set their tips, which lets several show
     * together. After that, a missing type, missing avatar or missing image returns false with a
     * Toast. For example, "张" (length 1) returns false before the phone is read.
     */
    public boolean validateAll() {
        boolean isNameSuccess = false;
        boolean isPhoneSuccess = false;
        boolean isEmailSuccess = false;
        boolean isCreNumSuccess = false;
        boolean isCreNameSuccess = false;
        String name = qualification_name_edit.getText().toString().trim();
        String email = qualification_email_edit.getText().toString().trim();
        String phone = qualification_telphone_edit.getText().toString().trim();
        String credentialName = qualification_content_name_edit.getText().toString().trim();
        String credentialNumber = qualification_content_number_edit.getText().toString().trim();
        String qualificationSch = qualification_switch_tv.getText().toString().trim();
        if (StringUtils.isNotEmpty(name)) {
            if (name.length() < 2 || name.length() > 20) {
                qualification_name_error_tips_tv.setText("昵称需在2-20个字符间");
                qualification_name_error_tips_tv.setVisibility(View.VISIBLE);
                return false;
            } else {
                // From here on a failed check leaves its flag false and moves on, so the final
                // conjunction catches the failure.
                isNameSuccess = validator.isValidName(name);
                if (!isNameSuccess) {
                    qualification_name_error_tips_tv.setVisibility(View.VISIBLE);
                    qualification_name_error_tips_tv.setText("昵称必须包含英文字母或汉字");
                } else {
                    qualification_name_error_tips_tv.setVisibility(View.GONE);
                }
            }
        } else {
            qualification_name_error_tips_tv.setVisibility(View.VISIBLE);
            qualification_name_error_tips_tv.setText("昵称不可为空");
        }
        if (StringUtils.isNotEmpty(phone)) {
            isPhoneSuccess = validator.isValidPhone(phone);
            if (!isPhoneSuccess) {
                qualification_telphone_error_tips_tv.setVisibility(View.VISIBLE);
                qualification_telphone_error_tips_tv.setText("联系电话格式不正确");
            } else {
                qualification_telphone_error_tips_tv.setVisibility(View.GONE);
            }
        } else {
            qualification_telphone_error_tips_tv.setVisibility(View.VISIBLE);
            qualification_telphone_error_tips_tv.setText("联系电话不可为空");
        }
        if (StringUtils.isNotEmpty(credentialName)) {
            isCreNameSuccess = validator.isValidCredential(credentialName);
            if (!isCreNameSuccess) {
                String tips;
                tips = qualification_content_name_title.getText().toString();
                qualification_content_name_error_tips_tv.setVisibility(View.VISIBLE);
                qualification_content_name_error_tips_tv.setText("请输入正确的" + tips);
            } else {
                qualification_content_name_error_tips_tv.setVisibility(View.GONE);
                isCreNameSuccess = true;
            }
        } else {
            String tips;
            tips = qualification_content_name_title.getText().toString();
            qualification_content_name_error_tips_tv.setVisibility(View.VISIBLE);
            qualification_content_name_error_tips_tv.setText(tips + "不可为空");
        }
        // Visibility comes from bindData, so outside the overseas build the email is never checked
        // and counts as passing.
        if (qualification_email_layout.getVisibility() == View.VISIBLE) {
            if (StringUtils.isNotEmpty(email)) {
                isEmailSuccess = validator.isValidEmail(email);
                if (!isEmailSuccess) {
                    qualification_email_error_tips_tv.setVisibility(View.VISIBLE);
                    qualification_email_error_tips_tv.setText("邮箱格式不正确");
                } else {
                    qualification_email_error_tips_tv.setVisibility(View.GONE);
                }
            } else {
                qualification_email_error_tips_tv.setVisibility(View.VISIBLE);
                qualification_email_error_tips_tv.setText("邮箱不可为空");
            }
        } else {
            isEmailSuccess = true;
        }
        if (StringUtils.isNotEmpty(credentialNumber)) {
            if (credentialType == 2) {
                isCreNumSuccess = validator.isValidCredentialNumber(credentialNumber);
            } else {
                isCreNumSuccess = validator.isValidCredential(credentialNumber);
            }
            if (!isCreNumSuccess) {
                String tips;
                tips = qualification_content_number_title.getText().toString().trim();
                qualification_content_number_error_tips_tv.setVisibility(View.VISIBLE);
                qualification_content_number_error_tips_tv.setText("请输入正确的" + tips);
            } else {
                qualification_content_number_error_tips_tv.setVisibility(View.GONE);
            }
        } else {
            String tips;
            tips = qualification_content_number_title.getText().toString().trim();
            qualification_content_number_error_tips_tv.setVisibility(View.VISIBLE);
            qualification_content_number_error_tips_tv.setText(tips + "不可为空");
            isCreNumSuccess = false;
        }
        // A type counts as chosen only when its label is non-empty and the id is positive. Both
        // come from selectCredentialType.
        if (StringUtils3.isEmpty(qualificationSch) || !(credentialType > 0)) {
            Toast.makeText(presenter.getActivity(), "请选择证件类型", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(data.logoSourceUrl)) {
            Toast.makeText(presenter.getActivity(), "请上传头像", Toast.LENGTH_SHORT).show();
            return false;
        }
        List<Long> list = new ArrayList<>();
        // Each visible image slot must hold a tag above 0. A slot still at the -1 set by
        // selectCredentialType, or a negative id from setImageTag, fails with "please upload an
        // image". Passing ids are collected in slot order.
        if (qualification_image_layout.getVisibility() == View.VISIBLE) {
            if (qualification_image_one_layout.getVisibility() == View.VISIBLE) {
                Object object = qualification_image_one.getTag();
                if (object != null) {
                    long document = (long) object;
                    if (document > 0) {
                        list.add(document);
                    } else {
                        Toast.makeText(presenter.getActivity(), "请上传图片", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else {
                    Toast.makeText(presenter.getActivity(), "请上传图片", Toast.LENGTH_SHORT).show();
                    return false;
                }

            }
            if (qualification_image_two_layout.getVisibility() == View.VISIBLE) {
                Object object = qualification_image_two.getTag();
                if (object != null) {
                    long document = (long) object;
                    if (document > 0) {
                        list.add(document);
                    } else {
                        Toast.makeText(presenter.getActivity(), "请上传图片", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else {
                    Toast.makeText(presenter.getActivity(), "请上传图片", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        // With the content section hidden, the credential results are overridden to true, even
        // though the checks above may have shown empty-field tips.
        if (qualification_content_layout.getVisibility() != View.VISIBLE) {
            isCreNameSuccess = true;
            isCreNumSuccess = true;
        }
        // All five flags must hold. Only then does the model receive the trimmed values and the
        // collected document ids.
        boolean isSuccess = (isNameSuccess && isEmailSuccess && isPhoneSuccess && isCreNameSuccess && isCreNumSuccess);
        if (isSuccess) {
            updateModel(name, email, phone, credentialName, credentialNumber, list);
        }
        return isSuccess;
    }

    /**
     * Writes the current form into the model with no checks, so it can store empty text and -1
     * image tags. Only image slots whose layouts are visible contribute ids.
     */
    public void saveForm() {
        String name = qualification_name_edit.getText().toString().trim();
        String email = qualification_email_edit.getText().toString().trim();
        String phone = qualification_telphone_edit.getText().toString().trim();
        String credentialName = qualification_content_name_edit.getText().toString().trim();
        String credentialNumber = qualification_content_number_edit.getText().toString().trim();
        List<Long> list = new ArrayList<>();
        if (qualification_image_layout.getVisibility() == View.VISIBLE) {
            if (qualification_image_one_layout.getVisibility() == View.VISIBLE) {
                list.add((Long) qualification_image_one.getTag());
            }
            if (qualification_image_two_layout.getVisibility() == View.VISIBLE) {
                list.add((Long) qualification_image_two.getTag());
            }
        }
        updateModel(name, email, phone, credentialName, credentialNumber, list);
    }

    /**
     * Overwrites all five text fields, including email when its row is hidden. documentIds is
     * replaced with a new list that keeps the given order and drops null entries, but keeps
     * negative ids.
     */
    private void updateModel(String name, String email, String phone, String credentialName
            , String credentialNumber, List<Long> list) {
        data.email = email;
        data.tavernName = name;
        data.mobile = phone;
        data.credentialName = credentialName;
        data.credentialNumber = credentialNumber;
        data.documentIds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Long docuemntId = list.get(i);
            if (docuemntId != null) {
                data.documentIds.add(docuemntId);
            }
        }
    }

}
