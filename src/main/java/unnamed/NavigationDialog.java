/*
 * Checks which of three map packages are installed, lists their names in an AlertDialog, and on a
 * tap opens the chosen package with a route URI built from the stored start and end points.
 * packages and names are filled together in one loop, so a tapped row index selects its own
 * package. With none installed, the dialog shows a message instead of a list, plus the cancel
 * button only.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks which map app should navigate from one place to another: the Baidu, Gaode and Tencent map
 * apps that are installed are listed, and the chosen one is opened with the route. Without any of
 * them the dialog says so.
 */
public class NavigationDialog {

    static final String BAIDU = "com.baidu.BaiduMap";
    static final String GAODE = "com.autonavi.minimap";
    static final String TENCENT = "com.tencent.map";

    private final Context context;
    private final String mode;
    private final String fromAddress;
    private final String toAddress;
    private final String cityName;
    private final double fromLat;
    private final double fromLng;
    private final double toLat;
    private final double toLng;
    /**
     * Holds the last dialog that show built; each call to show builds a new one.
     */
    private AlertDialog dialog;

    public NavigationDialog(Context context, String mode, String toAddress, String cityName,
                            double fromLat, double fromLng, double toLat, double toLng) {
        // Uses a fixed label for the start address, while the start coordinates still come from
        // the caller.
        this(context, mode, "我的位置", toAddress, cityName, fromLat, fromLng, toLat, toLng);
    }

    public NavigationDialog(Context context, String mode, String fromAddress, String toAddress, String cityName,
                            double fromLat, double fromLng, double toLat, double toLng) {
        this.context = context;
        // A null mode becomes driving; mode appears only in the URI built for the BAIDU package.
        this.mode = mode == null ? "driving" : mode;
        this.fromAddress = fromAddress;
        this.toAddress = toAddress;
        this.cityName = cityName;
        this.fromLat = fromLat;
        this.fromLng = fromLng;
        this.toLat = toLat;
        this.toLng = toLng;
    }

    public void show() {
        final List<String> packages = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Each entry pairs a package with its display name, and the order here is the order of the
        // list rows.
        String[][] apps = {{BAIDU, "百度地图"}, {GAODE, "高德地图"}, {TENCENT, "腾讯地图"}};
        for (String[] app : apps) {
            if (installed(app[0])) {
                packages.add(app[0]);
                names.add(app[1]);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("导航到 " + toAddress)
                .setNegativeButton("取消", null);
        if (packages.isEmpty()) {
            builder.setMessage("未安装地图应用");
        } else {
            builder.setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    open(packages.get(which));
                }
            });
        }
        dialog = builder.create();
        dialog.show();
    }

    private boolean installed(String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is the only signal used.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds each app's own route URI scheme. Addresses and the city go through Uri.encode, while
     * coordinates are appended as Java doubles, so 31.23 appears as 31.23. A null city gives an
     * empty region rather than the text null. Any package other than BAIDU or GAODE gets the
     * TENCENT format.
     */
    String uri(String pkg) {
        if (BAIDU.equals(pkg)) {
            return "baidumap://map/direction?origin=latlng:" + fromLat + "," + fromLng + "|name:" + Uri.encode(fromAddress)
                    + "&destination=latlng:" + toLat + "," + toLng + "|name:" + Uri.encode(toAddress)
                    + "&mode=" + mode + "&region=" + Uri.encode(cityName == null ? "" : cityName);
        }
        if (GAODE.equals(pkg)) {
            return "amapuri://route/plan/?slat=" + fromLat + "&slon=" + fromLng + "&sname=" + Uri.encode(fromAddress)
                    + "&dlat=" + toLat + "&dlon=" + toLng + "&dname=" + Uri.encode(toAddress) + "&dev=0&t=0";
        }
        return "qqmap://map/routeplan?type=drive&from=" + Uri.encode(fromAddress) + "&fromcoord=" + fromLat + "," + fromLng
                + "&to=" + Uri.encode(toAddress) + "&tocoord=" + toLat + "," + toLng;
    }

    private void open(String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri(pkg)));
        // Restricting the intent to the chosen package keeps any other app that claims the same
        // scheme from handling it.
        intent.setPackage(pkg);
        // The new-task flag lets a context that is not an activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If the app cannot take the intent, for example because it was removed after the list was
        // built, the tap does nothing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
