/*
 * Draws a list of MyDefinedTheme rows with two view types. A row whose type is 0 becomes a padded
 * title TextView; any other row becomes a vertical LinearLayout with a picture and a name for each
 * of its themes. Pictures load through ImageLoader, and a tap on either the picture or the name
 * sends the row's title and the theme to the ThemeItemListener. The list passed in is kept, not
 * copied, so the caller's changes appear on the next redraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.model.MyDefinedTheme;
import com.syvero.hotel.model.theme;

import java.util.List;

/**
 * The discovery theme list: a group's title row (type 0), then a row for each of its themes
 * (type 1) with the theme's picture and name; a tapped theme goes to the ThemeItemListener with
 * the group's title.
 */
public class ThemeAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference; it may be null, and getCount then treats the list as empty.
     */
    private final List<MyDefinedTheme> rows;
    private final ThemeItemListener listener;

    public ThemeAdapter(Context context, List<MyDefinedTheme> rows, ListView listView, ThemeItemListener listener) {
        this.context = context;
        this.rows = rows;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < getCount() ? rows.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching getItemViewType, so the list recycles a title view only into a title
        // row and a theme layout only into a theme row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 0 counts as a theme row, so a third type would be drawn as a theme
        // row.
        return rows.get(position).getType() == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyDefinedTheme row = rows.get(position);
        // 12dp in pixels; the picture height below is 12 times this value, which is 144dp.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        if (row.getType() == 0) {
            TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            title.setPadding(pad, pad, pad, pad / 2);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(Color.parseColor("#333333"));
            title.setText(row.getTittle());
            return title;
        }
        // A recycled layout is emptied and refilled, because its children belong to the row it
        // showed before.
        LinearLayout line = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(context);
        line.removeAllViews();
        line.setOrientation(LinearLayout.VERTICAL);
        line.setPadding(pad, pad / 2, pad, pad / 2);
        // row.themes is iterated without a null check, so every theme row must carry a list.
        for (final theme item : row.themes) {
            ImageView picture = new ImageView(context);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            line.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 12 * pad));
            ImageLoader.load(item.pictureUrl, picture);
            TextView name = new TextView(context);
            name.setText(item.name);
            name.setTextColor(Color.parseColor("#333333"));
            line.addView(name);
            // One listener is shared by the picture and the name, and it captures this row's title
            // and this theme.
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onThemeItemClick(row.getTittle(), item);
                    }
                }
            };
            picture.setOnClickListener(click);
            name.setOnClickListener(click);
        }
        return line;
    }
}
