package com.syvero.libs.view.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

import mvp.BaseContract;
import unnamed.BasePage;

/**
 * A page with a title header over a content that loads from its presenter: the subclass builds the
 * content (createContentView, which sets viewHolder) and asks for its data in requestData, which
 * loadData runs when the page is created and whenever the data must be shown again. The loaded
 * data is kept in data.
 */
public abstract class StatusFragmentWithHeader<VH, D> extends BasePage implements BaseContract.BaseView {

    protected VH viewHolder;
    protected D data;
    private BaseContract.BasePresenter basePresenter;
    private String title;
    private TextView titleView;
    private ProgressDialog loadingDialog;

    public void setPresenter(BaseContract.BasePresenter presenter) {
        this.basePresenter = presenter;
    }

    public BaseContract.BasePresenter getPresenter() {
        return basePresenter;
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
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
        requestData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(getActivity());
        titleView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setTextSize(18);
        titleView.setText(title);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(getActivity());
        View contentView = createContentView(inflater, content, savedInstanceState);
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
