/*
 * Shows each blacklisting reason as one text row, marking the selected one with a filled dot and
 * orange text. A tap only hands the reason to the listener; the selection changes solely through
 * setSelectBean. clearList, addList and setSelectBean change the data without notifying the
 * RecyclerView.
 */
package com.syvero.order.merchantorder.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.order.merchantorder.model.response.DefriendCustomer.ReasonMapBean;

import java.util.ArrayList;
import java.util.List;

/** The blacklisting reasons to choose from, one a row; the chosen one is marked, a tap goes to the listener. */
public class PullBlackReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ReasonClickListener {
        void onReasonClicked(ReasonMapBean bean);
    }

    private final ReasonClickListener listener;
    private final List<ReasonMapBean> list = new ArrayList<>();
    private ReasonMapBean selectBean;

    public PullBlackReasonAdapter(ReasonClickListener listener) {
        this.listener = listener;
    }

    public void clearList() {
        list.clear();
    }

    /**
     * A null list is ignored; reasons are appended after those already held, so replacing them
     * needs clearList first.
     */
    public void addList(List<ReasonMapBean> reasons) {
        if (reasons != null) {
            list.addAll(reasons);
        }
    }

    public void setSelectBean(ReasonMapBean bean) {
        this.selectBean = bean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ReasonMapBean bean = list.get(position);
        TextView view = (TextView) holder.itemView;
        // Compared by reference, so setSelectBean must get the very object held in the list; an
        // equal copy leaves every row unmarked.
        boolean selected = bean == selectBean;
        view.setText((selected ? "● " : "○ ") + bean.value);
        view.setTextColor(selected ? Color.parseColor("#FF6600") : Color.parseColor("#333333"));
        // The click listener is set on every bind because a recycled row shows a different reason;
        // the final bean is the one of this position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReasonClicked(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
