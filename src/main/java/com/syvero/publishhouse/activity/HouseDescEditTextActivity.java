/*
 * Lets the user edit either the location text or the surroundings text of a house description, and
 * hands the accepted text back to the caller. Callers open it through start or startFromFragment
 * with a type, a serialized HouseDescriptionVo and a title. onCreate reads these, fills the input,
 * and shows the template entry only when the model's flag for that type is set. Save checks the
 * length, writes the text into the model and sends it to ModelService.checkWord4Description. A
 * reply with no content, or with an empty message for the edited field, returns the text. Template
 * picks that come back through onActivityResult are appended to the input.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.BaseActivity;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.libs.base.m.model.IHttpRequest;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.engine.model.TJResponse;
import com.syvero.project.view.TJCommonHeader;
import com.syvero.publishhouse.model.EnumDescType;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;

import java.util.Locale;

import unnamed.EditTextUtils;
import unnamed.PageContext;
import unnamed.PageIdentity;
import unnamed.PageLifecycle;
import unnamed.R;
import unnamed.ResponseCallback;
import unnamed.ServiceLocator;
import unnamed.StringUtils;
import unnamed.StringUtils3;

/**
 * 编辑房屋的位置描述或周边描述
 */
public class HouseDescEditTextActivity extends BaseActivity implements PageIdentity, PageLifecycle {
    ModelService modelService;
    EditText descInput;
    HouseDescriptionVo descModel;
    String title;
    /**
     * Holds the value of EnumDescType.Location or Surround and stays 0 without a "type" extra. The
     * click handler and submitDescription treat every value other than Location as surroundings,
     * but onCreate fills text only for exactly Location or Surround.
     */
    int descType;

    View templeLayout;
    TextView counterText;
    TextView emptyHintText;
    /**
     * Copied from localShowLocation or localShowSurrounding in onCreate, depending on descType.
     */
    boolean templateVisible;

    @Override
    public String getPageName() {
        return this.getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_desc_edit_text);
        modelService = ServiceLocator.getService(this, ModelService.class);

        counterText = (TextView) findViewById(R.id.post_house_desc_counter);
        emptyHintText = (TextView) findViewById(R.id.textEmptyHouseArea);
        templeLayout = findViewById(R.id.lly_post_house_temple);

        descInput = (EditText) findViewById(R.id.post_house_desc_content);
        counterText = (TextView) findViewById(R.id.post_house_desc_counter);
        // The watcher is attached before setText further down, so the initial text already updates
        // the counter.
        descInput.addTextChangedListener(textWatcher);

        templeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (descType == EnumDescType.Location.getValue()) {
                    // Uses descModel, which is only set further down in onCreate, but that is
                    // always done before any click can arrive. onActivityResult appends any
                    // "template" string that a RESULT_OK reply carries.
                    DescTemplateActivity.start(HouseDescEditTextActivity.this, descModel.localTemplateModel.locationList);
                } else {
                    DescTemplateActivity.start(HouseDescEditTextActivity.this, descModel.localTemplateModel.surroundingList);
                }
            }
        });
        Intent i = getIntent();
        if (i.hasExtra("type")) {
            descType = i.getIntExtra("type", 0);
            title = i.getStringExtra("title");
        }
        // The model extra is read unconditionally and dereferenced on the next line, so callers
        // must always pass one.
        descModel = (HouseDescriptionVo) i.getSerializableExtra("model");
        templateVisible = descType == EnumDescType.Location.getValue() ? descModel.localShowLocation : descModel.localShowSurrounding;
        templeLayout.setVisibility(templateVisible ? View.VISIBLE : View.GONE);

        setupHeader();
        if (descType == EnumDescType.Location.getValue()) {
            descInput.setText(descModel.locationIntroduction);
            descInput.setHint(R.string.post_nav_item_feature_temp_location);
        } else if (descType == EnumDescType.Surround.getValue()) {
            descInput.setText(descModel.surroundingIntroduction);
            descInput.setHint(R.string.post_nav_item_feature_temp_surround);
        }
    }

    private void setupHeader() {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        header.initHeader(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, getString(R.string.btn_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                EditTextUtils.hideKeyboard(HouseDescEditTextActivity.this, descInput);
                String text = descInput.getText().toString();
                // Both bounds are inclusive and count UTF-16 chars, so 29 characters fails while
                // 30 and 500 pass. A failing length keeps the page open and shows the title-based
                // message instead.
                if (text.length() >= 30 && text.length() <= 500) {
                    submitDescription(text);
                    return;
                }
                emptyHintText.setText(String.format("%s需在30-500个字符间", title));
                emptyHintText.setVisibility(View.VISIBLE);
            }
        }, title);
    }

    /**
     * The text is written into descModel before the check, so a rejected save still leaves it in
     * this page's model. Only returnResult passes it back to the caller.
     */
    private void submitDescription(final String description) {
        if (descType == EnumDescType.Location.getValue()) {
            descModel.locationIntroduction = description;
        } else {
            descModel.surroundingIntroduction = description;
        }

        // The reply content is later cast to HouseDescriptionVo, matching the TypeToken passed
        // here, even though the callback is typed with BaseHouseInfo.
        modelService.checkWord4Description(descModel, new TypeToken<TJResponse<HouseDescriptionVo>>() {
        }, new ResponseCallback<TJResponse<BaseHouseInfo>>(this) {

            @Override
            protected void onSuccess(IHttpRequest req, TJResponse<BaseHouseInfo> response) {
                super.onSuccess(req, response);
                HouseDescriptionVo data = (HouseDescriptionVo) response.getContent();
                if (data == null) {
                    returnResult(description);
                } else {
                    // A non-empty field for the edited type is read as a message to show, and the
                    // page stays open. For example, a Location edit whose reply carries a
                    // locationIntroduction text shows that text and does not return. An empty
                    // field lets the page return.
                    boolean canReturn = false;
                    if (descType == EnumDescType.Location.getValue()) {
                        if (StringUtils.isNotEmpty(data.locationIntroduction)) {
                            emptyHintText.setText(data.locationIntroduction);
                            emptyHintText.setVisibility(View.VISIBLE);
                        } else {
                            canReturn = true;
                        }
                    } else {
                        if (StringUtils.isNotEmpty(data.surroundingIntroduction)) {
                            emptyHintText.setText(data.surroundingIntroduction);
                            emptyHintText.setVisibility(View.VISIBLE);
                        } else {
                            canReturn = true;
                        }
                    }
                    if (canReturn) {
                        returnResult(description);
                    }
                }
            }

            @Override
            public void onFailure(IHttpRequest req, IHttpResponse<TJResponse<BaseHouseInfo>> rsp) {
                super.onFailure(req, rsp);
                // On failure the error message is shown as a toast, and the page stays open with
                // the typed text intact.
                HouseDescEditTextActivity.this.showToast(rsp.getErrorMessage());
            }
        });
    }

    /**
     * Only the type and the final text go back under "type" and "msg", not the edited model. The
     * page then closes.
     */
    private void returnResult(String finalText) {
        Intent i = new Intent();
        i.putExtra("type", descType);
        i.putExtra("msg", finalText);
        setResult(RESULT_OK, i);
        finish();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the input's current length rather than s. For example, 42 characters display
            // as "42/500".
            counterText.setText(String.format(Locale.getDefault(), "%d/%s", descInput.getText().length(), "500"));
            // Hides any length or server message as soon as the user edits again.
            emptyHintText.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Uses request code 0 and expects a result only when context is an Activity. Any other context
     * starts the page without a way to receive "msg".
     */
    public static void start(Context context, int descType, HouseDescriptionVo model, String title) {
        Intent i = new Intent(context, HouseDescEditTextActivity.class);
        i.putExtra("type", descType);
        i.putExtra("model", model);
        i.putExtra("title", title);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(i, 0);
        } else {
            context.startActivity(i);
        }
    }

    /**
     * Sends the same three extras as start, but routes the result through the PageContext's own
     * startActivityForResult.
     */
    public static void startFromFragment(PageContext context, int descType, HouseDescriptionVo model, String title) {
        Intent i = new Intent(context.getActivity(), HouseDescEditTextActivity.class);
        i.putExtra("type", descType);
        i.putExtra("model", model);
        i.putExtra("title", title);
        context.startActivityForResult(i, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The requestCode is not checked, so any RESULT_OK reply carrying a "template" extra
            // is handled here.
            if (data != null && data.hasExtra("template")) {
                String template = data.getStringExtra("template");
                if (StringUtils3.isNotEmpty(template)) {
                    if (StringUtils3.isNotEmpty(descInput.getText().toString())) {
                        // A template is appended on a new line after existing text. For example,
                        // "abc" plus "xyz" becomes "abc\nxyz"; an empty input takes the template
                        // alone.
                        descInput.setText(String.format("%s\n%s", descInput.getText().toString(), template));
                    } else {
                        descInput.setText(template);
                    }
                }
            }
        }
    }
}
