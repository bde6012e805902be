package unnamed;

import android.content.Context;

/** The no-network state of a page: its message and a retry button. */
public class NetErrorStateView extends ErrorStateView {

    public NetErrorStateView(Context context) {
        super(context, "网络连接失败，请检查网络");
    }
}
