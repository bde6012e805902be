/*
 * Lays out a row of exposure menu entries that share the width left beside a fixed left view. The
 * constructor computes one item width from the screen width, the margins and the list size.
 * onBindViewHolder applies that width to each item, loads the icon and an optional tag image, and
 * sets the title. It also attaches a click that navigates to the item's URL when one is present.
 */
package com.syvero.merchantcenter.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.model.SupplierCenterData;

import java.util.ArrayList;

import unnamed.ImageLoader;
import unnamed.ScreenUtils;
import unnamed.UrlNavigator;

public class ExposureAdapter extends RecyclerView.Adapter {
    private ArrayList<SupplierCenterData.SupplierCenterMenuItemVo> supplierCenterMenuItemLists;
    private LayoutInflater inflater;
    private Context context;
    private int screenWidth;
    private int innerMargin;
    private int outerMargin;
    private int leftViewWidth;
    /**
     * Fixed at construction from the list size at that time; later changes to the list do not
     * recompute it.
     */
    private int itemWidth;

    public ExposureAdapter(Context context, ArrayList<SupplierCenterData.SupplierCenterMenuItemVo> supplierCenterMenuItemLists) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.supplierCenterMenuItemLists = supplierCenterMenuItemLists;
        screenWidth = ScreenUtils.getScreenWidth();
        outerMargin = context.getResources().getDimensionPixelSize(R.dimen.pms_view_size_15dp);
        innerMargin = context.getResources().getDimensionPixelSize(R.dimen.pms_view_size_8dp);
        leftViewWidth = context.getResources().getDimensionPixelSize(R.dimen.pms_view_size_90dp);
        // Example at density 3 on a 1080px screen: 1080 - 2 * 45 - 24 - 270 = 696, which split
        // across 3 items gives 232. An empty list makes this divide by zero and throw
        // ArithmeticException.
        itemWidth = (screenWidth - outerMargin * 2 - innerMargin - leftViewWidth) / supplierCenterMenuItemLists.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pms_center_layout_exposure_item, parent, false);
        return new ExposureItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only makes ExposureItemViewHolder, so this check passes for every
        // holder this adapter creates.
        if (holder instanceof ExposureItemViewHolder) {
            ExposureItemViewHolder itemHolder = (ExposureItemViewHolder) holder;
            ViewGroup.LayoutParams rootParams = itemHolder.rlRootContainer.getLayoutParams();
            rootParams.width = itemWidth;
            itemHolder.rlRootContainer.setLayoutParams(rootParams);
            // The drawable is the fallback image passed to the loader along with the icon URL.
            ImageLoader.load(supplierCenterMenuItemLists.get(position).icon, itemHolder.ivExposureIcon, R.drawable.star_pro_landlord_selected_icon);
            itemHolder.tvExposureTitle.setText(supplierCenterMenuItemLists.get(position).name);
            // A non-empty tag is loaded as an image URL; both branches set the visibility, so a
            // recycled holder does not keep the previous item's state.
            if (!TextUtils.isEmpty(supplierCenterMenuItemLists.get(position).tag)) {
                itemHolder.ivExposureState.setVisibility(View.VISIBLE);
                ImageLoader.load(supplierCenterMenuItemLists.get(position).tag, itemHolder.ivExposureState, R.drawable.selected_with_green_color_icon);
            } else {
                itemHolder.ivExposureState.setVisibility(View.GONE);
            }
            // The listener captures the bound position and reads the list again at click time; an
            // item with an empty or null url does nothing.
            itemHolder.rlRootContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(supplierCenterMenuItemLists.get(position).url)) {
                        return;
                    }
                    UrlNavigator.getInstance(context).navigate(supplierCenterMenuItemLists.get(position).url);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return supplierCenterMenuItemLists.size();
    }

    /**
     * Looks up the four child views once per inflated item so that each bind can reuse them.
     */
    public static class ExposureItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlRootContainer;
        public ImageView ivExposureIcon;
        public TextView tvExposureTitle;
        public ImageView ivExposureState;

        public ExposureItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rlRootContainer = itemView.findViewById(R.id.pms_center_layout_exposure_item_rl_root_container);
            ivExposureIcon = itemView.findViewById(R.id.pms_center_layout_exposure_item_iv_icon);
            tvExposureTitle = itemView.findViewById(R.id.pms_center_layout_exposure_item_tv_title);
            ivExposureState = itemView.findViewById(R.id.pms_center_layout_exposure_item_iv_state);
        }
    }
}
