package contract;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;

import mvp.BaseContract;

/**
 * The contract of the pages that edit a part of a house: the presenter checks the part for
 * sensitive words, then saves (first time) or updates it; the view hears of a check error and of
 * the saved part.
 */
public interface HouseInfoContract extends BaseContract {

    interface View extends BaseContract.BaseView {

        /** True when the view shows a sensitive-word error for the info, which stops the save. */
        boolean onSaveHouseInfoCheckedError(BaseHouseInfo info);

        void onHouseInfoSaved(BaseHouseInfo info);
    }

    interface Presenter<T> extends BaseContract.Presenter {

        void setHouseInfo(T houseInfo);

        boolean checkSensitiveWords(T info, boolean save);

        void saveHouseInfo(boolean ignore);

        void updateHouseInfo();

        boolean isHouseInfoComplete(boolean updating);
    }
}
