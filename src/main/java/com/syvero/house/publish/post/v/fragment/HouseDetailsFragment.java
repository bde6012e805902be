/*
 * Runs the house-details step of the posting flow, built around one HouseDetail model. The model
 * comes from the argument or is fetched by houseUnitId, and is then handed to the presenter before
 * being shown. Picker dialogs for house type, scenic feature, bed type, room layout and rent style
 * write the chosen values straight into the model and then refresh parts of the view holder.
 * Before fields that are locked after review are committed, confirmAndRun asks for confirmation.
 * The rent-style prompt text is cached in memory and in preferences so the dialog can open without
 * waiting for the network.
 */
package com.syvero.house.publish.post.v.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.v.activity.HousePostStepActivity;
import com.syvero.house.publish.post.v.holder.HouseDetailsViewHolder;
import com.syvero.house.publish.post.v.holder.HouseRentStyleViewHolder;
import com.syvero.house.publish.view.dialog.FullScreenTitleDialog;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.fragment.HouseTypeModelDlgFragment;
import com.syvero.publishhouse.fragment.HouseTypePickerDlgFragment;
import com.syvero.publishhouse.model.response.HouseBedInfoViewModel;
import com.syvero.publishhouse.model.response.HouseDetail;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.BedTypePickerDialog;
import unnamed.EventTracker;
import unnamed.HouseDetailsContract;
import unnamed.HouseDetailsPresenter;
import unnamed.HouseTypeEnum;
import unnamed.HouseTypeModel;
import unnamed.ModelTypePickerDialog;
import unnamed.OptionCallbackHelper;
import unnamed.OptionPickerDialog;
import unnamed.R;
import unnamed.RentPromptDialog;
import unnamed.ServiceLocator;
import unnamed.ToastUtils;
import unnamed.UserSessionManager;
import unnamed.ViewState;

/**
 * 房源详情页
 */
public class HouseDetailsFragment extends BaseHousePostFragment<HouseDetailsViewHolder, HouseDetail> implements HouseDetailsContract.View, RentPromptDialog.Listener {
    private HouseDetailsContract.Presenter presenter;
    /**
     * Kept so the dialog can be dismissed once a rent style is picked in onHouseResourceSelected.
     */
    private FullScreenTitleDialog rentStyleDialog;
    /**
     * Holds the rent-style prompt in memory. Once set, loadRentPrompt skips both preferences and
     * the presenter.
     */
    private String rentPromptMessage;
    /**
     * Set in chooseHouseResource and read in onHouseResourceSelected. Once true, it stays true for
     * the life of this fragment.
     */
    private boolean resourceChanged = false; // 是否点击更改房源方式

    public static HouseDetailsFragment create() {
        return new HouseDetailsFragment();
    }

    public void setPresenter(HouseDetailsContract.Presenter presenter) {
        super.setPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter(new HouseDetailsPresenter(this, ServiceLocator.get(this, HousePostService.class), ServiceLocator.get(this, ModelService.class)));
        // A null argument is allowed; loadData then fetches the detail or shows the error state.
        this.model = (HouseDetail) getSerializableArgument();
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleRes(R.string.post_nav_item_detail_title);
    }

    @Override
    public void loadData() {
        if (model == null) {
            if (houseUnitId != null) {
                presenter.loadHouseDetail(this.houseUnitId);
            } else {
                // Without a model or an id there is nothing to load, so the error state is shown.
                showStatus(ViewState.error);
            }
        } else {
            // An existing model overrides any houseUnitId set earlier. The presenter receives the
            // model before prepare and before it is displayed.
            this.houseUnitId = model.getHouseUnitId();
            presenter.setHouseDetail(model);
            presenter.prepare();
            showData(model);
            loadCache(model);
        }

        // Runs in both branches, even while the detail is still loading. With the qualification
        // step hidden this reads (2/7), otherwise (2/8).
        if (showStep) {
            String title = getString(R.string.post_nav_item_detail_title);
            if (HouseListFragment.hideQualification) {
                setTitleText(title + "(2/7)");
            } else {
                setTitleText(title + "(2/8)");
            }
        }
    }

    @Override
    public void showData(HouseDetail houseDetail) {
        super.showData(houseDetail);
        // Cached input is applied after every showData, including data delivered later by the
        // presenter.
        loadCache(model);
    }

    @Override
    public void loadCache(BaseHouseInfo houseDetail) {
        // A hostTogether of 0 is treated as unset and becomes 1 before the base cache logic runs.
        // It reads the field model, not the parameter, so model must be non-null.
        if (model.hostTogether == 0) {
            model.hostTogether = 1;
        }
        super.loadCache(houseDetail);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        viewHolder = new HouseDetailsViewHolder(this);
        return viewHolder.getContentView();
    }


    @Override
    protected void confirmAndRun(final Runnable action) {
        // The confirmation is only shown while the instance count is still editable; otherwise the
        // action runs at once.
        if (!model.isDisableModifyInstanceCount()) {
            // For rent style 2, a first layout value of "1" blocks the action with a toast and
            // nothing runs. For example, resource 2 with value "1" stops here, while value "2"
            // goes on to the dialog.
            if (2 == model.getHouseResource() && "1".equals(((HouseTypeEnum) model.getHouseTypeEnumGroup().get(0)).getValue())) {
                ToastUtils.show(getActivity(), "独立房间必须大于1室");
                return;
            }
            // Rent style 1 gets the wording about houses, and any other value gets the wording
            // about rooms.
            ConfirmDialog.newInstance(model.getHouseResource() == 1 ? "房源出租方式、房屋户型、同类房屋数量，审核通过后不可修改，请确认信息无误"
                    : "房源出租方式、房屋户型、同类房间数量，审核通过后不可修改，请确认信息无误", "请确认信息准确无误", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    new EventTracker(HouseDetailsFragment.this).trackClick("6-2-确认");
                    // The action runs only on confirm; the other button just records a click and
                    // leaves the action unrun.
                    action.run();
                }
            }, "再想想", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    new EventTracker(HouseDetailsFragment.this).trackClick("6-1-再想想");
                }
            }).show(getActivity().getSupportFragmentManager());
        } else {
            action.run();
        }
    }

    @Override
    protected void syncViews() {
        super.syncViews();
        // Counts are saved after the base sync, as the last step of syncing.
        viewHolder.saveCounts();
    }

    @Override
    public void refreshView() {
        if (viewHolder != null) {
            viewHolder.updateFeatureAndBeds();
        }
    }

    @Override
    public void loadConfig() {
        presenter.loadConfig();
    }

    @Override
    public void checkComplete() {
        presenter.checkComplete(true);
    }

    @Override
    public void showBedTypes(List<HouseTypeModel> hasLoadBedTypes) {
        BedTypePickerDialog.create(getString(R.string.post_house_bed_type), hasLoadBedTypes, null,
                new BedTypePickerDialog.OnBedTypeSelectedCallback<HouseTypeModel>() {
                    @Override
                    public void onSelected(List<HouseTypeModel> selectedOptionModels) {
                        // Needs at least three selections. Entry 0 supplies the goods id and
                        // display, entry 1 the spec plus limit and suitable numbers, and entry 2
                        // the third id. Each id is parsed as an int, and completeness is rechecked
                        // after the bed is added.
                        if (selectedOptionModels != null && selectedOptionModels.size() >= 3) {// 保证有三个数值
                            HouseBedInfoViewModel houseBedInfoViewModel = new HouseBedInfoViewModel(Integer.parseInt(selectedOptionModels.get(0).getId()),
                                    Integer.parseInt(selectedOptionModels.get(1).getId()), Integer.parseInt(selectedOptionModels.get(2).getId()));
                            houseBedInfoViewModel.unitAmenityGoodsIDStr = selectedOptionModels.get(0).display;
                            houseBedInfoViewModel.unitAmenityGoodsSpecStr = selectedOptionModels.get(1).display;
                            houseBedInfoViewModel.limitNumber = selectedOptionModels.get(1).limitNumber;
                            houseBedInfoViewModel.suitableNumber = selectedOptionModels.get(1).suitableNumber;
                            viewHolder.addBedInfo(houseBedInfoViewModel);
                            presenter.checkComplete(true);
                        }
                    }
                }).show(getActivity().getFragmentManager(), tag);
    }

    @Override
    public boolean validate(boolean showMsg) {
        return viewHolder.validateInputs(showMsg);
    }

    @Override
    public void refreshDetailInfo() {
        if (viewHolder != null) {
            viewHolder.updateRoomTypeText();
        }
    }

    @Override
    public void refreshExtraInfo() {
        if (viewHolder != null) {
            viewHolder.onSuitNumberChanged();
        }
    }

    @Override
    protected void navigateNext() {
        super.navigateNext();
        HousePostStepActivity.openNextFromDetails(this, houseUnitId);
    }

    //房源信息-配置信息-床型
    public void loadBedTypes() {
        presenter.loadBedTypes(UserSessionManager.get());
    }

    //房源信息-房间信息-房间名称选择
    private OptionCallbackHelper houseTypeSelector;
    /**
     * Created once and reused across calls; its listener and data are reset on each show.
     */
    private HouseTypePickerDlgFragment typePickerFragment;
    @Override
    public void showHouseTypes(final List<HouseTypeModel> hasLoadTypes) {
        HouseTypeModel currentHouseTypeModel = null;
        // The current type is found by comparing ids with enumHouseType as text. For example,
        // enumHouseType 3 matches the entry with id "3".
        for (HouseTypeModel typeModel : hasLoadTypes) {
            if (typeModel.getId().equals(String.valueOf(model.getEnumHouseType()))) {
                currentHouseTypeModel = typeModel;
                break;
            }
        }
        if (currentHouseTypeModel == null) {
            // With no match, a placeholder carrying only the id is used as the preselection.
            currentHouseTypeModel = new HouseTypeModel(String.valueOf(
                    model.getEnumHouseType()));
        }

        // 没有【该房间类型公摊面积为套内建筑面积的___%】，显示之前的弹框；有则改为选择窗口带详情
        if (!TextUtils.isEmpty(hasLoadTypes.get(0).remark) && !TextUtils.isEmpty(hasLoadTypes.get(0).groupName)) {
            if (typePickerFragment == null) {
                typePickerFragment = new HouseTypePickerDlgFragment();
            }
            // Replaced on every call, so selections always write into the current model.
            typePickerFragment.setOnHouseTypeSelectListener(new HouseTypePickerDlgFragment.HouseTypeSelectListener() {
                @Override
                public void onSelected(HouseTypeModel housetypeModel) {
                    if (housetypeModel != null) {
                        model.setLocalHouseTypeName(housetypeModel.display);
                        model.setEnumHouseType(Integer.parseInt(housetypeModel.getId()));
                        viewHolder.updateFeatureAndBeds();
                        viewHolder.onHouseTypeChanged();
                    }
                }
            });
            typePickerFragment.setSelectedHouseType(currentHouseTypeModel);
            typePickerFragment.setHouseTypes(hasLoadTypes);
            typePickerFragment.show(getChildFragmentManager(), typePickerFragment.getClass().getName());
        } else {
            // The option dialog and its callback are built once and then reused. The callback and
            // selection are set again before each show.
            if (houseTypeSelector == null) {
                houseTypeSelectorListener = new OptionCallbackHelper.OptionSelectCallback<HouseTypeModel>() {
                    @Override
                    public void onSelected(HouseTypeModel selectedModel) {
                        model.setLocalHouseTypeName(selectedModel.display);
                        model.setEnumHouseType(Integer.parseInt(selectedModel.getId()));
                        viewHolder.updateFeatureAndBeds();
                        viewHolder.onHouseTypeChanged();
                    }
                };
                houseTypeSelector =
                        OptionPickerDialog.create(getString(R.string.post_house_type_select), hasLoadTypes, true,
                                houseTypeSelectorListener);
            }
            houseTypeSelector.setCallback(houseTypeSelectorListener);
            houseTypeSelector.setSelected(currentHouseTypeModel);
            houseTypeSelector.show(getActivity().getFragmentManager());
        }
    }

    private OptionCallbackHelper.OptionSelectCallback<HouseTypeModel> houseTypeSelectorListener;

    //出租方式改变
    public void chooseHouseResource() {
        // Marks that the user asked to change the rent style before the layouts are loaded. This
        // stops onHouseResourceSelected from forcing the default layout.
        resourceChanged = true;
        presenter.loadHouseModelTypes(model.getHouseResource());
    }


    //房源信息-房间信息-点击户型选择
    @Override
    public void showHouseModelTypes(ArrayList<HouseTypeEnum> houseTypeEnumGroup) {
        ModelTypePickerDialog.create(getString(R.string.post_house_model_type_title), houseTypeEnumGroup, new ModelTypePickerDialog.OnModelTypeSelectedCallback() {
            @Override
            public void onSelected(List<HouseTypeEnum> selectedTypeEnumGroup) {
                super.onSelected(selectedTypeEnumGroup);
                // The chosen layout list replaces the model's group; confirmAndRun later checks
                // its first entry.
                model.setHouseTypeEnumGroup(selectedTypeEnumGroup);
                viewHolder.updateRoomTypeText();
            }
        }).show(getActivity().getFragmentManager());

    }

    public void loadHouseTypes() {
        presenter.loadHouseTypes(UserSessionManager.get());
    }

    //房源信息-房间信息-点击特色选择
    public void selectHouseFeature() {
        presenter.loadHouseFeatures(UserSessionManager.get());
    }

    @Override
    public void showHouseFeatures(List<HouseTypeModel> hasLoadHouseFeature) {
        HouseTypeModel currentHouseFeatureModel = null;
        for (HouseTypeModel houseFeatureModel : hasLoadHouseFeature) {
            // Matching works as for house types, but on the scenic feature id, with the same
            // placeholder fallback.
            if (houseFeatureModel.getId().equals(String.valueOf(model.getEnumScenicFeature()))) {
                currentHouseFeatureModel = houseFeatureModel;
                break;
            }
        }
        if (currentHouseFeatureModel == null) {
            currentHouseFeatureModel = new HouseTypeModel(String.valueOf(model.getEnumScenicFeature()));
        }
        // A new dialog is built on each call, unlike the reused house-type picker.
        HouseTypeModelDlgFragment typePickerFragment = new HouseTypeModelDlgFragment();
        typePickerFragment.setOnTypeSelectedListener(new HouseTypeModelDlgFragment.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(HouseTypeModel housetypeModel) {
                if (housetypeModel != null) {
                    model.setLocalHouseFeatureName(housetypeModel.display);
                    model.setEnumScenicFeature(Integer.parseInt(housetypeModel.getId()));
                    viewHolder.updateFeatureAndBeds();
                    viewHolder.onScenicFeatureChanged();
                }
            }
        });
        typePickerFragment.setSelectedModel(currentHouseFeatureModel);
        typePickerFragment.setModels(hasLoadHouseFeature);
        typePickerFragment.show(getChildFragmentManager(), typePickerFragment.getClass().getName());
    }

    //房源信息-出租方式-获取弹框提示语
    public void loadRentPrompt() {
        // There are three paths. A prompt in memory is shown directly. A prompt in preferences is
        // shown at once and fetched again without showing it twice. With no prompt, it is fetched
        // and shown when it arrives.
        if (rentPromptMessage != null) {
            showRentStyleDialog(rentPromptMessage);
        } else {
            rentPromptMessage = AppPreferences.getInstance("house_config_info").getString("field_house_rent_prompt_message");
            boolean needLoadData = rentPromptMessage == null;
            if (!needLoadData) {
                showRentStyleDialog(rentPromptMessage);
            }
            // The flag is true only when nothing was shown yet, so the loaded message must open
            // the dialog.
            presenter.fetchRentPrompt(needLoadData);//true重新获取数据展示
        }
    }

    @Override
    public void onRentPromptLoaded(String message, boolean needShow) {
        this.rentPromptMessage = message;
        // Saved so a later fragment instance can open the dialog from preferences straight away.
        AppPreferences.getInstance("house_config_info").putString("field_house_rent_prompt_message", message);
        if (needShow)
            showRentStyleDialog(message);

    }


    private void showRentStyleDialog(String message) {
        // A new holder and dialog are built each time, and the current rent style is passed in as
        // the preselected value.
        HouseRentStyleViewHolder houseRentStyleViewHolder = new HouseRentStyleViewHolder(this);
        houseRentStyleViewHolder.setHintText(message);
        rentStyleDialog = new FullScreenTitleDialog();
        rentStyleDialog.setTitleText("出租方式");
        rentStyleDialog.setContentHolder(houseRentStyleViewHolder);
        rentStyleDialog.getContentHolder().setData(Integer.valueOf(model.getHouseResource()));
        rentStyleDialog.show(getFragmentManager());
    }

    /**
     * i is the rent style value, compared with 1 and 2 elsewhere. The dialog is dismissed and the
     * model and the layout views are updated before the inputs are cleared.
     */
    public void onHouseResourceSelected(int i) {
        if (rentStyleDialog != null) rentStyleDialog.dismiss();
        model.setHouseResource(i);
        viewHolder.updateHouseTypeViews(i);

        // If the user never tapped to change the rent style, picking 2 sets the first layout value
        // to "2" with text "2室1卫". This default then passes the greater-than-one-room check in
        // confirmAndRun.
        if (!resourceChanged && i == 2) {
            ((HouseTypeEnum) model.getHouseTypeEnumGroup().get(0)).setValue("2");
            viewHolder.setRoomTypeText("2室1卫");
        }
        // Inputs are cleared after every selection, whether or not the default was applied.
        viewHolder.clearInputs();
    }


}
