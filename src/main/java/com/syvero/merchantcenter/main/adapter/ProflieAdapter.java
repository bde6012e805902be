/*
 * Shows a looping list of text-link rows under one shared title, where a row with a URL gets a
 * "go" button that opens that URL through the fragment's activity. setData must run before any row
 * is bound, because binding reads the stored list, title and fragment. The item count is reported
 * as Integer.MAX_VALUE and each position wraps onto the list by modulo, so the same rows repeat as
 * the user keeps scrolling.
 */
package com.syvero.merchantcenter.main.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.fragment.MerchantProfileFragment;
import com.syvero.merchantcenter.main.model.SupplierCenterData;

import java.util.ArrayList;

import unnamed.UrlNavigator;

public class ProflieAdapter extends RecyclerView.Adapter<ProflieAdapter.ViewHolder> {

   private ArrayList<SupplierCenterData.TextLinkVo> textLinkVos;
   private String title;
   private MerchantProfileFragment mFragment;

   /**
    * Only stores references and does not notify the adapter, so callers must call it before the
    * first bind or refresh the adapter themselves.
    */
   public void setData(String title, ArrayList<SupplierCenterData.TextLinkVo> textLinkVos, MerchantProfileFragment fragment) {
      this.textLinkVos = textLinkVos;
      this.title = title;
      this.mFragment = fragment;
   }

   @Override
   public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_profile_layout, parent, false);
      return new ViewHolder(view);
   }

   /**
    * Position 7 with three links binds link 7 % 3 = 1; the list must be non-empty, since a size of
    * zero makes the modulo throw.
    */
   @Override
   public void onBindViewHolder(ViewHolder holder, int position) {
      // 列表循环展示，按位置取模
      SupplierCenterData.TextLinkVo textLinkVo = textLinkVos.get(position % textLinkVos.size());
      holder.tvTitle.setText(title);
      holder.tvContent.setText(textLinkVo.text);
      holder.mTvGo.setText(textLinkVo.title);
      // Visibility is set in both branches because recycled holders keep the state of the row they
      // last showed.
      if (TextUtils.isEmpty(textLinkVo.navigateUrl)) {
         holder.mTvGo.setVisibility(View.GONE);
      } else {
         holder.mTvGo.setVisibility(View.VISIBLE);
         holder.mTvGo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               // The activity is looked up at click time, not at bind time.
               UrlNavigator.from(mFragment.getActivity()).open(textLinkVo.navigateUrl);
            }
         });
      }
   }

   @Override public int getItemCount() {
      // Reporting the largest int lets the list scroll without reaching an end, which the modulo
      // in binding relies on.
      return Integer.MAX_VALUE;
   }

   public static class ViewHolder extends RecyclerView.ViewHolder {

      private TextView tvTitle;
      private TextView tvContent;
      private TextView mTvGo;

      public ViewHolder(View itemView) {
         super(itemView);

         tvTitle = (TextView) itemView.findViewById(R.id.item_vip_profile_layout_tv_title);
         tvContent = (TextView) itemView.findViewById(R.id.pms_center_tv_hint_title);
         mTvGo = (TextView) itemView.findViewById(R.id.pms_center_tv_hint_go);
      }
   }
}
