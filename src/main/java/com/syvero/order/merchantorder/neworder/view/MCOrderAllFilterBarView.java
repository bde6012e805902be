/*
 * Horizontal strip of filter categories, backed by a RecyclerView and an OrderAllFilterTypeAdapter
 * that are both built in the constructor. A caller supplies the categories through setDataList and
 * an OnFilterSelectedListener through setListener. Tapping an item marks it as the single selected
 * one, refreshes the list, scrolls to it and reports its position. setFilterRlvScrollPosition lets
 * callers scroll the strip from outside after a short delay. Each method defers to $flashChange's
 * _access$dispatch when that field is set.
 */
package com.syvero.order.merchantorder.neworder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.neworder.adapter.OrderAllFilterTypeAdapter;
import com.syvero.order.merchantorder.neworder.model.response.ClassificationMenuModel;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.ListUtils;

public class MCOrderAllFilterBarView extends LinearLayout {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -1742869125637448307L;

    /**
     * Kept from the constructor for inflation, the layout manager and the adapter.
     */
    private Context context;
    private OnFilterSelectedListener listener;
    private OrderAllFilterTypeAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Last non-empty list passed to setDataList; null until such a call.
     */
    private List<ClassificationMenuModel> dataList;

    public MCOrderAllFilterBarView(Context context) {
        this(context, null);
    }

    public MCOrderAllFilterBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MCOrderAllFilterBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Runs from the three-argument constructor, which the other two chain to, so the views are
        // built before any setter can be called.
        initViews();
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // With attachToRoot true, inflate returns this bar itself, so findViewById finds the
        // RecyclerView inside the included layout now attached under it.
        recyclerView = LayoutInflater.from(context).inflate(R.layout.include_mc_order_all_list_filter, this, true).findViewById(R.id.rlv_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new OrderAllFilterTypeAdapter(context, new OrderAllFilterTypeAdapter.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7593983765497513662L;

            @Override
            public void onItemClick(int position) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(I)V", this, new Integer(position));
                    return;
                }
                // Without a listener a tap does nothing at all, not even updating the selection
                // flags, so setListener has to be called before taps change the selection.
                if (listener != null) {
                    List<ClassificationMenuModel> types = adapter.getOrderAllFilterTypeList();
                    if (ListUtils.isNotEmpty(types)) {
                        // Sets selected true only at the tapped position and false everywhere
                        // else: tapping position 2 in a list of 4 leaves the flags false, false,
                        // true, false.
                        for (int i = 0, size = types.size(); i < size; i++) {
                            ClassificationMenuModel typeModel = types.get(i);
                            if (i == position) {
                                typeModel.selected = true;
                                continue;
                            }
                            typeModel.selected = false;
                        }
                        // The whole list is refreshed because any item's flag may have changed.
                        adapter.notifyDataSetChanged();
                    }
                    //点击后滚动到选中项
                    recyclerView.smoothScrollToPosition(position);
                    // Called after the flags are updated and the scroll is started, so the
                    // listener sees the new selection in the adapter's list.
                    listener.onItemSelected(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setDataList(List<ClassificationMenuModel> dataList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, dataList);
            return;
        }
        // A null or empty list is ignored, leaving the previous data and adapter contents in
        // place.
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        this.dataList = dataList;
        if (adapter != null) {
            adapter.setOrderAllFilterTypeList(this.dataList);
            adapter.notifyDataSetChanged();
        }
    }

    public void setVisible(boolean isVisible) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setVisible.(Z)V", this, new Boolean(isVisible));
            return;
        }
        // GONE rather than INVISIBLE, so the hidden bar takes no space in its parent.
        if (isVisible) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setFilterRlvScrollPosition(final int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setFilterRlvScrollPosition.(I)V", this, new Integer(position));
            return;
        }
        // The scroll runs 200 ms later on the UI thread; each call posts its own runnable and
        // earlier pending ones are not cancelled, so several quick calls scroll in turn.
        postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -538171294794495748L;

            @Override
            public void run() {
                FlashChange runChange = $flashChange;
                if (runChange != null) {
                    runChange._access$dispatch("run.()V", this);
                    return;
                }
                recyclerView.smoothScrollToPosition(position);
            }
        }, 200);
    }

    public void setListener(OnFilterSelectedListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setListener.(Lcom/syvero/order/merchantorder/neworder/view/MCOrderAllFilterBarView$a;)V", this, listener);
            return;
        }
        this.listener = listener;
    }

    /**
     * Returns the list reference held here, not a copy; null until setDataList receives a
     * non-empty list.
     */
    public List<ClassificationMenuModel> getDataList() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getDataList.()Ljava/util/List;", this);
        }
        return dataList;
    }

    public OrderAllFilterTypeAdapter getAdapter() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OrderAllFilterTypeAdapter) change._access$dispatch("getAdapter.()Lcom/syvero/order/merchantorder/neworder/adapter/OrderAllFilterTypeAdapter;", this);
        }
        return adapter;
    }

    public interface OnFilterSelectedListener {
        void onItemSelected(int position);
    }

}
