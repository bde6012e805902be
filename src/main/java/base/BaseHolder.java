package base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * A list row bound to the fragment that shows it: the row inflates its layout in initViews, hooks
 * its clicks in bindListeners, and fills its views from data and position in bindData on each
 * setData.
 */
public abstract class BaseHolder<F extends Fragment, D> {

    protected final F fragment;
    protected D data;
    protected int position;
    private View contentView;

    public BaseHolder(F fragment) {
        this.fragment = fragment;
        initViews();
        bindListeners();
    }

    public abstract void initViews();

    public void bindListeners() {
    }

    public abstract void bindData();

    /** Binds the row to the item at the given list position. */
    public void setData(D data, int position) {
        this.data = data;
        this.position = position;
        bindData();
    }

    public View getContentView() {
        return contentView;
    }

    protected void setContentView(int layoutId) {
        contentView = LayoutInflater.from(fragment.getContext()).inflate(layoutId, null, false);
    }

    protected View findView(int id) {
        return contentView.findViewById(id);
    }

    protected int getColor(int colorId) {
        return ContextCompat.getColor(fragment.getContext(), colorId);
    }
}
