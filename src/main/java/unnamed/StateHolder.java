package unnamed;

import android.view.View;

/** The view that an EmptyHolderView shows for one state; hidden views are GONE. */
public abstract class StateHolder {

    protected View view;

    public View getView() {
        return view;
    }

    public void setHidden(boolean hidden) {
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
