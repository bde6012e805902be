/*
 * Keeps its own copy of the template list and builds each row in code as a vertical LinearLayout
 * holding a title TextView and a body TextView. A tapped row sends its template to the single
 * click listener. Because the adapter holds a copy, later changes to the caller's list show only
 * after setData is called again.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.publishhouse.model.response.HouseDescTemplate;

import java.util.ArrayList;
import java.util.List;

/** The description templates as a list: each row shows a template's title and text; a tap picks it. */
public class DescTemplateAdapter extends BaseAdapter {

    public interface OnTemplateClickListener {
        void onTemplateClick(HouseDescTemplate template);
    }

    private final Context context;
    /**
     * The adapter's own list. setData clears and refills it, so a null input leaves zero rows.
     */
    private final List<HouseDescTemplate> data = new ArrayList<>();
    private OnTemplateClickListener listener;

    public DescTemplateAdapter(Context context, List<HouseDescTemplate> data) {
        this.context = context;
        // Goes through setData so that the constructor and later updates copy the list the same
        // way.
        setData(data);
    }

    public void setData(List<HouseDescTemplate> templates) {
        data.clear();
        if (templates != null) {
            data.addAll(templates);
        }
        notifyDataSetChanged();
    }

    public void setOnTemplateClickListener(OnTemplateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HouseDescTemplate getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on convertView being a row this adapter built. That holds because
        // getView only ever returns such rows.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // Converts 12 dp to pixels; e.g. a density of 2.0 gives 24 px on every side.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(context);
            title.setTextSize(16);
            row.addView(title);
            // Child 0 is the title and child 1 is the body. The binding below finds them by these
            // indexes, so this order must not change.
            row.addView(new TextView(context));
        }
        final HouseDescTemplate template = getItem(position);
        ((TextView) row.getChildAt(0)).setText(template.title);
        ((TextView) row.getChildAt(1)).setText(template.cn);
        // The click listener is set again on each bind. This way a reused row reports its current
        // template, not the one it first showed.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the rows appear still
                // receives taps.
                if (listener != null) {
                    listener.onTemplateClick(template);
                }
            }
        });
        return row;
    }
}
