/*
 * Binds a list of unitBrief items to RecyclerView cards. The list given to the constructor is the
 * one addUnits appends to, so the caller and the adapter see the same rows. Each card shows the
 * name, the price and the default picture, and a tap routes to the house's detail page by its unit
 * id.
 */
package com.syvero.hotel.business.product.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.fragment.LandlordDetailHouseFragment;
import com.syvero.hotel.model.unitBrief;
import com.syvero.hotel.router.RouterNavigator;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.SourceParams;

/**
 * The landlord's houses, one card each (picture, name, price); a tap opens the house's page. The
 * list is the fragment's own list, which the pages are added to.
 */
public class LandlordDetailHouseAdapter extends RecyclerView.Adapter<LandlordDetailHouseAdapter.HouseHolder> {

    private final LandlordDetailHouseFragment fragment;
    private final List<unitBrief> units;
    private final SourceParams sourceParams;
    private Bundle extras;

    public LandlordDetailHouseAdapter(LandlordDetailHouseFragment fragment, List<unitBrief> units, SourceParams sourceParams) {
        this.fragment = fragment;
        this.units = units;
        this.sourceParams = sourceParams;
    }

    /** The page's arguments (the hotel and the stay). */
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /**
     * Appends a page and notifies only the new range, which starts at the old size: 8 rows plus a
     * page of 4 inserts rows 8 to 11.
     */
    public void addUnits(List<unitBrief> page) {
        int start = units.size();
        units.addAll(page);
        notifyItemRangeInserted(start, page.size());
    }

    @Override
    public int getItemCount() {
        return units.size();
    }

    @Override
    public HouseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_landlord_detail_house, parent, false));
    }

    @Override
    public void onBindViewHolder(HouseHolder holder, int position) {
        final unitBrief unit = units.get(position);
        holder.name.setText(unit.unitName);
        // A positive finalPrice is rounded to a whole number, prefixed with ¥ and followed by any
        // priceSuffix, so 299.5 with no suffix shows ¥300. A price of zero or less shows
        // priceMissingText instead.
        holder.price.setText(unit.finalPrice > 0 ? "¥" + Math.round(unit.finalPrice) + (unit.priceSuffix == null ? "" : unit.priceSuffix)
                : unit.priceMissingText);
        ImageLoader.load(unit.defaultPicture, holder.picture);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener is made on each bind and captures this row's unit, so a
                // recycled holder opens the unit it currently shows.
                RouterNavigator.openUrl(v.getContext(), "syvero://housedetail_a?id=" + unit.unitId);
            }
        });
    }

    static class HouseHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;
        final TextView price;

        HouseHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.landlord_house_picture);
            name = (TextView) itemView.findViewById(R.id.landlord_house_name);
            price = (TextView) itemView.findViewById(R.id.landlord_house_price);
        }
    }
}
