package unnamed;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.m.model.HouseQInfo;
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

    /** The edit page of a unit's qualification entries (HouseQualificationFragment). */
    interface HouseQualificationView extends BaseContract.BaseView {

        /** The rooms that no entry with pictures covers yet. */
        void setRoomInfoList(List<HouseQRoomInfo> roomList);

        void bindData(HouseQualificationInfo info, int moduleCode);

        void refreshView();

        /** Some pictures failed to upload: retry or drop them. */
        void showUploadFailDialog();

        void onSubmitSuccess();

        void onSubmitFailed(String message);
    }

    /** Loads, edits (pictures) and submits the qualification entries of the edit page. */
    interface HouseQualificationPresenter extends BaseContract.Presenter {

        void loadQualifications(String unitGuid);

        /** The entries as the page holds them now. */
        void updateInfo(BaseHouseInfo info);

        void uploadImages(HouseQInfo info, List<HouseQImage> images);

        void deleteImage(HouseQInfo info, HouseQImage image);

        /** Checks the pictures are all uploaded, then saves the entries of the house. */
        void submit(HouseBrifeInfo houseInfo);

        void save(String unitGuid, List<HouseQInfo> qualifications);
    }
}
