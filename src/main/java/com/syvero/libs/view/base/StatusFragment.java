package com.syvero.libs.view.base;

import android.app.Activity;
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

import com.syvero.libs.base.m.model.IHttpRequest;

import java.io.Serializable;

import mvp.BaseContract;

/**
 * A page with a header bar over a content that loads from its presenter and shows its status
 * (loading, failed) until the data is there. The subclass builds the content (createContentView,
 * which keeps its holder in holder) and asks for the data in loadData, which runs when the view is
 * created. The page's item (TI) comes from setItem or from the ARG_ITEM argument; refresh binds
 * it to the holder, updateData binds loaded data.
 */
public abstract class StatusFragment<TH, TI> extends BaseFragment implements BaseContract.BaseView {

    public static final String ARG_ITEM = "status_item";

    /** A holder that shows the data its page binds. */
    public interface DataHolder {
        void updateData(Object data);
    }

    protected TH holder;
    /** The holder and the shown data under the names the publish pages use (showData). */
    protected TH viewHolder;
    protected TI model;
    protected Activity activity;
    private String statsPageName;
    private TI item;
    private BaseContract.BasePresenter presenter;
    private Header header;
    private TextView statusView;
    private ProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    public void setPresenter(BaseContract.BasePresenter presenter) {
        this.presenter = presenter;
    }

    public BaseContract.BasePresenter getPresenter() {
        return presenter;
    }

    public void setItem(TI item) {
        this.item = item;
    }

    @SuppressWarnings("unchecked")
    public TI getItem() {
        if (item == null && getArguments() != null) {
            item = (TI) getArguments().getSerializable(ARG_ITEM);
        }
        return item;
    }

    /** The argument of the page, or the extra of its screen's intent. */
    public Serializable getSerializableArgument(String key) {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(key)) {
            return arguments.getSerializable(key);
        }
        if (getActivity() != null && getActivity().getIntent() != null) {
            return getActivity().getIntent().getSerializableExtra(key);
        }
        return null;
    }

    public Header getHeader() {
        return header;
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Sets up the views once they exist, before the first loadData (by default initViews). */
    public void initView() {
        initViews();
    }

    public void initViews() {
    }

    public void setStatsPageName(String statsPageName) {
        this.statsPageName = statsPageName;
    }

    /** Shows the data: the holder (viewHolder) binds it and the status gives way. */
    @SuppressWarnings("unchecked")
    public void showData(TI data) {
        model = data;
        if (viewHolder instanceof unnamed.BaseViewHolder) {
            ((unnamed.BaseViewHolder<?, TI>) viewHolder).bind(data);
        }
        onDataLoaded(data);
    }

    /** Leaves the page's screen without a result. */
    public void goBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public abstract void loadData();

    /** The data came: the status gives way to the content. */
    public void onDataLoaded(Object data) {
        statusView.setVisibility(View.GONE);
    }

    public void onLoadFailed(String message) {
        statusView.setText(message == null ? "加载失败" : message);
        statusView.setVisibility(View.VISIBLE);
    }

    public void updateData(Object data) {
        if (holder instanceof DataHolder) {
            ((DataHolder) holder).updateData(data);
        }
    }

    /** Binds the page's item to its holder again. */
    public void refresh() {
        updateData(getItem());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        if (getParentFragment() == null) {
            header = new Header(getActivity());
            root.addView(header.view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout content = new FrameLayout(getActivity());
        View contentView = createContentView(inflater, content, savedInstanceState);
        if (contentView != null) {
            content.addView(contentView);
        }
        statusView = new TextView(getActivity());
        statusView.setGravity(Gravity.CENTER);
        statusView.setText("加载中…");
        content.addView(statusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        loadData();
    }

    @Override
    public void showPresenterLoadingDialog(IHttpRequest request) {
        if (getActivity() == null) {
            return;
        }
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

    /** The bar over the page: a back button, the title and an optional button on the right. */
    public static class Header {
        final LinearLayout view;
        private final TextView title;
        private final TextView rightButton;
        private final TextView back;

        Header(final Activity activity) {
            view = new LinearLayout(activity);
            view.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
            back = new TextView(activity);
            back.setText("返回");
            back.setPadding(padding, padding, padding, padding);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
            view.addView(back);
            title = new TextView(activity);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(18);
            title.setText(activity.getTitle());
            view.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            rightButton = new TextView(activity);
            rightButton.setPadding(padding, padding, padding, padding);
            rightButton.setVisibility(View.INVISIBLE);
            view.addView(rightButton);
        }

        public void setTitle(CharSequence text) {
            title.setText(text);
        }

        public void setVisibleTitle(boolean visible) {
            title.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        public void setHeaderTitle(CharSequence text) {
            setTitle(text);
        }

        public void setOnBackClickListener(View.OnClickListener listener) {
            back.setOnClickListener(listener);
        }

        /** The text on the right, shown from then on (its text or drawables are the caller's). */
        public TextView getRightTextView() {
            rightButton.setVisibility(View.VISIBLE);
            return rightButton;
        }

        /** An icon button at the right end; the same icon added again only takes the new listener. */
        public void addRightIcon(int drawableRes, View.OnClickListener listener) {
            android.widget.ImageView icon = (android.widget.ImageView) view.findViewWithTag(drawableRes);
            if (icon == null) {
                icon = new android.widget.ImageView(view.getContext());
                icon.setTag(drawableRes);
                icon.setImageResource(drawableRes);
                int padding = rightButton.getPaddingLeft();
                icon.setPadding(padding, padding, padding, padding);
                view.addView(icon);
            }
            icon.setOnClickListener(listener);
        }

        public void setRightButton(String text, View.OnClickListener listener) {
            rightButton.setText(text);
            rightButton.setOnClickListener(listener);
            rightButton.setVisibility(View.VISIBLE);
        }
    }
}
