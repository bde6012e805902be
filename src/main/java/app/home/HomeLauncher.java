/*
 * Opens the home page that matches the current role: in RBA mode it routes to the RBA manager home
 * with index 3, otherwise to the merchant home with index 1.
 */
package app.home;

import android.content.Context;

import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.RouterNavigator;

/**
 * Description:按角色打开首页
 */
public class HomeLauncher {

    public static final long serialVersionUID = -4740314628223718412L;
    /**
     * Asks the app instance on every call, so each openHome uses the mode as it stands at that
     * moment.
     */
    public static boolean isRbaMode() {
        return AppInsntance.getInstance().isRBA();
    }

    public static void openHome(Context context) {
        RouterModel.Builder builder = new RouterModel.Builder();
        if (isRbaMode()) {
            builder.setPage("rbamanager_home");
            builder.addParam("index", "3");
        } else {
            //门店经营页面
            builder.setPage("merchant_home");
            builder.addParam("index", "1");
        }
        RouterNavigator.navigate(context, builder.build());
    }
}
