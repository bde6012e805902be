/*
 * Extends the base item-view binding with the edit form's address field, its address-help views
 * and five click targets. The base binding runs first in the constructor. unbind clears this
 * class's fields and listeners before handing over to the base unbind. Each click listener
 * forwards to a package-visible handler on HouseQItemEditView.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.PublishResources;
import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class HouseQItemEditView_ViewBinding extends HouseQItemView_ViewBinding {
    /**
     * Kept apart from the base binding's reference and typed as the edit view, so this class can
     * set and clear the edit view's own fields.
     */
    private HouseQItemEditView target;

    /**
     * These five views are kept only so unbind can detach their click listeners; four of them are
     * looked up here only for their clicks.
     */
    private View viewTextSelectRoomSimilar;

    private View viewImageHelpAddress;

    private View viewTextCertificateDate;

    private View viewTextCertificateHelpImageHeader;

    private View viewTextCertificateType;

    public HouseQItemEditView_ViewBinding(HouseQItemEditView target, View source) {
        // The base constructor binds the inherited fields before this class binds its own.
        super(target, source);

        this.target = target;

        target.edit_address_details = ViewFinder.findRequiredViewAsType(source, PublishResources.id.edit_address_details, "field 'edit_address_details'", EditText.class);
        View view;
        // This view is both a field and a click target, so it is found once, cast for the field,
        // then reused for the listener.
        view = ViewFinder.findRequiredView(source, PublishResources.id.text_select_room_similar, "field 'text_select_room_similar' and method 'onTextSelectSimilarClick'");
        target.text_select_room_similar = ViewFinder.castView(view, PublishResources.id.text_select_room_similar, "field 'text_select_room_similar'", TextView.class);
        viewTextSelectRoomSimilar = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onTextSelectSimilarClick();
            }
        });
        target.image_arrow_up_q_address_help = ViewFinder.findRequiredView(source, PublishResources.id.image_arrow_up_q_address_help, "field 'image_arrow_up_q_address_help'");
        target.text_q_address_help = ViewFinder.findRequiredView(source, PublishResources.id.text_q_address_help, "field 'text_q_address_help'");
        view = ViewFinder.findRequiredView(source, PublishResources.id.image_help_address, "method 'onImageHelpClick'");
        viewImageHelpAddress = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                // Only this handler receives the clicked view, which the edit view passes on to
                // its host.
                target.onImageHelpClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, PublishResources.id.text_certificate_date, "method 'onCertificateDateSelectClick'");
        viewTextCertificateDate = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onCertificateDateSelectClick();
            }
        });
        view = ViewFinder.findRequiredView(source, PublishResources.id.text_certificate_help_image_header, "method 'onImageCertificateHelpClick'");
        viewTextCertificateHelpImageHeader = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageCertificateHelpClick();
            }
        });
        view = ViewFinder.findRequiredView(source, PublishResources.id.text_certificate_type, "method 'onCertificateHeaderClick'");
        viewTextCertificateType = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.onCertificateHeaderClick();
            }
        });
    }

    @Override
    public void unbind() {
        HouseQItemEditView target = this.target;
        // A second unbind fails here, before reaching the base class.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_address_details = null;
        target.text_select_room_similar = null;
        target.image_arrow_up_q_address_help = null;
        target.text_q_address_help = null;
        viewTextSelectRoomSimilar.setOnClickListener(null);
        viewTextSelectRoomSimilar = null;
        viewImageHelpAddress.setOnClickListener(null);
        viewImageHelpAddress = null;
        viewTextCertificateDate.setOnClickListener(null);
        viewTextCertificateDate = null;
        viewTextCertificateHelpImageHeader.setOnClickListener(null);
        viewTextCertificateHelpImageHeader = null;
        viewTextCertificateType.setOnClickListener(null);
        viewTextCertificateType = null;

        // Called last, after this class's listeners are detached, so the base bindings are
        // released in the same call.
        super.unbind();
    }
}
