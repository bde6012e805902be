package unnamed;

import com.syvero.publishhouse.model.response.HouseDescriptionVo;

import contract.HouseInfoContract;

/** The description step of house publishing: the house's name and introduction. */
public interface HouseDescriptionContract {

    interface View extends HouseInfoContract.View {

        void showData(HouseDescriptionVo model);
    }

    interface Presenter extends HouseInfoContract.Presenter<HouseDescriptionVo> {

        /** Loads the house's description (queryhousedescription); a house without id starts empty. */
        void loadDescription(String houseUnitId);

        /** Shows a description whose templates are to be offered. */
        void loadTemplate(HouseDescriptionVo model);

        /** Keeps the name typed so far in the step's draft. */
        void saveDescription(String name, int step);
    }
}
