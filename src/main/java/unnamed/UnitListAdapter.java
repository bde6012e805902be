package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvero.hotel.business.profile.collect.CollectHouseVH;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of house cards (CollectHouseVH), one per unit; removing a house from the favourites asks
 * first. Dates the user picked for the list (setDateRange) go with each house it shows.
 */
public class UnitListAdapter extends BaseAdapter {

    private Context context;
    private final List<unitBrief> units = new ArrayList<>();
    private boolean dateSelected;
    private String checkInDate;
    private String checkOutDate;

    public UnitListAdapter(Context context) {
        this.context = context;
    }

    public void setUnits(List<unitBrief> list) {
        units.clear();
        addItems(list);
    }

    public void addItems(List<unitBrief> list) {
        if (list != null) {
            units.addAll(list);
        }
    }

    public void clearItems() {
        units.clear();
    }

    public void clear() {
        clearItems();
        notifyDataSetChanged();
    }

    public void removeItem(long unitId) {
        Iterator<unitBrief> iterator = units.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().unitId == unitId) {
                iterator.remove();
            }
        }
    }

    /** The page that lists the units (its cards are built in it); the source name is not used. */
    public void bindActivity(android.app.Activity activity, String source) {
        this.context = activity;
    }

    /** The list's search extras: its "checkInDate" and "checkOutDate" (yyyy-MM-dd) are the stay the prices are for. */
    public void setExtras(android.os.Bundle extras) {
        setDateRange(true, extras.getString("checkInDate"), extras.getString("checkOutDate"));
    }

    /** The check-in and check-out dates (yyyy-MM-dd) the prices are for; picked tells the user chose them. */
    public void setDateRange(boolean picked, String checkIn, String checkOut) {
        this.dateSelected = picked;
        this.checkInDate = checkIn;
        this.checkOutDate = checkOut;
    }

    @Override
    public int getCount() {
        return units.size();
    }

    @Override
    public unitBrief getItem(int position) {
        return units.get(position);
    }

    @Override
    public long getItemId(int position) {
        return units.get(position).unitId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectHouseVH card = convertView instanceof CollectHouseVH ? (CollectHouseVH) convertView
                : new CollectHouseVH(context, null);
        card.setIndex(position);
        card.setDelConfirm(true);
        unitBrief unit = units.get(position);
        if (dateSelected) {
            unit.checkInDate = checkInDate;
            unit.checkOutDate = checkOutDate;
        }
        card.setData(unit);
        return card;
    }
}
