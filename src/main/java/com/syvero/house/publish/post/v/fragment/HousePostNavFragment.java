/*
 * Shows the publishing summary of one house listing as a list of step items, and opens the
 * matching edit screen when an item is tapped. PostNavPresenter loads the house and calls back
 * through the PostNavContract.View methods here; onDataLoaded hands the model to the base class
 * for binding, and onDataBound and refreshHeader then build the header actions (preview, share,
 * call the business manager). The inherited houseModel and viewHolder fields are shared by every
 * handler and are always cast to HouseViewContent and HousePostNavViewHolder. Edit screens
 * exchange the model through static fields such as HousePostStepActivity.inData, which
 * onActivityResult reads back to rebuild the list. Registration with EnumRequestRouter in onCreate
 * is paired with unregistration in onDestroy.
 */
package com.syvero.house.publish.post.v.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.library.share.ShareDialog;
import com.library.share.ShareHelper;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.engine.service.QualificationService;
import com.syvero.house.publish.path.v.activity.HousePathEditV2Activity;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.m.model.HouseCredential;
import com.syvero.house.publish.post.m.content.HouseViewContent;
import com.syvero.house.publish.post.v.activity.HousePostStepActivity;
import com.syvero.house.publish.post.v.activity.HousePostSuccessActivity;
import com.syvero.house.publish.post.v.activity.HouseQDetailsActivity;
import com.syvero.house.publish.post.v.activity.HouseQualificationActivity;
import com.syvero.house.publish.post.v.holder.HousePostNavViewHolder;
import com.syvero.libs.view.base.StatusFragmentWithHeader;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.modle.config.PostHousePreference;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.activity.HouseSupportingFacilityActivity;
import com.syvero.publishhouse.activity.HouseUploadPhotosActivity;
import com.syvero.publishhouse.activity.NewHouseUploadPhotosActivity;
import com.syvero.publishhouse.activity.PostSuccessActivity;
import com.syvero.publishhouse.activity.QualificationManageActivity;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;
import com.syvero.publishhouse.model.response.HouseDetail;
import com.syvero.publishhouse.model.response.HouseFacilityVo;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.publishhouse.activity.houseexplain.HouseCheckinActivity;
import com.syvero.publishhouse.publishhouse.activity.houseexplain.model.HouseExplainInfoModel;
import com.syvero.publishhouse.activity.PriceManageActivity;
import com.syvero.publishhouse.publishhouse.activity.houseprice.model.PriceModel;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import unnamed.StringUtils;
import unnamed.AppPreferences;
import unnamed.UserSessionManager;
import unnamed.HouseWay;
import unnamed.PostResult;
import unnamed.CredentialStatus;
import unnamed.PostNavContract;
import unnamed.PostNavPresenter;
import unnamed.HousePostNavHost;
import unnamed.UrlNavigator;
import unnamed.ServiceLocator;
import unnamed.DensityUtils;
import unnamed.EventTracker;
import unnamed.EnumRequestRouter;
import unnamed.CollectionUtils2;
import unnamed.PublishHouseResIds;
import unnamed.HouseActiveState;
import unnamed.PostTracker;
import unnamed.PostStepTracker;
import unnamed.PromptDialog;

/**
 * 房源发布列表 （房源概要）
 */
public class HousePostNavFragment extends StatusFragmentWithHeader implements AdapterView.OnItemClickListener,
        PostNavContract.View, HousePostNavHost {

    /**
     * Typed copy of the presenter that is also passed to the base class, so this fragment can call
     * contract methods such as loadHouse and rebuildItems without casting.
     */
    private PostNavContract.Presenter presenter;
    private HouseBrifeInfo houseBrifeInfo;
    private String houseUnitId;
    /**
     * Exit prompt text supplied by the presenter through setTip; while it is empty, pressing back
     * on a draft closes the page without asking.
     */
    private String tip;
    /**
     * Computed once in onCreate from the session qualification model: true only when that model
     * exists and reports no committed unit. It is handed to the view holder on every bind.
     */
    private boolean unitNotCommitted;
    /**
     * Read from the "isCommingStep" argument, defaulting to false; when true, goToNextStep never
     * opens a step screen automatically.
     */
    private Boolean commingStep;
    /**
     * Created lazily on the first share tap and reused afterwards; it also receives the intents
     * and activity results this fragment forwards.
     */
    private ShareDialog shareDialog;
    /**
     * Holds the most recent prompt, whether the exit prompt or the phone prompt, so that
     * onBackClick can refuse to stack another prompt while it is showing.
     */
    private PromptDialog dialog;
    /**
     * Set on the first automatic jump, so goToNextStep launches a step screen at most once per
     * fragment instance, even if the presenter signals again.
     */
    private boolean stepsStarted = false;

    public static HousePostNavFragment newInstance() {
        return new HousePostNavFragment();
    }

    /**
     * Stores the presenter both in the base class, which uses it for its own loading, and in the
     * typed field above; callers must use this method rather than super.setPresenter to keep the
     * two in step.
     */
    public void setPresenter(PostNavContract.Presenter presenter) {
        super.setPresenter(presenter);
        this.presenter = presenter;
    }

    /**
     * Records the back event, then decides whether leaving needs confirmation: only a draft with a
     * non-empty tip shows the exit prompt, and every other case closes the page at once.
     */
    @Override
    public void onBackClick(View v) {
        new EventTracker(this).page(getHouseUnitId()).event("1-返回");
        if (houseModel != null && ((HouseViewContent) houseModel).isDraft()) {
            // Any prompt held in dialog counts here, including the phone-number prompt, so a
            // second back press while one is open does nothing.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            if (!TextUtils.isEmpty(tip)) {
                dialog = new PromptDialog.Builder().setTitle("").setLeftText("确认退出").setRightText("继续发布").setMessage(tip).setListener(new PromptDialog.Listener() {
                    @Override
                    public void onLeftClick() {
                        // "确认退出" closes the page, while "继续发布" only records the click and leaves
                        // the page open.
                        finishPage();
                        PostStepTracker.trackDialogClick(HousePostNavFragment.this, "1-1", "确认退出");
                    }

                    @Override
                    public void onRightClick() {
                        PostStepTracker.trackDialogClick(HousePostNavFragment.this, "1-2", "继续发布");
                    }
                }).build(getActivity());
                dialog.show();
            } else {
                finishPage();
            }
        } else {
            finishPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both services come from ServiceLocator for this fragment, and the presenter must exist
        // before anything below or in the lifecycle calls into it.
        setPresenter(new PostNavPresenter(this,
                ServiceLocator.get(this, HousePostService.class),
                ServiceLocator.get(this, QualificationService.class)));
        // Registers this fragment so onEvent receives router broadcasts; onDestroy undoes it.
        EnumRequestRouter.register(this);

        Serializable in = getInData();
        commingStep = getBooleanArg("isCommingStep", false);
        // The input is either a HouseBrifeInfo, which supplies both the unit id (houseUnitEditId)
        // and the header title, or just an id string under "base_in_data". In the second case
        // houseBrifeInfo stays null, which later disables credential taps and the brief-info
        // header in the view holder.
        if (in instanceof HouseBrifeInfo) {
            houseBrifeInfo = (HouseBrifeInfo) in;
            houseUnitId = houseBrifeInfo.houseUnitEditId;
            setHeaderTitle(houseBrifeInfo.name);
        } else {
            houseUnitId = getStringArg("base_in_data");
        }
        UserQualificationModel u = UserSessionManager.getQualificationModel();
        // A missing qualification model gives false, so the holder is told the unit counts as
        // committed.
        unitNotCommitted = u != null && !u.isCommittedUnit();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Extra data is fetched only once a view and a model exist, and only while the presenter
        // has not already cached it, so repeated resumes do not refetch.
        if (viewHolder != null && houseModel != null) {
            // Any exception in the qualification check, for example a null merchant qualification
            // object, is printed and swallowed, so the house-extra load below still runs.
            try {
                if (((HouseViewContent) houseModel).getMerchantQualificationVo().showQualification) {
                    if (presenter.getQualification() == null) presenter.loadQualification((HouseViewContent) houseModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (presenter.getHouseExtra() == null) presenter.loadHouseExtra((HouseViewContent) houseModel);
        }

        // Reloads by house guid on every resume, so edits made on screens opened from here show up
        // when the user comes back.
        if (houseModel != null && ((HouseViewContent) houseModel).houseGuid != null) {
            presenter.loadByHouseGuid(((HouseViewContent) houseModel).houseGuid);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EnumRequestRouter.unregister(this);
    }

    /**
     * Called by EnumRequestRouter; only the queryhouseview type triggers a reload, and it is
     * ignored until a unit id is known.
     */
    public void onEvent(EnumMerchantRequestType type) {
        if (type == EnumMerchantRequestType.queryhouseview && houseUnitId != null) {
            presenter.loadHouse(houseUnitId);
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadHouse(houseUnitId);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates the holder and stores it in the inherited viewHolder field, which every later
        // handler casts back to HousePostNavViewHolder.
        this.viewHolder = new HousePostNavViewHolder(this);
        // Without brief info, the holder is only flagged with noBriefInfo; otherwise it receives
        // the summary to show.
        if (houseBrifeInfo == null) {
            ((HousePostNavViewHolder) viewHolder).noBriefInfo = true;
        } else {
            ((HousePostNavViewHolder) viewHolder).setBriefInfo(houseBrifeInfo);
        }
        return ((HousePostNavViewHolder) viewHolder).getView();
    }

    @Override
    public void refreshHeader() {
        // For a draft with steps left, the title counts them; for example localNeedSteps 3 gives
        // "完成3步即可发布房源". Otherwise the title is the house name from the description object.
        if (houseModel != null) {
            if (((HouseViewContent) houseModel).isDraft() && ((HouseViewContent) houseModel).localNeedSteps > 0)
                setHeaderTitle(String.format(Locale.getDefault(), "完成%d步即可发布房源", ((HouseViewContent) houseModel).localNeedSteps));
            else
                setHeaderTitle(((HouseViewContent) houseModel).getHouseDescriptionVo().name);

            if (((HouseViewContent) houseModel).isDraft()) {
                // The phone icon is added only for a draft whose user has an uncommitted unit and
                // whose model carries a business-manager number; this check reads AppInsntance,
                // not UserSessionManager.
                UserQualificationModel qualificationModel = AppInsntance.getInstance().getUserQualificationModel();
                if (qualificationModel != null && !qualificationModel.isCommittedUnit()) {
                    if (!TextUtils.isEmpty(((HouseViewContent) houseModel).getBdTel())) {
                        getHeader().addRightIcon(PublishHouseResIds.drawable.phone_house, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PostStepTracker.trackDialogClick(HousePostNavFragment.this, "18", "联系电话");
                                dialog = new PromptDialog.Builder().setTitle("是否拨打业务经理电话").setLeftText("否").setRightText("是").setMessage(((HouseViewContent) houseModel).getBdTel())
                                        .setListener(new PromptDialog.Listener() {
                                            @Override
                                            public void onLeftClick() {
                                                PostStepTracker.trackDialogClick(HousePostNavFragment.this, "18-1", "否");
                                            }

                                            @Override
                                            public void onRightClick() {
                                                PostStepTracker.trackDialogClick(HousePostNavFragment.this, "18-2", "是");
                                                // ACTION_DIAL only opens the dialer with the number
                                                // filled in, so no call permission is needed; if no
                                                // dialer exists, the exception is ignored and
                                                // nothing happens.
                                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((HouseViewContent) houseModel).getBdTel()));
                                                try {
                                                    startActivity(intent);
                                                } catch (ActivityNotFoundException e) {
                                                }
                                            }
                                        }).build(getActivity());
                                dialog.show();
                            }
                        });
                    }
                }
            }
        }

        // The list is redrawn only while the fragment is attached, because the header can refresh
        // after the fragment has left its activity.
        if (viewHolder != null && isAdded() && !isDetached())
            ((HousePostNavViewHolder) viewHolder).refreshView();
    }

    /**
     * Opens the first unfinished step automatically, once, for a draft that still needs steps and
     * was not opened with isCommingStep. The index is the position of the first item in
     * localListItems whose isComplete() is false, and the case numbers assume the list order shown
     * in the case labels.
     */
    private void goToNextStep() {
        // 直接跳转步骤
        if (houseModel != null
                && ((HouseViewContent) houseModel).isDraft()
                && ((HouseViewContent) houseModel).localNeedSteps > 0
                && !stepsStarted
                && !commingStep) {
            stepsStarted = true;
            int index = -1;
            List<BaseHouseInfo> list = ((HouseViewContent) houseModel).localListItems;
            for (int i = 0; i < ((HouseViewContent) houseModel).localListItems.size(); i++) {
                if (!list.get(i).isComplete()) {
                    index = i;
                    break;
                }
            }

            // When qualification (6) is the first gap, or nothing is incomplete (-1), photos (7)
            // take over if images already exist or the upload prompt is unfinished. For example,
            // with items 0–5 complete, item 6 incomplete and two house images, index becomes 7 and
            // the photo screen opens instead.
            if (index == 6) {
                boolean result = CollectionUtils2.isEmpty(((HouseViewContent) houseModel).getHouseImageList().houseImages);
                if (!result) {
                    index = 7;
                } else if (((HouseViewContent) houseModel).getHouseImageList().uploadPrompt != null
                        && !((HouseViewContent) houseModel).getHouseImageList().uploadPrompt.complete) {
                    index = 7;
                }
            } else if (index == -1) {
                if (!CollectionUtils2.isEmpty(((HouseViewContent) houseModel).getHouseImageList().houseImages)) {
                    index = 7;
                } else if (((HouseViewContent) houseModel).getHouseImageList().uploadPrompt != null
                        && !((HouseViewContent) houseModel).getHouseImageList().uploadPrompt.complete) {
                    index = 7;
                }
            }
            // An index of -1 that was not moved to 7, or any value above 7, launches nothing, but
            // stepsStarted is already set, so no later call tries again.
            switch (index) {
                case 0: // 基本信息
                    HousePostStepActivity.launchLocationStep(this, (HouseViewContent) houseModel, true);
                    PostStepTracker.trackPosition(this);
                    break;
                case 1: // 详细信息
                    HousePostStepActivity.launchDetailsStep(this, (HouseViewContent) houseModel, true);
                    PostStepTracker.trackDetail(this);
                    break;
                case 2: // 房源描述
                    HousePostStepActivity.launchDescriptionStep(this, (HouseViewContent) houseModel, true);
                    PostStepTracker.trackDescription(this);
                    break;
                case 3: // 配套设施
                    HousePostStepActivity.launchFacilityStep(this, (HouseViewContent) houseModel, true);
                    PostStepTracker.trackFacility(this);
                    break;
                case 4: // 入住说明
                    // Request codes 0x05, 0x06 and 0x07 used here have no branch in
                    // onActivityResult's switch; their results reach only the base class and the
                    // share dialog.
                    HouseCheckinActivity.start(this, ((HouseViewContent) houseModel).getHousePositionVo().getUnitGuid(), houseUnitId, ((HouseViewContent) houseModel).getHousePositionVo().getCityId(), ((HouseViewContent) houseModel).isDraft(), ((HouseViewContent) houseModel).getHousePositionVo().getIsOversea(), 0x05);
                    break;
                case 5: // 价格设定
                    PriceManageActivity.start(this, ((HouseViewContent) houseModel).getHousePositionVo().getUnitGuid(), houseUnitId, ((HouseViewContent) houseModel).getHousePositionVo().getCityId(), ((HouseViewContent) houseModel).isDraft(), ((HouseViewContent) houseModel).getHousePositionVo().getIsOversea(), 0x07);
                    PostStepTracker.trackPrice(this);
                    break;
                case 6: // 相关资质
                {
                    Intent intent1 = new Intent(getActivity(), QualificationManageActivity.class);
                    intent1.putExtra("unitId", houseUnitId);
                    startActivityForResult(intent1, 0x06);
                }
                break;
                case 7: // 图片
                {
                    // allHaveType 1 selects the newer upload screen; any other value uses the
                    // older one. This is the same intent that openUploadPhotos builds, but without
                    // the tracking call.
                    Intent intent = new Intent(context, ((HouseViewContent) houseModel).getHouseImageList().allHaveType == 1 ? NewHouseUploadPhotosActivity.class : HouseUploadPhotosActivity.class);
                    intent.putExtra("houseUnitId", ((HouseViewContent) houseModel).getHouseUnitId());
                    intent.putExtra("draft", ((HouseViewContent) houseModel).isDraft());
                    intent.putExtra("liveShotEntrance", ((HouseViewContent) houseModel).liveShotEntrance);
                    intent.putExtra("liveShotUrl", ((HouseViewContent) houseModel).liveShotUrl);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    @Override
    public void onDataBound() {
        super.onDataBound();
        // houseModel is read here before the null check below, so this method relies on a model
        // already being bound; the facility type and hideQualification are static and are shared
        // with the other screens that read them.
        HouseSupportingFacilityActivity.setFacilityType(((HouseViewContent) houseModel).getHousePositionVo().getHouseResource());
        if (houseModel != null && ((HouseViewContent) houseModel).getMerchantQualificationVo() != null) {
            HouseListFragment.hideQualification = !((HouseViewContent) houseModel).getMerchantQualificationVo().showQualification;
        }
        // The preview button is set up only when the model carries a preview URL, and the URL is
        // read again at click time, so a later reload changes where it leads.
        if (StringUtils.isNotEmpty(((HouseViewContent) houseModel).getUnitPreviewURL())) {
            TextView view = getHeader().getRightTextView();
            view.setCompoundDrawablesWithIntrinsicBounds(DensityUtils.getResources().getDrawable(PublishHouseResIds.drawable.ic_house_preview_gray), null, null, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlNavigator.from(getContext()).open(((HouseViewContent) houseModel).getUnitPreviewURL());
                    new EventTracker(HousePostNavFragment.this).page(getHouseUnitId()).event("2-预览");
                }
            });
        }
        if (((HouseViewContent) houseModel).getShareSetting() != null) {
            getHeader().addRightIcon(PublishHouseResIds.drawable.ic_house_share_gray, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new EventTracker(HousePostNavFragment.this).page(getHouseUnitId()).event("15-分享");
                    // The dialog is built from the share settings present at the first tap; later
                    // reloads do not rebuild it.
                    if (shareDialog == null) {
                        shareDialog = ShareDialog.newInstance(((HouseViewContent) houseModel).getShareSetting());
                        shareDialog.setOnViewListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each share channel's layout id maps to a fixed code and label
                                // for tracking; taps on other views are not recorded.
                                if (v.getId() == PublishHouseResIds.id.weixinLayout) {
                                    ShareHelper.trackShare(HousePostNavFragment.this, 1, "微信");
                                } else if (v.getId() == PublishHouseResIds.id.weixinfriendLayout) {
                                    ShareHelper.trackShare(HousePostNavFragment.this, 2, "微信朋友圈");
                                } else if (v.getId() == PublishHouseResIds.id.weiboLayout) {
                                    ShareHelper.trackShare(HousePostNavFragment.this, 4, "微博");
                                } else if (v.getId() == PublishHouseResIds.id.shortmessageLayout) {
                                    ShareHelper.trackShare(HousePostNavFragment.this, 8, "短信");
                                }
                            }
                        });
                    }
                    shareDialog.show(getActivity().getFragmentManager(), "share");
                }
            });
        }
    }

    @Override
    public void onDataLoaded(Object data, int requestCode) {
        // Assumes the loaded data is always a HouseViewContent, since the cast fails otherwise.
        bindHouseModel((HouseViewContent) data, requestCode);
    }

    /**
     * The base class binds the model into houseModel first; the unit-committed flag is then pushed
     * to the holder so each reload reapplies it.
     */
    protected void bindHouseModel(HouseViewContent model, int requestCode) {
        super.onDataLoaded(model, requestCode);
        ((HousePostNavViewHolder) viewHolder).setUnitNotCommitted(unitNotCommitted);
    }

    /**
     * Public so the view holder can open the photo screen; it records the tap and then builds the
     * same intent as step 7 of goToNextStep.
     */
    public void openUploadPhotos() {
        PostStepTracker.trackUploadPhotos(this);
        Intent intent = new Intent(context, ((HouseViewContent) houseModel).getHouseImageList().allHaveType == 1 ? NewHouseUploadPhotosActivity.class : HouseUploadPhotosActivity.class);
        intent.putExtra("houseUnitId", ((HouseViewContent) houseModel).getHouseUnitId());
        intent.putExtra("draft", ((HouseViewContent) houseModel).isDraft());
        intent.putExtra("liveShotEntrance", ((HouseViewContent) houseModel).liveShotEntrance);
        intent.putExtra("liveShotUrl", ((HouseViewContent) houseModel).liveShotUrl);
        startActivity(intent);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The model is published through a static field before any branch, so step screens edit
        // this same object and onActivityResult can read it back.
        HousePostStepActivity.inData = (HouseViewContent) houseModel;
        BaseHouseInfo item = ((HousePostNavViewHolder) viewHolder).getHouseInfo(position);
        // Each branch is chosen by the runtime type of the tapped item; a type that matches none
        // of them does nothing.
        if (item instanceof HouseWay) {
            // The path editor reads its coordinates and map image URL from static fields, so these
            // must be set before start is called.
            HousePathEditV2Activity.latitude = ((HouseViewContent) houseModel).getHousePositionVo().getLatitude();
            HousePathEditV2Activity.longitude = ((HouseViewContent) houseModel).getHousePositionVo().getLongitude();
            HousePathEditV2Activity.staticUrl = ((HouseViewContent) houseModel).getHouseImageList().staticUrl;
            HousePathEditV2Activity.start(this, (HouseViewContent) houseModel);
            HouseWay renleTor = (HouseWay) item;
            if (StringUtils.isEmpty(renleTor.getWayName())) {
                PostStepTracker.trackPathClick(this, "1", "未设置");
            } else {
                PostStepTracker.trackPathClick(this, "2", "设置");
            }
            // Clears the "new" badge both in preferences and on the item, then redraws the adapter
            // so the badge disappears at once.
            if (renleTor.isLocalShowNewLabel()) {
                AppPreferences.getInstance().put("house_path_show_new_label", false);
                renleTor.setLocalShowNewLabel(false);
                ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
            }
        } else if (item instanceof HousePosition) {
            HousePostStepActivity.launchLocationStep(this, (HouseViewContent) houseModel, true);
            PostStepTracker.trackPosition(this);
        } else if (item instanceof HouseDetail) {
            HousePostStepActivity.launchDetailsStep(this, (HouseViewContent) houseModel, true);
            PostStepTracker.trackDetail(this);
        } else if (item instanceof HouseDescriptionVo) {
            HousePostStepActivity.launchDescriptionStep(this, (HouseViewContent) houseModel, true);
            PostStepTracker.trackDescription(this);
        } else if (item instanceof HouseFacilityVo) {
            HousePostStepActivity.launchFacilityStep(this, (HouseViewContent) houseModel, true);
            PostStepTracker.trackFacility(this);
        } else if (item instanceof HouseExplainInfoModel) {
            HouseCheckinActivity.start(this, ((HouseViewContent) houseModel).getHousePositionVo().getUnitGuid(), houseUnitId, ((HouseViewContent) houseModel).getHousePositionVo().getCityId(), ((HouseViewContent) houseModel).isDraft(), ((HouseViewContent) houseModel).getHousePositionVo().getIsOversea(), 0x05);
            PostStepTracker.trackCheckin(this);
        } else if (item instanceof Qualification) {
            Intent intent1 = new Intent(getActivity(), QualificationManageActivity.class);
            intent1.putExtra("unitId", houseUnitId);
            startActivityForResult(intent1, 0x06);
            PostStepTracker.trackQualification(this);
        } else if (item instanceof PriceModel) { // 价格
            PriceManageActivity.start(this, ((HouseViewContent) houseModel).getHousePositionVo().getUnitGuid(), houseUnitId, ((HouseViewContent) houseModel).getHousePositionVo().getCityId(), ((HouseViewContent) houseModel).isDraft(), ((HouseViewContent) houseModel).getHousePositionVo().getIsOversea(), 0x07);
            PostStepTracker.trackPrice(this);
        } else if (item instanceof HouseCredential) {
            HouseCredential houseCredential = (HouseCredential) item;
            int status = houseCredential.getStatus();
            // Credentials can only be edited when the page was opened with a HouseBrifeInfo,
            // because the credential screens receive that object with the tapped credential
            // attached.
            if (houseBrifeInfo == null) {
                return;
            }
            houseBrifeInfo.houseCredential = houseCredential;

            CredentialStatus credentialStatus = CredentialStatus.create(status);
            // The event name combines the status value and description, in the form
            // "17-<value>-<desc>".
            new EventTracker(this).page(getHouseUnitId()).event(String.format(Locale.getDefault(), "17-%d-%s", credentialStatus.getValue(), credentialStatus.getDesc()));
            String uri = null;
            HouseImageContent houseImageList = ((HouseViewContent) houseModel).getHouseImageList();

            // The static map URL is optional; a missing image list passes null to the credential
            // screen.
            if (houseImageList != null) {
                uri = houseImageList.staticUrl;
            }
            // Approved or pending credentials open the read-only details screen; every other
            // status opens the editable qualification screen.
            if (credentialStatus == CredentialStatus.CheckSuccess || credentialStatus == CredentialStatus.Checking) {
                HouseQDetailsActivity.launch(HousePostNavFragment.this, this.houseBrifeInfo, uri);
            } else {
                HouseQualificationActivity.launch(HousePostNavFragment.this, this.houseBrifeInfo, uri);
            }
        }
    }


    @Override
    public void refreshHolder() {
        // The holder refills its list from the model's rebuilt items (refreshView → bindData), posted
        // to the UI thread, so callers on any thread can trigger it. Nothing happens before the view
        // holder exists.
        if (viewHolder != null)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((HousePostNavViewHolder) viewHolder).refreshView();
                }
            });
    }

    /**
     * Action codes come from the view holder: 0 deletes, 1 publishes, 2 activates and 3
     * deactivates, and any other value is ignored. Publishing runs at once, while the other three
     * wait for confirmation.
     */
    public void onActionSelected(byte type) {
        switch (type) {
            case 0:
                PostStepTracker.trackDelete(this);
                showConfirmDialog(PublishHouseResIds.string.post_del_hint, new Runnable() {
                    @Override
                    public void run() {
                        // The unit guid is read when confirm is pressed, not when the dialog
                        // opens, so it reflects the model bound at that moment.
                        presenter.deleteHouse(((HouseViewContent) houseModel).getHousePositionVo().getUnitGuid());
                    }
                });
                break;

            case 1:
                PostStepTracker.trackPublish(this);
                presenter.publishHouse(houseUnitId);
                break;

            case 2:
                PostStepTracker.trackActivate(this);
                showConfirmDialog(PublishHouseResIds.string.post_active_hint, new Runnable() {
                    @Override
                    public void run() {
                        presenter.setHouseActive(((HouseViewContent) houseModel).getHousePositionVo().getUnitGuid(), true);
                    }
                });
                break;

            case 3:
                PostStepTracker.trackDeactivate(this);
                showConfirmDialog(PublishHouseResIds.string.post_inactive_hint, new Runnable() {
                    @Override
                    public void run() {
                        presenter.setHouseActive(((HouseViewContent) houseModel).getHousePositionVo().getUnitGuid(), false);
                    }
                });
                break;
        }
    }

    /**
     * The confirm button runs the action; cancel has no listener, so dismissing the dialog runs
     * nothing.
     */
    private void showConfirmDialog(int textResId, final Runnable action) {
        ConfirmDialog
                .newInstance(getString(textResId),
                        getString(PublishHouseResIds.string.btn_confirm),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                action.run();
                            }
                        },
                        getString(PublishHouseResIds.string.btn_cancel),
                        null)
                .show(getActivity().getFragmentManager());
    }

    /**
     * Keeps the model and the brief info in agreement by storing the HouseActiveState value of the
     * new state, then rebinds the holder; houseBrifeInfo may be null here and is still passed to
     * setBriefInfo.
     */
    @Override
    public void setActive(boolean isActive) {
        ((HouseViewContent) houseModel).setActive(isActive);
        if (houseBrifeInfo != null)
            houseBrifeInfo.isActive = (isActive ? HouseActiveState.Active : HouseActiveState.Inactive).getValue();
        ((HousePostNavViewHolder) viewHolder).setBriefInfo(houseBrifeInfo);
        ((HousePostNavViewHolder) viewHolder).refreshView();
    }

    @Override
    public void onNextStep() {
        // Called by the presenter after it counts the remaining steps; goToNextStep applies its
        // own once-only and draft guards.
        goToNextStep();
    }

    @Override
    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public void onFinish() {
        // The router event goes out before the page closes, so registered listeners hear it while
        // this fragment still exists.
        EnumRequestRouter.post(55);
        finishPage();
    }

    /**
     * Tracks the publish, records the unit as committed, then chooses the success screen: a
     * non-empty successUrl opens the web-based screen (told whether a brief info was given), and
     * anything else opens the default screen. The page closes in both cases.
     */
    @Override
    public void onPublishSuccess(PostResult result) {
        PostTracker.send(PostTracker.build(((HouseViewContent) houseModel).getHousePositionVo().getUnitGuid(), "edithouseguidance", "post", "end"));
        markUnitCommitted();
        if (result != null && StringUtils.isNotEmpty(result.successUrl)) {
            HousePostSuccessActivity.start(getActivity(), result.successUrl, houseBrifeInfo != null);
        } else {
            PostSuccessActivity.start(this);
        }
        finishPage();
    }

    /**
     * Both branches write the same committed flag, status, unit id and guid, and reset the house
     * result for the listing's oversea flag. When the session has no model, a new one is created
     * and stored in AppInsntance.
     */
    private void markUnitCommitted() {
        UserQualificationModel u = UserSessionManager.getQualificationModel();
        if (u != null) {
            u.setCommittedUnit(true); // 提交了
            u.setCommittedUnitStatus(3);
            u.setHouseUnitId(((HouseViewContent) houseModel).getHouseUnitId());
            u.setUnitGuid(((HouseViewContent) houseModel).getHousePositionVo().getUnitGuid());
            PostHousePreference.setHouseResult(((HouseViewContent) houseModel).getHousePositionVo().getIsOversea(), false);
        } else {
            u = new UserQualificationModel();
            u.setCommittedUnit(true); // 提交了
            u.setCommittedUnitStatus(3);
            u.setHouseUnitId(((HouseViewContent) houseModel).getHouseUnitId());
            u.setUnitGuid(((HouseViewContent) houseModel).getHousePositionVo().getUnitGuid());
            PostHousePreference.setHouseResult(((HouseViewContent) houseModel).getHousePositionVo().getIsOversea(), false);
            AppInsntance.getInstance().setUserQualificationModel(u);
        }
    }

    @Override
    public String getHouseUnitId() {
        return houseUnitId;
    }

    /**
     * The host activity forwards new intents here so the share dialog can handle the result of a
     * share; this does nothing before the first share tap.
     */
    public void dispatchShareIntent(Intent intent) {
        if (shareDialog != null) shareDialog.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share dialog sees every result, whatever the request code or result code, before the
        // model handling below.
        super.onActivityResult(requestCode, resultCode, data);
        if (shareDialog != null)
            shareDialog.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Edited data comes back through HousePostStepActivity's static field rather than the
            // result intent, and results are ignored when that field is null or the screen did not
            // return RESULT_OK.
            HouseViewContent postHouseModel = HousePostStepActivity.getInData();
            if (postHouseModel != null) {
                switch (requestCode) {
                    // Codes 0x01 to 0x04 replace the model, rebuild the step list, recount the
                    // remaining steps, and rebind the holder, in that order.
                    case 0x01:
                    case 0x02:
                    case 0x03:
                        houseModel = postHouseModel;
                        presenter.rebuildItems((HouseViewContent) houseModel);
                        presenter.checkSteps((HouseViewContent) houseModel);
                        ((HousePostNavViewHolder) viewHolder).bindModel(houseModel);
                        break;
                    case 0x04:
                        houseModel = postHouseModel;
                        presenter.rebuildItems((HouseViewContent) houseModel);
                        presenter.checkSteps((HouseViewContent) houseModel);
                        ((HousePostNavViewHolder) viewHolder).bindModel(houseModel);
                        break;
                    // Code 10 is the path editor's result, taken from the intent's "base_in_data"
                    // extra; the list is rebuilt only when the route name changed, so an unchanged
                    // result leaves the bound model as it is.
                    case 10:
                        Serializable path = data.getSerializableExtra("base_in_data");
                        if (path != null && path instanceof HouseWay) {
                            HouseWay renleTor = (HouseWay) path;
                            if (!StringUtils.isEqual(renleTor.getWayName(), ((HouseViewContent) houseModel).getRenleTor().getWayName())) {
                                ((HouseViewContent) houseModel).setRenleTor(renleTor);
                                presenter.rebuildItems((HouseViewContent) houseModel);
                                ((HousePostNavViewHolder) viewHolder).bindModel(houseModel);
                            }
                        }
                        break;
                }
            }
        }
    }
}
