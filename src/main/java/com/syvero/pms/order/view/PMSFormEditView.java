/*
 * A form row with an editable text field. The base constructor first reads the validation mode,
 * length bounds and input types. Then the layout is inflated, and initViews turns those into
 * EditText settings: digits only in number mode, the combined input type, and a length filter.
 * initViews also attaches a watcher that passes the final text to a TextChangeListener. Title,
 * initial text, hint and icon come from attributes afterwards. getValue returns an object set
 * separately with setValue, independent of the text shown.
 */
package com.syvero.pms.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.FormItem;
import unnamed.InputValidator;
import unnamed.PmsResourceIds;

public class PMSFormEditView extends AbsListItemBase implements FormItem {

    private TextView titleView;
    private EditText editText;
    private ImageView iconView;

    /**
     * Separate from the displayed text and only changed through setValue.
     */
    private Object value;

    public interface TextChangeListener {
        void onTextChanged2(String text);
    }

    private TextChangeListener listener;
    /**
     * When true, isValid passes and validate returns "" without checking anything.
     */
    private boolean ignoreValidate = false;

    public PMSFormEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(PmsResourceIds.layout.pms_uc_form_edit_view, this, true);
        // Relies on validateMode, inputTypeFlags and maxLength already set by the super
        // constructor, and must come before setTitle and setText because they use the views it
        // finds.
        initViews();
        TypedArray a = context.obtainStyledAttributes(attrs, PmsResourceIds.styleable.pms_form_item);
        CharSequence SequenceTitle = a.getText(PmsResourceIds.styleable.pms_form_item_title);
        setTitle(SequenceTitle == null ? "" : SequenceTitle.toString());
        CharSequence SequenceValue = a.getText(PmsResourceIds.styleable.pms_form_item_value);
        // This setText fires the watcher, but listener is still null at this point, so no callback
        // happens.
        setText(SequenceValue == null ? "" : SequenceValue.toString());
        CharSequence hint = a.getText(PmsResourceIds.styleable.pms_form_item_hint);
        // The default hint is "请输入" followed by the title, so the title has to be set first.
        this.editText.setHint(hint == null ? "请输入" + getTitle() : hint);
        // showIcon defaults to false here, unlike PMSFormTextView where it defaults to true.
        if (!a.getBoolean(PmsResourceIds.styleable.pms_form_item_showIcon, false)) {
            this.iconView.setVisibility(GONE);
        } else {
            Drawable icon = a.getDrawable(PmsResourceIds.styleable.pms_form_item_iconRes);
            if (icon != null) {
                this.iconView.setImageDrawable(icon);
            }
        }
        a.recycle();
    }

    public void initViews() {
        titleView = (TextView) findViewById(PmsResourceIds.id.pms_uc_form_title);
        editText = (EditText) findViewById(PmsResourceIds.id.pms_uc_form_edit);

        if (InputValidator.number.within(validateMode)) {
            // Only the keys 0 to 9 are accepted, so number mode rejects a decimal point and a
            // minus sign.
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }

        // A value of 0 means no validator matched, and the input type from the layout is kept.
        if (inputTypeFlags > 0) {
            editText.setInputType(inputTypeFlags);
        }
        // maxLength -1, the default, skips the filter; otherwise typing stops at maxLength
        // characters.
        if (maxLength > 0) {
            InputFilter[] fitlers = {new InputFilter.LengthFilter(maxLength)};
            // setFilters replaces any filters declared in the layout.
            editText.setFilters(fitlers);
        }
        iconView = (ImageView) findViewById(PmsResourceIds.id.pms_uc_form_icon);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(listener!=null){
                    // Fires after every change, including programmatic setText calls made once a
                    // listener is set.
                    listener.onTextChanged2(s.toString());
                }
            }
        });
    }

    public void setTitle(String title) {
        if (title == null) {
            titleView.setText("");
        }
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text == null ? "" : text);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public boolean isIgnoreValidate() {
        return ignoreValidate;
    }

    public void setIgnoreValidate(boolean ignoreValidate) {
        this.ignoreValidate = ignoreValidate;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        editText.setEnabled(enabled);

        // Text is grey_3 when enabled and grey_6 when disabled.
        int resId = enabled ? PmsResourceIds.color.grey_3 : PmsResourceIds.color.grey_6;
        editText.setTextColor(getResources().getColor(resId));
    }

    public void setIcon(Integer resId) {
        // resId is unboxed, so passing null throws a NullPointerException.
        iconView.setImageResource(resId);
    }

    public void setIconListener(OnClickListener listener) {
        iconView.setOnClickListener(listener);
    }

    public void setListener(TextChangeListener listener) {
        this.listener = listener;
    }
}
