/*
 * Fills an auto-fit grid (at most 5 columns, 15dp between rows) with facility cells from a unit
 * detail model. Facilities from every group are flattened into one list, and at most five cells
 * are added. When there are more than five, the fifth cell becomes a "more" cell that shows the
 * total count and opens the full facility list on click. Icons load from a URL or from a drawable
 * named after the facility. Deleted facilities are struck through and grayed.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.model.UnitFacilityGroupModel;
import com.syvero.hotel.common.view.UnitFacilityAutoFitLinearLayout;
import com.syvero.hotel.model.UnitFacility;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallHelper;
import unnamed.ListUtils;
import unnamed.UnitEventTracker;
import unnamed.ImageLoader;

public class NewUnitDetailFacilityLayout extends UnitFacilityAutoFitLinearLayout {

    public NewUnitDetailFacilityLayout(Context context) {
        this(context, null);
    }

    public NewUnitDetailFacilityLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUnitDetailFacilityLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setMaxColumn(5);
        setRowMarginWithDp(15);
    }

    public void setUnitDetailModel(final UnitDetailModel unitDetailModel) {

        List<UnitFacility> facilities = new ArrayList<UnitFacility>();
        List<UnitFacilityGroupModel> unitFacilityGroups = unitDetailModel.getUnitFacilityGroups();
        // Nothing is added when the model has no groups. Groups with empty facility lists add
        // nothing to the flattened list.
        if (ListUtils.isNotEmpty(unitFacilityGroups)) {
            for (int i = 0; i < unitFacilityGroups.size(); i++) {
                if (ListUtils.isNotEmpty(unitFacilityGroups.get(i).getUnitFacilities()))
                    facilities.addAll(unitFacilityGroups.get(i).getUnitFacilities());
            }

            // Set whenever the flattened list holds six or more entries.
            boolean moreThanSix = false;
            if (facilities.size() > 5) {
                moreThanSix = true;
            }

            // Example: 8 facilities give normal cells for indices 0 to 3 and a "more" cell at
            // index 4 labeled "8 +". With exactly 5 facilities, all five are normal cells.
            for (int i = 0; i < 5 && i < facilities.size(); i++) {
                if (moreThanSix && i == 4) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.unit_detail_facility_item_more, null);
                    TextView name = (TextView) view.findViewById(R.id.tv_facility_num);

                    // Shows the total facility count, not the number left hidden.
                    name.setText(facilities.size() + " +");

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            UnitEventTracker.trackFacilityMoreClick(getContext());
                            // The context is cast to BaseActivity, so this view must live in one;
                            // otherwise the click throws ClassCastException.
                            UnitEventTracker.trackUnitFacilityClick((BaseActivity) getContext(), unitDetailModel.getUnitId(),
                                    unitDetailModel.unitStatus == 3);
                            CallHelper.openUnitFacilities(getContext(), unitDetailModel);
                        }
                    });
                    addView(view);
                } else {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.unit_detail_facility_item, null);
                    ImageView icon = (ImageView) view.findViewById(R.id.iv_facility_icon);
                    TextView name = (TextView) view.findViewById(R.id.tv_facility_name);
                    View stroke = view.findViewById(R.id.v_stroke);
                    UnitFacility unitFacility = facilities.get(i);
                    // Any icon string containing "http" is loaded remotely with no placeholder.
                    // Otherwise it is looked up as drawable "icon_" + icon in this package, and
                    // getIdentifier returns 0 when no match exists.
                    if (unitFacility.icon.contains("http")) {
                        ImageLoader.load(unitFacility.icon).placeholder(0).into(icon);
                    } else {
                        int resId = getContext().getResources().getIdentifier("icon_" + unitFacility.icon, "drawable",
                                getContext().getPackageName());
                        // With no matching drawable, the ImageView keeps whatever its layout gave
                        // it.
                        if (resId != 0) {
                            icon.setImageDrawable(getContext().getResources().getDrawable(resId));
                        }
                    }
                    name.setText(unitFacility.getName());
                    // Deleted facilities show the stroke view, add the strikethrough flag to the
                    // existing paint flags, and switch the text to gray.
                    if (unitFacility.isDeleted()) {
                        stroke.setVisibility(VISIBLE);
                        name.getPaint().setFlags(name.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        name.setTextColor(getResources().getColor(R.color.gray_33));
                        view.setVisibility(VISIBLE);
                    }
                    addView(view);
                }
            }
        }
    }
}
