/*
 * Connects a HouseQItemViewOld to the views in its inflated layout. The constructor finds each
 * required view by id under source and stores it in the matching holder field, casting it where
 * the field is a TextView, EditText or RecyclerView. It also sets click listeners that call the
 * holder's click methods. Each clicked view is kept in a field of its own so unbind can remove its
 * listener. unbind clears the holder's fields and listeners, and it may run only once.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.PublishResources;
import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class HouseQItemViewOld_ViewBinding implements Unbinder {
    /**
     * The holder being bound. unbind sets it to null, and that is how a second unbind is detected.
     */
    private HouseQItemViewOld target;

    /**
     * These clicked views are kept only so their listeners can be removed in unbind; the address
     * help icon has no field in the holder.
     */
    private View viewImageHelpAddress;

    private View viewSelectRoomSimilar;

    private View viewCertificateType;

    private View viewCertificateHelpImageHeader;

    private View viewCertificateDate;

    public HouseQItemViewOld_ViewBinding(final HouseQItemViewOld target, View source) {
        this.target = target;

        // A shared local, reused for each view that has a click handler before it is copied to its
        // own field.
        View view;
        target.group_certificate_info = ViewFinder.findRequiredView(source, PublishResources.id.group_certificate_info, "field 'group_certificate_info'");
        target.group_certificate_date = ViewFinder.findRequiredView(source, PublishResources.id.group_certificate_date, "field 'group_certificate_date'");
        // A view with both a field and a click method is found once, cast for the field and kept
        // for the listener.
        view = ViewFinder.findRequiredView(source, PublishResources.id.text_certificate_date, "field 'text_certificate_date' and method 'onCertificateDateSelectClick'");
        target.text_certificate_date = ViewFinder.castView(view, PublishResources.id.text_certificate_date, "field 'text_certificate_date'", TextView.class);
        viewCertificateDate = view;
        // The listener calls the holder directly and drops the view argument; only the address
        // help handler passes it on.
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onCertificateDateSelectClick();
            }
        });
        // Views without a click method are found and cast in one call.
        target.text_address_header = ViewFinder.findRequiredViewAsType(source, PublishResources.id.text_address_header, "field 'text_address_header'", TextView.class);
        target.edit_address_details = ViewFinder.findRequiredViewAsType(source, PublishResources.id.edit_address_details, "field 'edit_address_details'", EditText.class);
        target.text_certificate_image_header = ViewFinder.findRequiredViewAsType(source, PublishResources.id.text_certificate_image_header, "field 'text_certificate_image_header'", TextView.class);
        view = ViewFinder.findRequiredView(source, PublishResources.id.text_select_room_similar, "field 'text_select_room_similar' and method 'onTextSelectSimilarClick'");
        target.text_select_room_similar = ViewFinder.castView(view, PublishResources.id.text_select_room_similar, "field 'text_select_room_similar'", TextView.class);
        viewSelectRoomSimilar = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onTextSelectSimilarClick();
            }
        });
        target.image_arrow_up_q_address_help = ViewFinder.findRequiredView(source, PublishResources.id.image_arrow_up_q_address_help, "field 'image_arrow_up_q_address_help'");
        target.text_q_address_help = ViewFinder.findRequiredView(source, PublishResources.id.text_q_address_help, "field 'text_q_address_help'");
        target.recycler_view = ViewFinder.findRequiredViewAsType(source, PublishResources.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.text_room_index = ViewFinder.findRequiredViewAsType(source, PublishResources.id.text_room_index, "field 'text_room_index'", TextView.class);
        view = ViewFinder.findRequiredView(source, PublishResources.id.text_certificate_type, "field 'text_certificate_type' and method 'onCertificateHeaderClick'");
        target.text_certificate_type = ViewFinder.castView(view, PublishResources.id.text_certificate_type, "field 'text_certificate_type'", TextView.class);
        viewCertificateType = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onCertificateHeaderClick();
            }
        });
        // The two help icons have click methods but no field, so they are found only to attach a
        // listener.
        view = ViewFinder.findRequiredView(source, PublishResources.id.image_help_address, "method 'onImageHelpClick'");
        viewImageHelpAddress = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                // Only this handler receives the clicked view, which the holder forwards to its
                // host.
                target.onImageHelpClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, PublishResources.id.text_certificate_help_image_header, "method 'onImageCertificateHelpClick'");
        viewCertificateHelpImageHeader = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageCertificateHelpClick();
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local and cleared before anything else, so a second call sees null
        // and throws instead of touching the holder again.
        HouseQItemViewOld target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the holder fields drops its references to the layout's views.
        target.group_certificate_info = null;
        target.group_certificate_date = null;
        target.text_certificate_date = null;
        target.text_address_header = null;
        target.edit_address_details = null;
        target.text_certificate_image_header = null;
        target.text_select_room_similar = null;
        target.image_arrow_up_q_address_help = null;
        target.text_q_address_help = null;
        target.recycler_view = null;
        target.text_room_index = null;
        target.text_certificate_type = null;

        // Each kept view loses its listener, so a later click cannot reach the unbound holder.
        viewCertificateDate.setOnClickListener(null);
        viewCertificateDate = null;
        viewSelectRoomSimilar.setOnClickListener(null);
        viewSelectRoomSimilar = null;
        viewCertificateType.setOnClickListener(null);
        viewCertificateType = null;
        viewImageHelpAddress.setOnClickListener(null);
        viewImageHelpAddress = null;
        viewCertificateHelpImageHeader.setOnClickListener(null);
        viewCertificateHelpImageHeader = null;
    }
}
