package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.syvero.house.publish.post.v.fragment.BaseHousePostFragment;

/**
 * The views of a publish page (P, the page or host it works for) over its model (M): it builds its
 * views in initView (setLayout inflates the layout into rootView) when made, and shows the model in
 * updateView. The page's submit control follows setSubmitEnabled.
 */
public abstract class BaseViewHolder<P, M> {

    protected P page;
    public M model;
    protected View rootView;
    protected int stepIndex;
    /** The same page, model and root view under the names some holders use. */
    protected P view;
    protected P host;
    protected M data;
    protected View itemView;
    /** True while the holder's section is hidden (see onVisibilityChanged). */
    protected boolean hidden;

    public BaseViewHolder(P page) {
        this.page = page;
        this.view = page;
        this.host = page;
        initView();
    }

    /** Builds the views; by default through the initViews or onInit hook that a holder overrides. */
    public void initView() {
        initViews();
        onInit();
    }

    public void initViews() {
    }

    public void onInit() {
    }

    public void onVisibilityChanged(boolean visible) {
        hidden = !visible;
    }

    protected Context getContext() {
        if (page instanceof Fragment) {
            return ((Fragment) page).getActivity();
        }
        if (page instanceof View) {
            return ((View) page).getContext();
        }
        return (Context) page;
    }

    public void setLayout(int layoutRes) {
        rootView = LayoutInflater.from(getContext()).inflate(layoutRes, null, false);
        itemView = rootView;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public int getColor(int colorRes) {
        return getContext().getResources().getColor(colorRes);
    }

    public View getContentView() {
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public View getView() {
        return rootView;
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    /** Shows the model that a page hands over untyped (bind). */
    @SuppressWarnings("unchecked")
    public void bindModel(Object model) {
        bind((M) model);
    }

    /** Shows the bound model again, once there is one. */
    public void refreshView() {
        if (data != null) {
            updateView();
        }
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    /** Shows the model. */
    public void bind(M model) {
        this.model = model;
        this.data = model;
        updateView();
    }

    public void setData(M data) {
        bind(data);
    }

    /** Shows the model; by default through the bindData or onRefresh hook that a holder overrides. */
    public void updateView() {
        bindData();
        onRefresh();
    }

    public void bindData() {
    }

    public void onRefresh() {
    }

    /** Enables the page's submit control while the form is valid. */
    public void setFormValid(boolean valid) {
        setSubmitEnabled(valid);
    }

    /** The page is paused (it leaves the screen). */
    public void onPause() {
    }

    public void setNextEnabled(boolean enabled) {
        setSubmitEnabled(enabled);
    }

    public void setSubmitEnabled(boolean enabled) {
        if (page instanceof BaseHousePostFragment) {
            ((BaseHousePostFragment<?, ?>) page).setSubmitEnabled(enabled);
        }
    }
}
