/*
 * Shows each trip purpose as a centred text cell with its value. The cell is coloured #ff6600 when
 * the value equals the selected type and #333333 otherwise.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.hotel.model.SubmitOrderCommentModelContent.TripPurpose;

/** The grid of trip purposes to pick from; the one whose name is the selected type is marked. */
public class TripPurposeAdapter extends BaseListAdapter<TripPurpose> {

    private String selectedType;

    public TripPurposeAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public java.util.List<TripPurpose> getData() {
        return items;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its gravity and padding, so those are set only for a new cell.
        // Text and colour are set again on every call.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(12, 24, 12, 24);
        }
        TripPurpose purpose = items.get(position);
        cell.setText(purpose.value);
        boolean selected = purpose.value != null && purpose.value.equals(selectedType);
        cell.setTextColor(selected ? Color.parseColor("#ff6600") : Color.parseColor("#333333"));
        return cell;
    }
}
