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

    public BaseViewHolder(P page) {
        this.page = page;
        initView();
    }

    public void initView() {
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
    }

    public View getContentView() {
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    /** Shows the model. */
    public void bind(M model) {
        this.model = model;
        updateView();
    }

    public void updateView() {
    }

    public void setSubmitEnabled(boolean enabled) {
        if (page instanceof BaseHousePostFragment) {
            ((BaseHousePostFragment<?, ?>) page).setSubmitEnabled(enabled);
        }
    }
}
