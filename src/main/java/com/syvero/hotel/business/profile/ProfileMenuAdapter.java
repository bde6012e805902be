/*
 * Feeds a list of user-center menu items into a list view, inflating one row per item and binding
 * its icon, title and subtitle through the inner MenuItemViewHolder. Binding a row also installs a
 * touch listener that dims the row while it is pressed. It adds a click listener that passes the
 * row's position and item to the OnMenuItemClickListener given to the constructor, and sends an
 * exposure statistic for the row through TAVOpenApi. setMenuItems swaps the list and asks the view
 * to refresh. Each method that checks the static $flashChange hook returns the hook's result
 * instead of its own when a hook is set.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.response.GetUserCenterConfigResponse;
import com.syvero.libs.imageEngine.ImageLoader;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.List;

import org.json.JSONObject;

public class ProfileMenuAdapter extends BaseAdapter {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4357132878367583101L;
    public OnMenuItemClickListener listener;
    public Context context;
    public LayoutInflater inflater;
    /**
     * May be null; getCount then reports 0 and getMenuItem returns null.
     */
    public List<GetUserCenterConfigResponse.UserCenterConfig.MenuItem> menuItems;

    public interface OnMenuItemClickListener {
        void onMenuItemClicked(int i, GetUserCenterConfigResponse.UserCenterConfig.MenuItem menuItem);
    }

    public ProfileMenuAdapter(Context context, List<GetUserCenterConfigResponse.UserCenterConfig.MenuItem> menuItems, OnMenuItemClickListener listener) {
        this.context = context;
        this.menuItems = menuItems;
        this.listener = listener;
        // Taken once from the constructor's Context and reused by getView for every row.
        this.inflater = LayoutInflater.from(context);
    }

    public void setMenuItems(List<GetUserCenterConfigResponse.UserCenterConfig.MenuItem> menuItems) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, menuItems);
            return;
        }
        this.menuItems = menuItems;
        // Makes the attached list view call getCount and getView again; without it the old rows
        // stay on screen.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
        }
        return menuItems != null ? menuItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, Integer.valueOf(position));
        }
        return getMenuItem(position);
    }

    @Override
    public long getItemId(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemId.(I)J", this, Integer.valueOf(position))).longValue();
        }
        // The position doubles as the id, so an item's id changes if a later setMenuItems call
        // moves it to another index.
        return position;
    }

    public GetUserCenterConfigResponse.UserCenterConfig.MenuItem getMenuItem(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (GetUserCenterConfigResponse.UserCenterConfig.MenuItem) change._access$dispatch("a.(I)Lcom/syvero/hotel/common/net/response/GetUserCenterConfigResponse$UserCenterConfig$MenuItem;", this, Integer.valueOf(position));
        }
        if (this.menuItems == null) {
            return null;
        }
        // No bounds check: a position outside the list throws from List.get.
        return this.menuItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, Integer.valueOf(position), convertView, parent);
        }
        // convertView is not reused here. Each call inflates a fresh row and builds a new holder,
        // so bind, its listeners and its exposure report run again on every getView call for that
        // position.
        View view = this.inflater.inflate(com.raltalia.android.shortrent.R.layout.profile_menu_item, parent, false);
        MenuItemViewHolder viewHolder = new MenuItemViewHolder(view);
        // Set before bind because the click listener created in bind reads this field back when
        // the row is tapped.
        viewHolder.position = position;
        viewHolder.bind(getMenuItem(position));
        view.setTag(viewHolder);
        return view;
    }

    public void reportExposure(View view, String moduleName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;Ljava/lang/String;)V", this, view, moduleName);
            return;
        }
        try {
            JSONObject params = new JSONObject();
            // For a row named Orders the params become key o_bnb_personal_module_app, module_name
            // Orders and module_id P2; a null or empty name leaves module_name out.
            params.put("key", "o_bnb_personal_module_app");
            if (!TextUtils.isEmpty(moduleName)) {
                params.put("module_name", moduleName);
            }
            params.put("module_id", "P2");
            TAVOpenApi.manualStatistics(view, "exposure", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner, non-static class, so bind can reach the adapter's listener and reportExposure.
     */
    public class MenuItemViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2303701021980447973L;
        public View contentView;
        public View dotView;
        public ImageView iconView;
        public View newTextView;
        public int position;
        public TextView subTitleView;
        public TextView titleView;

        public MenuItemViewHolder(View view) {
            this.newTextView = view.findViewById(com.raltalia.android.shortrent.R.id.text_new);
            this.dotView = view.findViewById(com.raltalia.android.shortrent.R.id.view_dot);
            this.contentView = view.findViewById(com.raltalia.android.shortrent.R.id.profile_menu_item_content);
            // The icon and title ids come from butterknife's R and the subtitle id from
            // com.syvero.tav's R. These lookups find views only if the profile_menu_item layout
            // uses those ids.
            this.iconView = (ImageView) view.findViewById(butterknife.R.id.icon);
            this.titleView = (TextView) view.findViewById(butterknife.R.id.title);
            this.subTitleView = (TextView) view.findViewById(com.syvero.tav.R.id.subTitle);
        }

        public void bind(GetUserCenterConfigResponse.UserCenterConfig.MenuItem menuItem) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/hotel/common/net/response/GetUserCenterConfigResponse$UserCenterConfig$MenuItem;)V", this, menuItem);
                return;
            }
            // The same default drawable serves as the placeholder while loading and as the error
            // image if loading fails.
            ImageLoader.load(menuItem.icon).placeholder(com.raltalia.android.shortrent.R.drawable.function_item_default_icon).error(com.raltalia.android.shortrent.R.drawable.function_item_default_icon).into(this.iconView);
            this.titleView.setText(menuItem.name);
            // Items of type "1" ignore their description: a logged-in user sees an empty subtitle
            // and anyone else sees a fixed prompt text. Items of any other type show descrtiption.
            if ("1".equals(menuItem.centerMenuItemType)) {
                if (AppInsntance.getInstance().isLogin()) {
                    this.subTitleView.setText("");
                } else {
                    this.subTitleView.setText("\u767b\u5f55\u67e5\u770b");
                }
            } else {
                this.subTitleView.setText(menuItem.descrtiption);
            }
            // Dim the item while it is pressed, restore on release or cancel
            this.contentView.setOnTouchListener(new View.OnTouchListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2805556429918011343L;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        return ((Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view, event)).booleanValue();
                    }
                    // DOWN and MOVE dim the row, CANCEL and UP restore it.
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                        MenuItemViewHolder.this.contentView.setAlpha(0.5f);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                        MenuItemViewHolder.this.contentView.setAlpha(1.0f);
                    }
                    // Returning false leaves the event unconsumed, so the click listener below
                    // still receives the tap.
                    return false;
                }
            });
            this.contentView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 1289538004476266700L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    // Runs before the menu callback, passing this listener, the clicked view and a
                    // string naming the View.OnClickListener.onClick signature.
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (ProfileMenuAdapter.this.listener != null) {
                        // The row is identified by the position recorded in getView and by the
                        // menuItem captured from this bind call.
                        ProfileMenuAdapter.this.listener.onMenuItemClicked(MenuItemViewHolder.this.position, menuItem);
                    }
                }
            });
            // The dot and the new label are hidden but keep their layout
            // space, so rows do not shift.
            this.dotView.setVisibility(View.INVISIBLE);
            this.newTextView.setVisibility(View.INVISIBLE);
            // Called from bind, so an exposure is reported each time the row is bound, tagged with
            // the item's name.
            ProfileMenuAdapter.this.reportExposure(this.contentView, menuItem.name);
        }
    }
}
