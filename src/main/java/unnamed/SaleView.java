package unnamed;

import com.syvero.hotel.business.sale.model.GlobalSaleGroup;
import com.syvero.hotel.business.sale.model.NewGlobalSaleModule;
import com.syvero.hotel.business.sale.model.SaleSearchConditionItem;
import com.syvero.hotel.business.sale.model.SalesSecKillModule;
import com.syvero.hotel.business.sale.model.SalesThemeModule;
import com.syvero.hotel.model.MobileNavigationModuleModel;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

/**
 * A sale screen, told what its controller loaded: the sale channel's modules (today's sale, ads,
 * global sale, themes, seckill) or today's sale's conditions, cities and houses, or a failure. A
 * screen that opened the quick-login dialog is also told when the user has signed in there. Each
 * screen takes the answers it needs.
 */
public interface SaleView {
    default void onQuickLoginSuccess(int loginType) {
    }

    default void onError(ErrorCallbacks.ErrorInfo error) {
    }

    default void onError(RequestResult.ApiError apiError) {
    }

    default void onPullToRefreshSuccess() {
    }

    default void onTodaySale(MobileNavigationModuleModel response) {
    }

    default void onAds(MobileNavigationModuleModel response) {
    }

    default void onGlobalSale(String title, GlobalSaleGroup data, GlobalSaleGroup wwData, int seconds) {
    }

    default void onNewGlobalSale(NewGlobalSaleModule data) {
    }

    default void onTheme(String title, List<SalesThemeModule.Theme> contentList) {
    }

    default void onSecKill(String title, List<SalesSecKillModule.SecKillGroup> data) {
    }

    default void onSearchConditionSuccess(List<SaleSearchConditionItem> items) {
    }

    default void onCitySuccess(List<GlobalSaleGroup.GlobalSaleCity> cities) {
    }

    default void onUnitSuccess(List<unitBrief> unitList) {
    }
}
