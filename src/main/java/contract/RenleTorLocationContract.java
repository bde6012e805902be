/*
 * Declares a contract whose presenter sets a latitude and longitude on a given RenleTorNode; its
 * view adds nothing to the generic data view.
 */
package contract;

import com.syvero.house.publish.path.m.model.RenleTorNode;

import mvp.BaseContract;
import mvp.DataContract;

public interface RenleTorLocationContract extends DataContract {

    interface View2 extends DataContract.View<RenleTorNode> {
    }

    interface Presenter extends BaseContract.Presenter {
        public void setLocation(RenleTorNode goalNode, double latitude, double longitude);
    }
}
