package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Focus listener of a form input: the input's empty-field hint hides while the input has focus
 * and shows when the input is left empty.
 */
public class FocusHintListener implements View.OnFocusChangeListener {

    private final View hintView;

    public FocusHintListener(View hintView) {
        this.hintView = hintView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hintView == null) return;
        if (hasFocus) {
            hintView.setVisibility(View.GONE);
        } else if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() == 0) {
            hintView.setVisibility(View.VISIBLE);
        }
    }
}
