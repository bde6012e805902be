/*
 * Binds a list of message-centre items to the platform's two-line list row, with the title on the
 * first line and the content on the second, and reuses recycled rows. Every row is tagged with the
 * notification id given at construction, so code handling a row's view can tell which channel the
 * row came from.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.messagemodule.business.ui.model.IMMessageCenterData;

import java.util.List;

/** The notices of one channel of the merchant's message centre: title and text per row. */
public class MessageAdapter extends BaseAdapter {

    private final Context context;
    private final List<IMMessageCenterData.MessageItemVo> messages;
    private final String notificationId;

    public MessageAdapter(Context context, List<IMMessageCenterData.MessageItemVo> messages, String notificationId) {
        this.context = context;
        this.messages = messages;
        this.notificationId = notificationId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks getItem or getView for a row.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are already simple_list_item_2 layouts, so text1 and text2 are found
        // either way.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        IMMessageCenterData.MessageItemVo item = messages.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.title);
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.content);
        view.setTag(notificationId);
        return view;
    }
}
