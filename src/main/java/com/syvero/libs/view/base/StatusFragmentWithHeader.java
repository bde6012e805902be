package com.syvero.libs.view.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.libs.base.m.model.IHttpRequest;

import java.io.Serializable;

import mvp.BaseContract;
import unnamed.BasePage;
import unnamed.BaseViewHolder;

/**
 * A page with a title header over a content that loads from its presenter: the subclass builds the
 * content (createContentView, which sets viewHolder) and asks for its data in requestData, which
 * loadData runs when the page is created and whenever the data must be shown again. The loaded
 * data is kept in data. Pages that load through onRefresh get their model in
 * onDataLoaded(Object, int): it is kept in houseModel, bound to a BaseViewHolder, then
 * onDataBound and refreshHeader run. The header's back button calls onBackClick.
 */
public abstract class StatusFragmentWithHeader<VH, D> extends BasePage implements BaseContract.BaseView {

    protected VH viewHolder;
    protected D data;
    private BaseContract.BasePresenter basePresenter;
    private String title;
    private StatusFragment.Header header;
    /** The model that onDataLoaded(Object, int) bound. */
    protected Object houseModel;
    protected Context context;
    private ProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void setPresenter(BaseContract.BasePresenter presenter) {
        this.basePresenter = presenter;
    }

    public BaseContract.BasePresenter getPresenter() {
        return basePresenter;
    }

    public void setTitle(String title) {
        this.title = title;
        if (header != null) {
            header.setTitle(title);
        }
    }

    public void setHeaderTitle(String title) {
        setTitle(title);
    }

    public StatusFragment.Header getHeader() {
        return header;
    }

    /** The page's "base_in_data" argument. */
    public Serializable getInData() {
        return getSerializableArgument();
    }

    /** The argument or intent extra as text (a route hands numbers on as they were typed). */
    public String getStringArg(String key) {
        Object value = null;
        if (getArguments() != null && getArguments().containsKey(key)) {
            value = getArguments().get(key);
        } else if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            value = getActivity().getIntent().getExtras().get(key);
        }
        return value == null ? null : String.valueOf(value);
    }

    public boolean getBooleanArg(String key, boolean defaultValue) {
        if (getArguments() != null && getArguments().containsKey(key)) {
            return getArguments().getBoolean(key, defaultValue);
        }
        if (getActivity() != null && getActivity().getIntent() != null) {
            return getActivity().getIntent().getBooleanExtra(key, defaultValue);
        }
        return defaultValue;
    }

    public void onBackClick(View v) {
        finishPage();
    }

    public void finishPage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void runOnUiThread(Runnable action) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(action);
        }
    }

    /** The content under the header; by default createContentView. */
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    /** Loads the page's data again; by default requestData. */
    public void onRefresh() {
        requestData();
    }

    /** The model came: it is kept, the holder shows it, then onDataBound and refreshHeader run. */
    public void onDataLoaded(Object model, int requestCode) {
        houseModel = model;
        if (viewHolder instanceof BaseViewHolder) {
            ((BaseViewHolder<?, ?>) viewHolder).bindModel(model);
        }
        onDataBound();
        refreshHeader();
    }

    public void onDataBound() {
    }

    /** Shows the header for the bound model. */
    public void refreshHeader() {
    }

    /** The string argument of the page, or the extra of its screen's intent. */
    public String getStringArgument(String key) {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(key)) {
            return arguments.getString(key);
        }
        if (getActivity() != null && getActivity().getIntent() != null) {
            return getActivity().getIntent().getStringExtra(key);
        }
        return null;
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Asks the presenter for the page's data. */
    public void requestData() {
    }

    public void loadData() {
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        header = new StatusFragment.Header(getActivity());
        if (title != null) {
            header.setTitle(title);
        }
        header.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
        root.addView(header.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(getActivity());
        View contentView = onCreateContentView(inflater, content, savedInstanceState);
        if (contentView != null) {
            content.addView(contentView);
        }
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    @Override
    public void showPresenterToast(int resId) {
        showPresenterToast(getString(resId));
    }

    @Override
    public void showPresenterToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPresenterDialog(String message) {
        new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showPresenterLoadingDialog(IHttpRequest request) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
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
