/*
 * Binds one house per row from the block's list: the picture from defaultPicture or the default
 * drawable, the unitName, and a rounded price. Every bind sets a new click listener that passes
 * the bound position to the ItemClickListener given through setItemClick. While none is set, taps
 * do nothing. The constructor keeps only the context and the list, so inflation uses the block's
 * context rather than the parent's.
 */
package com.syvero.hotel.find.v.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltalia.android.shortrent.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.m.model.MobileSearchHouseItemVo;
import com.syvero.hotel.find.special.view.BaseArticleView;
import com.syvero.libs.imageEngine.ImageLoader;

import java.util.List;

/**
 * The houses of a special page's house block: a horizontal row of picture, name and price (the
 * price once the block has fetched it); a tap tells the block the position.
 */
public class SpecialMutilHouseListAdapter extends RecyclerView.Adapter<SpecialMutilHouseListAdapter.HouseHolder> {

    private final Context context;
    /**
     * Held as passed, not copied, so changes the caller makes to this list show here once the
     * adapter is notified.
     */
    private final List<MobileSearchHouseItemVo> houses;
    /**
     * Null until setItemClick is called; the click handler checks it before each call.
     */
    private BaseArticleView.ItemClickListener itemClick;

    /** The page and the source are those of the block; the rows need only the context. */
    public SpecialMutilHouseListAdapter(Context context, List<MobileSearchHouseItemVo> houses, BaseActivity activity, String source) {
        this.context = context;
        this.houses = houses;
    }

    public void setItemClick(BaseArticleView.ItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public HouseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseHolder(LayoutInflater.from(context).inflate(R.layout.item_find_special_mutil_house, parent, false));
    }

    @Override
    public void onBindViewHolder(HouseHolder holder, final int position) {
        MobileSearchHouseItemVo house = houses.get(position);
        // A null or empty picture url skips the image loader and sets the default drawable
        // directly, which also replaces the picture a reused row showed for an earlier house.
        if (TextUtils.isEmpty(house.defaultPicture)) {
            holder.imageView.setImageResource(com.syvero.tav.R.drawable.default_unit_big);
        } else {
            ImageLoader.load(house.defaultPicture).placeholder(com.syvero.tav.R.drawable.default_unit_big).into(holder.imageView);
        }
        holder.nameView.setText(house.unitName);
        // No price is shown until a positive one is known.
        holder.priceView.setText(house.finalPrice > 0 ? "¥" + Math.round(house.finalPrice) : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A block created with a null list shows no rows instead of failing.
        return houses == null ? 0 : houses.size();
    }

    static class HouseHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView nameView;
        final TextView priceView;

        HouseHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.find_special_mutil_house_image);
            nameView = (TextView) itemView.findViewById(R.id.find_special_mutil_house_name);
            priceView = (TextView) itemView.findViewById(R.id.find_special_mutil_house_price);
        }
    }
}
