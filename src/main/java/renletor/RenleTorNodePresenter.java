/*
 * Presenter that takes a route node and a fallback latitude and longitude, fills in the node's
 * position when it has none, and hands the node to the attached view, or sets an error page status
 * when the node is null. Each public method first reads the static $flashChange field and, when it
 * is set, passes the call to it instead of running its own body.
 */
package renletor;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.path.m.model.RenleTorNode;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import presenter.BasePresenter;
import contract.RenleTorLocationContract;

public class RenleTorNodePresenter extends BasePresenter<RenleTorLocationContract.View2> implements RenleTorLocationContract.Presenter {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3616947136214374370L;

    public RenleTorNodePresenter(RenleTorLocationContract.View2 view) {
        attachView(view);
    }

    @Override
    public void destroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("d_.()V", this);
        } else {
            super.destroy();
        }
    }

    @Override
    public void setLocation(RenleTorNode renleTorNode, double latitude, double longitude) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/house/publish/path/m/model/RenleTorNode;DD)V", this, renleTorNode, new Double(latitude), new Double(longitude));
            return;
        }
        // A null node gets the error status and the view receives no content.
        if (renleTorNode == null) {
            this.view.setPageStatus(NetEnumPageStatus.error);
            return;
        }
        // A coordinate of Double.MAX_VALUE means the node has no position yet
        if (renleTorNode.getLatitude() == Double.MAX_VALUE || renleTorNode.getLongitude() == Double.MAX_VALUE) {
            renleTorNode.setLatitude(latitude);
            renleTorNode.setLongitude(longitude);
        }
        this.view.setSuccessContent(renleTorNode);
    }
}
