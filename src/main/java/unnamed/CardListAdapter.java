/*
 * Shows a list of beans as discovery cards in a RecyclerView. setData copies the beans,
 * onCreateViewHolder makes one card view of the style fixed at construction, and onBindViewHolder
 * fills that card from the bean through BaseCard.buildCardInfo and NavigationItem.of. A tap
 * reports the bean's navigation target and position to the listener set by setOnCardClickListener.
 * setData itself calls no notify method, so the list redraws only when the caller notifies the
 * adapter.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.hotel.common.widget.cardView.BaseCard;
import com.syvero.hotel.common.widget.cardView.Card21B001;
import com.syvero.hotel.common.widget.cardView.Card23C001;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of discovery cards, one card view of the chosen style per bean (a theme, a discovery card...),
 * filled from the bean's fields (BaseCard.buildCardInfo). A tap on a card goes to the click listener
 * with where the card leads. Without a style the cards are the discovery cards of Card23.
 */
public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardHolder> {

    public enum CardStyle {
        Card21, Card23
    }

    public interface OnCardClickListener {
        void onCardClick(NavigationItem navigationItem, int position);
    }

    private final Context context;
    private final CardStyle style;
    /**
     * This is the adapter's own list of the beans, so later changes to the caller's list don't
     * reach it until setData is called again.
     */
    private final List<Object> data = new ArrayList<>();
    private OnCardClickListener listener;

    public CardListAdapter(Context context) {
        this(context, CardStyle.Card23);
    }

    public CardListAdapter(Context context, CardStyle style) {
        this.context = context;
        this.style = style;
    }

    public void setData(List<?> items) {
        // Clearing first makes setData a replacement rather than an append; a null list leaves the
        // adapter empty.
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCard card;
        // Every row gets the same style, since getItemViewType is not overridden here. Any style
        // other than Card21 falls to Card23C001.
        switch (style) {
            case Card21:
                card = new Card21B001(context, null);
                break;
            default:
                card = new Card23C001(context, null);
                break;
        }
        // RecyclerView layout params give each card the full width and its own content height.
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CardHolder(card);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        // The position and target are captured on each bind, so a recycled card's click listener
        // is replaced and reports the bean it shows now.
        final int index = position;
        final Object item = data.get(position);
        final NavigationItem target = NavigationItem.of(item);
        CardInfo info = BaseCard.buildCardInfo(item);
        // When the bean's fields yield no title, the navigation item's title is shown in its
        // place.
        if (info.title == null) {
            info.title = target.title;
        }
        holder.card.setValue(info);
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCardClick(target, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final BaseCard card;

        CardHolder(BaseCard card) {
            super(card);
            this.card = card;
        }
    }
}
