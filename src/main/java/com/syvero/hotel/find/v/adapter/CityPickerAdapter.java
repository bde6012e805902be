/*
 * Lists discovery cities in a RecyclerView, with one CityCheckView per row. The list and the
 * current city value are fixed at construction. Each bind passes the row's city, the current value
 * and the listener from setListener to the row view. The adapter holds no selection state of its
 * own beyond that constructor value.
 */
package com.syvero.hotel.find.v.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.find.m.model.DiscoveryCityVo;
import com.syvero.hotel.find.v.view.CityCheckView;

import java.util.List;

public class CityPickerAdapter extends RecyclerView.Adapter<CityPickerAdapter.CityViewHolder> {
    public static final long serialVersionUID = -6062495817150848031L;
    public static transient volatile FlashChange $flashChange;
    /**
     * The list is not copied: the adapter reads the caller's list directly, so later changes to it
     * show only after the adapter is notified and rows rebind.
     */
    private List<DiscoveryCityVo> cities;

    private int currentCity;//当前选中的城市

    private OnCitySelectListener mListener;

    public interface OnCitySelectListener {
        void onCitySelected(DiscoveryCityVo city);
    }

    public CityPickerAdapter(List<DiscoveryCityVo> cities, int currentCity) {
        super();
        this.cities = cities;
        this.currentCity = currentCity;
    }

    public void setListener(CityPickerAdapter.OnCitySelectListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setListener.(Lcom/syvero/hotel/find/v/adapter/CityPickerAdapter$a;)V", this, listener);
            return;
        }
        mListener = listener;
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CityViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcom/syvero/hotel/find/v/adapter/CityPickerAdapter$CityViewHolder;", this, parent, new Integer(viewType));
        }
        // Rows are built in code with a null AttributeSet; viewType is ignored, so every row is
        // the same kind.
        CityCheckView view = new CityCheckView(parent.getContext(), null);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CityPickerAdapter.CityViewHolder cityViewHolder, int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Lcom/syvero/hotel/find/v/adapter/CityPickerAdapter$CityViewHolder;I)V", this, cityViewHolder, new Integer(i));
            return;
        }
        // A null list or an out-of-range position returns early, and the row keeps whatever it
        // showed before.
        if (cities == null || (i >= cities.size())) {
            return;
        }
        cityViewHolder.bindData(cities.get(i), currentCity);
    }

    @Override
    public int getItemCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
        }
        // A null list counts as empty, which matches the guard in onBindViewHolder.
        if (cities == null) {
            return 0;
        }
        return cities.size();
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        public static final long serialVersionUID = 2042266329146907710L;
        public static transient volatile FlashChange $flashChange;

        private CityCheckView cityView;
        private DiscoveryCityVo mCity;

        public CityViewHolder(View itemView) {
            super(itemView);
            // cityView stays null for any other view; onCreateViewHolder always passes a
            // CityCheckView here.
            if (itemView instanceof CityCheckView) {
                cityView = (CityCheckView) itemView;
            }
        }

        public void bindData(DiscoveryCityVo city, int currentCity) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("bindData.(Lcom/syvero/hotel/find/m/model/DiscoveryCityVo;I)V", this, city, new Integer(currentCity));
                return;
            }
            this.mCity = city;
            cityView.bindCity(city, currentCity);
            // The listener is set again on every bind, so a listener given after some rows were
            // bound reaches those rows only when they are bound again.
            cityView.setOnClickListener(mListener);
        }

    }
}
