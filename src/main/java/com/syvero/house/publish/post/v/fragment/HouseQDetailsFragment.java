/*
 * Shows the qualification details of one house. onCreate reads that house from the serializable
 * argument, and requestData asks the presenter to load its qualification. The view holder receives
 * the house credential, and tapping a picture opens a full-screen gallery with a lazily resolved
 * base URL. openQualificationPage launches the editing activity. A returning result with request
 * code 3001 and RESULT_OK reloads the data. Most presenter callbacks are left empty here, and
 * canEdit answers false.
 */
package com.syvero.house.publish.post.v.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.house.publish.engine.service.HouseQService;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.m.model.HouseQInfo;
import com.syvero.house.publish.post.m.model.HouseQRoomInfo;
import com.syvero.house.publish.post.v.activity.HouseQualificationActivity;
import com.syvero.house.publish.view.dialog.FullScreenGalleryDialog;
import com.syvero.libs.view.base.StatusFragmentWithHeader;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;

import java.io.Serializable;
import java.util.List;

import unnamed.StringUtils;
import unnamed.HouseQualificationInfo;
import unnamed.HouseQualificationContract;
import unnamed.HouseQualificationPresenterImpl;
import unnamed.HouseQDetailsViewHolder;
import unnamed.ServiceLocator;
import unnamed.HostConfig2;

public class HouseQDetailsFragment extends StatusFragmentWithHeader<HouseQDetailsViewHolder, HouseQualificationInfo> implements HouseQualificationContract.View {

    private HouseQualificationContract.Presenter presenter;
    private HouseBrifeInfo houseInfo;
    private String staticUrl;

    public HouseBrifeInfo getHouseInfo() {
        return houseInfo;
    }

    /**
     * Resolved lazily and cached: the "in_data_static_url" argument is used first, with the "PIC"
     * host as a fallback when it is empty. The lookup repeats on later calls only while the cached
     * value is still null.
     */
    public String getStaticUrl() {
        if (staticUrl == null) {
            staticUrl = getStringArgument("in_data_static_url");
            if (StringUtils.isEmpty(staticUrl))
                staticUrl = HostConfig2.getHost("PIC");
        }
        return staticUrl;
    }

    public static HouseQDetailsFragment newInstance() {
        return new HouseQDetailsFragment();
    }

    public void setPresenter(HouseQualificationPresenterImpl presenter) {
        super.setPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("房源资质");
        setPresenter(new HouseQualificationPresenterImpl(this, ServiceLocator.getService(this, HouseQService.class)));
        // houseInfo is assigned only when the argument is a HouseBrifeInfo; requestData and
        // createContentView both read it.
        Serializable data = getSerializableArgument();
        if (data instanceof HouseBrifeInfo) {
            houseInfo = (HouseBrifeInfo) data;
        }
    }

    @Override
    public void requestData() {
        presenter.loadQualification(houseInfo);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewHolder = new HouseQDetailsViewHolder(this);
        // The credential is given to the holder before its content view is returned.
        viewHolder.setHouseCredential(houseInfo.houseCredential);
        return viewHolder.getContentView();
    }

    public void showGallery(int qdId, int position) {
        // qdId indexes the loaded qualification list, and position selects the starting picture;
        // showGallery(1, 2) opens the second qualification at its third picture.
        HouseQInfo houseQInfo = data.getHouseQualificationVoList().get(qdId);
        List<HouseQImage> imageUrls = houseQInfo.getQualificationPictures();
        FullScreenGalleryDialog dialog = new FullScreenGalleryDialog();
        // Pictures are shown against the base URL from getStaticUrl.
        dialog.setBaseUrl(getStaticUrl());
        dialog.setImages(imageUrls);
        dialog.setPosition(position);
        dialog.show(getFragmentManager());
    }

    public void openQualificationPage() {
        HouseQualificationActivity.launch(this, houseInfo, getStaticUrl());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request code 3001 reloads; a cancel or any other code keeps
        // the current data.
        if (requestCode == 3001 && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }
    
    /**
     * These contract callbacks are deliberate no-ops in this fragment.
     */
    @Override
    public void onDataLoaded(HouseQualificationInfo data) {

    }
    
    @Override
    public void onDataEmpty() {

    }
    
    @Override
    public void onHouseInfoUpdated(BaseHouseInfo result) {

    }

    @Override
    public void onHouseInfoLoaded(BaseHouseInfo baseHouseInfo) {

    }
    
    @Override
    public void onRoomsLoaded(List<HouseQRoomInfo> roomInfos) {

    }
    
    @Override
    public boolean canEdit(BaseHouseInfo houseInfo) {
        // Always false, whatever house is passed in.
        return false;
    }
    
    @Override
    public void onLoadStarted() {
        
    }
    
    @Override
    public void onLoadFailed() {
        
    }
}
