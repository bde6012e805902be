/*
 * Builds each card in code as a fixed-width vertical LinearLayout holding a picture, a name and a
 * discount, and binds it from the shared cities list. The list is used in three places: the item
 * count, the choice between a city and the trailing entry, and the taps. The domestic flag and the
 * listener are read only when a tap happens.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.sale.model.GlobalSaleGroup;

import java.util.List;

/**
 * The cities of the domestic or the overseas global sale, side by side, with a last "all cities"
 * entry; a tapped entry goes to the OnCityClickListener with its place.
 */
public class CitySaleAdapter extends RecyclerView.Adapter<CitySaleAdapter.Holder> {

    /**
     * isDomestic is the adapter's domestic flag. A position equal to the city count is the
     * trailing entry; any smaller position is a city.
     */
    public interface OnCityClickListener {
        void onCityClick(boolean isDomestic, View view, int position);
    }

    /**
     * Keeps the three child views made in onCreateViewHolder, so binding never has to look them
     * up.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;
        final TextView discount;

        Holder(LinearLayout view, ImageView picture, TextView name, TextView discount) {
            super(view);
            this.picture = picture;
            this.name = name;
            this.discount = discount;
        }
    }

    private final Context context;
    private final List<GlobalSaleGroup.GlobalSaleCity> cities;
    /**
     * Is false until setDomestic is called, and it is passed unchanged to every click.
     */
    private boolean domestic;
    private OnCityClickListener listener;

    public CitySaleAdapter(Context context, List<GlobalSaleGroup.GlobalSaleCity> cities) {
        this.context = context;
        this.cities = cities;
    }

    public void setDomestic(boolean domestic) {
        this.domestic = domestic;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the trailing entry. Otherwise there is one extra
        // row: 5 cities give 6 items, and the trailing entry sits at position 5.
        return cities.isEmpty() ? 0 : cities.size() + 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is 96 dp wide in pixels. At density 3 that is 288 px, with a twelfth of it (24
        // px) as padding on each side and a picture two thirds of it (192 px) tall.
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(size / 12, 0, size / 12, 0);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size * 2 / 3));
        TextView name = new TextView(context);
        name.setTextColor(Color.parseColor("#333333"));
        view.addView(name);
        TextView discount = new TextView(context);
        discount.setTextColor(Color.parseColor("#FF7632"));
        view.addView(discount);
        return new Holder(view, picture, name, discount);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        if (position < cities.size()) {
            GlobalSaleGroup.GlobalSaleCity city = cities.get(position);
            holder.name.setText(city.cityName);
            holder.discount.setText(city.discountText);
            ImageLoader.load(city.picUrl, holder.picture);
        } else {
            holder.name.setText("查看全部城市");
            holder.discount.setText("");
            holder.picture.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition gives the holder's position at the time of the tap, not
                    // the position it was bound at.
                    listener.onCityClick(domestic, v, holder.getAdapterPosition());
                }
            }
        });
    }
}
