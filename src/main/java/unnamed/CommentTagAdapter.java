/*
 * Shows a list of mixed items as TextViews inflated from item_comment_tag and highlights the one
 * position equal to selectedIndex. A CommentTagVo shows its topic, with the count appended when it
 * is above zero. Any other item shows its String.valueOf text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.model.CommentTagVo;

import java.util.List;

/**
 * The tags of a comment list (a comment tag shows its topic and count, any other item its text);
 * the tag at the selected index is shown selected.
 */
public class CommentTagAdapter extends BaseAdapter {
    private final Context context;
    private final List<?> tags;
    /**
     * -1 matches no position, so nothing is selected until setSelectedIndex is called. That setter
     * does not redraw, so the highlight changes only on the next bind.
     */
    private int selectedIndex = -1;

    public CommentTagAdapter(Context context, List<?> tags) {
        this.context = context;
        this.tags = tags;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(R.layout.item_comment_tag, parent, false);
        Object tag = tags.get(position);
        if (tag instanceof CommentTagVo) {
            CommentTagVo vo = (CommentTagVo) tag;
            // A topic clean with count 5 gives "clean 5"; with count 0 it gives "clean".
            view.setText(vo.count > 0 ? vo.topic + " " + vo.count : vo.topic);
        } else {
            // A null item shows the text null.
            view.setText(String.valueOf(tag));
        }
        view.setSelected(position == selectedIndex);
        return view;
    }
}
