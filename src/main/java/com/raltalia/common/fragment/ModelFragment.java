/*
 * Base fragment that ties one AbstractModel to a set of state views (loading, error, empty, model)
 * and keeps them in step with the model's load lifecycle. setModel registers the fragment as a
 * listener and calls refresh, which either starts a load or redraws. Model callbacks record the
 * last error and call invalidateView, which redraws only between onStart and onStop. updateView
 * runs updateViewStates under a re-entry guard and then reloadIfNeeded, so a redraw can itself
 * start a reload of outdated data. A private ModelViewState tracks which views are up, and
 * createViewOfState builds the state views on demand.
 */
package com.raltalia.common.fragment;

import android.util.Log;
import android.view.View;

import com.raltalia.common.R;
import com.raltalia.common.model.AbstractModel;
import com.raltalia.common.model.Model;
import com.raltalia.common.model.ModelListener;
import com.raltalia.common.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 带有Model内容的页面基类
 *
 * <p/>
 * 该Fragment可以通过setModel方法关联一个Model对象，根据Model的数据提供以下功能
 * <p/>
 * 1. 自动给内容数据显示状态（加载中、加载失败、空内容、内容）
 * 2. 监听Model对象的变化，更新界面显示
 */
public class ModelFragment<T> extends BaseFragment implements ModelListener<T> {

    /**
     * Set through setModel or built lazily by createModel via getModel. refresh and shouldReload
     * use it without a null check, so it must exist before they run.
     */
    private AbstractModel<T> model;
    /**
     * Last load failure. While non-null it blocks automatic reloads in shouldReload and
     * reloadIfNeeded, and it keeps the error view up until data is loaded. setModel, reload and a
     * successful finish clear it.
     */
    private Exception modelError;
    private ModelViewState viewState = new ModelViewState();
    private View emptyView;
    /**
     * True between onStart and onStop. Redraws from refresh and invalidateView, and failure
     * toasts, happen only while it is set.
     */
    protected boolean isViewAppearing;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the model's current load once the view is torn down; the model and its listener
        // registration are kept.
        if (model != null) {
            model.cancelLoad();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (model != null) {
            model.cancelLoad();
        }
    }

    /**
     * The default createModel does nothing, so this returns null unless a subclass overrides
     * createModel or setModel was called.
     */
    public Model getModel() {
        if (model == null) {
            createModel();
        }

        return model;
    }

    public void setModel(AbstractModel<T> model) {
        // Setting the same instance again does nothing. Otherwise the old model stops notifying
        // this fragment and the new one starts. Any stale error is dropped, and refresh decides
        // whether to load. The argument must be non-null, since addListener is called on it.
        if (this.model != model) {
            if (this.model != null) {
                this.model.removeListener(this);
            }

            this.model = model;
            this.model.addListener(this);
            modelError = null;
            refresh();
        }
    }

    /**
     * 刷新，同时在后台加载数据
     */
    public void refresh() {
        // Example: a fresh model (not loading, not loaded) starts loading. A loaded, outdated
        // model with no pending error reloads. A model that is already loading only redraws, and
        // only while the fragment is visible.
        boolean loading = model.isLoadingData();
        boolean loaded = model.isDataLoaded();

        if (!loading && !loaded) {
            model.loadData();
        } else if (!loading && shouldReload()) {
            model.loadData();
        } else if (isViewAppearing) {
            updateView();
        }
    }

    /**
     * 强制重新加载
     */
    public void reload() {
        // Clearing the error lets the next redraw drop the error view. Unlike refresh, this calls
        // loadData even when data is fresh.
        modelError = null;
        if (getModel() != null) {
            getModel().loadData();
        }
    }

    /**
     * 如需要，主动重新加载数据
     */
    public void reloadIfNeeded() {
        // An earlier failure or a running load blocks this, so a failed load is not retried
        // automatically on every redraw.
        if (model != null && modelError == null && model.isDataOutdated() && !model.isLoadingData()) {
            model.loadData();
        }
    }

    /**
     * 子类可覆盖，决定当发生刷新的时候，是否要重载数据
     */
    protected boolean shouldReload() {
        // By default a refresh reloads only when the model reports outdated data and the last load
        // did not fail.
        return modelError == null && model.isDataOutdated();
    }

    /**
     * 子类可覆盖，决定Model的数据显示出来，当canShowModel返回true时，可显示model
     */
    protected boolean canShowModel() {
        return true;
    }

    public void updateView() {
        // A call made while a redraw is already in progress returns at once, so nested calls from
        // code run during updateViewStates do not recurse.
        if (viewState.isUpdatingView()) {
            return;
        }

        viewState.setUpdatingView(true);
        // Gives createModel its chance to build the model before the states are computed.
        getModel();
        updateViewStates();
        viewState.setUpdatingView(false);
        // Runs after the guard is released, so a redraw requested while this load starts is not
        // dropped.
        reloadIfNeeded();
    }

    /**
     * 创建Model对象
     */
    protected void createModel() {
    }

    /**
     * 更新页面上的视图状态
     */
    protected void updateViewStates() {
        // With no model nothing is shown or hidden; the state views keep whatever they last
        // showed.
        if (model == null) {
            return;
        }

        // Each Temp flag marks a view that must newly appear. Hides happen during the checks
        // below, and shows wait until the end so that every hide is done first.
        boolean isShowingViewModelTemp = false;
        boolean isShowingViewLoadingTemp = false;
        boolean isShowingViewenTryTemp = false;
        boolean isShowingViewEmptyTemp = false;
        // 显示Model的内容（如果可显示）
        if (model != null && model.isDataLoaded()) {
            if (canShowModel()) {
                if (!viewState.isShowingModel()) {
                    isShowingViewModelTemp = true;
                }
                viewState.setShowingModel(true);
            } else if (viewState.isShowingModel()) {
                hideViewOfState(FragmentViewState.MODEL);
                viewState.setShowingModel(false);
            }
        } else if (viewState.isShowingModel()) {
            hideViewOfState(FragmentViewState.MODEL);
            viewState.setShowingModel(false);
        }

        // 显示Loading的内容（如果有加载）
        if (model.isLoadingData() && !model.isDataLoaded()) {
            if (!viewState.isShowingLoading()) {
                isShowingViewLoadingTemp = true;
            }
            viewState.setShowingLoading(true);
        } else if (viewState.isShowingLoading()) {
            hideViewOfState(FragmentViewState.LOADING);
            viewState.setShowingLoading(false);
        }

        // 显示错误信息（如果加载错误）
        if (modelError != null && !model.isDataLoaded()) {
            if (!viewState.isShowingError()) {
                isShowingViewenTryTemp = true;
            }
            viewState.setShowingError(true);
        } else if (viewState.isShowingError()) {
            hideViewOfState(FragmentViewState.ERROR);
            viewState.setShowingError(false);
        }

        // 显示空提示（如果没有内容加载）
        if (!viewState.isShowingLoading() && !viewState.isShowingModel() && !viewState.isShowingError()
                && !model.isDataLoaded()) {
            if (!viewState.isShowingEmpty()) {
                isShowingViewEmptyTemp = true;
            }
            viewState.setShowingEmpty(true);
        } else if (viewState.isShowingEmpty()) {
            hideViewOfState(FragmentViewState.EMPTY);
            viewState.setShowingEmpty(false);
        }

        // 按顺序重新摆放（先放模型的view 在放加载）
        if (isShowingViewModelTemp) {
            showViewOfState(FragmentViewState.MODEL);
            viewState.setShowingModel(true);
        }

        if (isShowingViewEmptyTemp) {
            showViewOfState(FragmentViewState.EMPTY);
            viewState.setShowingEmpty(true);
        }

        if (isShowingViewenTryTemp) {
            Log.i("qwe", "=====modelfragment======showError=====");
            showViewOfState(FragmentViewState.ERROR);
            viewState.setShowingError(true);
        }

        if (isShowingViewLoadingTemp) {
            Log.i("qwe", "=====modelfragment======showLoading=====");
            showViewOfState(FragmentViewState.LOADING);
            viewState.setShowingLoading(true);
        }
    }

    /**
     * 重新刷新视图
     */
    protected void invalidateView() {
        // Model callbacks can arrive while the fragment is stopped. Those redraws are skipped, and
        // onStart catches up with a full updateView.
        if (isViewAppearing) {
            updateView();
        }
    }

    /**
     * 发生刷新错误的时候显示Toast
     */
    protected void showToastForError(Exception error) {
        if (error != null) {
            ToastUtils.showToast(getActivity(), error.getMessage());
        }
    }

    @Override
    protected View createViewOfState(FragmentViewState state) {
        // Only LOADING, ERROR and EMPTY get default views; MODEL and any other state return null.
        View v = null;
        Log.i("qwe", "=====modelfragment======当前状态=====" + state);
        if (state == FragmentViewState.LOADING) {
            v = getActivity().getLayoutInflater().inflate(R.layout.default_loading_view, null);
        } else if (state == FragmentViewState.ERROR) {
            Log.i("qwe", "=====modelfragment======当前状态显示的=====" + state);
            v = getActivity().getLayoutInflater().inflate(R.layout.default_error_view, null);
            configErrorView(v);
        } else if (state == FragmentViewState.EMPTY) {
            // The empty view is kept so setEmptyViewVisibile can toggle it later; each newly
            // created EMPTY view replaces the stored one.
            emptyView = getActivity().getLayoutInflater().inflate(R.layout.default_empty_view, null);
            configEmptyView(emptyView);
            v = emptyView;
        }
        return v;
    }

    /**
     * 错误状态View的设置
     */
    protected void configErrorView(View v) {
        // A tap anywhere on the error view clears the error and reloads.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                reload();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 空状态View的设置
     */
    protected void configEmptyView(View v) {

    }

    /**
     * 动态设置 空状态View的显示和隐藏
     *
     * @param visibility 显示、隐藏常量
     */
    protected void setEmptyViewVisibile(int visibility) {
        if (null != emptyView) {
            emptyView.setVisibility(visibility);
        }
    }

    public void onStart() {
        super.onStart();
        // Becoming visible re-enables redraws and applies any model changes missed while stopped.
        isViewAppearing = true;
        updateView();
    }

    @Override
    public void onStop() {
        super.onStop();
        isViewAppearing = false;
    }

    public void onModelDidStartLoad(Model model) {
        // Events from any model other than the current one are ignored.
        if (this.model == model) {
            invalidateView();
        }
    }

    public void onModelDidFinishLoad(Model model) {
        if (this.model == model) {
            // Success clears any earlier failure, so automatic reloads resume.
            modelError = null;
            invalidateView();
        }
    }

    public void onModelDidFailedLoad(Model model, Exception error) {
        if (this.model == model) {
            // The error is stored before the redraw so updateViewStates picks the error view. The
            // toast is skipped while stopped, but the error stays for the next onStart.
            modelError = error;
            invalidateView();
            if (isViewAppearing) {
                showToastForError(error);
            }
        }
    }

    /**
     * A cancelled load changes no view state.
     */
    public void onModelDidCancelLoad(Model model) {
    }

    public void onModelDataDidChanged(Model model, T[] objects) {
        if (this.model == model) {
            invalidateView();
        }
    }

    /**
     * Per-object changes are left to subclasses; the base redraws only on whole-data changes.
     */
    public void onModelDidUpdateObject(Model model, T object, int index) {
    }

    public void onModelDidInsertObject(Model model, T object, int index) {
    }

    public void onModelDidDeleteObject(Model model, T object, int index) {
    }

    public void onModelDidAppendObjects(Model model, T[] objects) {
    }

    /**
     * Fragment的View状态
     */
    private class ModelViewState {

        /**
         * Flags for which state views are currently shown, read and written by updateViewStates.
         * isUpdatingView is the re-entry guard used by updateView.
         */
        private boolean isShowingEmpty = false;
        private boolean isShowingError = false;
        private boolean isShowingModel = false;
        private boolean isShowingLoading = false;
        private boolean isUpdatingView = false;

        public boolean isShowingEmpty() {
            return isShowingEmpty;
        }

        public void setShowingEmpty(boolean showingEmpty) {
            isShowingEmpty = showingEmpty;
        }

        public boolean isShowingError() {
            return isShowingError;
        }

        public void setShowingError(boolean showingError) {
            isShowingError = showingError;
        }

        public boolean isShowingModel() {
            return isShowingModel;
        }

        public void setShowingModel(boolean showingModel) {
            isShowingModel = showingModel;
        }

        public boolean isShowingLoading() {
            return isShowingLoading;
        }

        public void setShowingLoading(boolean showingLoading) {
            isShowingLoading = showingLoading;
        }

        public boolean isUpdatingView() {
            return isUpdatingView;
        }

        public void setUpdatingView(boolean updatingView) {
            isUpdatingView = updatingView;
        }
    }
}
