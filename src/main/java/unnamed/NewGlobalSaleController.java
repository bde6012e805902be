package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.sale.model.GlobalSaleGroup;
import com.syvero.hotel.business.sale.model.NewGlobalSaleModule;
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.hotel.router.RouterNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The new global sale block of the sale channel: its ads, a tab per city (domestic, then
 * overseas) and the houses on sale in the chosen city, the current city first. A house opens its
 * detail, or asks a guest to sign in first.
 */
public class NewGlobalSaleController {

    public interface OnGlobalSaleProductsListener {
        void onProductClick(SalesProduct product);

        void onLoginRequired(SalesProduct product);
    }

    private final Context context;
    private final LinearLayout ads;
    private final LinearLayout cities;
    private final LinearLayout products;
    private NewGlobalSaleModule data;
    private int currentCityId;
    private OnGlobalSaleProductsListener listener;

    public NewGlobalSaleController(Fragment owner, View container) {
        context = container.getContext();
        ads = (LinearLayout) container.findViewById(R.id.new_global_sale_ads);
        cities = (LinearLayout) container.findViewById(R.id.new_global_sale_cities);
        products = (LinearLayout) container.findViewById(R.id.new_global_sale_products);
    }

    public void setListener(OnGlobalSaleProductsListener listener) {
        this.listener = listener;
    }

    /** A city picker panel while one is shown; the cities show as tabs here, so there is none. */
    public PopupWindow getPopupWindow() {
        return null;
    }

    public void setData(NewGlobalSaleModule module) {
        data = module;
        ads.removeAllViews();
        if (module.specialSaleAdModule != null) {
            for (final NewGlobalSaleModule.SpecialSaleAdModule ad : module.specialSaleAdModule) {
                ImageView picture = new ImageView(context);
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ads.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (100 * context.getResources().getDisplayMetrics().density)));
                ImageLoader.load(ad.pictureUrl, picture);
                picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(ad.navigateUrl)) {
                            RouterNavigator.openUrl(context, ad.navigateUrl);
                        }
                    }
                });
            }
        }
        NewGlobalSaleModule.SpecialSaleHomeProducts home = module.specialSaleHomeProducts;
        currentCityId = home == null ? 0 : home.currentCityId;
        showCities();
        showProducts();
    }

    private List<GlobalSaleGroup.GlobalSaleCity> allCities() {
        List<GlobalSaleGroup.GlobalSaleCity> all = new ArrayList<>();
        NewGlobalSaleModule.SpecialSaleHomeProducts home = data == null ? null : data.specialSaleHomeProducts;
        if (home != null && home.cities != null) {
            all.addAll(home.cities);
        }
        if (home != null && home.wcities != null) {
            all.addAll(home.wcities);
        }
        return all;
    }

    private void showCities() {
        cities.removeAllViews();
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (final GlobalSaleGroup.GlobalSaleCity city : allCities()) {
            TextView tab = new TextView(context);
            tab.setText(city.cityName);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setTextColor(Color.parseColor(city.cityId == currentCityId ? "#FF7632" : "#666666"));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentCityId = city.cityId;
                    showCities();
                    showProducts();
                }
            });
            cities.addView(tab);
        }
    }

    private void showProducts() {
        products.removeAllViews();
        NewGlobalSaleModule.SpecialSaleHomeProducts home = data == null ? null : data.specialSaleHomeProducts;
        if (home == null || home.cityProductsList == null) {
            return;
        }
        for (NewGlobalSaleModule.CitySalesProduct cityProducts : home.cityProductsList) {
            if (cityProducts.cityId != currentCityId || cityProducts.products == null) {
                continue;
            }
            for (final SalesProduct product : cityProducts.products) {
                View row = SecKillController.productRow(context, product);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) {
                            return;
                        }
                        if (SyveRoApplication.getInstance().isLogin()) {
                            listener.onProductClick(product);
                        } else {
                            listener.onLoginRequired(product);
                        }
                    }
                });
                products.addView(row);
            }
        }
    }

    /** The user signed in or out. */
    public void onLoginStateChanged() {
        showProducts();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        listener = null;
    }
}
