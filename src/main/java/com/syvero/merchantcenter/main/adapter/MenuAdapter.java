/*
 * Binds a list of store home modules to the cells of a RecyclerView grid. setItems replaces the
 * whole list and redraws it. Each bind picks the cell's fallback icon from the module's type,
 * loads the remote icon over it when a url is given, and sets the texts. It also wires a click
 * that hands the module and the tapped view to the shared listener.
 */
package com.syvero.merchantcenter.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.menuhelper.MenuItemClickListener;
import com.syvero.merchantcenter.store.model.EnumStoreHomeModuleType;
import com.syvero.project.modle.config.StoreHomeInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

/**
 * One page of the merchant home menu grid (ProfileMenuFragment): each module shows its icon (the
 * kind's icon until its own loads), name and description; a tap goes to the listener with the
 * module and its view.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuHolder> {

    private final Context context;
    private final MenuItemClickListener listener;
    /**
     * Starts empty, so getItemCount works before setItems is ever called.
     */
    private List<StoreHomeInfo.StoreHomeItem> items = new ArrayList<>();

    public MenuAdapter(Context context, MenuItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<StoreHomeInfo.StoreHomeItem> items) {
        // A null list becomes an empty one, so the grid shows no cells instead of failing in
        // getItemCount. The list passed in is held as is, and the adapter sees later changes to it
        // only after the next notify.
        this.items = items == null ? new ArrayList<StoreHomeInfo.StoreHomeItem>() : items;
        notifyDataSetChanged();
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.pms_center_profile_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        final StoreHomeInfo.StoreHomeItem item = items.get(position);
        // The type's icon is used both as the image when there is no url and as the placeholder
        // while the url loads.
        int icon = EnumStoreHomeModuleType.getEnum(item.type).getIcon();
        if (TextUtils.isEmpty(item.iconUrl)) {
            holder.icon.setImageResource(icon);
        } else {
            ImageLoader.loadImage(item.iconUrl, holder.icon, icon);
        }
        holder.title.setText(item.name);
        holder.subTitle.setText(item.description);
        // The tag lets any code holding the cell view read back the module bound to it.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickListener(item, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title, subTitle;

        MenuHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.pms_center_icon);
            title = (TextView) itemView.findViewById(R.id.pms_center_title);
            subTitle = (TextView) itemView.findViewById(R.id.pms_center_subTitle);
        }
    }
}
