package unnamed;

import android.content.Context;
import android.view.View;

/** The no-network state: a message and a retry button. */
public class NetErrorHolder extends MessageHolder implements RetryHolder {

    public NetErrorHolder(Context context) {
        super(context, 0, "", "网络连接失败，请检查网络", "重试");
    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {
        setButtonListener(listener);
    }
}
