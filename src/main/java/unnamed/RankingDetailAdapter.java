/*
 * Lists a ranking's houses with one row per card, binding the card's fields into reused row views.
 * Clicks are handed to a listener that can be set after construction.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.RankingDetailModel;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranked houses of a ranking: place, picture, name, why it is there and its price; a tap goes
 * to the CardListener.
 */
public class RankingDetailAdapter extends BaseAdapter {

    public interface CardListener {
        void onCardClick(int position, RankingDetailModel.RankingUnitCardItemListModel card);
    }

    private final Context context;
    /**
     * The adapter keeps its own list: setData copies the caller's items into it, and null data
     * leaves it empty.
     */
    private final List<RankingDetailModel.RankingUnitCardItemListModel> cards = new ArrayList<>();
    private CardListener listener;

    public RankingDetailAdapter(Context context, List<RankingDetailModel.RankingUnitCardItemListModel> cards) {
        this.context = context;
        setData(cards);
    }

    public void setListener(CardListener listener) {
        this.listener = listener;
    }

    public void setData(List<RankingDetailModel.RankingUnitCardItemListModel> data) {
        cards.clear();
        if (data != null) {
            cards.addAll(data);
        }
        // Also runs from the constructor, before any listener is set.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one, and looks up each child view again on every
        // bind.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_ranking_card, parent, false);
        final RankingDetailModel.RankingUnitCardItemListModel card = cards.get(position);
        // A card with a rank above 0 shows that rank, and otherwise its position plus one: rank 0
        // at position 2 shows "TOP 3". A price of 0 or less shows nothing. Other prices are cut to
        // whole units, so 299.9 shows "¥299". A card with no unit shows an empty name and price.
        unitBrief unit = card.unitCard;
        ((TextView) view.findViewById(R.id.ranking_rank)).setText("TOP " + (card.rank > 0 ? card.rank : position + 1));
        ((TextView) view.findViewById(R.id.ranking_reason)).setText(card.recommendReason);
        ((TextView) view.findViewById(R.id.ranking_name)).setText(unit == null ? "" : unit.unitName);
        ((TextView) view.findViewById(R.id.ranking_price)).setText(unit == null || unit.finalPrice <= 0 ? "" : "¥" + (int) unit.finalPrice);
        ImageLoader.load(unit == null ? null : unit.defaultPicture, (ImageView) view.findViewById(R.id.ranking_picture));
        // A new listener is set on every bind, so a reused row never keeps an old row's position.
        // The listener field is read at click time, so a later setListener still takes effect.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCardClick(position, card);
                }
            }
        });
        return view;
    }
}
