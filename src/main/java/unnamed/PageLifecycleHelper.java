package unnamed;

import com.umeng.analytics.MobclickAgent;

/** Page statistics of the screens that report their own pages: when one comes to the front and leaves it. */
public class PageLifecycleHelper {

    private static final PageLifecycleHelper INSTANCE = new PageLifecycleHelper();

    public static PageLifecycleHelper getInstance() {
        return INSTANCE;
    }

    public void onResume() {
        MobclickAgent.onPageStart("CheckInManList");
    }

    public void onPause() {
        MobclickAgent.onPageEnd("CheckInManList");
    }
}
