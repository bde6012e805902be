package unnamed;

import com.syvero.publishhouse.model.response.HouseDetail;

import java.util.ArrayList;
import java.util.List;

import contract.HouseInfoContract;

/** The details step of publishing a house: rent style, layout, area, count, type, feature and beds. */
public interface HouseDetailsContract {

    interface View extends HouseInfoContract.View, PostHouseView {

        void showData(HouseDetail model);

        /** Asks the presenter for the page's configuration. */
        void loadConfig();

        /** Asks the presenter to check the form's completeness again. */
        void checkComplete();

        boolean validate(boolean showMsg);

        void setSubmitEnabled(boolean enabled);

        void refreshDetailInfo();

        void refreshExtraInfo();

        void showBedTypes(List<HouseTypeModel> bedTypes);

        void showHouseTypes(List<HouseTypeModel> houseTypes);

        void showHouseModelTypes(ArrayList<HouseTypeEnum> houseTypeEnumGroup);

        void showHouseFeatures(List<HouseTypeModel> houseFeatures);

        void onRentPromptLoaded(String message, boolean needShow);
    }

    interface Presenter extends HouseInfoContract.Presenter<HouseDetail> {

        /** Loads the house's details (queryhousedetails) and shows them. */
        void loadHouseDetail(String houseUnitId);

        void setHouseDetail(HouseDetail houseDetail);

        /** Readies a detail handed in by the caller before it is shown. */
        void prepare();

        void loadConfig();

        void checkComplete(boolean showMsg);

        void loadBedTypes(Object session);

        void loadHouseTypes(Object session);

        void loadHouseFeatures(Object session);

        /** Offers the layout groups (rooms, halls, baths, kitchens) of the given rent style. */
        void loadHouseModelTypes(int houseResource);

        /** Loads the rent-style prompt; needShow tells whether the page shows it when it comes. */
        void fetchRentPrompt(boolean needShow);
    }
}
