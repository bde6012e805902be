package unnamed;

import com.syvero.house.publish.post.m.content.HouseViewContent;
import com.syvero.publishhouse.model.response.HouseFacilityVo;

import contract.HouseInfoContract;

/** The facilities step of house publishing. */
public interface HousePostFacilityContract {

    interface View extends HouseInfoContract.View {

        void showData(HouseFacilityVo facilities);
    }

    interface Presenter extends HouseInfoContract.Presenter<HouseFacilityVo> {

        /** Loads the house's facilities (queryhousefacility) into the house being published. */
        void loadFacilities(String houseUnitId, HouseViewContent house);

        /** Shows the given facilities as the house's. */
        void applyFacilities(HouseFacilityVo facilities, HouseViewContent house);
    }
}
