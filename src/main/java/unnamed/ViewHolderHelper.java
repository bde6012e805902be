/*
 * Gives adapters a row holder of this subtype: get reuses the holder tagged on a recycled row, or
 * else inflates a new tagged row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The row holder under the name some adapters use; see ViewHolder.
 */
public class ViewHolderHelper extends ViewHolder {

    private ViewHolderHelper(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    public static ViewHolderHelper get(Context context, ViewGroup parent, View convertView, int layoutId, int position,
                                       int viewTypeCount, BaseAdapter adapter) {
        // A row tagged with a plain ViewHolder fails this check, so a new row is inflated instead.
        if (convertView != null && convertView.getTag() instanceof ViewHolderHelper) {
            return (ViewHolderHelper) convertView.getTag();
        }
        return new ViewHolderHelper(context, parent, layoutId);
    }
}
