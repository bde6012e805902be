/*
 * Builds four single-character boxes in code, each with a watcher that moves focus forward and a
 * delete-key listener that moves it back. All edits funnel into changed(), which joins the boxes'
 * text and tells the listener. The clearing flag is shared state that mutes the watchers while
 * clear() empties the boxes, so clearing moves no focus and reports nothing.
 */
package com.syvero.hotel.business.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of four one-character boxes for an SMS or image code. Typing moves to the next box, a
 * backspace in an empty box goes back to the one before it; when every box is filled the listener
 * gets the whole code.
 */
public class VerificationCodeInput extends LinearLayout {

    private static final int BOX_COUNT = 4;
    private final ZanyEditText[] boxes = new ZanyEditText[BOX_COUNT];
    private OnCompleteListener onCompleteListener;
    private boolean clearing;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Boxes are 48 dp square with an eighth of that as each side margin: at density 2.0 that
        // is 96 px boxes with 12 px left and right.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < BOX_COUNT; i++) {
            final int index = i;
            final ZanyEditText box = new ZanyEditText(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.parseColor("#333333"));
            // LengthFilter(1) keeps each box at one character, so a joined length of four means
            // every box is filled.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(2, Color.parseColor("#dadada"));
            box.setBackground(frame);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (clearing) {
                        return;
                    }
                    // The last box keeps focus once filled, and a box emptied to length 0 never
                    // moves focus.
                    if (s.length() > 0 && index < BOX_COUNT - 1) {
                        boxes[index + 1].requestFocus();
                    }
                    changed();
                }
            });
            box.setDelKeyEventListener(new ZanyEditText.OnDelKeyEventListener() {
                @Override
                public void onDelKeyEvent() {
                    // Backspace in a filled box empties it; in an empty box it empties and focuses
                    // the previous one, whose watcher then calls changed() without moving focus.
                    // In the empty first box it does nothing.
                    if (box.getText().length() > 0) {
                        box.setText("");
                    } else if (index > 0) {
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                    }
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 8;
            addView(box, params);
            boxes[i] = box;
        }
    }

    private void changed() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            code.append(box.getText());
        }
        if (onCompleteListener == null) {
            return;
        }
        // onInputChanged comes first on every edit, then exactly one of the other two: boxes
        // "1","2","","" give onIncomplete, and all four filled with 1 to 4 give
        // onComplete("1234").
        onCompleteListener.onInputChanged();
        if (code.length() == BOX_COUNT) {
            onCompleteListener.onComplete(code.toString());
        } else {
            onCompleteListener.onIncomplete();
        }
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    /** Empties every box and puts the cursor in the first one. */
    public void clear() {
        // While clearing is set the watchers return early, so no listener call follows a clear;
        // only the focus goes back to the first box.
        clearing = true;
        for (EditText box : boxes) {
            box.setText("");
        }
        clearing = false;
        boxes[0].requestFocus();
    }

    public void clearCode() {
        clear();
    }

    public void setEditInputType(int inputType) {
        for (EditText box : boxes) {
            box.setInputType(inputType);
        }
    }

    /** Each box width by height, in pixels. */
    public void setItemSize(int width, int height) {
        for (EditText box : boxes) {
            LayoutParams params = (LayoutParams) box.getLayoutParams();
            params.width = width;
            params.height = height;
            // Explicit sizes also drop the side margins set in the constructor, so the boxes then
            // sit side by side with no gap.
            params.leftMargin = params.rightMargin = 0;
            box.setLayoutParams(params);
        }
    }

    public void setBoxSize(int width, int height) {
        setItemSize(width, height);
    }

    /** onComplete gets the code once all boxes are filled; the other two report edits. */
    public interface OnCompleteListener {
        void onComplete(String code);

        default void onIncomplete() {
        }

        default void onInputChanged() {
        }
    }
}
