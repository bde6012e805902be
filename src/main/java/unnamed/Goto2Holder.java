package unnamed;

import android.view.View;

/** A state holder with a second "go to" button. */
public interface Goto2Holder {
    void setGoto2Listener(View.OnClickListener listener);
}
