/*
 * Declares the RenleTor list contract: the presenter queries entries by house GUID and deletes one
 * entry, and the view receives the demo entry and each confirmed deletion.
 */
package contract;

import com.syvero.house.publish.path.m.content.RenleTorContent;
import com.syvero.libs.base.m.collection.TJArrayList;

import mvp.BaseContract;
import mvp.DataContract;

public interface RenleTorListContract extends DataContract {

    interface View2 extends DataContract.View<TJArrayList<RenleTorContent>> {
        void onHouseDeleteSuccess(RenleTorContent content);

        /**
         * Receives the demo entry taken out of the queried list, or null when none is found.
         */
        void setDemoContent(RenleTorContent content);
    }

    interface Presenter extends BaseContract.Presenter {
        void queryRenleTorList(String houseGuid);

        void deleteRenleTor(RenleTorContent content);
    }
}
