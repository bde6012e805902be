/*
 * Runs the facilities step of the house-posting flow. onCreate builds the presenter and keeps
 * argument data only when it is a HouseFacilityVo. loadData then either asks the presenter to load
 * facilities for houseUnitId or applies the given data, in both cases together with the shared
 * step input. onPageShow binds the data and, in multi-step mode, shows "4/7" or "4/8". The next
 * step opens the check-in screen, and a bus event with code 51 refreshes the facility list.
 */
package com.syvero.house.publish.post.v.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.post.v.activity.HousePostStepActivity;
import com.syvero.publishhouse.model.response.HouseFacilityVo;
import com.syvero.publishhouse.publishhouse.activity.houseexplain.HouseCheckinActivity;

import java.io.Serializable;

import unnamed.HousePostFacilityContract;
import unnamed.HousePostFacilityPresenter;
import unnamed.HouseFacilityViewHolder;
import unnamed.ServiceLocator;
import unnamed.EnumRequestRouter;
import unnamed.SR;

public class HousePostFacilityFragment extends BaseHousePostFragment<HouseFacilityViewHolder, HouseFacilityVo>
        implements HousePostFacilityContract.View {

    private HousePostFacilityContract.Presenter presenter;

    public static HousePostFacilityFragment newInstance() {
        return new HousePostFacilityFragment();
    }


    public void setPresenter(HousePostFacilityContract.Presenter presenter) {
        super.setPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitle(SR.string.post_nav_item_facility_title);
        setPresenter(new HousePostFacilityPresenter(this,
                ServiceLocator.get(this, HousePostService.class), ServiceLocator.get(this, ModelService.class)));

        // Any other argument type leaves `data` null, which sends loadData to the fetch path.
        Serializable arg = getArgumentData();
        if (arg instanceof HouseFacilityVo) {
            this.data = (HouseFacilityVo) arg;
        }
    }

    @Override
    public void loadData() {
        if (data == null) {
            presenter.loadFacilities(houseUnitId, HousePostStepActivity.getInData());
        } else {
            presenter.applyFacilities(data, HousePostStepActivity.getInData());
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewHolder = new HouseFacilityViewHolder(this);

        return viewHolder.getRootView();
    }

    @Override
    public void onPageShow() {
        super.onPageShow();

        bindData(data);

        if (isMultiStep) {
            String title = getString(SR.string.post_nav_item_facility_title);
            // Step 4 of 7 when qualification is hidden, otherwise step 4 of 8.
            if (HouseListFragment.hideQualification) {
                setTitle(title + "(4/7)");
            } else {
                setTitle(title + "(4/8)");
            }
        }
    }

    @Override
    protected void openNextStep() {
        // The base step runs first, then the check-in screen opens for the same unit id with 0 as
        // its last argument.
        super.openNextStep();
        HouseCheckinActivity.start(this, houseUnitId, 0);
    }

    @Override
    protected void endTracking() {
        super.endTracking();
    }

    @Override
    public void onEvent(EnumRequestRouter.BusEvent event) {
        super.onEvent(event);

        // Only code 51 refreshes the facilities. Every event still goes to the base class first.
        if (event.getCode() == 51) {
            viewHolder.refreshFacilities();
        }
    }

}
