/*
 * Lays out a row of business-data entries, each showing a title and a value, split evenly across
 * the screen. The constructor fixes one item width from the screen width and the list size.
 * onBindViewHolder applies that width, sets the text with an optional custom typeface, hides the
 * divider after the last entry, and wires a click. A click with a URL navigates there and then
 * reports a click event with the entry's title and 1-based position through
 * landlordManageClickEventStats.
 */
package com.syvero.merchantcenter.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.model.SupplierCenterData;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.FontManager;
import unnamed.ScreenUtils;
import unnamed.UrlNavigator;

public class LandlordManageAdapter extends RecyclerView.Adapter {
    private ArrayList<SupplierCenterData.TextLinkVo> manageInfos;
    private LayoutInflater inflater;
    private Context context;
    private int screenWidth;
    private int outerMargin;
    private int itemWidth;

    public LandlordManageAdapter(Context context, ArrayList<SupplierCenterData.TextLinkVo> manageInfos) {
        this.manageInfos = manageInfos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        screenWidth = ScreenUtils.getScreenWidth();
        outerMargin = context.getResources().getDimensionPixelSize(R.dimen.pms_view_size_5dp);
        // The 30 * 2 is subtracted as raw pixels, not dp. Example: a 1080px screen with 5dp = 15px
        // at density 3 gives (1080 - 30 - 60) / 3 = 330. An empty list throws ArithmeticException
        // from the division, and later list changes do not update the width.
        itemWidth = (screenWidth - outerMargin * 2 - 30 * 2) / manageInfos.size() ;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pms_center_layout_landlord_manage_item, parent, false);
        return new LandlordManageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LandlordManageViewHolder) {
            final LandlordManageViewHolder itemHolder = (LandlordManageViewHolder) holder;
            ViewGroup.LayoutParams rootParams = itemHolder.rlRootContainer.getLayoutParams();
            rootParams.width = itemWidth;
            itemHolder.rlRootContainer.setLayoutParams(rootParams);
            itemHolder.tvTitle.setText(manageInfos.get(position).title);
            // When FontManager returns null, the content view keeps whatever typeface it already
            // has.
            Typeface typeface = FontManager.getTypeface(context);
            if (typeface != null) itemHolder.tvContent.setTypeface(typeface);
            itemHolder.tvContent.setText(manageInfos.get(position).text);
            // Set on every bind so recycled holders show the right divider; only the final entry
            // hides it.
            itemHolder.ivDivider.setVisibility(position == manageInfos.size() - 1 ? View.GONE : View.VISIBLE);

            itemHolder.rlRootContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a URL, the click neither navigates nor records a statistic.
                    if (TextUtils.isEmpty(manageInfos.get(position).navigateUrl)) {
                        return;
                    }
                    UrlNavigator.getInstance(context).navigate(manageInfos.get(position).navigateUrl);
                    // The position is sent 1-based as a string, so the first entry reports "1".
                    landlordManageClickEventStats(itemHolder.rlRootContainer, manageInfos.get(position).title, String.valueOf(position + 1));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return manageInfos.size();
    }

    /**
     * Builds a click payload with a fixed key and module name plus the entry title and position,
     * and hands it to TAVOpenApi together with the view. Any exception from building or sending is
     * caught and printed, so a statistics failure does not throw out of the click handler.
     */
    private void landlordManageClickEventStats(View convertView, String eventName, String position) {
        try {
            JSONObject eventJson = new JSONObject();
            eventJson.put("key", "c_bb_my_app");
            eventJson.put("module_name", "经营数据");
            eventJson.put("event_name", eventName);
            eventJson.put("position", position);
            TAVOpenApi.manualStatistics(convertView, "click", eventJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class LandlordManageViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlRootContainer;
        public TextView tvTitle;
        public TextView tvContent;
        public View ivDivider;

        public LandlordManageViewHolder(@NonNull View itemView) {
            super(itemView);
            rlRootContainer = itemView.findViewById(R.id.pms_center_layout_landlord_manage_item_rl_root_container);
            tvTitle = itemView.findViewById(R.id.pms_center_layout_landlord_manage_item_tv_title);
            tvContent = itemView.findViewById(R.id.pms_center_layout_landlord_manage_item_tv_content);
            ivDivider = itemView.findViewById(R.id.pms_center_layout_landlord_manage_item_iv_divider);
        }
    }
}
