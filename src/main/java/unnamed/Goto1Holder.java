package unnamed;

import android.view.View;

/** A state holder with a first "go to" button. */
public interface Goto1Holder {
    void setGoto1Listener(View.OnClickListener listener);
}
