package com.syvero.publishhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A button that shows the value picked for it (e.g. a phone prefix) followed by a drop-down mark;
 * the screen opens the choices on click and writes the pick back with setValue.
 */
public class DropDownButton extends TextView {

    private String value;

    public DropDownButton(Context context) {
        this(context, null);
    }

    public DropDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setValue(String value) {
        this.value = value;
        setText(value == null ? "" : value + " ▾");
    }

    public String getValue() {
        return value;
    }
}
