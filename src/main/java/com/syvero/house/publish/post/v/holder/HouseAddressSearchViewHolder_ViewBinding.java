/*
 * Binds the address search holder's six view fields, looking each id up in the source view and
 * requiring the stated widget type. unbind only drops the link to the holder and leaves the
 * holder's view fields set. A second call throws IllegalStateException.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.PublishResources;
import unnamed.ViewFinder;

public class HouseAddressSearchViewHolder_ViewBinding implements Unbinder {
  private HouseAddressSearchViewHolder target;

  public HouseAddressSearchViewHolder_ViewBinding(HouseAddressSearchViewHolder target,
      View source) {
    this.target = target;

    target.backBtn = ViewFinder.findRequiredViewAsType(source, PublishResources.id.backBtn, "field 'backBtn'", ImageView.class);
    target.ivClearContent = ViewFinder.findRequiredViewAsType(source, PublishResources.id.iv_clear_content, "field 'ivClearContent'", ImageView.class);
    target.llClearContent = ViewFinder.findRequiredViewAsType(source, PublishResources.id.ll_clear_content, "field 'llClearContent'", LinearLayout.class);
    target.etSearchInput = ViewFinder.findRequiredViewAsType(source, PublishResources.id.et_searchInput, "field 'etSearchInput'", EditText.class);
    target.tvSearch = ViewFinder.findRequiredViewAsType(source, PublishResources.id.tv_search, "field 'tvSearch'", TextView.class);
    target.lvSearchContent = ViewFinder.findRequiredViewAsType(source, PublishResources.id.lv_search_content, "field 'lvSearchContent'", ListView.class);
  }

  @Override
  public void unbind() {
    // A null target marks the bindings as cleared, so calling unbind twice fails here instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
