/*
 * Wires a qualification form's views into HousePostQualificationViewHolder and later releases
 * them. The constructor looks up each required view in the source view by resource id and stores
 * it, typed, in the holder's fields. It also attaches click listeners that forward an avatar tap
 * to clickSelectHeader and a telephone-title tap to clickPhoneIntroduce. The two clicked views are
 * kept in this object's own fields because unbind needs them to detach those listeners. unbind
 * clears the holder's fields and listeners, and a second call throws.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.PublishResources;
import unnamed.ViewClickListener;
import unnamed.ViewFinder;

/**
 * Links one holder instance to the views of one inflated layout, and holds the holder only until
 * unbind clears it.
 */
public class HousePostQualificationViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled at the start of unbind, so this field marks whether the
     * bindings are still live.
     */
    private HousePostQualificationViewHolder target;

    /**
     * Kept so unbind can still remove the avatar's click listener after it has nulled the holder's
     * own avatar field.
     */
    private View viewQualificationAvatar;

    /**
     * The telephone title has no holder field, so this reference is the only handle unbind has on
     * its listener.
     */
    private View viewQualificationTelphoneTitle;

    /**
     * Runs the lookups in a fixed order; each one passes a description naming the field or method
     * it serves.
     */
    public HousePostQualificationViewHolder_ViewBinding(HousePostQualificationViewHolder target, View source) {
        this.target = target;

        View view;
        // The avatar serves both a field and a click method, so it is looked up once untyped, then
        // cast to ImageView for the field and reused for the listener.
        view = ViewFinder.findRequiredView(source, PublishResources.id.qualification_avator, "field 'qualification_avatar' and method 'clickSelectHeader'");
        target.qualification_avatar = ViewFinder.castView(view, PublishResources.id.qualification_avator, "field 'qualification_avatar'", ImageView.class);
        viewQualificationAvatar = view;
        // The listener calls the constructor's target parameter rather than the field, so it still
        // reaches the holder after unbind nulls the field; that is why unbind detaches it
        // explicitly.
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSelectHeader();
            }
        });
        // The following lookups fill fields only: each finds the view and casts it to the declared
        // type in one call, while fields typed as plain View (layouts, loading and modify markers)
        // skip the cast.
        target.qualification_name_edit = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_name_edit, "field 'qualification_name_edit'", EditText.class);
        target.qualification_telphone_edit = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_telphone_edit, "field 'qualification_telphone_edit'", EditText.class);
        target.qualification_name_error_tips_tv = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_name_error_tips_tv, "field 'qualification_name_error_tips_tv'", TextView.class);
        target.qualification_telphone_error_tips_tv = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_telphone_error_tips_tv, "field 'qualification_telphone_error_tips_tv'", TextView.class);
        target.qualification_email_error_tips_tv = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_email_error_tips_tv, "field 'qualification_email_error_tips_tv'", TextView.class);
        target.qualification_email_layout = ViewFinder.findRequiredView(source, PublishResources.id.qualification_email_layout, "field 'qualification_email_layout'");
        target.qualification_email_edit = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_email_edit, "field 'qualification_email_edit'", EditText.class);
        target.qualification_content_layout = ViewFinder.findRequiredView(source, PublishResources.id.qualification_content_layout, "field 'qualification_content_layout'");
        // Both image slots use the same set of views: an ImageView, its layout, a tips text, a
        // modify marker and a loading marker, bound in the same order for slot one and slot two.
        target.qualification_image_one = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_image_one, "field 'qualification_image_one'", ImageView.class);
        target.qualification_image_one_layout = ViewFinder.findRequiredView(source, PublishResources.id.qualification_image_one_layout, "field 'qualification_image_one_layout'");
        target.qualification_image_tips_one_tv = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_image_tips_one_tv, "field 'qualification_image_tips_one_tv'", TextView.class);
        target.qualification_modify_image_one = ViewFinder.findRequiredView(source, PublishResources.id.qualification_modify_image_one, "field 'qualification_modify_image_one'");
        target.qualification_image_one_loading = ViewFinder.findRequiredView(source, PublishResources.id.qualification_image_one_loading, "field 'qualification_image_one_loading'");
        target.qualification_image_two = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_image_two, "field 'qualification_image_two'", ImageView.class);
        target.qualification_image_two_layout = ViewFinder.findRequiredView(source, PublishResources.id.qualification_image_two_layout, "field 'qualification_image_two_layout'");
        target.qualification_image_tips_two_tv = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_image_tips_two_tv, "field 'qualification_image_tips_two_tv'", TextView.class);
        target.qualification_modify_image_two = ViewFinder.findRequiredView(source, PublishResources.id.qualification_modify_image_two, "field 'qualification_modify_image_two'");
        target.qualification_image_two_loading = ViewFinder.findRequiredView(source, PublishResources.id.qualification_image_two_loading, "field 'qualification_image_two_loading'");
        target.qualification_content_name_tv = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_content_name_tv, "field 'qualification_content_name_tv'", TextView.class);
        target.qualification_content_number_tv = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_content_number_tv, "field 'qualification_content_number_tv'", TextView.class);
        target.qualification_content_name_title = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_content_name_title, "field 'qualification_content_name_title'", TextView.class);
        target.qualification_content_number_title = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_content_number_title, "field 'qualification_content_number_title'", TextView.class);
        // The switch container is typed as ViewGroup rather than a concrete layout class, so any
        // container type in the layout passes the cast.
        target.qualification_switch_layout = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_switch_layout, "field 'qualification_switch_layout'", ViewGroup.class);
        target.qualification_switch_tv = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_switch_tv, "field 'qualification_switch_tv'", TextView.class);
        target.qualification_content_name_edit = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_content_name_edit, "field 'qualification_content_name_edit'", EditText.class);
        target.qualification_content_name_error_tips_tv = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_content_name_error_tips_tv, "field 'qualification_content_name_error_tips_tv'", TextView.class);
        target.qualification_content_number_edit = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_content_number_edit, "field 'qualification_content_number_edit'", EditText.class);
        target.qualification_content_number_error_tips_tv = ViewFinder.findRequiredViewAsType(source, PublishResources.id.qualification_content_number_error_tips_tv, "field 'qualification_content_number_error_tips_tv'", TextView.class);
        target.qualification_image_layout = ViewFinder.findRequiredView(source, PublishResources.id.qualification_image_layout, "field 'qualification_image_layout'");
        target.qualification_switch_root_layout = ViewFinder.findRequiredView(source, PublishResources.id.qualification_switch_root_layout, "field 'qualification_switch_root_layout'");
        // Looked up only for its click handler; no holder field receives this view.
        view = ViewFinder.findRequiredView(source, PublishResources.id.qualification_telphone_title, "method 'clickPhoneIntroduce'");
        viewQualificationTelphoneTitle = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPhoneIntroduce();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the field to a local before nulling it, so the check and the clearing act on the
        // same reference.
        HousePostQualificationViewHolder target = this.target;
        // A second unbind finds the field already null and fails here, before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each holder field set in the constructor is cleared so the holder stops referring to the
        // layout's views.
        target.qualification_avatar = null;
        target.qualification_name_edit = null;
        target.qualification_telphone_edit = null;
        target.qualification_name_error_tips_tv = null;
        target.qualification_telphone_error_tips_tv = null;
        target.qualification_email_error_tips_tv = null;
        target.qualification_email_layout = null;
        target.qualification_email_edit = null;
        target.qualification_content_layout = null;
        target.qualification_image_one = null;
        target.qualification_image_one_layout = null;
        target.qualification_image_tips_one_tv = null;
        target.qualification_modify_image_one = null;
        target.qualification_image_one_loading = null;
        target.qualification_image_two = null;
        target.qualification_image_two_layout = null;
        target.qualification_image_tips_two_tv = null;
        target.qualification_modify_image_two = null;
        target.qualification_image_two_loading = null;
        target.qualification_content_name_tv = null;
        target.qualification_content_number_tv = null;
        target.qualification_content_name_title = null;
        target.qualification_content_number_title = null;
        target.qualification_switch_layout = null;
        target.qualification_switch_tv = null;
        target.qualification_content_name_edit = null;
        target.qualification_content_name_error_tips_tv = null;
        target.qualification_content_number_edit = null;
        target.qualification_content_number_error_tips_tv = null;
        target.qualification_image_layout = null;
        target.qualification_switch_root_layout = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // back into the holder.
        viewQualificationAvatar.setOnClickListener(null);
        viewQualificationAvatar = null;
        viewQualificationTelphoneTitle.setOnClickListener(null);
        viewQualificationTelphoneTitle = null;
    }
}
