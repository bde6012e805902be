/*
 * Lays out each sale theme for a RecyclerView as a card of fixed width built in code, with a
 * picture above its name. Binding fills the name and loads the picture. A tap passes the card's
 * current adapter position to an AdapterView.OnItemClickListener, with a null parent and the
 * position also given as the id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.sale.model.SalesThemeModule;

import java.util.List;

/**
 * The sale themes side by side (picture and name); a tapped theme goes to the item click
 * listener with its place.
 */
public class SalesThemeAdapter extends RecyclerView.Adapter<SalesThemeAdapter.Holder> {

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;

        Holder(LinearLayout view, ImageView picture, TextView name) {
            super(view);
            this.picture = picture;
            this.name = name;
        }
    }

    private final Context context;
    private final List<SalesThemeModule.Theme> themes;
    /**
     * Read at tap time; while null, taps are ignored.
     */
    private AdapterView.OnItemClickListener listener;

    public SalesThemeAdapter(Context context, List<SalesThemeModule.Theme> themes) {
        this.context = context;
        this.themes = themes;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card is 140 times the screen density wide. At density 2 that is 280px, so each side
        // gets 14px of padding (width / 20) and the picture is 186px high (two thirds of the
        // width).
        int width = (int) (140 * context.getResources().getDisplayMetrics().density);
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(width / 20, 0, width / 20, 0);
        view.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width * 2 / 3));
        TextView name = new TextView(context);
        name.setTextColor(Color.parseColor("#333333"));
        view.addView(name);
        return new Holder(view, picture, name);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        SalesThemeModule.Theme theme = themes.get(position);
        holder.name.setText(theme.name);
        ImageLoader.load(theme.pictureUrl, holder.picture);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, not bind time, so it stays right after
                    // items move. It is -1 (RecyclerView.NO_POSITION) when the card is no longer
                    // in the adapter.
                    listener.onItemClick(null, v, holder.getAdapterPosition(), holder.getAdapterPosition());
                }
            }
        });
    }
}
