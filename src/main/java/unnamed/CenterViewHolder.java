/*
 * Binds the center section of the unit detail page and forwards its taps. onCreateView must run
 * first: it finds the views, seeds the guest count from the app settings, and wires the minus,
 * plus, map, nearby-places and traffic views to the listeners. The bind methods then fill the
 * views as data arrives, and bindUnitDetail also sets the guest cap that changePeople enforces.
 * release drops both listeners, so later taps report nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.HouseCalendarVo;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.model.UnitGeoPositionModel;
import com.syvero.hotel.business.product.unitdetail.BaseUnitDetailFragment;
import com.syvero.hotel.common.net.response.HouseCalendarResponse;
import com.syvero.hotel.model.CommentView;

import java.util.Date;
import java.util.List;

/**
 * Views of the center section of the unit detail page: the stay dates and bookable days, the
 * guest count (- / +), the map (its static picture URL; a tap opens the map), the places around
 * (geo) and traffic, and the first comments.
 */
public class CenterViewHolder implements BaseUnitDetailFragment.ViewHolder {

    public interface OnPeopleCountChangedListener {
        void onPeopleCountChanged(int count);
    }

    public interface OnActionListener {
        void onMapClick();

        void onGeoClick();

        void onTrafficClick();

        void onDateChange(Date startDate, Date endDate);
    }

    private BaseActivity activity;
    private OnPeopleCountChangedListener peopleCountListener;
    private OnActionListener actionListener;
    private TextView datesView;
    private TextView calendarView;
    private TextView peopleView;
    private TextView mapView;
    private TextView geoView;
    private TextView trafficView;
    private TextView commentsView;
    /**
     * Starts at 1 and never goes below 1; onCreateView replaces it with the stored setting.
     */
    private int peopleCount = 1;
    /**
     * Stays zero until bindUnitDetail sets it, and zero means no upper limit.
     */
    private int maxPeople;

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setPeopleCountListener(OnPeopleCountChangedListener listener) {
        peopleCountListener = listener;
    }

    public void setActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void onCreateView(View root) {
        datesView = (TextView) root.findViewById(R.id.ud_center_dates);
        calendarView = (TextView) root.findViewById(R.id.ud_center_calendar);
        peopleView = (TextView) root.findViewById(R.id.ud_center_people);
        mapView = (TextView) root.findViewById(R.id.ud_center_map);
        geoView = (TextView) root.findViewById(R.id.ud_center_geo);
        trafficView = (TextView) root.findViewById(R.id.ud_center_traffic);
        commentsView = (TextView) root.findViewById(R.id.ud_center_comments);
        // A stored count below 1, such as 0, is raised to 1.
        peopleCount = Math.max(1, AppSettings.get().getPeopleCount());
        showPeople();
        root.findViewById(R.id.ud_center_people_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePeople(-1);
            }
        });
        root.findViewById(R.id.ud_center_people_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePeople(1);
            }
        });
        // The listener is looked up at tap time, so one set after onCreateView, or cleared by
        // release, takes effect.
        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onMapClick();
                }
            }
        });
        geoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onGeoClick();
                }
            }
        });
        trafficView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onTrafficClick();
                }
            }
        });
    }

    /** Guests go from 1 up to the unit's recommended guests (no upper bound when it has none). */
    private void changePeople(int delta) {
        // For example, with a cap of 4, plus at 4 gives 5 and is ignored, and minus at 1 gives 0
        // and is ignored. Any other result is stored, shown and reported to the listener.
        int count = peopleCount + delta;
        if (count < 1 || (maxPeople > 0 && count > maxPeople)) {
            return;
        }
        peopleCount = count;
        showPeople();
        if (peopleCountListener != null) {
            peopleCountListener.onPeopleCountChanged(count);
        }
    }

    private void showPeople() {
        // Shows the count with the 人 suffix, e.g. 3人.
        peopleView.setText(peopleCount + "人");
    }

    public void bindUnitDetail(UnitDetailModel model, String staticMapUrl, Date startDate, Date endDate) {
        // The dates are shown even when the model is null.
        bindSelectedDates(startDate, endDate);
        if (model == null) {
            return;
        }
        // This cap feeds the upper check in changePeople.
        maxPeople = model.getRecommendedGuests();
        // The static map URL is kept as the map view's tag, not shown. The text is the city name,
        // or 地图 when the city is null.
        mapView.setTag(staticMapUrl);
        mapView.setText(model.getCityName() == null ? "地图" : model.getCityName());
        // The traffic view is visible only when the unit has traffic entries.
        trafficView.setVisibility(CollectionUtils.isNotEmpty(model.unitTrafficInfos) ? View.VISIBLE : View.GONE);
    }

    /** The extras that the map screen reads: the unit's position, name and city. */
    public Bundle buildMapBundle(Activity activity, UnitDetailModel model) {
        // A null model gives an empty bundle.
        Bundle bundle = new Bundle();
        if (model != null) {
            bundle.putDouble("latitude", model.getLatitude());
            bundle.putDouble("longitude", model.getLongitude());
            bundle.putString("unitName", model.getUnitName());
            bundle.putString("cityName", model.getCityName());
            bundle.putLong("unitId", model.getUnitId());
        }
        return bundle;
    }

    public void bindSelectedDates(Date startDate, Date endDate) {
        // If either date is null, the previous text stays. Both dates are formatted month-day and
        // joined with " - ".
        if (startDate != null && endDate != null) {
            datesView.setText(DateUtil.format(startDate, "MM-dd") + " - " + DateUtil.format(endDate, "MM-dd"));
        }
    }

    /** Counts the days that can still be booked in the calendar sent by the server. */
    public void bindCalendar(HouseCalendarResponse response) {
        // Only days whose canBooking is exactly 1 count. A calendar with 12 such days shows 可订12天.
        int bookable = 0;
        for (HouseCalendarVo day : response.getHouseCalendars()) {
            if (day.getCanBooking() == 1) {
                bookable++;
            }
        }
        calendarView.setText("可订" + bookable + "天");
    }

    public void bindGeoPositions(Context context, List<UnitGeoPositionModel> models) {
        // Group names are joined with " · ", so groups A and B give "A · B". A null or empty list
        // leaves the text empty and hides the view.
        StringBuilder text = new StringBuilder();
        if (models != null) {
            for (UnitGeoPositionModel group : models) {
                if (text.length() > 0) {
                    text.append(" · ");
                }
                text.append(group.groupName);
            }
        }
        geoView.setText(text);
        geoView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public void bindComments(UnitDetailModel model, List<CommentView> comments) {
        // Null or empty comments show the no-review text and stop there.
        if (comments == null || comments.isEmpty()) {
            commentsView.setText("暂无点评");
            return;
        }
        StringBuilder text = new StringBuilder();
        for (CommentView comment : comments) {
            if (text.length() > 0) {
                text.append('\n');
            }
            // One line per comment: the user name, a colon, then the comment text.
            text.append(comment.userName).append("：").append(comment.commentDetail);
        }
        commentsView.setText(text);
    }

    /**
     * The views keep their click handlers; those handlers then find null listeners and do nothing.
     */
    public void release() {
        actionListener = null;
        peopleCountListener = null;
    }
}
