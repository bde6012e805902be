/*
 * A centered, vertical LinearLayout that stacks a larger value text over a smaller label, both
 * built in code during construction. The value shows "-" until setValue replaces both texts.
 */
package com.syvero.hotel.business.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tutui.R;

import unnamed.DensityUtils;

public class LandlordCommentItemView extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2728158137833168456L;
    private Context context;
    private TextView labelView;
    private TextView valueView;

    public LandlordCommentItemView(Context thisContext, @Nullable AttributeSet attrs) {
        super(thisContext, attrs);
        // context has to be stored before initViews runs, because initViews builds both TextViews
        // from this field; swapping these two lines would pass null.
        this.context = thisContext;
        // The value sits above the label in the order they are added.
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        initViews();
    }

    private void initViews() {
        if ($flashChange != null) {
            // When the call is delegated, neither TextView is created here, so valueView and
            // labelView stay null unless the dispatcher assigns them.
            $flashChange._access$dispatch("a.()V", this);
            return;
        }
        // Both children share this one LayoutParams object, so a later edit to lp changes the
        // layout of both.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        this.valueView = new TextView(this.context, null);
        this.valueView.setLayoutParams(lp);
        this.valueView.setGravity(4);
        // The 20 and 12 sizes are in dip, so they scale with screen density.
        this.valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        this.valueView.setTextColor(getResources().getColor(R.color.grey_3));
        this.valueView.setText("-");
        addView(this.valueView);
        this.labelView = new TextView(this.context, null);
        this.labelView.setLayoutParams(lp);
        this.labelView.setGravity(4);
        this.labelView.setTextColor(getResources().getColor(R.color.grey_9));
        this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        // Top padding only, which spaces the label below the value.
        this.labelView.setPadding(0, DensityUtils.dpToPx(this.context, 4.0f), 0, 0);
        addView(this.labelView);
    }

    public void setValue(String value, String label) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setValue.(Ljava/lang/String;Ljava/lang/String;)V", this, value, label);
            return;
        }
        // Both texts are replaced on every call; to change only the value, pass the current label
        // again.
        this.valueView.setText(value);
        this.labelView.setText(label);
    }
}
