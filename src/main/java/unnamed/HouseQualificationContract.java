package unnamed;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.m.model.HouseQRoomInfo;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;

import java.util.List;

import mvp.BaseContract;

/**
 * The contract of the house qualification pages: the presenter loads a unit's qualifications and
 * tells the view when the load starts, what came (or that nothing did) and when it failed.
 */
public interface HouseQualificationContract {

    interface View extends BaseContract.BaseView {

        void onLoadStarted();

        void onDataLoaded(HouseQualificationInfo data);

        void onDataEmpty();

        void onLoadFailed();

        void onHouseInfoLoaded(BaseHouseInfo baseHouseInfo);

        void onHouseInfoUpdated(BaseHouseInfo result);

        void onRoomsLoaded(List<HouseQRoomInfo> roomInfos);

        /** Whether the qualifications of the house may still be edited. */
        boolean canEdit(BaseHouseInfo houseInfo);
    }

    interface Presenter extends BaseContract.Presenter {

        void loadQualification(HouseBrifeInfo houseInfo);
    }
}
