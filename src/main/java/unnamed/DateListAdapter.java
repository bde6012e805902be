/*
 * setData replaces the list, the selected date and optionally the format together, then refreshes.
 * getView formats the date at each position and checks the row whose date equals the selected one,
 * reusing a recycled row when the list offers one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Dates to choose from, one row each in the given format (yyyy-MM-dd by default); the chosen one is checked. */
public class DateListAdapter extends BaseAdapter {

    private final Context context;
    private List<Date> dates = new ArrayList<>();
    private Date selectedDate;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public DateListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Date> dates, Date selectedDate, SimpleDateFormat format) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.dates = dates != null ? dates : new ArrayList<Date>();
        this.selectedDate = selectedDate;
        // A null format keeps whichever format was in use before; it does not reset to yyyy-MM-dd.
        if (format != null) {
            this.format = format;
        }
        notifyDataSetChanged();
    }

    public Date getDate(int position) {
        return dates.get(position);
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return getDate(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a date across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the recycled row coming from this adapter's single-choice layout,
        // whose root is a CheckedTextView.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        Date date = getDate(position);
        view.setText(format.format(date));
        // Date.equals compares milliseconds, so a selected date with a different time of day than
        // the listed one leaves every row unchecked.
        view.setChecked(selectedDate != null && selectedDate.equals(date));
        return view;
    }
}
