package unnamed;

import com.syvero.hotel.business.sale.model.EnumSecKillState;
import com.syvero.hotel.business.sale.model.SaleSortItem;
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.hotel.model.ShareSettingInfo;

import java.util.List;

/**
 * The sale theme screen as SaleThemeController tells it what it loaded: the theme and its related
 * themes, the products so far, share settings, the countdown's state changes, or a failure.
 */
public interface SaleProductListener {
    void onError(RequestResult.ApiError error);

    void onThemeListSuccess(SaleSortItem selectedTheme, List<SaleSortItem> themeList);

    void onThemeListError(RequestResult.ApiError error);

    void onThemeProductSuccess(List<SalesProduct> products);

    void onShareSettingUpdate(ShareSettingInfo shareInfo);

    void onSecKillStateChange(EnumSecKillState secKillState);

    void onSecKillProductNeedsNotify();
}
