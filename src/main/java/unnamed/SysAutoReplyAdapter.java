/*
 * Keeps a list of system auto reply details that callers fill with clear and addAll, and draws
 * each one as a single padded TextView. The text is the question, then on a new line the keywords
 * joined into one string. Both methods that change the list refresh the view through
 * notifyDataSetChanged, so a caller that replaces the content calls clear and then addAll.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.messagemodule.business.ui.model.SystemAutoReplyDetail;

import java.util.ArrayList;
import java.util.List;

/** The rows of the system auto replies: each row shows the question and its keywords. */
public class SysAutoReplyAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter's own copy of the rows: addAll copies the elements in, so later changes to the
     * caller's list do not reach the adapter.
     */
    private final List<SystemAutoReplyDetail> items = new ArrayList<>();

    public SysAutoReplyAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<SystemAutoReplyDetail> details) {
        // A null list adds nothing but still notifies, so the view redraws with the current rows.
        if (details != null) {
            items.addAll(details);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position out of range gives null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; the padding is set again on every
        // call because a new TextView starts with none.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = DensityUtil.dp(context, 12.0F);
        row.setPadding(pad, pad, pad, pad);
        SystemAutoReplyDetail detail = items.get(position);
        StringBuilder text = new StringBuilder();
        // When the question is missing but keywords exist, the text begins with the line break, so
        // the first line is empty.
        if (detail.question != null && detail.question.question != null) {
            text.append(detail.question.question);
        }
        if (detail.keywords != null && !detail.keywords.isEmpty()) {
            text.append("\n关键词：").append(TextUtils.join("、", detail.keywords));
        }
        row.setText(text);
        return row;
    }
}
