package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.libs.view.base.StatusFragment;

/** The views of a report page (or of one of its parts), built for its fragment, showing T. */
public abstract class ReportItemHolder<F extends StatusFragment, T> implements StatusFragment.DataHolder {

    protected final F fragment;
    protected final LinearLayout rootView;

    public ReportItemHolder(F fragment) {
        this.fragment = fragment;
        rootView = new LinearLayout(fragment.getActivity());
        rootView.setOrientation(LinearLayout.VERTICAL);
    }

    public View getRootView() {
        return rootView;
    }

    protected Context getContext() {
        return rootView.getContext();
    }

    /** A padded line of text added to the given layout. */
    protected TextView addLine(LinearLayout parent, CharSequence text) {
        TextView line = new TextView(getContext());
        int padding = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        line.setPadding(padding, padding, padding, padding);
        line.setText(text);
        parent.addView(line);
        return line;
    }
}
