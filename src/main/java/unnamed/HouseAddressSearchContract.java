package unnamed;

import mvp.BaseContract;

/** The address search of the location step: suggestions for the typed address within the city. */
public interface HouseAddressSearchContract {

    interface View extends BaseContract.BaseView, AddressSearchPage {
    }

    interface Presenter extends BaseContract.Presenter {
    }
}
