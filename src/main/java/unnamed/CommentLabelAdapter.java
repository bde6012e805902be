/*
 * Shows each LabelInfo of a caller-owned list as a centred TextView in a grid, and a tap flips
 * that label's select flag in place. The flag lives on the LabelInfo objects themselves, so
 * getLabels returns the same list with the picks already applied. Each tap redraws every cell
 * through notifyDataSetChanged and then tells the listener the label's new state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.order.merchantorder.model.response.LabelInfo;

import java.util.List;

/**
 * The labels a host may give a guest, in a grid: a tap picks a label or drops it, and the listener
 * hears whether it is now picked.
 */
public class CommentLabelAdapter extends BaseAdapter {

    public interface OnChooseNumListener {
        void onChooseNum(boolean status);
    }

    private final Context context;
    private final List<LabelInfo> labels;
    private OnChooseNumListener onChooseNumListener;

    public CommentLabelAdapter(Context context, List<LabelInfo> labels) {
        this.context = context;
        this.labels = labels;
    }

    public void setOnChooseNumListener(OnChooseNumListener listener) {
        this.onChooseNumListener = listener;
    }

    public List<LabelInfo> getLabels() {
        return labels;
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is a TextView; anything else is replaced by a new
        // one. Every style below is set again on each bind, because a recycled view keeps the
        // previous label's look.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final LabelInfo info = labels.get(position);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 12, 8, 12);
        view.setText(info.getLabel());
        view.setSelected(info.isSelect());
        view.setTextColor(info.isSelect() ? Color.parseColor("#FF9645") : Color.parseColor("#666666"));
        view.setBackgroundColor(info.isSelect() ? Color.parseColor("#FFF3EA") : Color.parseColor("#F5F5F5"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips first, so the redraw and the listener both see the new value: a
                // label that was picked before this tap reports false.
                info.setSelect(!info.isSelect());
                notifyDataSetChanged();
                if (onChooseNumListener != null) {
                    onChooseNumListener.onChooseNum(info.isSelect());
                }
            }
        });
        return view;
    }
}
