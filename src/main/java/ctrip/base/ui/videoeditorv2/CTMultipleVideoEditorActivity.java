/*
 * Runs a multi-video editing screen. It reads a serialized config and an optional callback id from
 * the launching intent. It builds the bottom tabs from whichever clip, cover and filter configs
 * are present, and gives the asset list to both the player controller and the actions container.
 * Tab taps either open the cover picker fragment or animate the clip panel open. The actions
 * container reports when a panel opens and closes so the top menu, tab bar and seek bar can be
 * hidden and restored. On Next, the non-deleted assets and the cover data go to the callback
 * registered in CTMultipleVideoEditorManager; on Back, a discard dialog appears once any tab has
 * been tapped.
 */
package ctrip.base.ui.videoeditorv2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.basecupui.dialog.CtripUIDialog;
import ctrip.android.basecupui.dialog.CtripUIDialogConfig;
import ctrip.android.commoncomponent.R;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.ui.videoeditorv2.acitons.CTMultipleVideoEditorActionsContainer;
import ctrip.base.ui.videoeditorv2.acitons.cover.CTMultipleVideoEditorCoverSelectFragment;
import ctrip.base.ui.videoeditorv2.callback.CTMultipleVideoEditorCallback;
import ctrip.base.ui.videoeditorv2.callback.CTMultipleVideoEditorCoverData;
import ctrip.base.ui.videoeditorv2.callback.CTMultipleVideoEditorResultCallbackModel;
import ctrip.base.ui.videoeditorv2.configs.CTMultipleVideoEditorCoverConfig;
import ctrip.base.ui.videoeditorv2.model.CTMultipleVideoEditorAssetItem;
import ctrip.base.ui.videoeditorv2.model.CTMultipleVideoEditorTabModel;
import ctrip.base.ui.videoeditorv2.player.EditorPlayerController;
import ctrip.base.ui.videoeditorv2.player.EditorPlayerView;
import ctrip.base.ui.videoeditorv2.util.ThemeColorManager;
import ctrip.base.ui.videoeditorv2.widget.CTMultipleVideoEditorBottomTabView;
import ctrip.base.ui.videoeditorv2.widget.CTMultipleVideoEditorTopMenuView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The activity listens to all three of its child views: it registers itself with the top menu and
 * actions container in initViews and with the bottom tab view in initData.
 */
public class CTMultipleVideoEditorActivity extends CtripBaseActivity
        implements CTMultipleVideoEditorActionsContainer.OnActionViewListener,
        CTMultipleVideoEditorBottomTabView.OnTabSelectedListener,
        CTMultipleVideoEditorTopMenuView.VideoContentEditorTopMenuListener {
    private CTMultipleVideoEditorConfig mConfig;
    private CTMultipleVideoEditorTopMenuView mTopMenuView;
    private CTMultipleVideoEditorBottomTabView mBottomTabView;
    private CTMultipleVideoEditorActionsContainer mActionsContainer;
    private EditorPlayerController mEditorPlayerController;
    /**
     * Key into CTMultipleVideoEditorManager's callback map; it stays null when the caller passed
     * no callback, and then Next only finishes the screen.
     */
    private String mCallbackId;
    /**
     * The same object as mConfig.getCoverConfig(), so values written by saveCoverSelectedData are
     * what onNextBtnClick later returns as cover data.
     */
    private CTMultipleVideoEditorCoverConfig mCoverConfig;
    private ThemeColorManager mThemeColorManager;
    /**
     * Set by any bottom tab tap, not by an actual change; it decides whether Back asks for
     * confirmation.
     */
    private boolean hasEdited;// 标记是否编辑过
    /**
     * The progress dialog last opened by showLoading, kept so it can be dismissed later.
     */
    private CtripBaseDialogFragmentV2 mLoading;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CtripStatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.cc_black));
        setContentView(R.layout.common_multiple_video_editor_activity);

        // initViews must run first, because initData uses the views and the player controller it
        // creates.
        initViews();
        initData();
    }

    private void initViews() {
        mTopMenuView = (CTMultipleVideoEditorTopMenuView) findViewById(R.id.mul_video_editor_top_menuview);
        mBottomTabView = (CTMultipleVideoEditorBottomTabView) findViewById(R.id.mul_video_editor_bottom_tab_view);
        mActionsContainer = (CTMultipleVideoEditorActionsContainer) findViewById(R.id.mul_video_editor_actions_container);

        mTopMenuView.setVideoContentEditorTopMenuListener(this);
        mActionsContainer.setOnActionViewListener(this);

        EditorPlayerView playerView = (EditorPlayerView) findViewById(R.id.mul_video_editor_player_view);
        mEditorPlayerController = new EditorPlayerController(this, playerView);
    }

    private void initData() {
        mConfig = (CTMultipleVideoEditorConfig) getIntent().getSerializableExtra(CTMultipleVideoEditorManager.CONFIG_KEY);
        mCallbackId = getIntent().getStringExtra(CTMultipleVideoEditorManager.CALLBACK_ID_KEY);

        // With no config or no asset list, setup stops here, so no tabs are set, the player gets
        // no videos and getThemeColorManager returns null.
        if (mConfig == null || mConfig.getAssets() == null) {
            return;
        }

        mCoverConfig = mConfig.getCoverConfig();
        int themeColorType = mConfig.getThemeColorType();
        mThemeColorManager = new ThemeColorManager(themeColorType);

        // Tab order is always clip, cover, filter, whatever the config holds. For example, only
        // cover and filter configs give [COVER, FILTER]; with none, the bar is hidden.
        List<CTMultipleVideoEditorTabModel> tabs = new ArrayList<>();
        if (mConfig.getClipConfig() != null) {
            tabs.add(CTMultipleVideoEditorTabModel.CLIP);
        }
        if (mConfig.getCoverConfig() != null) {
            tabs.add(CTMultipleVideoEditorTabModel.COVER);
        }
        if (mConfig.getFilterConfig() != null) {
            tabs.add(CTMultipleVideoEditorTabModel.FILTER);
        }
        if (tabs.size() > 0) {
            mBottomTabView.setVisibility(View.VISIBLE);
            mBottomTabView.setTabItems(tabs, this);
        } else {
            mBottomTabView.setVisibility(View.GONE);
        }

        // 重置内部参数
        for (CTMultipleVideoEditorAssetItem assetItem : mConfig.getAssets()) {
            assetItem.clearInnerAttribute();
            // The id joins the current milliseconds with a random UUID, so items processed in the
            // same millisecond still get different ids.
            assetItem.innerAttribute().id = System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
        }

        mTopMenuView.setThemeColorManager(mThemeColorManager);
        // The actions container receives the same controller instance that drives the player view,
        // so panel actions act on the shared player.
        mActionsContainer.setData(mConfig, mEditorPlayerController);
        mEditorPlayerController.setVideoParam(mConfig.getAssets());
    }

    @Override
    public void onBottomTabSelected(CTMultipleVideoEditorTabModel selectedTab) {
        // Any tab tap counts as an edit, even if the user then changes nothing; a FILTER tap does
        // nothing else in this method.
        hasEdited = true;
        if (selectedTab == CTMultipleVideoEditorTabModel.COVER) {
            CTMultipleVideoEditorCoverSelectFragment.openCoverSelectFragment(
                    getSupportFragmentManager(), mCoverConfig, mConfig.getAssets());
            if (mEditorPlayerController != null) {
                // Playback pauses while the cover picker is shown over the player.
                mEditorPlayerController.pause();
            }
        } else if (selectedTab == CTMultipleVideoEditorTabModel.CLIP) {
            mActionsContainer.startViewPopAnimal(selectedTab, true);
        }
    }

    @Override
    public void onActionViewOpenStart() {
        if (mEditorPlayerController != null) {
            mEditorPlayerController.setPlayerViewSeekBarVisible(false);
        }
        // INVISIBLE and zero alpha hide the chrome while keeping its layout space, unlike GONE.
        mTopMenuView.setVisibility(View.INVISIBLE);
        mBottomTabView.setAlpha(0f);
    }

    @Override
    public void onActionViewOpenEnd() {
    }

    @Override
    public void onActionViewCloseEnd() {
        if (mEditorPlayerController != null) {
            mEditorPlayerController.setPlayerViewSeekBarVisible(true);
        }
        mTopMenuView.setVisibility(View.VISIBLE);
        mBottomTabView.setAlpha(1f);
    }

    @Override
    public void onNextBtnClick() {
        // Lookup gives null when no id was passed or none is registered; then no result is
        // delivered and the screen just finishes.
        CTMultipleVideoEditorCallback callback = CTMultipleVideoEditorManager.getCallbackByCallbackId(mCallbackId);
        if (callback != null) {
            CTMultipleVideoEditorResultCallbackModel result = new CTMultipleVideoEditorResultCallbackModel();
            List<CTMultipleVideoEditorAssetItem> videos = new ArrayList<>();

            // Deleted assets are dropped, and the kept ones have their per-session inner state,
            // including the generated id, cleared before return. For example, three assets with
            // the second deleted give a two-item result.
            for (CTMultipleVideoEditorAssetItem item : mConfig.getAssets()) {
                if (item.innerAttribute().isDeleted) {
                    continue;
                }
                item.clearInnerAttribute();
                videos.add(item);
            }

            result.setAssetItems(videos);
            // The cover config is returned only when its runtime class also implements
            // CTMultipleVideoEditorCoverData; a null config fails instanceof and is skipped.
            if (mConfig.getCoverConfig() instanceof CTMultipleVideoEditorCoverData) {
                result.setCoverData(mConfig.getCoverConfig());
            }
            callback.onResultCallback(result);
        }

        // Runs whether or not a callback was found.
        finish();
    }

    @Override
    public void onBackBtnClick() {
        onBackPress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the cover picker fragment is visible, Back goes to super so that layer handles it
        // instead of the discard dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && !hasCoverSelectFragmentFragment()) {
            onBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBackPress() {
        // An untouched session closes at once. Otherwise a two-button dialog appears in which only
        // the primary button is wired to finish; the other button and cancelling leave the editor
        // open.
        if (hasEdited) {
            CtripUIDialogConfig dialogConfig = new CtripUIDialogConfig(CtripUIDialogConfig.CtripUIDialogType.
                    TITLE_TEXT_TWOCHOICE_HORIZONTAL);
            dialogConfig.setCancelAble(true);
            dialogConfig.setTitle("是否放弃当前视频编辑?");
            dialogConfig.setPrimaryBtnText("确定");
            dialogConfig.setMinorBtn0Text("继续编辑");
            dialogConfig.setCancelAble(true);
            dialogConfig.setPrimaryBtnClickListener(CTMultipleVideoEditorActivity.this::finish);
            CtripUIDialog dialog;
            // A failure to build or show the dialog is only logged, and the activity stays open.
            try {
                dialog = new CtripUIDialog(this, dialogConfig);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The tab bar recomputes its widths for the new screen size when the activity receives a
        // configuration change without being recreated.
        mBottomTabView.refreshWidth();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mEditorPlayerController != null) {
            // The player follows the activity's pause, resume and destroy so playback stops and
            // resumes with the screen.
            mEditorPlayerController.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mEditorPlayerController != null) {
            mEditorPlayerController.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEditorPlayerController != null) {
            mEditorPlayerController.onDestroy();
        }
        if (isFinishing()) {
            CTMultipleVideoEditorManager.removeCallback(mCallbackId);
        }
    }

    /**
     * if a cover select fragment is visible
     *
     * @return true if visible；false otherwise
     */
    private boolean hasCoverSelectFragmentFragment() {
        // Returns false for a null or empty fragment list.
        List<Fragment> fragmentList = CtripFragmentExchangeController.getAllFragments(this);
        if (fragmentList == null || fragmentList.isEmpty()) {
            return false;
        }

        // Scans from the last-added fragment backwards and stops at the first visible cover
        // picker; the order only affects how early the loop stops.
        for (int index = fragmentList.size() - 1; index >= 0; index--) {
            Fragment fragment = fragmentList.get(index);
            if (fragment.isVisible()
                    && fragment instanceof CTMultipleVideoEditorCoverSelectFragment) {
                return true;
            }
        }

        return false;
    }

    /**
     * Stores the picked cover path and time into the config returned on Next; it does nothing when
     * no cover config was given.
     */
    public void saveCoverSelectedData(String path, long time) {
        if (mCoverConfig != null) {
            mCoverConfig.setCoverPath(path);
            mCoverConfig.setCoverTime(time);
        }
    }

    void showLoading() {
        // Any earlier dialog is dismissed first, so mLoading always refers to the most recent one.
        dismissLoading();
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, "ImagesEditor");
        // The progress dialog cannot be closed by Back or cancelled by the business layer.
        builder.setBackable(false).setBussinessCancleable(false).setSpaceable(false);
        mLoading = CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
    }

    void dismissLoading() {
        if (mLoading != null)
            mLoading.dismissSelf();
    }

    /**
     * Null when initData returned early.
     */
    public ThemeColorManager getThemeColorManager() {
        return mThemeColorManager;
    }

}
