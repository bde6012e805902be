package com.syvero.project.widget.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A button that works for a while after a tap: a tap shows a progress text and disables it until
 * the work completes (completeProgress) or fails (resetProgress), which both bring back its text.
 */
public class ProgressTimeButton extends TextView {

    private CharSequence buttonText = "";
    private OnClickListener clickListener;
    private boolean inProgress;

    public ProgressTimeButton(Context context) {
        this(context, null);
    }

    public ProgressTimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inProgress) {
                    return;
                }
                inProgress = true;
                setEnabled(false);
                setText("处理中...");
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void setButtonText(CharSequence text) {
        buttonText = text;
        if (!inProgress) {
            setText(text);
        }
    }

    public void setTitleColor(int color) {
        setTextColor(color);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void completeProgress() {
        stop();
    }

    public void resetProgress() {
        stop();
    }

    private void stop() {
        inProgress = false;
        setEnabled(true);
        setText(buttonText);
    }
}
