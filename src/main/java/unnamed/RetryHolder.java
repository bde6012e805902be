package unnamed;

import android.view.View;

/** A state holder with a retry button. */
public interface RetryHolder {
    void setRetryListener(View.OnClickListener listener);
}
