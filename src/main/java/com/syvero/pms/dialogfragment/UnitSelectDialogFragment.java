/*
 * Shows a full-screen dialog that lists units in a ListView for multiple selection. The caller
 * supplies the full and preselected lists through setUnits and a SelectListener. refreshAdapter
 * passes the lists to UnitAdapter only once both the view and the units exist, so setUnits may
 * come before or after onCreateView. The adapter's check callback updates the select-all icon and
 * the confirm button. Confirming compares the adapter's selection with the preselected list and
 * reports only a changed selection, then dismisses and records the action.
 */
package com.syvero.pms.dialogfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.pms.model.PMSUnit;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;

import java.util.List;

import unnamed.UnitAdapter;
import unnamed.AppResources;
import unnamed.TrackAction;
import unnamed.OrderTracker;

public class UnitSelectDialogFragment extends TAVDialogFragmentV4 implements View.OnClickListener {
    private Context context;
    private View rootView;
    private ListView listView;
    private Button confirmButton;
    private View selectAllView;
    private ImageView allCheckbox;
    private UnitAdapter adapter;
    private List<PMSUnit> units;
    private List<PMSUnit> selectedUnits;
    private SelectListener selectListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the window is sized to MATCH_PARENT in onActivityCreated
        // instead.
        View rootView = inflater.inflate(AppResources.layout.pms_order_dialog_fragment_unit_select, null);
        rootView.findViewById(AppResources.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
            }
        });
        selectAllView = rootView.findViewById(AppResources.id.selectAll);
        selectAllView.setOnClickListener(this);
        allCheckbox = (ImageView) rootView.findViewById(AppResources.id.allCheckbox);
        listView = (ListView) rootView.findViewById(AppResources.id.listView);
        // The callback uses confirmButton, which is assigned further down. refreshAdapter runs
        // only after that assignment, so any callback it leads to finds the button set.
        adapter = new UnitAdapter(context, new UnitAdapter.UnitCheckListener() {
            @Override
            public void onCheckChanged(boolean isAllSelected, int selectedCount) {
                if (isAllSelected) {
                    allCheckbox.setImageResource(AppResources.drawable.pms_order_ic_checked);
                } else {
                    allCheckbox.setImageResource(AppResources.drawable.pms_order_ic_unchecked);
                }
                // For example 3 checked units give "查看3个房型" with the button enabled; 0 checked
                // disables it.
                confirmButton.setText("查看" + selectedCount + "个房型");
                confirmButton.setEnabled(selectedCount > 0);
            }
        });
        listView.setAdapter(adapter);
        confirmButton = (Button) rootView.findViewById(AppResources.id.confirmBtn);
        confirmButton.setOnClickListener(this);
        // The local rootView shadows the field, so this assignment is what lets refreshAdapter see
        // that the view exists.
        this.rootView = rootView;
        refreshAdapter();
        return rootView;

    }

    public void setUnits(List<PMSUnit> units, List<PMSUnit> selectedUnits) {
        this.units = units;
        this.selectedUnits = selectedUnits;
        refreshAdapter();
    }

    public void setSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    private void refreshAdapter() {
        // Before onCreateView, or before setUnits, there is nothing to fill; the missing half will
        // call this again.
        if (rootView == null || units == null) {
            return;
        }
        adapter.setUnits(units, selectedUnits);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v == selectAllView) {
            selectAll();
        } else if (v == confirmButton) {
            confirmSelection();
        }
    }

    private void selectAll() {
        adapter.selectAll();
        OrderTracker.trackUnitSelectAction(context, TrackAction.All);
    }

    private void confirmSelection() {
        // Only notify when the selection actually changed
        if (selectListener != null && !isSameUnits(selectedUnits, adapter.getSelectedUnits())) {
            selectListener.onUnitsSelected(adapter.getSelectedUnits());
        }
        dismiss();
        OrderTracker.trackUnitSelectAction(context, TrackAction.Submit);
    }

    /**
     * Compares two lists ignoring order: equal sizes and every element of units2 found in units1
     * by equals. For example [A,B] and [B,A] match, while [A,B] and [A,C] do not.
     */
    private boolean isSameUnits(List<PMSUnit> units1, List<PMSUnit> units2) {
        if (units1.size() != units2.size()) {
            return false;
        }
        for (PMSUnit temp : units2) {
            if (!units1.contains(temp)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Receives the adapter's selected units, and only when they differ from the preselected list.
     */
    public interface SelectListener {
        void onUnitsSelected(List<PMSUnit> units);
    }
}
