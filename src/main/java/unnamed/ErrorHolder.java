package unnamed;

import android.content.Context;
import android.view.View;

/** The error state: a message and a retry button. */
public class ErrorHolder extends MessageHolder implements RetryHolder {

    public ErrorHolder(Context context) {
        super(context, 0, "", "加载失败", "重试");
    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {
        setButtonListener(listener);
    }
}
