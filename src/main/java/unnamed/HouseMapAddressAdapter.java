/*
 * Shows a list of places, each row with its title, address and distance, and tracks one
 * highlighted row by position. A row tap moves the highlight, redraws all rows and passes the
 * place to the callback. The navigation view in a row passes the same place to
 * onNavigationButtonClick instead and leaves the highlight alone. The list and the highlight can
 * both be swapped from outside, but neither setter redraws rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.unitdetail.bean.HousePositionModel;

import java.util.ArrayList;

/**
 * The address list of the house map: the places of one position group (title, address, distance), one
 * highlighted (-1 for none); a row opens its place on the map, its button starts navigation to it.
 */
public class HouseMapAddressAdapter extends RecyclerView.Adapter<HouseMapAddressAdapter.AddressHolder> {
    private final Context context;
    private ArrayList<HousePositionModel.HouseGeoPositionSubModel> data;
    /**
     * Position of the highlighted row; -1 matches no row, so nothing is highlighted until a tap or
     * a call to setSelected.
     */
    private int selected = -1;
    private AddressCallback callback;

    public HouseMapAddressAdapter(Context context, ArrayList<HousePositionModel.HouseGeoPositionSubModel> data) {
        this.context = context;
        this.data = data;
    }

    public void setCallback(AddressCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces only the list reference; rows already shown keep the old data until the adapter is
     * notified.
     */
    public void setData(ArrayList<HousePositionModel.HouseGeoPositionSubModel> data) {
        this.data = data;
    }

    public ArrayList<HousePositionModel.HouseGeoPositionSubModel> getData() {
        return data;
    }

    /**
     * Moves the highlight without redrawing; rows show it only once they are rebound.
     */
    public void setSelected(int position) {
        this.selected = position;
    }

    public void setSelectedPosition(int position) {
        setSelected(position);
    }

    @Override
    public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressHolder(LayoutInflater.from(context).inflate(R.layout.item_house_map_address, parent, false));
    }

    @Override
    public void onBindViewHolder(AddressHolder holder, int position) {
        final int index = position;
        // data is non-null here, since getItemCount reports 0 rows when it is null.
        final HousePositionModel.HouseGeoPositionSubModel place = data.get(position);
        holder.title.setText(place.title);
        holder.address.setText(place.address);
        // A distance of 350 shows as "350m"; zero or a negative value leaves the field empty.
        holder.distance.setText(place.distant > 0 ? place.distant + "m" : "");
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every row, so the old highlighted row loses its
                // state at the same time as the tapped one gains it.
                selected = index;
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onAddressItemClick(place);
                }
            }
        });
        holder.navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onNavigationButtonClick(place);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class AddressHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView address;
        final TextView distance;
        final View navigation;

        AddressHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_map_address_title);
            address = (TextView) itemView.findViewById(R.id.tv_map_address);
            distance = (TextView) itemView.findViewById(R.id.tv_map_address_distance);
            navigation = itemView.findViewById(R.id.tv_map_address_navigation);
        }
    }

    public interface AddressCallback {
        void onNavigationButtonClick(HousePositionModel.HouseGeoPositionSubModel mapAddress);

        void onAddressItemClick(HousePositionModel.HouseGeoPositionSubModel mapAddress);
    }
}
