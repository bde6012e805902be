/*
 * Connects HouseLocationViewHolder to its layout. Each required view is found by id under source,
 * cast to the field's type and assigned into the holder. The city, targetPanel and
 * ll_address_select views get click listeners that call onCityClick, onTargetPanelClick and
 * onAddressSelectClick on the holder. Those three views are also kept here so unbind can detach
 * their listeners. Each quoted string names the field or method being bound and is passed to
 * ViewFinder with the lookup.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.PublishResources;
import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class HouseLocationViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to refuse a second call.
   */
  private HouseLocationViewHolder target;

  private View addressSelectView;

  private View cityView;

  private View targetPanelView;

  public HouseLocationViewHolder_ViewBinding(final HouseLocationViewHolder target, View source) {
    this.target = target;

    View view;
    target.textViewCountry = ViewFinder.findRequiredViewAsType(source, PublishResources.IdRes.country, "field 'textViewCountry'", TextView.class);
    // One lookup serves two bindings. The view is found once as a plain View, cast for the
    // textViewCity field, and reused for the onCityClick listener.
    view = ViewFinder.findRequiredView(source, PublishResources.IdRes.city, "field 'textViewCity' and method 'onCityClick'");
    target.textViewCity = ViewFinder.castView(view, PublishResources.IdRes.city, "field 'textViewCity'", TextView.class);
    cityView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onCityClick(v);
      }
    });
    target.editTextAddress = ViewFinder.findRequiredViewAsType(source, PublishResources.IdRes.address, "field 'editTextAddress'", EditText.class);
    target.editTextHouseNum = ViewFinder.findRequiredViewAsType(source, PublishResources.IdRes.houseNo, "field 'editTextHouseNum'", EditText.class);
    target.tvMoveTip = ViewFinder.findRequiredViewAsType(source, PublishResources.IdRes.map_move_tip, "field 'tvMoveTip'", TextView.class);
    target.spinnerLv = ViewFinder.findRequiredViewAsType(source, PublishResources.IdRes.spinner_list, "field 'spinnerLv'", ListView.class);
    view = ViewFinder.findRequiredView(source, PublishResources.IdRes.targetPanel, "field 'viewTargetPanel' and method 'onTargetPanelClick'");
    target.viewTargetPanel = view;
    targetPanelView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onTargetPanelClick(v);
      }
    });
    target.targetLoading = ViewFinder.findRequiredView(source, PublishResources.IdRes.targetLoading, "field 'targetLoading'");
    target.targetIcon = ViewFinder.findRequiredView(source, PublishResources.IdRes.targetIcon, "field 'targetIcon'");
    target.targetText = ViewFinder.findRequiredViewAsType(source, PublishResources.IdRes.targetText, "field 'targetText'", TextView.class);
    target.addressSelectText = ViewFinder.findRequiredViewAsType(source, PublishResources.IdRes.address_select, "field 'addressSelectText'", TextView.class);
    target.linear_address_change_view = ViewFinder.findRequiredView(source, PublishResources.IdRes.linear_address_change_view, "field 'linear_address_change_view'");
    target.text_address_change_prompt = ViewFinder.findRequiredViewAsType(source, PublishResources.IdRes.text_address_change_prompt, "field 'text_address_change_prompt'", TextView.class);
    target.map_content = ViewFinder.findRequiredView(source, PublishResources.IdRes.map_content, "field 'map_content'");
    target.ivArrowsRight = ViewFinder.findRequiredViewAsType(source, PublishResources.IdRes.iv_arrows_right, "field 'ivArrowsRight'", ImageView.class);
    // The holder has no field for ll_address_select. It is bound only for its click handler, so
    // the view is kept only in addressSelectView.
    view = ViewFinder.findRequiredView(source, PublishResources.IdRes.ll_address_select, "method 'onAddressSelectClick'");
    addressSelectView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddressSelectClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies and clears target before nulling the fields. A second unbind throws
    // IllegalStateException instead of clearing again.
    HouseLocationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewCountry = null;
    target.textViewCity = null;
    target.editTextAddress = null;
    target.editTextHouseNum = null;
    target.tvMoveTip = null;
    target.spinnerLv = null;
    target.viewTargetPanel = null;
    target.targetLoading = null;
    target.targetIcon = null;
    target.targetText = null;
    target.addressSelectText = null;
    target.linear_address_change_view = null;
    target.text_address_change_prompt = null;
    target.map_content = null;
    target.ivArrowsRight = null;

    // Removing the listeners drops the anonymous classes, which reach the holder through target.
    addressSelectView.setOnClickListener(null);
    addressSelectView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    targetPanelView.setOnClickListener(null);
    targetPanelView = null;
  }
}
