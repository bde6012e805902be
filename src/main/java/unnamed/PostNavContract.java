package unnamed;

import com.syvero.house.publish.post.m.content.HouseViewContent;
import com.syvero.publishhouse.model.response.Qualification;

import java.util.List;

import mvp.BaseContract;

/** The publish overview of one house (HousePostNavFragment) and its presenter (PostNavPresenter). */
public interface PostNavContract {

    interface View extends BaseContract.BaseView {
        /** The house came (or came again): the page binds it. */
        void onDataLoaded(Object data, int requestCode);

        void refreshHolder();

        void setActive(boolean isActive);

        /** The house is loaded and checked: a draft may go on to its first unfinished step. */
        void onNextStep();

        /** The prompt shown when the host leaves a draft, or null for none. */
        void setTip(String tip);

        /** The house is gone (deleted): the page closes. */
        void onFinish();

        void onPublishSuccess(PostResult result);

        String getHouseUnitId();
    }

    interface Presenter extends BaseContract.Presenter {
        void loadHouse(String houseUnitId);

        Qualification getQualification();

        void loadQualification(HouseViewContent model);

        List<HouseWay> getHouseExtra();

        void loadHouseExtra(HouseViewContent model);

        void loadByHouseGuid(String houseGuid);

        void deleteHouse(String unitGuid);

        void publishHouse(String houseUnitId);

        void setHouseActive(String unitGuid, boolean active);

        /** Builds the overview's list of parts (localListItems) from the model. */
        void rebuildItems(HouseViewContent model);

        /** Counts the parts still to fill in (localNeedSteps) and the header's photo prompt. */
        void checkSteps(HouseViewContent model);
    }
}
