/*
 * Fills each bound field of HousePostNavViewHolder from the views under source, casting each one
 * to its field's type. Unlike the location binding it attaches no listeners; the holder sets its
 * own in initView and setProtocolVisible.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syvero.house.publish.view.widget.BottomButtonView;
import com.syvero.project.view.FlowLayout;
import com.syvero.widget.PullZoomView;

import unnamed.PublishResources;
import unnamed.ViewFinder;

public class HousePostNavViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind throws IllegalStateException.
   */
  private HousePostNavViewHolder target;

  /**
   * Every lookup is required, and the quoted string names the field being filled.
   */
  public HousePostNavViewHolder_ViewBinding(HousePostNavViewHolder target, View source) {
    this.target = target;

    target.imageViewHeader = ViewFinder.findRequiredViewAsType(source, PublishResources.IdRes.header_bg, "field 'imageViewHeader'", ImageView.class);
    target.tv_pass_hint = ViewFinder.findRequiredViewAsType(source, PublishResources.IdRes.tv_pass_hint, "field 'tv_pass_hint'", TextView.class);
    target.textPicLessSix = ViewFinder.findRequiredViewAsType(source, PublishResources.IdRes.textPicLessSix, "field 'textPicLessSix'", TextView.class);
    target.linear_add_prompt = ViewFinder.findRequiredView(source, PublishResources.IdRes.linear_add_prompt, "field 'linear_add_prompt'");
    target.rl_hint = ViewFinder.findRequiredView(source, PublishResources.IdRes.rl_hint, "field 'rl_hint'");
    target.protocol_layout = ViewFinder.findRequiredView(source, PublishResources.IdRes.protocol_layout, "field 'protocol_layout'");
    target.ck_switch_hint = ViewFinder.findRequiredViewAsType(source, PublishResources.IdRes.ck_switch_hint, "field 'ck_switch_hint'", CheckBox.class);
    target.post_protocol = ViewFinder.findRequiredViewAsType(source, PublishResources.IdRes.post_protocol, "field 'post_protocol'", CheckBox.class);
    target.post_nav_lv = ViewFinder.findRequiredViewAsType(source, PublishResources.IdRes.post_nav_lv, "field 'post_nav_lv'", ListView.class);
    target.mPullZoomView = ViewFinder.findRequiredViewAsType(source, PublishResources.IdRes.pzv, "field 'mPullZoomView'", PullZoomView.class);
    target.post_protocol_tag = ViewFinder.findRequiredViewAsType(source, PublishResources.IdRes.post_protocol_tag, "field 'post_protocol_tag'", FlowLayout.class);
    target.bottom_button_view = ViewFinder.findRequiredViewAsType(source, PublishResources.IdRes.bottom_button_view, "field 'bottom_button_view'", BottomButtonView.class);
  }

  @Override
  public void unbind() {
    // Only the reference to the holder is dropped; the holder's view fields keep their values.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
