/*
 * Runs the house-description step of the posting flow, where a room name and introduction are
 * edited. The model comes from the fragment argument, or, when absent, is loaded by the presenter
 * for houseUnitId. A model flagged showTemplate is routed through the presenter's template
 * loading, and any other model is shown directly. onPageShow reapplies cached input and sets the
 * step title, and restoreFromCache copies a cached name and introduction into the view holder.
 * Results from other screens update the model's location or surrounding text, or append a template
 * to the introduction.
 */
package com.syvero.house.publish.post.v.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.v.activity.HousePostStepActivity;
import com.syvero.house.publish.post.v.holder.HouseDescriptionViewHolder;
import com.syvero.publishhouse.activity.DescTemplateActivity;
import com.syvero.publishhouse.model.EnumDescType;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;

import java.io.Serializable;

import unnamed.HouseDescriptionContract;
import unnamed.HouseDescriptionPresenter;
import unnamed.KeyboardHelper;
import unnamed.PageTracker;
import unnamed.R;
import unnamed.ServiceLocator;
import unnamed.StringHelper;
import unnamed.StringUtils;

/**
 * 房源描述页
 */
public class HouseDescriptionFragment extends BaseHousePostFragment<HouseDescriptionViewHolder, HouseDescriptionVo>
        implements HouseDescriptionContract.View {
    /**
     * Captured once in onCreate and handed to the view holder. saveDescription reads the step
     * index again when it saves.
     */
    private int stepIndex;
    private HouseDescriptionContract.Presenter presenter;

    public static HouseDescriptionFragment create() {
        return new HouseDescriptionFragment();
    }

    public void setPresenter(HouseDescriptionContract.Presenter presenter) {
        super.setPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.post_nav_item_feature_title);
        setPresenter(new HouseDescriptionPresenter(this, ServiceLocator.get(this, HousePostService.class), ServiceLocator.get(this, ModelService.class)));
        stepIndex = HousePostStepActivity.getStepIndex();
        Serializable serializable = getSerializableArgument();
        // instanceof already rules out null; any other argument type leaves model null so loadData
        // fetches it.
        if (serializable != null && serializable instanceof HouseDescriptionVo) {
            this.model = (HouseDescriptionVo) serializable;
        }
    }

    @Override
    public void loadData() {
        // houseUnitId is inherited from the base fragment and must be set before this point for
        // the load to target the right house.
        if (model == null) {//model第一次为null需要加载数据
            presenter.loadDescription(this.houseUnitId);
        } else {
            if (model.showTemplate) {
                presenter.loadTemplate(model);
            } else {
                showData(model);
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        viewHolder = new HouseDescriptionViewHolder(this);
        viewHolder.setStepIndex(stepIndex);
        return viewHolder.getContentView();
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        // Runs on every page show, so cached input is reapplied each time the page becomes
        // visible.
        loadCache(model);
        if (showStep) {
            String title = getString(R.string.post_nav_item_feature_title);
            // The shared flag sets the total: 7 steps when the qualification step is hidden, 8
            // otherwise, so this page reads (3/7) or (3/8).
            if (HouseListFragment.hideQualification) {
                setTitleText(title + "(3/7)");
            } else {
                setTitleText(title + "(3/8)");
            }
        }
    }

    /**
     * 进入此页面软件盘呼起
     */
    @Override
    protected void onPageEnter() {
        super.onPageEnter();
        // Focuses the room-name field so typing can start on entry.
        KeyboardHelper.showKeyboard(activity,
                viewHolder.post_house_name_et);//房间名称编辑框
    }

    @Override
    protected void navigateNext() {
        HousePostStepActivity.openNextFromDescription(this, this.houseUnitId);
    }

    public void saveDescription(String sourceHouseDescription) {
        presenter.saveDescription(sourceHouseDescription, HousePostStepActivity.getStepIndex());
    }

    @Override
    public void refreshView() {
        viewHolder.updateView();
    }

    @Override
    public boolean validate(boolean showMsg) {
        return viewHolder.validateForm(showMsg, false);
    }

    @Override
    public boolean restoreFromCache(BaseHouseInfo cachedModel) {
        // The result is true when at least one of name or introduction was non-empty in the cache.
        // If the cast fails, the exception is caught and whatever was set so far is reported.
        boolean isModified = false;
        try {
            HouseDescriptionVo cacheModel = (HouseDescriptionVo) cachedModel;
            if (StringUtils.isNotEmpty(cacheModel.name)) {
                viewHolder.setName(cacheModel.name);
                isModified = true;
            }
            if (StringUtils.isNotEmpty(cacheModel.introduction)) {
                viewHolder.setIntroduction(cacheModel.introduction);
                isModified = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isModified;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("msg")) {
                String msg = data.getStringExtra("msg");
                // The type defaults to 0. A value that matches neither Location nor Surround
                // leaves the message unused.
                int type = data.getIntExtra("type", 0);
                if (type == EnumDescType.Location.getValue()) {
                    // This writes only to the model, not to the view. It needs model to be
                    // non-null at this point.
                    model.locationIntroduction = msg;
                } else if (type == EnumDescType.Surround.getValue()) {
                    model.surroundingIntroduction = msg;
                }
            }
            // Checked independently of "msg", so one result can carry both. The template is
            // appended to the existing introduction, never replacing it.
            if (data.hasExtra("template")) {
                String template = data.getStringExtra("template");
                if (StringHelper.isNotEmpty(template)) {
                    viewHolder.appendIntroduction(template);
                }
            }
        }
    }

    // ===================模板逻辑==========================

    public void openTemplateEditor() {
        PageTracker.trackClick(this, "4-描述模板");
        // Needs model.localTemplateModel to be loaded, as in the template path of loadData.
        DescTemplateActivity.start(this, this.model.localTemplateModel.featureList);
    }


}
