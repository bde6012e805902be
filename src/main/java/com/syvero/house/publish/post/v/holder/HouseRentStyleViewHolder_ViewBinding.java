/*
 * Connects a HouseRentStyleViewHolder to its layout. The constructor finds five views by id under
 * source and stores them in the holder's fields, casting the header and hint views to TextView. It
 * then attaches click listeners to the entire and room layouts that call onEntireClick and
 * onRoomClick. unbind clears those fields and listeners. target doubles as the bound flag, so a
 * second unbind throws.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.PublishResources;
import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class HouseRentStyleViewHolder_ViewBinding implements Unbinder {
    private HouseRentStyleViewHolder target;

    /**
     * The clicked layouts are kept only so unbind can remove their listeners; the holder has no
     * fields for them.
     */
    private View viewEntire;

    private View viewRoom;

    public HouseRentStyleViewHolder_ViewBinding(final HouseRentStyleViewHolder target, View source) {
        this.target = target;

        target.text_entire_header = ViewFinder.findRequiredViewAsType(source, PublishResources.id.text_entire_header, "field 'text_entire_header'", TextView.class);
        target.text_room_header = ViewFinder.findRequiredViewAsType(source, PublishResources.id.text_room_header, "field 'text_room_header'", TextView.class);
        target.image_check_entire = ViewFinder.findRequiredView(source, PublishResources.id.image_check_entire, "field 'image_check_entire'");
        target.image_check_room = ViewFinder.findRequiredView(source, PublishResources.id.image_check_room, "field 'image_check_room'");
        target.tv_rent_style_hint = ViewFinder.findRequiredViewAsType(source, PublishResources.id.tv_rent_style_hint, "field 'tv_rent_style_hint'", TextView.class);
        // A shared local, reused for both clickable layouts before each is copied to its own
        // field.
        View view;
        view = ViewFinder.findRequiredView(source, PublishResources.id.layout_entire, "method 'onEntireClick'");
        viewEntire = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onEntireClick();
            }
        });
        view = ViewFinder.findRequiredView(source, PublishResources.id.layout_room, "method 'onRoomClick'");
        viewRoom = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onRoomClick();
            }
        });
    }

    @Override
    public void unbind() {
        HouseRentStyleViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated call fails the null check above.
        this.target = null;

        target.text_entire_header = null;
        target.text_room_header = null;
        target.image_check_entire = null;
        target.image_check_room = null;
        target.tv_rent_style_hint = null;

        // Removing the listeners stops later taps from reaching the unbound holder.
        viewEntire.setOnClickListener(null);
        viewEntire = null;
        viewRoom.setOnClickListener(null);
        viewRoom = null;
    }
}
