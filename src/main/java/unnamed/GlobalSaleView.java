package unnamed;

import com.syvero.hotel.business.sale.model.EnumSecKillState;
import com.syvero.hotel.business.sale.model.GlobalSaleGroup;
import com.syvero.hotel.business.sale.model.SaleSearchConditionItem;
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.hotel.model.ShareSettingInfo;

import java.util.List;

/**
 * The global sale screen as GlobalSaleController tells it what it loaded: products (a first page or
 * one more), filter conditions, domestic and overseas cities, share settings, and the seckill
 * countdown's changes. As a SaleView it also hears errors and the quick login.
 */
public interface GlobalSaleView extends SaleView {
    void onGlobalProductSuccess(List<SalesProduct> products, boolean isLoadMoreRequest);

    void onGlobalSearchConditionSuccess(List<SaleSearchConditionItem> items);

    void onGlobalCitySuccess(List<GlobalSaleGroup.GlobalSaleCity> cityList, List<GlobalSaleGroup.GlobalSaleCity> cityListW);

    void onShareSettingUpdate(ShareSettingInfo shareSetting);

    void onSecKillProductNeedsNotify();

    void onSecKillStateChange(EnumSecKillState from, EnumSecKillState to);
}
