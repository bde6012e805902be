/*
 * Holds its own list of cards: setData replaces it and redraws everything, while addData appends
 * and reports only the new range, so loading more keeps the earlier rows. Each card is a vertical
 * LinearLayout built in code with a bold title over one text line. Binding fills both and sets a
 * tap handler that passes navigateUrl to RouterNavigator.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.product.model.DiscoveryCardInfo;
import com.syvero.project.router.RouterNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The story cards of the discovery page: a card shows its title, its tip (the kind of story) and
 * its introduction, and a tap opens its navigateUrl.
 */
public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.CardHolder> {

    private final Context context;
    /**
     * The adapter's own list; the caller's lists are copied into it, not kept.
     */
    private final List<DiscoveryCardInfo> cards = new ArrayList<>();

    public StoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DiscoveryCardInfo> data) {
        cards.clear();
        cards.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<DiscoveryCardInfo> data) {
        // Read before addAll; with 10 cards and 5 added, positions 10 to 14 are reported as
        // inserted.
        int start = cards.size();
        cards.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, not dp.
        card.setPadding(32, 24, 32, 24);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CardHolder(card);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        final DiscoveryCardInfo info = cards.get(position);
        holder.title.setText(info.title);
        String tip = info.getTip();
        // With an empty tip the introduction shows alone; otherwise tip "A" and introduction "B"
        // give "[A] B", and a null introduction leaves just "[A] ".
        holder.text.setText(TextUtils.isEmpty(tip) ? info.introduction : "[" + tip + "] " + (info.introduction == null ? "" : info.introduction));
        // Set on every bind so a recycled row opens the card it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterNavigator.navigate(context, info.navigateUrl);
            }
        });
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;

        /**
         * The two TextViews are made once per holder and then refilled on each bind.
         */
        CardHolder(LinearLayout card) {
            super(card);
            title = new TextView(card.getContext());
            title.setTypeface(Typeface.DEFAULT_BOLD);
            text = new TextView(card.getContext());
            card.addView(title);
            card.addView(text);
        }
    }
}
