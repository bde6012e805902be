package unnamed;

import android.content.Context;

import com.syvero.hotel.business.sale.model.GlobalSaleGroup;

import java.util.List;

/**
 * The global sale's city grid: six to a row, one row for domestic or overseas cities alone, two
 * when both are shown (the screen puts overseas cities from the seventh cell on). When the screen
 * asks for the city list action, the last cell shown is "更多".
 */
public class GlobalSaleCityAdapter extends CityGridAdapter {
    private static final int COLUMNS = 6;

    public GlobalSaleCityAdapter(Context context, List<GlobalSaleGroup.GlobalSaleCity> cities) {
        super(context, cities);
        setColumnCount(COLUMNS);
    }

    /** contentType: 0 no cities, 1 domestic or overseas only, 2 both. */
    public void setDisplayMode(boolean showOpenCityListAction, int contentType) {
        setLayout(showOpenCityListAction, Math.max(contentType, 1));
    }
}
