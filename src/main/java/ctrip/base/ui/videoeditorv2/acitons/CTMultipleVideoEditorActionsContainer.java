/*
 * A bottom bar shows the open tab's title and a done button, and stays hidden until a tab is
 * opened through startViewPopAnimal. mOpenTab records the open tab and guards closing, so a close
 * with nothing open does nothing. On close, the player handed in by setData resumes before the
 * listener hears onActionViewCloseEnd. setData and setOnActionViewListener are each null-checked
 * at use, so they can be called in either order.
 */
package ctrip.base.ui.videoeditorv2.acitons;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.ui.videoeditorv2.CTMultipleVideoEditorConfig;
import ctrip.base.ui.videoeditorv2.model.CTMultipleVideoEditorTabModel;
import ctrip.base.ui.videoeditorv2.player.EditorPlayerController;

/**
 * Holds the panel of the editor action chosen in the bottom tabs. Opening one tells the listener
 * before and after it shows (the screen hides its menus meanwhile); its done button closes it and
 * tells the listener so.
 */
public class CTMultipleVideoEditorActionsContainer extends FrameLayout {

    public interface OnActionViewListener {
        void onActionViewOpenStart();

        void onActionViewOpenEnd();

        void onActionViewCloseEnd();
    }

    private OnActionViewListener mListener;
    private CTMultipleVideoEditorConfig mConfig;
    private EditorPlayerController mPlayerController;
    private TextView mTitleView;
    /**
     * Null whenever the panel is closed. closeActionView returns early on null, so tapping done
     * again or closing twice neither restarts playback nor notifies the listener a second time.
     */
    private CTMultipleVideoEditorTabModel mOpenTab;

    public CTMultipleVideoEditorActionsContainer(Context context) {
        super(context);
        init();
    }

    public CTMultipleVideoEditorActionsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setBackgroundColor(Color.BLACK);
        mTitleView = new TextView(getContext());
        mTitleView.setTextColor(Color.WHITE);
        // Zero width with weight 1 lets the title take all the room left after the done button.
        panel.addView(mTitleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView doneView = new TextView(getContext());
        doneView.setTextColor(Color.WHITE);
        doneView.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getCompleteData()));
        doneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActionView();
            }
        });
        panel.addView(doneView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Starts hidden so the bar shows only once a tab is opened.
        setVisibility(GONE);
    }

    public void setOnActionViewListener(OnActionViewListener listener) {
        mListener = listener;
    }

    /**
     * The player controller is what closeActionView resumes; without it, closing only hides the
     * bar.
     */
    public void setData(CTMultipleVideoEditorConfig config, EditorPlayerController playerController) {
        mConfig = config;
        mPlayerController = playerController;
    }

    /** Opens (show true) or closes the panel of the given tab. */
    public void startViewPopAnimal(CTMultipleVideoEditorTabModel tab, boolean show) {
        if (!show) {
            closeActionView();
            return;
        }
        // onActionViewOpenStart comes before the title and visibility change and
        // onActionViewOpenEnd after, so the listener brackets the switch. With show false the tab
        // argument is never read, so it may be null then.
        if (mListener != null) {
            mListener.onActionViewOpenStart();
        }
        mOpenTab = tab;
        mTitleView.setText(tab.getTitle());
        setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.onActionViewOpenEnd();
        }
    }

    private void closeActionView() {
        if (mOpenTab == null) {
            return;
        }
        mOpenTab = null;
        setVisibility(GONE);
        if (mPlayerController != null) {
            mPlayerController.play();
        }
        if (mListener != null) {
            mListener.onActionViewCloseEnd();
        }
    }
}
