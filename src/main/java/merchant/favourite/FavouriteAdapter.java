/*
 * Backs a grid of hobby labels that the user selects by tapping, with at most ten selected at
 * once. Selection state lives in the HobbyModel objects of the list passed to the constructor. The
 * adapter keeps that list by reference and returns it from getHobbies, so callers read the choices
 * from that same list. getView reuses recycled cells through a ViewHolder tag, restyles the label
 * for the item's state and rebinds a click listener for the current position. As in every method
 * here, a non-null $flashChange takes the call in place of the local body.
 */
package merchant.favourite;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import toast.ToastUtils;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.merchant.model.HobbyModel;
import com.syvero.tav.R;

import utils.ListUtils;

import java.util.List;

public class FavouriteAdapter extends BaseAdapter {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -96011878829834045L;
    private Activity activity;
    /**
     * Held by reference, not copied, so toggles made by the click listener change the caller's
     * HobbyModel objects directly.
     */
    private List<HobbyModel> hobbies;
    private Resources resources;

    public FavouriteAdapter(Activity activity, List<HobbyModel> list) {
        this.activity = activity;
        this.hobbies = list;
        // Cached once so applySelectionStyle can resolve colors on every bind without going back
        // to the activity.
        this.resources = activity.getResources();
    }

    public List<HobbyModel> getHobbies() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("a.()Ljava/util/List;", this);
        }
        return this.hobbies;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
        }
        // A list that ListUtils.isNotEmpty rejects counts as zero items, so no position is ever
        // requested from it.
        if (ListUtils.isNotEmpty(this.hobbies)) {
            return this.hobbies.size();
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(i));
        }
        return this.hobbies.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(i))).longValue();
        }
        // The position doubles as the ID, so an ID matches an item only while the list order stays
        // the same.
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                    this, new Integer(i), view, viewGroup);
        }
        ViewHolder viewHolder;
        View view2;
        // A new cell is inflated only when there is no view to recycle. Its holder is stored as
        // the tag and recycled views read it back, so findViewById runs once per cell.
        if (view == null) {
            viewHolder = new ViewHolder();
            view2 = this.activity.getLayoutInflater().inflate(R.layout.item_gridview_favourite, viewGroup, false);
            viewHolder.label = (TextView) view2.findViewById(R.id.tv_favourite);
            view2.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            view2 = view;
        }
        HobbyModel hobbyModel = this.hobbies.get(i);
        viewHolder.label.setText(hobbyModel.getDisplay());
        // Style and listener are applied on every bind because a recycled cell still carries the
        // previous item's colors and click position.
        applySelectionStyle(hobbyModel, viewHolder);
        bindClickListener(viewHolder, view2, i);
        return view2;
    }

    private void bindClickListener(final ViewHolder viewHolder, View view, final int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lbx/a$a;Landroid/view/View;I)V", this, viewHolder, view, new Integer(i));
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2593799345000458744L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view2);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view2,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    HobbyModel hobbyModel = FavouriteAdapter.this.hobbies.get(i);
                    // The cap only blocks new selections. With ten selected, tapping an unselected
                    // label shows the limit toast and changes nothing, while tapping a selected
                    // one drops the count to nine.
                    if (!hobbyModel.isSelect() && FavouriteAdapter.this.isSelectionFull(FavouriteAdapter.this.hobbies)) {
                        ToastUtils.show(FavouriteAdapter.this.activity, "最多只能选10个哟");
                        return;
                    }
                    // Only the tapped cell is restyled. The adapter is not notified, so other
                    // visible cells are left untouched.
                    hobbyModel.setSelect(!hobbyModel.isSelect());
                    FavouriteAdapter.this.applySelectionStyle(hobbyModel, viewHolder);
                }
            });
        }
    }

    /**
     * Counts the selected items and reports full at ten or more; an empty or rejected list is
     * never full. With nine selected it returns false, so a tenth tap succeeds, and after that the
     * next tap on an unselected label is refused.
     */
    private boolean isSelectionFull(List<HobbyModel> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Ljava/util/List;)Z", this, list);
        }
        if (!ListUtils.isNotEmpty(list)) {
            return false;
        }
        int i = 0;
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            if (list.get(i2).isSelect()) {
                i++;
            }
        }
        return i >= 10;
    }

    private void applySelectionStyle(HobbyModel hobbyModel, ViewHolder viewHolder) {
        TextView textView;
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/merchant/model/HobbyModel;Lbx/a$a;)V", this, hobbyModel,
                    viewHolder);
            return;
        }
        // Selected labels get the selected background with orange text; the others get the
        // unselected background with the sub-title color.
        if (hobbyModel.isSelect()) {
            textView = viewHolder.label;
            textView.setBackgroundResource(R.drawable.bg_select_favourite);
            textView.setTextColor(this.resources.getColor(R.color.orange));
        } else {
            textView = viewHolder.label;
            textView.setBackgroundResource(R.drawable.bg_unselect_favourite);
            textView.setTextColor(this.resources.getColor(R.color.tj_txt_sub_title));
        }
    }

    /**
     * Inner holder caching the label view of one inflated cell, stored as that cell's tag.
     */
    public class ViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3749434644299619195L;
        public TextView label;
    }
}
