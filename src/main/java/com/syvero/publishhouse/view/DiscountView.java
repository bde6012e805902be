/*
 * A discount entry field that shows and edits one discount in a locale-dependent notation, while
 * callers read and write it on a tenths scale where 8 means eight tenths of the price. The mode
 * picked from the default locale drives three things together: the unit label beside the input,
 * the bounds the ValueFilter checks on each keystroke, and the conversions in setValue and
 * getValue. setValue converts a tenths value into the shown notation, getValue parses the shown
 * text and converts it back, and getText returns the raw text untouched.
 */
package com.syvero.publishhouse.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

import java.text.DecimalFormat;
import java.util.Locale;

import unnamed.LogUtils;
import unnamed.NumberUtils;
import unnamed.ToastMessage;

public class DiscountView extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2404319733281019547L;
    public DiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this view, and the ids looked up next must exist in it. mode is
        // already set here because field initializers run right after super returns, before the
        // rest of the constructor body.
        LayoutInflater.from(context).inflate(R.layout.uc_discount_view, this, true);
        valueInput = (EditText) findViewById(R.id.uc_discount_value);
        unitView = (TextView) findViewById(R.id.uc_discount_unit);
        unitView.setText(mode.getUnit());
        // The filter receives the same mode, so the bounds it checks always match the notation and
        // unit shown.
        valueInput.setFilters(new InputFilter[] { new ValueFilter(mode) });
    }

    private EditText valueInput;
    private TextView unitView;
    /**
     * Chosen once per instance from the default locale, so a later locale change does not affect a
     * view that already exists.
     */
    private DiscountType mode = DiscountType.getByLocal(Locale.getDefault());
    /**
     * Formats with at most one fractional digit and no trailing zero, so 8.0 shows as "8" and 7.5
     * as "7.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#");

    /**
     * Accepts or rejects each insertion by the number the field would hold afterwards. It is an
     * inner class because the error toast needs the view's context and decimalFormat.
     */
    public class ValueFilter implements InputFilter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7837693080873458014L;
        private DiscountType mode;

        public ValueFilter(DiscountType mode) {
            this.mode = mode;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            FlashChange change = $flashChange;
            // When $flashChange is set, the call goes to it through _access$dispatch and its
            // result is returned, skipping the body below. Every method in this file starts with
            // the same check.
            if (change != null) {
                return (CharSequence) change._access$dispatch("filter.(Ljava/lang/CharSequence;IILandroid/text/Spanned;II)Ljava/lang/CharSequence;",
                        this, source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend));
            }
            // Only insertions are checked. Deletions have end equal to start, fall through to null
            // and are always accepted.
            if (end > start) {
                String target = dest.toString();
                // Builds the prospective text by splicing the new characters over the replaced
                // range, e.g. dest "8", dstart = dend = 1 and source "5" give "85".
                String newValue = target.substring(0, dstart) + source.subSequence(start, end) + target.substring(dend);
                float value = NumberUtils.parseFloat(newValue);
                float max = 9.9f;
                // Tenths notations cap at 9.9 and percent notations at 99, so in PersentOff "85"
                // passes while "100" is rejected.
                if (mode == DiscountType.PersentDiscount || mode == DiscountType.PersentOff) {
                    max = 99f;
                }
                if (value > max) {
                    String message = getContext().getString(R.string.validation_value_max);
                    ToastMessage.makeText(getContext(), (CharSequence) String.format(message, "", decimalFormat.format(max)), Toast.LENGTH_SHORT).show();
                    // Returning the empty string drops the inserted characters and leaves the
                    // field as it was. The toast shows the maximum formatted by decimalFormat,
                    // "99" or "9.9".
                    return "";
                }
                // Values below 1 are refused too, so after every accepted insertion the number
                // lies between 1 and the mode's maximum.
                if (value < 1) {
                    String message = getContext().getString(R.string.validation_value_min);
                    ToastMessage.makeText(getContext(), (CharSequence) String.format(message, "", decimalFormat.format(1f)), Toast.LENGTH_SHORT).show();
                    return "";
                }
            }
            // Returning null tells the framework to keep the insertion as typed.
            return null;
        }
    }

    public void setValue(float value) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setValue.(F)V", this, new Float(value));
            return;
        }
        // Zero clears the field instead of showing a number.
        if (value == 0) {
            valueInput.setText("");
            return;
        }
        // Converts from the tenths scale. For value 8, TenthsOff shows 2, TenthsDiscount 8,
        // PersentDiscount 80 and PersentOff 20.
        switch (mode) {
            case TenthsOff:
                valueInput.setText(decimalFormat.format(10 - value));
                break;
            case TenthsDiscount:
                valueInput.setText(decimalFormat.format(value));
                break;
            case PersentDiscount:
                valueInput.setText(decimalFormat.format(value * 10));
                break;
            case PersentOff:
                valueInput.setText(decimalFormat.format((10 - value) * 10));
                break;
        }
    }

    public float getValue() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getValue.()F", this)).floatValue();
        }
        float value = 0;
        // Any exception while reading or parsing is logged and reported as 0, the same result as a
        // zero value.
        try {
            value = NumberUtils.parseFloat(valueInput.getText().toString());
            if (value == 0) {
                return 0;
            }
        } catch (Exception e) {
            LogUtils.d("DiscountView", e.getMessage());
            return 0;
        }
        // Reverses setValue's conversion, e.g. PersentOff text 20 gives (100 - 20) / 10 = 8, and
        // TenthsOff text 2 gives 10 - 2 = 8. TenthsDiscount has no case because its text is
        // already on the tenths scale.
        switch (mode) {
            case TenthsOff:
                value = 10 - value;
                break;
            case PersentDiscount:
                value = value / 10 ;
                break;
            case PersentOff:
                value = (100 - value)/ 10;
                break;
        }
        return value;
    }

    public String getText() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getText.()Ljava/lang/String;", this);
        }
        // Returns the text exactly as typed, with no parsing or conversion.
        return valueInput.getText().toString();
    }

    /**
     * The discount notations, each holding an integer code and the unit label shown next to the
     * input.
     */
    public enum DiscountType {
        PersentDiscount(0, "%"),
        PersentOff(1, "% off"),
        TenthsDiscount(2, "折"),
        TenthsOff(3, "割引");

        public static transient volatile FlashChange $flashChange;
        private Integer value;
        private String unit;

        DiscountType(Integer value, String unit) {
            this.value = value;
            this.unit = unit;
        }

        public Integer getValue() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Integer) change._access$dispatch("getValue.()Ljava/lang/Integer;", this);
            }
            return value;
        }

        public String getUnit() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("getUnit.()Ljava/lang/String;", this);
            }
            return unit;
        }

        public static DiscountType getByLocal(Locale local) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (DiscountType) change._access$dispatch("getByLocal.(Ljava/util/Locale;)Lcom/syvero/publishhouse/view/DiscountView$b;",
                        local);
            }
            // A Chinese-language locale gets TenthsDiscount and every other language gets
            // PersentOff, whatever its country. PersentDiscount and TenthsOff are never chosen
            // here.
            if (local.getLanguage().equals(Locale.CHINESE.getLanguage())) {
                return TenthsDiscount;
            } else {
                return PersentOff;
            }
        }
    }
}
