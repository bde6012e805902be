/*
 * A full-screen, light dialog with no title, whose view stacks a bar (a '关闭' control that
 * dismisses, then the title) over a content view that fills the rest. Content comes from the
 * holder when one is set, otherwise from setContentView. The content and the title must both be
 * set before the view is created.
 */
package com.syvero.house.publish.view.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.widget.dialog.BaseDialogFragment;

import unnamed.BaseViewHolder;

/**
 * A full-screen dialog with a title bar (title and a close control) over the views of a content
 * holder, which the caller builds and fills.
 */
public class FullScreenTitleDialog extends BaseDialogFragment {

    private String titleText;
    private BaseViewHolder contentHolder;

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /**
     * Used only when contentHolder is null.
     */
    private View contentView;

    /**
     * Same as setTitleText.
     */
    public void setTitle(String title) {
        setTitleText(title);
    }

    /** A content view built by the caller, shown when no content holder is set. */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setContentHolder(BaseViewHolder contentHolder) {
        this.contentHolder = contentHolder;
    }

    public BaseViewHolder getContentHolder() {
        return contentHolder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(getActivity());
        TextView close = new TextView(getActivity());
        close.setText("关闭");
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = new TextView(getActivity());
        title.setText(titleText);
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        bar.addView(close);
        bar.addView(title);
        root.addView(bar);
        // The holder takes precedence over a directly set view; with neither, only the bar shows.
        View content = contentHolder == null ? contentView : contentHolder.getContentView();
        if (content != null) {
            // A view can have only one parent, so it is detached from any earlier one, such as a
            // previous creation of this dialog's view, before being added.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            // Height 0 with weight 1 makes the content take all the space under the bar.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return root;
    }
}
