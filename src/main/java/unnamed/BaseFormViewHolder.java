package unnamed;

import android.view.View;
import android.view.ViewStub;

/**
 * A form holder of a publish page: after its views are built (initView) it wires their listeners
 * (bindListeners).
 */
public abstract class BaseFormViewHolder<P, M> extends BaseViewHolder<P, M> {

    public BaseFormViewHolder(P page) {
        super(page);
        bindListeners();
    }

    public void bindListeners() {
    }

    /** The view of that id; a ViewStub is inflated in its place first. */
    public View inflate(int id) {
        View view = findViewById(id);
        if (view instanceof ViewStub) {
            view = ((ViewStub) view).inflate();
        }
        return view;
    }
}
