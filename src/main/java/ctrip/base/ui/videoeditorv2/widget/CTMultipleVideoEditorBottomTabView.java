package ctrip.base.ui.videoeditorv2.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.base.ui.videoeditorv2.model.CTMultipleVideoEditorTabModel;

import java.util.List;

/**
 * The video editor's bottom row of action tabs (clip, cover, filter), each its icon over its
 * title, sharing the width equally. A tap tells the listener which tab was chosen.
 */
public class CTMultipleVideoEditorBottomTabView extends LinearLayout {

    public interface OnTabSelectedListener {
        void onBottomTabSelected(CTMultipleVideoEditorTabModel selectedTab);
    }

    public CTMultipleVideoEditorBottomTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CTMultipleVideoEditorBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabItems(List<CTMultipleVideoEditorTabModel> tabs, final OnTabSelectedListener listener) {
        removeAllViews();
        for (final CTMultipleVideoEditorTabModel tab : tabs) {
            TextView item = new TextView(getContext());
            item.setText(tab.getTitle());
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setCompoundDrawablesWithIntrinsicBounds(0, tab.getIconRes(), 0, 0);
            item.setTag(tab.getLogCode());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBottomTabSelected(tab);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** Lays the tabs out again after the width changed (screen turned). */
    public void refreshWidth() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        requestLayout();
    }
}
