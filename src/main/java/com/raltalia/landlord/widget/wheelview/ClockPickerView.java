/*
 * Keeps the chosen hour as an index into TIMES. setTime only moves that index, so it must be
 * called before showRoomGuestNumPicker for the wheel to start there. Once the wheel is built, its
 * change listener writes each new position back into current, so getTime reads where the wheel now
 * stands.
 */
package com.raltalia.landlord.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.R;

/**
 * Picks a whole hour, "00:00" to "23:00" (check-in and check-out time of a listing). Built like
 * RoomGuestNumPickerView, on its wheel layout.
 */
public class ClockPickerView extends RelativeLayout {

    /**
     * Package-visible so that DoubleClockPickerView uses the same 24 entries; valid indexes are 0
     * to 23.
     */
    static final String[] TIMES = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00",
            "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
            "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"};

    public WheelView wv_clock;

    /**
     * Starts at 0, so a picker that is never set reads "00:00".
     */
    private int current = 0;

    public ClockPickerView(Context context) {
        super(context);
    }

    public ClockPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The index of the hour to start at (0 = "00:00"); out-of-range values are ignored. */
    public void setTime(int index) {
        if (index >= 0 && index < TIMES.length) {
            current = index;
        }
    }

    /** The chosen hour, e.g. "18:00". */
    public String getTime() {
        return TIMES[current];
    }

    public void showRoomGuestNumPicker() {
        // The wheel layout is inflated into this view itself, which serves as its parent.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_resource_room_guest_num_item_zs, this);
        wv_clock = (WheelView) findViewById(R.id.guest);
        wv_clock.setAdapter(new ArrayWheelAdapter<String>(TIMES));
        // Cyclic is set before positioning, so scrolling past "23:00" continues at "00:00".
        wv_clock.setCyclic(true);
        wv_clock.setCurrentItem(current);
        wv_clock.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Each change reported by the wheel is copied here; this is the only way a user's
                // choice reaches getTime.
                current = newValue;
            }
        });
        // TEXT_SIZE is a plain field, so assigning it triggers no redraw or measure by itself; it
        // takes effect at the wheel's next measure and draw.
        wv_clock.TEXT_SIZE = (int) getResources().getDimension(R.dimen.wheel_text_size);
    }
}
