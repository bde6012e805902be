/*
 * Drives a form with a house name and an introduction. Text watchers copy each edit into the
 * model, refresh the counters and enable submit from raw lengths: 2 to 20 for the name, 30 to 1000
 * for the introduction. validateForm repeats these checks on trimmed text, sets the error messages
 * and stores its results in nameValid and introductionValid; each validator combines its result
 * with the other's last result. The location and surroundings rows first call disableFocus and
 * then open HouseDescEditTextActivity with the whole model, and tapping a field turns focus back
 * on. initView must run before updateView, which loads the model into the fields and runs a silent
 * validation.
 */
package com.syvero.house.publish.post.v.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.house.publish.post.v.fragment.HouseDescriptionFragment;
import com.syvero.project.widget.form.ListTextView;
import com.syvero.publishhouse.activity.HouseDescEditTextActivity;
import com.syvero.publishhouse.model.EnumDescType;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;

import unnamed.BaseViewHolder;
import unnamed.EditTextUtils;
import unnamed.PageContext;
import unnamed.PublishResources;
import unnamed.StringUtils;
import unnamed.StringUtils3;
import unnamed.TextWatcherAdapter;

/**
 * 房屋描述ViewHolder
 */
public class HouseDescriptionViewHolder extends BaseViewHolder<HouseDescriptionFragment, HouseDescriptionVo> {
    @BindView(PublishResources.id.tv_house_name_tip)
    TextView tv_house_name_tip;
    @BindView(PublishResources.id.tv_house_description_tip)
    TextView tv_house_description_tip;
    @BindView(PublishResources.id.tv_post_house_name_title)
    TextView tv_post_house_name_title;
    @BindView(PublishResources.id.tv_house_name_error)
    TextView tv_house_name_error;
    @BindView(PublishResources.id.tv_house_description_error)
    TextView tv_house_description_error;
    @BindView(PublishResources.id.post_house_name_et)
    public EditText post_house_name_et;
    @BindView(PublishResources.id.post_house_introduction_content)
    EditText post_house_introduction_content;
    @BindView(PublishResources.id.house_detail_scroll)
    public ScrollView house_detail_scroll;
    @BindView(PublishResources.id.post_house_name_counter)
    TextView post_house_name_counter;
    @BindView(PublishResources.id.post_house_introduction_counter)
    TextView post_house_introduction_counter;
    @BindView(PublishResources.id.ltv_post_house_template)
    ListTextView ltv_post_house_template;

    /**
     * Opening the template editor is left entirely to the page.
     */
    @OnClick(PublishResources.id.ltv_post_house_template)
    public void ltv_post_house_template() {
        page.openTemplateEditor();
    }

    @OnClick(PublishResources.id.post_house_location_sel)
    public void post_house_location_sel() {
        // Makes both fields unfocusable before the editor screen opens; their click listeners in
        // initView restore focusability on the next tap.
        disableFocus();
        // Each row passes its own EnumDescType value, the whole model and a screen title, so both
        // rows share one editor screen.
        HouseDescEditTextActivity.startFromFragment((PageContext) page,
                EnumDescType.Location.getValue(), model, "交通位置");
    }

    @OnClick(PublishResources.id.post_house_surrounding_sel)
    public void post_house_surrounding_sel() {
        disableFocus();
        HouseDescEditTextActivity.startFromFragment((PageContext) page,
                EnumDescType.Surround.getValue(), model, "周边介绍");
    }

    public HouseDescriptionViewHolder(HouseDescriptionFragment page) {
        super(page);
    }

    @Override
    public void initView() {
        setLayout(PublishResources.layout.activity_house_description);
        ButterKnife.bind(this, rootView);
        // Fetched once and captured by both click listeners, which open the soft keyboard for the
        // tapped field.
        final InputMethodManager imm = (InputMethodManager) page.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        post_house_name_et.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the raw, untrimmed text, including when setText from updateView, setName
                // or appendIntroduction changes the field.
                model.name = s.toString();
                tv_house_name_error.setVisibility(View.INVISIBLE);
                // The counter shows the raw length and has no cap, so 25 characters display as
                // "25/20".
                post_house_name_counter.setText(String.format("%s/20", s.toString().length()));
                // These checks use untrimmed lengths, unlike validateName: "  a " has length 4 and
                // enables submit here, although its trimmed length of 1 fails validation.
                if (s.toString().length() >= 2 && s.toString().length() <= 20 && post_house_introduction_content.getText().toString().length() >= 30 && post_house_introduction_content.getText().toString().length() <= 1000) {
                    setSubmitEnabled(true);
                } else {
                    setSubmitEnabled(false);
                }
            }
        });

        post_house_introduction_content.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                model.introduction = s.toString();
                tv_house_description_error.setVisibility(View.INVISIBLE);
                post_house_introduction_counter.setText(String.format("%s/1000", s.toString().length()));
                // Mirrors the name watcher, so editing either field re-checks both lengths against
                // the same ranges.
                if (s.toString().length() >= 30 && s.toString().length() <= 1000 && post_house_name_et.getText().toString().length() >= 2 && post_house_name_et.getText().toString().length() <= 20) {
                    setSubmitEnabled(true);
                } else {
                    setSubmitEnabled(false);
                }
            }
        });

        // Undoes disableFocus for this field, then requests focus and opens the keyboard, so a
        // single tap is enough after returning from the editor screen.
        post_house_name_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                post_house_name_et.setFocusable(true);
                post_house_name_et.setFocusableInTouchMode(true);
                post_house_name_et.requestFocus();
                post_house_name_et.findFocus();
                imm.showSoftInput(post_house_name_et, 0);
            }
        });
        post_house_name_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus saves the trimmed name through the page only when it is not empty;
                // gaining focus shows the tip and hides any error.
                if (!hasFocus) {
                    String name = post_house_name_et
                            .getText().toString().trim();
                    if (!TextUtils.isEmpty(name)) {
                        page.saveDescription(name);
                    }
                    tv_house_name_tip.setVisibility(View.GONE);
                } else {
                    tv_house_name_tip.setVisibility(View.VISIBLE);
                    tv_house_name_error.setVisibility(View.INVISIBLE);
                }
            }
        });

        post_house_introduction_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                post_house_introduction_content.setFocusable(true);
                post_house_introduction_content.setFocusableInTouchMode(true);
                post_house_introduction_content.requestFocus();
                post_house_introduction_content.findFocus();
                imm.showSoftInput(post_house_introduction_content, 0);
            }
        });

        post_house_introduction_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tv_house_description_tip.setVisibility(View.VISIBLE);
                    tv_house_description_error.setVisibility(View.INVISIBLE);
                    // Scrolls so that the name title's top, measured in its parent, lands at the
                    // top of the scroll view while the introduction is being edited.
                    int top = tv_post_house_name_title.getTop();
                    house_detail_scroll.scrollTo(0, top);
                } else {
                    tv_house_description_tip.setVisibility(View.GONE);
                }
            }
        });

        house_detail_scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN hides the keyboard; returning false leaves the touch to the
                // scroll view, so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EditTextUtils.hideKeyboard(page.getActivity(), post_house_name_et);
                }
                return false;
            }
        });
    }

    public void setNameHintByType(int type){
        // Only type 1 sets a different hint; any other value keeps the hint from the layout.
        if(type == 1) {
            post_house_name_et.setHint(PublishResources.string.post_nav_item_feature_default_name_house);
        }
    }

    /** Puts a name into the form (a kept draft's); the watcher copies it into the model. */
    public void setName(String name) {
        post_house_name_et.setText(name);
    }

    public void setIntroduction(String introduction) {
        post_house_introduction_content.setText(introduction);
    }

    public void disableFocus() {
        post_house_name_et.setFocusable(false);
        post_house_introduction_content.setFocusable(false);
    }

    @Override
    public void updateView() {
        super.updateView();
        ltv_post_house_template.setVisibility(model.localShowFeature ? View.VISIBLE : View.GONE);
        // A blank model name leaves the field's current text alone, whereas the introduction is
        // always written.
        if(StringUtils.isNotBlank(model.name))
        {
            post_house_name_et.setText(model.name);
        }
        post_house_introduction_content.setText(model.introduction);
        // Counters come from the model, not the field: a name of "  " is not written to the field
        // but still shows "2/20".
        post_house_name_counter.setText(String.format("%s/20", model.name == null ? 0 : model.name.length()));
        post_house_introduction_counter.setText(String.format("%s/1000", model.introduction == null ? 0 : model.introduction.length()));
        // Runs with show false, so error views are not made visible, although messages, the stored
        // flags and the submit state still update.
        validateAndShow(false);
    }

    private void validateAndShow(boolean show) {
        validateForm(show, false);
    }

    public boolean validateForm(boolean show, boolean clearError) {
        // Even the silent check from updateView leaves both fields unfocusable until one is
        // tapped.
        disableFocus();
        boolean nameVerify = validateName(show, clearError);
        // The introduction is checked only when the name passes; otherwise introductionValid keeps
        // its earlier value and submit stays disabled through nameVerify.
        if (nameVerify) {
            nameVerify = validateIntroduction(show, clearError);
        }
        // Overrides the submit state set inside the validators with the combined result.
        setSubmitEnabled(nameVerify);
        return nameVerify;
    }

    /**
     * Both start false; each validator writes its own flag and enables submit only when the other
     * flag is already true.
     */
    private boolean nameValid;
    private boolean introductionValid;

    /** 默认房屋描述长度必须30-1000个字符*/
    private boolean validateIntroduction(boolean show, boolean checkOnly) {
        boolean result = false;
        int strLen = post_house_introduction_content.getText().toString().trim().length();
        // Uses the trimmed length: 25 characters give the range message and false, while 30 to
        // 1000 pass and hide the error.
        if (strLen < 30 || strLen > 1000) {
            // Without show, visibility is left as it was and only the message text changes.
            if (show) {
                tv_house_description_error.setVisibility(View.VISIBLE);
                tv_house_description_tip.setVisibility(View.GONE);
            }
            // An empty field passes when the second argument is true, and validateForm passes
            // clearError here: the error is hidden and true is returned, although the empty-field
            // message is still set.
            if (strLen == 0) {
                result = checkOnly;
                if (result) {
                    tv_house_description_error.setVisibility(View.INVISIBLE);
                }
                tv_house_description_error.setText("房屋描述不能为空");
            } else {
                tv_house_description_error.setText("房屋特色需在30-1000个字符间");
                result = false;
            }
        } else {
            result = true;
            tv_house_description_error.setVisibility(View.INVISIBLE);
        }
        introductionValid = result;
        setSubmitEnabled(result && nameValid);
        return result;
    }

    private boolean validateName(boolean show, boolean checkOnly) {
        boolean result = false;
        int strLen = post_house_name_et.getText().toString().trim().length();
        // Same rules as the introduction with a 2 to 20 range: "a" fails with the range message,
        // "ab" passes.
        if (strLen < 2 || strLen > 20) {
            if (show) {
                tv_house_name_error.setVisibility(View.VISIBLE);
                tv_house_name_tip.setVisibility(View.GONE);
            }
            if (strLen == 0) {
                result = checkOnly;
                if (result) {
                    tv_house_name_error.setVisibility(View.INVISIBLE);
                }
                tv_house_name_error.setText("房屋名称不能为空");
            } else {
                tv_house_name_error.setText("房屋名称需在2-20个字符间");
                result = false;
            }

        } else {
            result = true;
            tv_house_name_error.setVisibility(View.INVISIBLE);
        }
        nameValid = result;
        setSubmitEnabled(result && introductionValid);
        return result;
    }

    public void showNameUsedError() {
        tv_house_name_error.setText("房屋名称已被使用，另取一个吧！");
        tv_house_name_error.setVisibility(View.VISIBLE);
    }

    public void showNameError(String error) {
        tv_house_name_error.setText(error);
        tv_house_name_error.setVisibility(View.VISIBLE);
    }

    public void showDescriptionError(String error) {
        tv_house_description_error.setText(error);
        tv_house_description_error.setVisibility(View.VISIBLE);
    }

    public void appendIntroduction(String intr) {
        // Existing text is trimmed; if any remains, the new text follows it on a new line, so
        // "abc" plus "def" gives "abc\ndef", counted as 7.
        String oldIntr = post_house_introduction_content.getText().toString().trim();
        boolean hasOldIntr = StringUtils3.isNotEmpty(oldIntr);
        if (hasOldIntr) {
            intr = String.format("%s\n%s", oldIntr, intr);
        }
        model.introduction = intr;
        // setText fires the introduction watcher, which hides the error view, so the notice below
        // must be shown after this call.
        post_house_introduction_content.setText(intr);
        post_house_introduction_counter.setText(String.format("%s/1000", intr.length()));
        // The notice asking the user to adjust the inserted content appears only when text was
        // appended to earlier content.
        if (hasOldIntr) {
            tv_house_description_error.setText("文中所涉及内容请根据房屋实际情况删减或增加");
            tv_house_description_error.setVisibility(View.VISIBLE);
        }
    }
}
