/*
 * Top bar of the multiple-video editor with a back button, a next button and a spacer whose height
 * the host sets. Both constructors inflate the same layout and wire clicks to this view. Clicks
 * are filtered through a shared fast-double-click check and then forwarded to an optional
 * listener. Setters adjust the next button's text and background and the bar's visibility.
 */
package ctrip.base.ui.videoeditorv2.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videoeditorv2.util.ThemeColorManager;
import ctrip.business.pic.edit.imagesedit.utils.ImageEditCheckDoubleClick;

public class CTMultipleVideoEditorTopMenuView extends FrameLayout implements View.OnClickListener {
    private TextView nextBtn;
    private View backBtn;
    private View offsetView;

    private VideoContentEditorTopMenuListener listener;

    public CTMultipleVideoEditorTopMenuView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CTMultipleVideoEditorTopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflates directly into this FrameLayout, so the lookups below search this view's own
        // children.
        View topMenuView = layoutInflater.inflate(R.layout.common_multiple_video_editor_top_menu, this, true);
        nextBtn = (TextView) topMenuView.findViewById(R.id.video_content_editor_next_btn);
        backBtn = topMenuView.findViewById(R.id.video_content_editor_back_btn);
        offsetView = topMenuView.findViewById(R.id.video_content_editor_top_menu_offset);

        backBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
    }

    public void setThemeColorManager(ThemeColorManager themeColorManager) {
        nextBtn.setBackground(themeColorManager.getButtonBgDrawable());
    }

    /**
     * Relies on offsetView already having layout params, which it gets from being inflated into a
     * parent.
     */
    public void setOffsetHeight(int offsetHeight) {
        ViewGroup.LayoutParams layoutParams = offsetView.getLayoutParams();
        layoutParams.height = offsetHeight;
        offsetView.setLayoutParams(layoutParams);
    }

    public void setNextTv(String nextStr) {
        // Null or empty text falls back to the default label.
        String nextTv = TextUtils.isEmpty(nextStr) ? "下一步" : nextStr;
        nextBtn.setText(nextTv);
    }

    @Override
    public void onClick(View v) {
        // Each button checks the double-click guard before the listener check, so a rapid second
        // tap is dropped even when no listener is set.
        if (v == backBtn) {
            if (ImageEditCheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            if (listener != null) {
                listener.onBackBtnClick();
            }
        } else if (v == nextBtn) {
            if (ImageEditCheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            if (listener != null) {
                listener.onNextBtnClick();
            }
        }
    }

    public void setVideoContentEditorTopMenuListener(VideoContentEditorTopMenuListener videoContentEditorTopMenuListener) {
        this.listener = videoContentEditorTopMenuListener;
    }

    public void setTopMenuViewVisibility(boolean isShow) {
        // INVISIBLE rather than GONE, so the bar keeps its layout space while hidden.
        setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public interface VideoContentEditorTopMenuListener {
        void onBackBtnClick();
        void onNextBtnClick();
    }
}
