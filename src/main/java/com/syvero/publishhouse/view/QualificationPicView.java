package com.syvero.publishhouse.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One picture slot of a qualification: it holds the id of the uploaded document (0 while none is
 * uploaded) and tells on its face whether the slot is filled.
 */
public class QualificationPicView extends FrameLayout {

    private final TextView label;
    private long imageId;
    private boolean editable;

    public QualificationPicView(Context context) {
        this(context, null);
    }

    public QualificationPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refresh();
    }

    public void setImage(long documentId) {
        imageId = documentId;
        refresh();
    }

    public long getImageId() {
        return imageId;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        setEnabled(editable);
        refresh();
    }

    private void refresh() {
        label.setBackgroundColor(imageId > 0 ? Color.parseColor("#d8f0dc") : Color.parseColor("#eeeeee"));
        label.setText(imageId > 0 ? "#" + imageId : (editable ? "+" : ""));
    }
}
