package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.house.publish.engine.service.HouseQService;
import com.syvero.house.publish.post.m.model.HouseQInfo;
import com.syvero.house.publish.post.m.model.HouseQRoomInfo;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;

import java.util.ArrayList;
import java.util.List;

import mvp.BasePresenter;

/**
 * Loads a unit's qualifications through HouseQService. A reply with no entry is reported as empty;
 * otherwise the view gets the info, then the rooms that its entries cover. A reply that comes after
 * the view is gone is dropped.
 */
public class HouseQualificationPresenterImpl extends BasePresenter<HouseQualificationContract.View>
        implements HouseQualificationContract.Presenter {

    private final HouseQService service;

    public HouseQualificationPresenterImpl(HouseQualificationContract.View view, HouseQService service) {
        setView(view);
        this.service = service;
    }

    private Context context() {
        return view instanceof Fragment ? ((Fragment) view).getActivity() : null;
    }

    @Override
    public void loadQualification(HouseBrifeInfo houseInfo) {
        if (houseInfo == null || view == null) {
            return;
        }
        view.onLoadStarted();
        service.loadQualifications(context(), houseInfo.unitGuid, new NetCallback<HouseQualificationInfo>() {
            @Override
            public void onNetSuccess(HouseQualificationInfo result, Object tag) {
                if (view == null) return;
                if (result == null || result.getHouseQualificationVoList() == null
                        || result.getHouseQualificationVoList().isEmpty()) {
                    view.onDataEmpty();
                    return;
                }
                view.onDataLoaded(result);
                List<HouseQRoomInfo> rooms = new ArrayList<>();
                for (HouseQInfo info : result.getHouseQualificationVoList()) {
                    if (info.getRoomInfoList() != null) {
                        rooms.addAll(info.getRoomInfoList());
                    }
                }
                view.onRoomsLoaded(rooms);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (view == null) return;
                view.onLoadFailed();
            }
        });
    }
}
