package com.syvero.house.publish.post.v.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.raltalia.android.shortrent.R;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.libs.base.m.model.IHttpRequest;

import java.io.Serializable;

import mvp.BaseContract;

import contract.HouseInfoContract;
import unnamed.ActionTracker;
import unnamed.BaseViewHolder;
import unnamed.EnumRequestRouter;
import unnamed.HousePostPage;
import unnamed.ServiceLocator;
import unnamed.ViewState;

/**
 * A step page of house publishing (HousePostStepActivity): a title, the step's form (its view
 * holder VH over the part D of the house) and a submit button. Submitting validates the form, then
 * the presenter checks the part for sensitive words and saves it (a house without id yet) or
 * updates it; once saved, the series of steps goes on to the next step, a single step closes with
 * the saved part as its result. A part left unsaved is kept as a draft (ModelService) and offered
 * again when the page shows.
 */
public abstract class BaseHousePostFragment<VH extends BaseViewHolder, D extends BaseHouseInfo> extends HousePostPage
        implements HouseInfoContract.View {

    /** The house being published, from the screen's IN_DATA_UNIT_ID. */
    protected String houseUnitId;
    /** The part shown; the steps name it model or data. */
    protected D model;
    protected D data;
    protected VH viewHolder;
    /** Opened as one of a series of steps (IN_DATA_FROM): the title counts the steps. */
    protected boolean showStep;
    protected boolean isMultiStep;
    protected FragmentActivity activity;
    protected Context context;
    protected String tag;

    private HouseInfoContract.Presenter housePresenter;
    private ModelService modelService;
    private TextView titleView;
    private String title;
    private Button submitButton;
    private ProgressDialog loadingDialog;
    private boolean entered;
    private boolean saved;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /*
     * The members of a page that edits one part of a house on its own (qualification): the part
     * as postInfo, its view as postView, its presenter of another contract, a title bar.
     */
    protected D postInfo;
    protected VH postView;
    protected String fragmentTag = getClass().getName();
    private BaseContract.Presenter pagePresenter;
    private TitleBar titleBar;

    public void setPresenter(BaseContract.Presenter presenter) {
        this.pagePresenter = presenter;
    }

    /** The part shown, with the module it came from. */
    public void bindData(D info, int moduleCode) {
        postInfo = info;
        bindData(info);
        if (postView != null && postView != viewHolder) {
            postView.bind(info);
        }
    }

    public void setPageTitle(String title) {
        setTitleText(title);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /** An argument of the page (or extra of its screen) as text. */
    public String getArgumentString(String key) {
        Serializable value = getSerializableArgument(key);
        return value == null ? null : String.valueOf(value);
    }

    public void hideLoading() {
        dismissPresenterLoadingDialog();
    }

    public void showToast(String message) {
        showPresenterToast(message);
    }

    /** The part is submitted: the screen closes with it as its result. */
    public void finishPost() {
        saved = true;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("base_in_data", postInfo));
        activity.finish();
    }

    /** A part already submitted before is shown; the page may mark it. */
    public void showSubmittedInfo(BaseHouseInfo info) {
    }

    /** The title bar's back control: a part shown but not submitted asks before the page closes. */
    public void onBackClick(View v) {
        if (postInfo != null && !saved) {
            showLeaveConfirm(v);
        } else {
            leave(v);
        }
    }

    /** Asks before leaving with unsaved changes; by default leaves at once. */
    protected void showLeaveConfirm(View target) {
        leave(target);
    }

    public void leave(View target) {
        activity.finish();
    }

    /** The submit button; a page with its own save overrides it. */
    public void onSave() {
        submit();
    }

    /** The page's title row with an optional button on its right. */
    public class TitleBar {
        private final Button rightButton;

        TitleBar(Button rightButton) {
            this.rightButton = rightButton;
        }

        /** A null text hides the button. */
        public void setRightButton(String text, View.OnClickListener listener) {
            rightButton.setText(text);
            rightButton.setOnClickListener(listener);
            rightButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
    }

    public void setPresenter(HouseInfoContract.Presenter presenter) {
        this.housePresenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        context = activity;
        tag = getClass().getName();
        Intent intent = activity.getIntent();
        houseUnitId = intent.getStringExtra("IN_DATA_UNIT_ID");
        showStep = intent.getBooleanExtra("IN_DATA_FROM", false);
        isMultiStep = showStep;
        modelService = ServiceLocator.get(this, ModelService.class);
        ActionTracker.register(this);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        ActionTracker.unregister(this);
        super.onDestroy();
    }

    /** The page's "base_in_data" argument. */
    public Serializable getArgumentData() {
        return getSerializableArgument();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        titleView.setTextSize(18);
        titleView.setPadding(24, 24, 24, 24);
        titleView.setText(title);
        LinearLayout titleRow = new LinearLayout(activity);
        Button backButton = new Button(activity);
        backButton.setText("返回");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
        titleRow.addView(backButton);
        titleRow.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button rightButton = new Button(activity);
        rightButton.setVisibility(View.GONE);
        titleRow.addView(rightButton);
        titleBar = new TitleBar(rightButton);
        root.addView(titleRow);
        View content = createContentView(inflater, root, savedInstanceState);
        if (content != null) {
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            // A form layout shared with a single-screen editor (HouseDescriptionActivity) has that
            // screen's own next-step row; this page's submit button takes its place.
            View ownNext = content.findViewById(R.id.lly_next_container);
            if (ownNext != null) {
                ownNext.setVisibility(View.GONE);
            }
        }
        submitButton = new Button(activity);
        submitButton.setText(showStep ? "下一步" : "保存");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
        root.addView(submitButton);
        initViews();
        return root;
    }

    /** The step's form; by default the one createView gives. */
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void initViews() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    /** Loads the part to show: the given one, or the house's from the server. */
    public void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!entered) {
            entered = true;
            onPageEnter();
        }
        onPageShow();
    }

    protected void onPageEnter() {
    }

    public void onPageShow() {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewHolder != null) {
            viewHolder.onPause();
        }
        D current = current();
        if (!saved && current != null) {
            modelService.cacheInfo(houseUnitId, current);
        }
    }

    /** The part the page edits. */
    protected D current() {
        return model != null ? model : data;
    }

    public void setTitleText(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    public void setTitleRes(int titleRes) {
        setTitleText(getString(titleRes));
    }

    public void setNavTitle(int titleRes) {
        setTitleRes(titleRes);
    }

    public void setSubmitEnabled(boolean enabled) {
        if (submitButton != null) {
            submitButton.setEnabled(enabled);
        }
    }

    /** Shows the part: the view holder binds it and the presenter will save it. */
    public void showData(D part) {
        bindData(part);
    }

    public void bindData(D part) {
        if (part == null) {
            return;
        }
        model = part;
        data = part;
        if (housePresenter != null) {
            housePresenter.setHouseInfo(part);
        }
        if (viewHolder != null) {
            viewHolder.bind(part);
        }
        onDataBound(part);
    }

    /** The part was bound to the form. */
    public void onDataBound(BaseHouseInfo part) {
    }

    /** Offers the draft kept for this part, if any: restoreFromCache puts it in the form. */
    public void loadCache(BaseHouseInfo part) {
        if (part == null) {
            return;
        }
        BaseHouseInfo cached = modelService.getCachedInfo(houseUnitId, part.getClass());
        if (cached != null) {
            restoreFromCache(cached);
        }
    }

    /** Puts a kept draft into the form; true when something was taken from it. */
    public boolean restoreFromCache(BaseHouseInfo cachedModel) {
        return false;
    }

    public void refreshView() {
        if (viewHolder != null) {
            viewHolder.updateView();
        }
    }

    /** Whether the form can be saved; showMsg shows what is wrong. */
    public boolean validate(boolean showMsg) {
        return true;
    }

    private void submit() {
        syncViews();
        final D part = current();
        if (part == null || !validate(true)) {
            return;
        }
        if (TextUtils.isEmpty(part.getHouseUnitId())) {
            part.setHouseUnitId(houseUnitId);
        }
        confirmAndRun(new Runnable() {
            @Override
            public void run() {
                housePresenter.setHouseInfo(part);
                boolean save = TextUtils.isEmpty(part.getHouseUnitId());
                // True means the part has no sensitive-word check (details): it is sent at once.
                if (housePresenter.checkSensitiveWords(part, save)) {
                    if (save) {
                        housePresenter.saveHouseInfo(true);
                    } else {
                        housePresenter.updateHouseInfo();
                    }
                }
            }
        });
    }

    /** Writes what the form holds into the model before it is checked and saved. */
    protected void syncViews() {
    }

    /** Runs the save; a step whose values lock after review asks the host to confirm first. */
    protected void confirmAndRun(Runnable action) {
        checkAndRun(action);
    }

    /** The step's own check before the save (the location step confirms its locked values). */
    protected void checkAndRun(Runnable action) {
        action.run();
    }

    /** A field of the form must hold text; an empty one throws. */
    protected void verifyField(String value) {
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException("empty field");
        }
    }

    public void postDelayed(Runnable action, long delayMillis) {
        handler.postDelayed(action, delayMillis);
    }

    public void removeCallbacks(Runnable action) {
        handler.removeCallbacks(action);
    }

    public void showMessage(String message) {
        showPresenterToast(message);
    }

    public void showError(String message) {
        showMessage(message);
    }

    public void setLoadStatus(ViewState state) {
        showStatus(state);
    }

    /** A page without data to show (ViewState.error) says so and offers no save. */
    public void showStatus(ViewState state) {
        if (state == ViewState.Error || state == ViewState.NetError) {
            setSubmitEnabled(false);
            Toast.makeText(activity, "数据加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSaveHouseInfoCheckedError(BaseHouseInfo info) {
        return false;
    }

    @Override
    public void onHouseInfoSaved(BaseHouseInfo info) {
        saved = true;
        D part = current();
        if (part != null && TextUtils.isEmpty(houseUnitId)) {
            modelService.clearCachedInfo(houseUnitId, part.getClass());
            houseUnitId = part.getHouseUnitId();
        }
        onSaveFinished(part);
        if (showStep) {
            navigateNext();
            openNextStep();
        } else {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("base_in_data", part));
        }
        endTracking();
        activity.finish();
    }

    /** The part is saved: its draft is no longer needed. */
    protected void onSaveFinished(BaseHouseInfo part) {
        if (part != null) {
            modelService.clearCachedInfo(houseUnitId, part.getClass());
        }
    }

    /** Opens the step after this one (a series of steps). */
    protected void navigateNext() {
    }

    protected void openNextStep() {
    }

    protected void endTracking() {
    }

    /** An in-app event (such as 51, a facility ticked) for the step to follow. */
    public void onEvent(EnumRequestRouter.BusEvent event) {
    }

    /** The events the merchant screens send (ActionTracker) reach the step as bus events. */
    public void onEvent(ActionTracker.Event event) {
        onEvent(new EnumRequestRouter.BusEvent(event.getCode(), null));
    }

    @Override
    public void showPresenterToast(int resId) {
        showPresenterToast(getString(resId));
    }

    @Override
    public void showPresenterToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPresenterDialog(String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showPresenterLoadingDialog(IHttpRequest request) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            // Closing the dialog tells the page's presenter (onLoadingCanceled).
            loadingDialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(android.content.DialogInterface dialog) {
                    BaseContract.Presenter presenter = pagePresenter != null ? pagePresenter : housePresenter;
                    if (presenter != null) {
                        presenter.onLoadingCanceled();
                    }
                }
            });
        }
        loadingDialog.show();
    }

    @Override
    public void dismissPresenterLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
