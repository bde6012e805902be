package unnamed;

import mvp.BasePresenter;

/** The presenter of the address search; the map's suggestion search does the work in the page. */
public class HouseAddressSearchPresenter extends BasePresenter<HouseAddressSearchContract.View>
        implements HouseAddressSearchContract.Presenter {

    public HouseAddressSearchPresenter(HouseAddressSearchContract.View view) {
        attachView(view);
    }
}
