/*
 * Shows a full-screen list of units fetched from the PMS host and reports the user's choice,
 * either a single unit or a set of units. A factory method puts the mode into the arguments and
 * stores the caller's listener both in a static field and on the instance. onCreate reads the mode
 * and, for multi-select, the preselected units; onCreateDialog then builds the header and list and
 * starts the request whose callback fills the adapter. The click handlers call the static listener
 * field, so a dialog rebuilt after a configuration change still reaches its caller. onDestroy
 * releases that field only when the dialog is really going away.
 */
package com.syvero.messagemodule.business.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.messagemodule.business.ui.model.IMUnitDetail;
import com.syvero.messagemodule.business.ui.model.IMUnitListResponse;
import com.syvero.messagemodule.business.ui.net.EnumIMRequestType;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.view.TJCommonHeader;
import com.syvero.widget.PullableListView.XListView;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ImResources;
import unnamed.StringUtils2;
import unnamed.UnitPickerAdapter;

/**
 * 多选 和 单选 变体 dialog
 */
public class IMUnitPickerDialog extends BaseDialogFragment implements NetCallback {

    /**
     * Used as the fragment tag on both paths in showDialog.
     */
    private String tag = IMUnitPickerDialog.class.getName();

    /**
     * 1: 单选
     * 2: 多选
     */
    private int mode = 1;

    private Context context;

    /**
     * Static so it outlives the fragment instance; one slot is shared by all instances, so a newer
     * factory call replaces the listener an earlier dialog would call.
     */
    private static OnUnitSelectedListener unitSelectedListener;

    private static OnUnitsSelectedListener unitsSelectedListener;

    /**
     * The listener this instance was created with; onDestroy compares it to the static slot to
     * tell whether that slot still belongs to this dialog.
     */
    private OnUnitSelectedListener ownUnitSelectedListener;

    private OnUnitsSelectedListener ownUnitsSelectedListener;

    /**
     * Preselected units in multi-select mode; stays an empty list in single-select mode.
     */
    private List<IMUnitDetail> units = new ArrayList<>();

    private XListView listView;

    private View multiAreaLayout;

    private CheckBox selectAllCheckBox;

    private TextView submitView;

    private UnitPickerAdapter adapter;

    public IMUnitPickerDialog() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Arguments must have been set by one of the factories before the fragment is created,
        // since they are read without a null check.
        Bundle bundle1 = this.getArguments();
        if (bundle1.containsKey("mode")) {
            this.mode = bundle1.getInt("mode");
        }
        // A dialog re-created after a configuration change takes over the listener kept for it.
        if (bundle != null) {
            this.ownUnitSelectedListener = unitSelectedListener;
            this.ownUnitsSelectedListener = unitsSelectedListener;
        }
        if (this.mode == 2) {
            // The list here is the ArrayList copy made in newMultiSelectInstance, so later changes
            // to the caller's list do not reach the dialog.
            this.units = (List<IMUnitDetail>) bundle1.getSerializable("units");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept because initContent builds the adapter with it, and a fragment is attached before
        // onCreateDialog runs.
        this.context = activity;
    }

    public static IMUnitPickerDialog newSingleSelectInstance(OnUnitSelectedListener onUnitSelectedListener) {
        IMUnitPickerDialog dialog = new IMUnitPickerDialog();
        unitSelectedListener = onUnitSelectedListener;
        dialog.ownUnitSelectedListener = onUnitSelectedListener;
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 1);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static IMUnitPickerDialog newMultiSelectInstance(OnUnitsSelectedListener onUnitsSelectedListener, List<IMUnitDetail> units) {
        IMUnitPickerDialog dialog = new IMUnitPickerDialog();
        unitsSelectedListener = onUnitsSelectedListener;
        dialog.ownUnitsSelectedListener = onUnitsSelectedListener;
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 2);
        // Copied into a new ArrayList so a Serializable value is stored whatever List type the
        // caller passed.
        bundle.putSerializable("units", new ArrayList<>(units));
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // While the activity is only changing configuration, the static slots are kept for the
        // recreated dialog to take over in onCreate. Otherwise each slot is cleared only if it
        // still holds this dialog's listener. For example, if dialog B was created after A and
        // overwrote the slot, A's onDestroy leaves B's listener in place.
        if (this.getActivity() == null || !this.getActivity().isChangingConfigurations()) {
            if (unitSelectedListener == this.ownUnitSelectedListener) {
                unitSelectedListener = null;
            }
            if (unitsSelectedListener == this.ownUnitsSelectedListener) {
                unitsSelectedListener = null;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppDialog dialog = new AppDialog(this.getActivity());
        // Both modes use the same layout; initContent hides or shows the multi-select area.
        View view = this.getActivity().getLayoutInflater().inflate(ImResources.layout.im_dialog_multiple_unit_picker, null);
        dialog.setContentView(view);

        this.initHeader(view);
        this.initContent(view);
        // The request is started each time the dialog is built, including after recreation; the
        // list fills when onNetSuccess runs.
        this.loadUnits();

        return dialog;
    }

    private void initHeader(View view) {
        TJCommonHeader commonHeader = (TJCommonHeader) view.findViewById(ImResources.id.top_header);
        commonHeader.setHeader(ImResources.drawable.im_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
            }
        }, null, null, "选择适用房源");
    }

    private void initContent(View view) {
        this.listView = (XListView) view.findViewById(ImResources.id.xlist_units);
        this.listView.setPullLoadEnable(false);
        this.listView.setPullRefreshEnable(false);
        // The adapter receives the mode, and the two branches below attach different tap behaviour
        // to it.
        this.adapter = new UnitPickerAdapter(context, this.mode);
        this.listView.setAdapter(this.adapter);

        this.multiAreaLayout = view.findViewById(ImResources.id.lly_multiple_area);
        this.selectAllCheckBox = (CheckBox) view.findViewById(ImResources.id.ckb_select_all);
        this.submitView = (TextView) view.findViewById(ImResources.id.tv_submit);

        if (this.mode == 1) {
            this.multiAreaLayout.setVisibility(View.GONE);

            this.adapter.setOnUnitClickListener(new UnitPickerAdapter.OnUnitClickListener() {
                @Override
                public void onUnitClick(IMUnitDetail unit, boolean isChecked) {
                    // Single select delivers the first tapped unit at once and closes the dialog;
                    // with no listener set, the tap does nothing here.
                    if (unitSelectedListener != null) {
                        unitSelectedListener.onUnitSelected(unit);
                        IMUnitPickerDialog.this.dismiss();
                    }
                }
            });

        } else {
            this.multiAreaLayout.setVisibility(View.VISIBLE);

            this.selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // A CheckBox toggles before its click listener runs, so this reads the state
                    // the user has just set.
                    if (selectAllCheckBox.isChecked()) {
                        adapter.selectAll();
                    } else {
                        adapter.deselectAll();
                    }
                }
            });

            this.submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (unitsSelectedListener != null) {
                        // Hands over the adapter's current selection; the dialog is dismissed only
                        // when a listener exists.
                        unitsSelectedListener.onUnitsSelected(adapter.getSelectedUnits());
                        dismiss();
                    }
                }
            });

            this.adapter.setOnUnitClickListener(new UnitPickerAdapter.OnUnitClickListener() {
                @Override
                public void onUnitClick(IMUnitDetail unit, boolean isChecked) {
                    // Keeps the select-all box in step after each tap. With 5 units loaded,
                    // selecting the fifth gives 5 == 5 and checks it; deselecting any one unchecks
                    // it.
                    boolean isAllSelected = adapter.getSelectedUnits().size() == adapter.getCount();
                    selectAllCheckBox.setChecked(isAllSelected);
                }
            });

            // The preselection is given to the adapter before the request returns; onNetSuccess
            // later recomputes the select-all state against the loaded units.
            this.adapter.setSelectedUnits(units);
        }
    }

    private void loadUnits() {
        Map<String, Object> params = new HashMap<>();
        // Only this one request is made and paging is disabled in initContent; queryAll is always
        // sent as true.
        params.put("queryAll", true);
        Type type = new TypeToken<SimpleResponse<IMUnitListResponse>>() {
        }.getType();
        NetAgentBuilder.init().setParams(params)
                .setHostName(HostConfig.getHost("PMS"))
                .setApiEnum(EnumIMRequestType.getchathouses)
                .setResponseType(type)
                .setTag(this.hashCode())
                .setCallBack(this)
                .setContext(this.context)
                .sendW();
    }

    @Override
    public void showDialog(FragmentManager fragmentManager) {
        // If show throws, for example because the fragment manager has already saved its state,
        // the fragment is added by a transaction committed with state loss allowed, so the dialog
        // still appears.
        try {
            this.show(fragmentManager, this.tag);
        } catch (Exception e) {
            FragmentTransaction transactionWrapper = fragmentManager.beginTransaction();
            transactionWrapper.add(this, this.tag);
            transactionWrapper.commitAllowingStateLoss();
        }
    }

    @Override
    public void onNetSuccess(Object type, Object obj) {
        // Runs before the type check, so the list leaves any loading state whatever the payload.
        this.listView.stopRefresh();
        this.listView.stopLoadMore();
        // The first argument carries the parsed response body; anything other than an
        // IMUnitListResponse is ignored.
        if (type instanceof IMUnitListResponse) {
            IMUnitListResponse response = (IMUnitListResponse) type;
            // Replaces the list rather than appending, so a repeated load does not duplicate
            // units.
            this.adapter.clear();
            this.adapter.addUnits(response.list);

            // 恢复全选状态
            boolean isAllSelected = this.adapter.getSelectedUnits().size() == this.adapter.getCount();
            // With no units loaded, 0 == 0 checks the box; in single-select mode the box is hidden
            // anyway.
            this.selectAllCheckBox.setChecked(isAllSelected);
        }
    }

    @Override
    public void onNetError(TJError tjError, Object obj) {
        this.listView.stopRefresh();
        this.listView.stopLoadMore();
        // The toast appears only for a non-empty message; the current list is left unchanged.
        if (StringUtils2.isNotEmpty(tjError.errorMessage)) {
            Toast.makeText(this.context, tjError.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Single-select callback, called once with the tapped unit just before the dialog dismisses.
     */
    public interface OnUnitSelectedListener {
        void onUnitSelected(IMUnitDetail unit);
    }

    /**
     * Multi-select callback, receiving the adapter's selected units when submit is tapped.
     */
    public interface OnUnitsSelectedListener {
        void onUnitsSelected(List<IMUnitDetail> units);
    }
}
