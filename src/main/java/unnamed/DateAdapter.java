package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The day column of the room-status board: one row a day, from four weeks before today to a year
 * after. The days load in pages of a week (PAGE_DAYS) counted from the first day; a page is named by
 * its first day.
 */
public class DateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int PAGE_DAYS = 7;
    static final int WEEKS_BEFORE = 4;
    static final int WEEKS_AFTER = 52;
    /** The height of a row (and of a row of the status list beside it), in dp. */
    public static final int ROW_HEIGHT_DP = 48;

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Context context;
    private final RoomStatusViewModel viewModel;
    private final List<Date> dates = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private final int initialPosition;

    public DateAdapter(Context context, RoomStatusViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, -WEEKS_BEFORE * PAGE_DAYS);
        initialPosition = WEEKS_BEFORE * PAGE_DAYS;
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
        for (int i = 0; i < (WEEKS_BEFORE + WEEKS_AFTER) * PAGE_DAYS; i++) {
            Date date = calendar.getTime();
            dates.add(date);
            String label = format.format(date) + "\n" + (i == initialPosition ? "今天" : "周" + WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            labels.add(label);
            calendar.add(Calendar.DATE, 1);
        }
        viewModel.startDate = dates.get(0);
        viewModel.endDate = dates.get(dates.size() - 1);
    }

    /** The first day of the page that holds the day (its time of day ignored). */
    public Date toPageDate(Date date) {
        long day = 24L * 60 * 60 * 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // whole days between the first day and the day (rounded, so a change of summer time counts right)
        long days = Math.round((calendar.getTimeInMillis() - dates.get(0).getTime()) / (double) day);
        int index = (int) Math.floor(days / (double) PAGE_DAYS) * PAGE_DAYS;
        calendar.setTime(dates.get(0));
        calendar.add(Calendar.DATE, index);
        return calendar.getTime();
    }

    /** The page of today, which the board loads first. */
    public Date getStartDate() {
        return getPageDate(initialPosition);
    }

    public Date getDate(int index) {
        return dates.get(Math.max(0, Math.min(index, dates.size() - 1)));
    }

    public Date getPageDate(int index) {
        return toPageDate(getDate(index));
    }

    public List<Date> getDates() {
        return dates;
    }

    public List<String> getDateLabels() {
        return labels;
    }

    /** The row of today. */
    public int getInitialPosition() {
        return initialPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(12);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(ROW_HEIGHT_DP)));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(labels.get(position));
        view.setTextColor(position == initialPosition ? Color.parseColor("#FF6600") : Color.DKGRAY);
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }
}
