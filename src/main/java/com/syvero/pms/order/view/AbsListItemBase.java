/*
 * Base class for form rows that validate their own text. The constructor reads a validation mode,
 * length bounds, an error message and a sort key from the pms_form_item styleable. It then gathers
 * every InputValidator whose flag falls within that mode and ORs their input types together.
 * isValid runs validate and shows the first error as a toast, with the row title filled into the
 * message. Subclasses supply the title, text, value and whether validation is skipped.
 */
package com.syvero.pms.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import unnamed.FormItem;
import unnamed.InputValidator;
import unnamed.PmsResourceIds;
import unnamed.StringUtils3;

public abstract class AbsListItemBase extends LinearLayout implements FormItem{
    /**
     * Stays null when no validator matches the mode, which is why validate checks for null before
     * looping.
     */
    protected List<InputValidator> validators;
    protected Context context;

    protected Integer validateMode;
    protected Integer minLength;
    protected Integer maxLength;
    protected String message;
    protected Integer sort;

    /**
     * Combined input type of the matching validators; it is 0 when none match, and subclasses use
     * 0 to mean "leave the layout's input type alone".
     */
    protected Integer inputTypeFlags;

    protected AbsListItemBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, PmsResourceIds.styleable.pms_form_item);
        // Defaults: mode 0, length bounds -1 to switch each check off, and sort 1000.
        validateMode = a.getInteger(PmsResourceIds.styleable.pms_form_item_validate, 0);
        minLength = a.getInteger(PmsResourceIds.styleable.pms_form_item_minLen, -1);
        maxLength = a.getInteger(PmsResourceIds.styleable.pms_form_item_maxLen, -1);
        sort = a.getInteger(PmsResourceIds.styleable.pms_form_item_sort, 1000);
        CharSequence messageString = a.getText(PmsResourceIds.styleable.pms_form_item_message);
        message = messageString != null ? messageString.toString() : null;
        a.recycle();

        // Runs inside the base constructor, so inputTypeFlags and validators are ready before any
        // subclass constructor body runs.
        initValidators();
    }

    protected void initValidators() {
        inputTypeFlags = 0;
        // Validators are collected in InputValidator declaration order, which decides whose
        // message wins when several fail.
        for (InputValidator validator : InputValidator.values()) {
            if (validator.within(validateMode)) {
                if (validators == null) {
                    validators = new ArrayList<>();
                }
                inputTypeFlags = inputTypeFlags | validator.inputType;
                validators.add(validator);
            }
        }
    }

    public abstract String getTitle() ;

    public abstract String getText();

    public abstract boolean isIgnoreValidate();

    @Override
    public boolean isValid() {
        if (isIgnoreValidate()) {
            return true;
        }

        String message = validate();
        if (StringUtils3.isNotBlank(message)) {
            // Error strings carry a %s for the title; for example "%s长度不得小于6" with title "电话"
            // shows "电话长度不得小于6".
            Toast.makeText(context, String.format(message, getTitle()), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    public  String validate() {
        if (isIgnoreValidate()) {
            return "";
        }

        String text = "";
        if(this instanceof AbsListItemBase) {
            text = getText();
        }

        // The first validator returning a non-blank message stops the check; length bounds are
        // only tested once all validators pass.
        if (validators != null && validators.size() > 0) {
            for (InputValidator validator : validators) {
                String string = validator.validate(text);
                if (StringUtils3.isNotBlank(string)) {
                    return string;
                }
            }
        }
        if (minLength != -1 && text.length() < minLength) {
            // With minLength 6, a five-character text returns "%s长度不得小于6", and isValid later fills
            // in the title.
            return "%s"+ String.format("长度不得小于%d",minLength);
        }
        if (maxLength != -1 && text.length() > maxLength) {
            return "%s"+ String.format("长度不得大于%d",maxLength);
        }

        return "";
    }

    public abstract Object getValue();

    @Override
    public int getSort() {
        // Unboxes the Integer set in the constructor, which is never null.
        return sort;
    }
}
