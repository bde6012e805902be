/*
 * Connects HouseDetailsViewHolder's bound fields to the views inside a given source view and sends
 * clicks on six of them to its handler methods. The constructor looks up each id, casts where the
 * field needs a subtype, and keeps the six clickable views so unbind can detach their listeners.
 * The other fields only receive their views. unbind clears the target and the stored views, and a
 * second call throws IllegalStateException.
 */
package com.syvero.house.publish.post.v.holder;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syvero.project.widget.form.ListEditText;
import com.syvero.project.widget.form.ListTextView;
import com.syvero.widget.NoScrollListView;

import unnamed.PublishResources.IdRes;
import unnamed.ViewClickListener;
import unnamed.ViewFinder;

public class HouseDetailsViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a repeated call.
     */
    private HouseDetailsViewHolder target;

    /**
     * These six references exist only so unbind can remove the click listeners set in the
     * constructor.
     */
    private View rentStyleView;
    private View modelTypeView;
    private View houseTypeView;
    private View featureView;
    private View minusView;
    private View plusView;

    public HouseDetailsViewHolder_ViewBinding(HouseDetailsViewHolder target, View source) {
        this.target = target;

        View view;
        // Finds the rent-style row, casts it to ListTextView for the field and sends its clicks to
        // onClickHouseRentStyle.
        view = ViewFinder.findView(source, IdRes.post_house_rent_style, "field 'post_house_rent_style' and method 'onClickHouseRentStyle'");
        target.post_house_rent_style = ViewFinder.castView(view, IdRes.post_house_rent_style, "field 'post_house_rent_style'", ListTextView.class);
        rentStyleView = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View clicked) {
                target.onClickHouseRentStyle();
            }
        });

        // These fields take their views directly, with no click handling.
        target.houseNumberEditView = ViewFinder.findViewAsType(source, IdRes.post_house_unit_num_let, "field 'houseNumberEditView'", ListEditText.class);
        target.houseAreaEditView = ViewFinder.findViewAsType(source, IdRes.post_house_area_edt, "field 'houseAreaEditView'", ListEditText.class);
        // The house-type row is bound the same way, with clicks going to onClickHouseTypeSelect.
        view = ViewFinder.findView(source, IdRes.post_house_type_ltv, "field 'houseTypeTextView' and method 'onClickHouseTypeSelect'");
        target.houseTypeTextView = ViewFinder.castView(view, IdRes.post_house_type_ltv, "field 'houseTypeTextView'", ListTextView.class);
        houseTypeView = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View clicked) {
                target.onClickHouseTypeSelect();
            }
        });

        // The room-type row's clicks go to onClickModelTypeSelect, which refuses changes once the
        // model is locked.
        view = ViewFinder.findView(source, IdRes.post_house_model_type_ltv, "field 'houseRoomTypeTextView' and method 'onClickModelTypeSelect'");
        target.houseRoomTypeTextView = ViewFinder.castView(view, IdRes.post_house_model_type_ltv, "field 'houseRoomTypeTextView'", ListTextView.class);
        modelTypeView = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View clicked) {
                target.onClickModelTypeSelect();
            }
        });

        // The feature row's clicks go to onClickHouseFeatureSelect.
        view = ViewFinder.findView(source, IdRes.post_house_scenic_feature_ltv, "field 'houseFeatureTextView' and method 'onClickHouseFeatureSelect'");
        target.houseFeatureTextView = ViewFinder.castView(view, IdRes.post_house_scenic_feature_ltv, "field 'houseFeatureTextView'", ListTextView.class);
        featureView = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View clicked) {
                target.onClickHouseFeatureSelect();
            }
        });

        // Label views that the holder only shows, hides or fills.
        target.textEmptyHouseArea = ViewFinder.findViewAsType(source, IdRes.textEmptyHouseArea, "field 'textEmptyHouseArea'", TextView.class);
        target.textEmptyHouseNumber = ViewFinder.findViewAsType(source, IdRes.textEmptyHouseNumber, "field 'textEmptyHouseNumber'", TextView.class);
        target.textSuitNumber = ViewFinder.findViewAsType(source, IdRes.tv_suggest_live_num, "field 'textSuitNumber'", TextView.class);
        target.textPromptTop = ViewFinder.findViewAsType(source, IdRes.textPromptTop, "field 'textPromptTop'", TextView.class);

        // The minus and plus views are held as plain View, so they are assigned without a cast.
        view = ViewFinder.findView(source, IdRes.img_suggest_live_num_minus, "field 'imgMinusLiveNum' and method 'onMinus'");
        target.imgMinusLiveNum = view;
        minusView = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View clicked) {
                target.onMinus();
            }
        });

        // Clicks go to onPlus, which clamps the guest count to the model's maximum.
        view = ViewFinder.findView(source, IdRes.img_suggest_live_num_plus, "field 'imgPlusLiveNum' and method 'onPlus'");
        target.imgPlusLiveNum = view;
        plusView = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View clicked) {
                target.onPlus();
            }
        });

        // Plain View fields; only their visibility is changed.
        target.textEmptyHouseType = ViewFinder.findView(source, IdRes.textEmptyHouseType, "field 'textEmptyHouseType'");
        target.vWithLandlord = ViewFinder.findView(source, IdRes.lly_with_landlord, "field 'vWithLandlord'");
        target.postHouseBedTypeLv = ViewFinder.findViewAsType(source, IdRes.post_house_bed_type_lv, "field 'postHouseBedTypeLv'", NoScrollListView.class);
        target.radioGroupTogether = ViewFinder.findViewAsType(source, IdRes.radioGroupTogether, "field 'radioGroupTogether'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        // Throws if the bindings were already cleared. The target is nulled first, then each
        // stored view loses its listener and its reference, so these views no longer call the
        // holder's handlers.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        rentStyleView.setOnClickListener(null);
        rentStyleView = null;
        modelTypeView.setOnClickListener(null);
        modelTypeView = null;
        houseTypeView.setOnClickListener(null);
        houseTypeView = null;
        featureView.setOnClickListener(null);
        featureView = null;
        minusView.setOnClickListener(null);
        minusView = null;
        plusView.setOnClickListener(null);
        plusView = null;
    }
}
