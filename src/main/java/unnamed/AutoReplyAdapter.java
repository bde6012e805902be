/*
 * Holds its own list of AutoReplyDetail rows for a ListView and shows each with the platform
 * two-line layout: the keyword on the first line and getHouseDesc on the second. Paged loading
 * calls clear for a fresh list and addReplies once per page, and each call redraws the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.messagemodule.business.ui.model.AutoReplyDetail;

import java.util.ArrayList;
import java.util.List;

/** The merchant's keyword auto replies: each row shows the keyword and the houses it covers. */
public class AutoReplyAdapter extends BaseAdapter {

    private final Context context;
    private final List<AutoReplyDetail> replies = new ArrayList<>();

    public AutoReplyAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        replies.clear();
        notifyDataSetChanged();
    }

    /** Appends a page of replies; a null page adds nothing. */
    public void addReplies(List<AutoReplyDetail> page) {
        if (page != null) {
            replies.addAll(page);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position outside the list instead of throwing.
        return position >= 0 && position < replies.size() ? replies.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row, so both texts are set on every bind to replace the previous
        // reply.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        AutoReplyDetail reply = replies.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(reply.keyword);
        ((TextView) view.findViewById(android.R.id.text2)).setText(reply.getHouseDesc());
        return view;
    }
}
