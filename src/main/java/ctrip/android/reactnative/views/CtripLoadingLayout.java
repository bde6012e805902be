// ctrip.android.reactnative.views.CtripLoadingLayout: part of the project's CRN layer, written from its callers; the React Native runtime is not in the build: the cover shown
// while a CRN page loads, with a tip text, or an error text when loading failed.
package ctrip.android.reactnative.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CtripLoadingLayout extends FrameLayout {

    private final TextView tips;
    private String loadingText = "";
    private String loadingFailedText = "";
    private String refreshText = "";

    public CtripLoadingLayout(Context context) {
        this(context, null);
    }

    public CtripLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tips = new TextView(context);
        tips.setGravity(Gravity.CENTER);
        addView(tips, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLoadingText(String text) {
        loadingText = text;
    }

    public void setRefreashBtnText(String text) {
        refreshText = text;
    }

    public void setLoadingFailedText(String text) {
        loadingFailedText = text;
    }

    public void setTipsDescript(String text) {
        tips.setText(text);
    }

    public void showLoading(boolean showBack) {
        if (tips.getText().length() == 0) {
            tips.setText(loadingText);
        }
    }

    public void hideLoading() {
        tips.setText("");
    }

    public void showErrorInfo(String text) {
        tips.setText(text == null ? loadingFailedText : text);
    }
}
