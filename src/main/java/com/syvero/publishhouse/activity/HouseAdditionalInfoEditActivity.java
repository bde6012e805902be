/*
 * Screen for editing one block of free text with a length limit. start packs the title, hint,
 * content and rule name into extras. onCreate reads them, loads optional min and max lengths from
 * the named rule, builds the header, editor, counter and tip, then installs a length filter.
 * Saving validates the text against the rule and either shows a red length tip or returns the text
 * as the "result" extra.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.project.BaseActivity;
import com.syvero.project.view.TJCommonHeader;

import unnamed.PublishResources;
import unnamed.RuleHelper;
import unnamed.RuleValidator;

public class HouseAdditionalInfoEditActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 最大文字数
     */
    private int maxLength = 500;
    /**
     * 最小文字数
     */
    private int minLength = 0;
    private EditText inputEdit;
    TextView lengthView;
    TextView tipView;
    private TJCommonHeader header;
    /**
     * Extras given to start, read by the views and by both rule callbacks.
     */
    private Bundle args;


    private void saveResult() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // A null text is returned as an empty string.
        if(inputEdit.getText() == null){
            bundle.putString("result", "");
        }else{
            bundle.putString("result", inputEdit.getText().toString());
        }
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }



    public static void start(Activity context, String hint, String content, String rule, String title, int request_code) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("hint", hint);
        bundle.putString("content", content);
        bundle.putString("rule",rule);
        intent.putExtras(bundle);
        intent.setClass(context, HouseAdditionalInfoEditActivity.class);
        context.startActivityForResult(intent, request_code);
    }

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RuleHelper.load(new RuleHelper.RuleLoadListener() {
                @Override
                public void onRuleLoaded(RuleHelper ruleHelper) {
                    // Validates by the title and the rule named in the extras; any non-empty
                    // message shows the min/max length text instead of the message itself.
                    String errorMsg = RuleValidator.validate(args.getString("title"), inputEdit.getText(), ruleHelper.getRule(args.getString("rule")));
                    if (!TextUtils.isEmpty(errorMsg)) {
                        tipView.setVisibility(View.VISIBLE);
                        tipView.setTextColor(Color.RED);
                        tipView.setText(String.format(getString(PublishResources.StringRes.length_limit), minLength, maxLength));
                    } else {
                        saveResult();
                    }
                }
            });
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PublishResources.LayoutRes.activity_house_addition_info_edit);
        mNeedLogin = false;
        // Must run before initViews, which reads args.
        readArguments();
        initViews();
        initInputFilter();
    }

    private void readArguments() {
        args = getIntent().getExtras();
        // Without extras or a title the activity is finished.
        if (args == null || TextUtils.isEmpty(args.getString("title"))) {
            finish();
        }
        if(!TextUtils.isEmpty(args.getString("rule"))){
            // The rule limits reach the counter, hint, tip and LengthFilter only if this callback
            // runs before initViews and initInputFilter read maxLength and minLength.
            RuleHelper.load(new RuleHelper.RuleLoadListener() {
                @Override
                public void onRuleLoaded(RuleHelper ruleHelper) {
                    // Limits are stored as strings in the rule, so "200" sets maxLength to 200; an
                    // empty value keeps the default.
                    if(!TextUtils.isEmpty((CharSequence) ruleHelper.getRule(args.getString("rule")).get("maxLength")))
                        maxLength = Integer.parseInt((String) ruleHelper.getRule(args.getString("rule")).get("maxLength"));
                    if(!TextUtils.isEmpty((CharSequence) ruleHelper.getRule(args.getString("rule")).get("minLength")))
                        minLength = Integer.parseInt((String) ruleHelper.getRule(args.getString("rule")).get("minLength"));
                }
            });
        }

    }

    private void initViews() {
        header = (TJCommonHeader) findViewById(PublishResources.IdRes.house_info_edit_title);
        header.init(PublishResources.DrawableRes.selector_btn_back, backListener, getString(PublishResources.StringRes.btn_save), saveListener, args.getString("title"));
        inputEdit = (EditText) findViewById(PublishResources.IdRes.et_house_addition_info_edit);
        lengthView = (TextView) findViewById(PublishResources.IdRes.input_length);
        tipView = (TextView) findViewById(PublishResources.IdRes.input_tip);

        if (!TextUtils.isEmpty(args.getString("content"))) {
            String myText = args.getString("content");
            // Carriage returns are dropped, so "a\r\nb" becomes "a\nb" before the length is
            // counted.
            myText = myText.replaceAll("\r", "");
            inputEdit.setText(myText);
            inputEdit.setSelection(inputEdit.getText().toString().length());
            // The counter reads count/max, e.g. 12 characters with the default limit give
            // "12/500".
            lengthView.setText(inputEdit.getText().toString().length() + "/" + maxLength);
        } else {
            lengthView.setText("0/" + maxLength);
        }

        if(!TextUtils.isEmpty(args.getString("hint"))){
            // The hint is a format string that receives maxLength, e.g. "at most %d" becomes "at
            // most 500".
            inputEdit.setHint(String.format(args.getString("hint"), maxLength));
        }

        // With no minimum the tip stays hidden until a failed save shows it.
        if(minLength == 0){
            tipView.setVisibility(View.GONE);
        }else{
            tipView.setText(String.format(getString(PublishResources.StringRes.length_min_limit), minLength));
        }
    }

    private void initInputFilter() {
        // setFilters replaces any existing filters; text put in by initViews came before this
        // filter and is not cut to maxLength.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Recomputes the counter after each edit against the current maxLength.
                    lengthView.setText(s.toString().length() + "/" + maxLength);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
