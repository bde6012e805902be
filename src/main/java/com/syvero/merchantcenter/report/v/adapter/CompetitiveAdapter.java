/*
 * Turns the dimension cards into list rows. Each row shows the name, a one-decimal score and the
 * reading, plus the detail lines joined into one text. The expanded flag is shared by all rows,
 * and setExpanded redraws the whole list so every row hides or shows its details together.
 */
package com.syvero.merchantcenter.report.v.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.report.m.model.ReportCompetitiveModel;

import java.util.List;

/**
 * The cards of the competitiveness page, one per dimension: its name, score and reading. While the
 * radar is shown (expanded) the cards stay short; when it is folded away they also list their
 * detail lines.
 */
public class CompetitiveAdapter extends RecyclerView.Adapter<CompetitiveAdapter.CardHolder> {

    private final Context context;
    private final List<ReportCompetitiveModel.CardListItem> cards;
    /**
     * Starts true, so details are hidden until setExpanded(false) is called.
     */
    private boolean expanded = true;

    public CompetitiveAdapter(Context context, List<ReportCompetitiveModel.CardListItem> cards) {
        this.context = context;
        this.cards = cards;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.pms_center_competitive_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        ReportCompetitiveModel.CardListItem card = cards.get(position);
        holder.dimension.setText(card.dimension);
        // One decimal place: for example, 87.46 becomes "87.5" and 92 becomes "92.0".
        holder.score.setText(String.format("%.1f", card.score));
        holder.text.setText(card.text);
        StringBuilder details = new StringBuilder();
        if (card.detailList != null) {
            for (String line : card.detailList) {
                // A newline goes only between lines, so ["a", "b"] gives "a\nb"; a null or empty
                // list gives empty text.
                if (details.length() > 0) {
                    details.append('\n');
                }
                details.append(line);
            }
        }
        holder.details.setText(details);
        // Details are bound even while hidden, so folding or unfolding needs only this visibility
        // change on the redraw.
        holder.details.setVisibility(expanded ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null card list shows no rows.
        return cards == null ? 0 : cards.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView dimension, score, text, details;

        CardHolder(View itemView) {
            super(itemView);
            dimension = (TextView) itemView.findViewById(R.id.pms_center_competitive_item_dimension);
            score = (TextView) itemView.findViewById(R.id.pms_center_competitive_item_score);
            text = (TextView) itemView.findViewById(R.id.pms_center_competitive_item_text);
            details = (TextView) itemView.findViewById(R.id.pms_center_competitive_item_details);
        }
    }
}
