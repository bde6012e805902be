/*
 * Connects a HouseQItemView to eight views of its layout. The constructor finds each view by id
 * under source and stores it in the matching field, casting TextView and RecyclerView fields to
 * their types. No click listeners are set, so unbind only has fields to clear. A second unbind
 * throws, because the first call clears target.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.PublishResources;
import unnamed.ViewFinder;

public class HouseQItemView_ViewBinding implements Unbinder {
    /**
     * The holder being bound; it is null after unbind.
     */
    private HouseQItemView target;

    public HouseQItemView_ViewBinding(HouseQItemView target, View source) {
        this.target = target;

        target.group_certificate_info = ViewFinder.findRequiredView(source, PublishResources.id.group_certificate_info, "field 'group_certificate_info'");
        target.group_certificate_date = ViewFinder.findRequiredView(source, PublishResources.id.group_certificate_date, "field 'group_certificate_date'");
        // Plain View fields take the found view as it is, while typed fields are checked against
        // the given class.
        target.text_certificate_date = ViewFinder.findRequiredViewAsType(source, PublishResources.id.text_certificate_date, "field 'text_certificate_date'", TextView.class);
        target.text_address_header = ViewFinder.findRequiredViewAsType(source, PublishResources.id.text_address_header, "field 'text_address_header'", TextView.class);
        target.recycler_view = ViewFinder.findRequiredViewAsType(source, PublishResources.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.text_certificate_image_header = ViewFinder.findRequiredViewAsType(source, PublishResources.id.text_certificate_image_header, "field 'text_certificate_image_header'", TextView.class);
        target.text_room_index = ViewFinder.findRequiredViewAsType(source, PublishResources.id.text_room_index, "field 'text_room_index'", TextView.class);
        target.text_certificate_type = ViewFinder.findRequiredViewAsType(source, PublishResources.id.text_certificate_type, "field 'text_certificate_type'", TextView.class);
    }

    @Override
    public void unbind() {
        HouseQItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated call fails at the null check above.
        this.target = null;

        target.group_certificate_info = null;
        target.group_certificate_date = null;
        target.text_certificate_date = null;
        target.text_address_header = null;
        target.recycler_view = null;
        target.text_certificate_image_header = null;
        target.text_room_index = null;
        target.text_certificate_type = null;
    }
}
