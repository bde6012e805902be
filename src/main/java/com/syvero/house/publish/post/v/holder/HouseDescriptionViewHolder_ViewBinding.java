/*
 * Binds the description holder: ten view fields are looked up by id with a required type, and the
 * template row is both cast into its field and used as a click target. Three views get click
 * listeners that call the holder's template, location and surroundings methods. The binding keeps
 * those three views so that unbind can remove the listeners. unbind drops the holder reference and
 * the three views but leaves the holder's own fields set, and a second call throws
 * IllegalStateException.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syvero.project.widget.form.ListTextView;

import unnamed.PublishResources;
import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class HouseDescriptionViewHolder_ViewBinding implements Unbinder {
  private HouseDescriptionViewHolder target;

  /**
   * Held only so unbind can detach its listener; locationView and surroundingView serve the same
   * purpose for their rows.
   */
  private View templateView;

  private View locationView;

  private View surroundingView;

  public HouseDescriptionViewHolder_ViewBinding(final HouseDescriptionViewHolder target,
      View source) {
    this.target = target;

    target.house_detail_scroll = ViewFinder.findRequiredViewAsType(source, PublishResources.id.house_detail_scroll, "field 'house_detail_scroll'", ScrollView.class);
    target.post_house_name_et = ViewFinder.findRequiredViewAsType(source, PublishResources.id.post_house_name_et, "field 'post_house_name_et'", EditText.class);
    target.post_house_introduction_content = ViewFinder.findRequiredViewAsType(source, PublishResources.id.post_house_introduction_content, "field 'post_house_introduction_content'", EditText.class);
    target.tv_house_name_tip = ViewFinder.findRequiredViewAsType(source, PublishResources.id.tv_house_name_tip, "field 'tv_house_name_tip'", TextView.class);
    target.tv_house_description_tip = ViewFinder.findRequiredViewAsType(source, PublishResources.id.tv_house_description_tip, "field 'tv_house_description_tip'", TextView.class);
    target.tv_post_house_name_title = ViewFinder.findRequiredViewAsType(source, PublishResources.id.tv_post_house_name_title, "field 'tv_post_house_name_title'", TextView.class);
    target.tv_house_name_error = ViewFinder.findRequiredViewAsType(source, PublishResources.id.tv_house_name_error, "field 'tv_house_name_error'", TextView.class);
    target.tv_house_description_error = ViewFinder.findRequiredViewAsType(source, PublishResources.id.tv_house_description_error, "field 'tv_house_description_error'", TextView.class);
    target.post_house_name_counter = ViewFinder.findRequiredViewAsType(source, PublishResources.id.post_house_name_counter, "field 'post_house_name_counter'", TextView.class);
    target.post_house_introduction_counter = ViewFinder.findRequiredViewAsType(source, PublishResources.id.post_house_introduction_counter, "field 'post_house_introduction_counter'", TextView.class);
    // A single lookup serves both the field and the click method, so its description string names
    // both.
    View view = ViewFinder.findRequiredView(source, PublishResources.id.ltv_post_house_template, "field 'ltv_post_house_template' and method 'ltv_post_house_template'");
    target.ltv_post_house_template = ViewFinder.castView(view, PublishResources.id.ltv_post_house_template, "field 'ltv_post_house_template'", ListTextView.class);
    templateView = view;
    // The listener calls the holder through the final target parameter, not the field, so it stays
    // wired to the holder until unbind detaches it.
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.ltv_post_house_template();
      }
    });
    // These rows are only click targets; the holder has no field for them.
    view = ViewFinder.findRequiredView(source, PublishResources.id.post_house_location_sel, "method 'post_house_location_sel'");
    locationView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.post_house_location_sel();
      }
    });
    view = ViewFinder.findRequiredView(source, PublishResources.id.post_house_surrounding_sel, "method 'post_house_surrounding_sel'");
    surroundingView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.post_house_surrounding_sel();
      }
    });
  }

  @Override
  public void unbind() {
    // The check comes first, so a second call fails before touching the views, which are already
    // null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // holder.
    templateView.setOnClickListener(null);
    templateView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    surroundingView.setOnClickListener(null);
    surroundingView = null;
  }
}
