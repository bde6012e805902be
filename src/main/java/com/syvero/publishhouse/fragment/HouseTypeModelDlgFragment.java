/*
 * Presents a full-screen picker listing house type models; the caller supplies the models, the
 * preselected model and a selection listener. Tapping a row marks it as selected on screen, hands
 * that row's model to the listener and closes the dialog, while the close icon just dismisses.
 * Models given before the view exists are stored and pushed to the adapter when setupViews runs.
 */
package com.syvero.publishhouse.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.tav.asm.dialog.TAVDialogFragmentV4;
import com.syvero.widget.sectionListView.AmazingListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.HouseTypeAdapter;
import unnamed.HouseTypeModel;
import unnamed.R;

public class HouseTypeModelDlgFragment extends TAVDialogFragmentV4 {
    private View rootView;
    private AmazingListView listView;
    private HouseTypeAdapter adapter;
    private OnTypeSelectedListener listener;
    private List<HouseTypeModel> models = new ArrayList<>();
    private HouseTypeModel selectedModel;
    private Context context;
    private ImageView closeButton;

    /**
     * Takes effect at the next refreshAdapter, which runs when the view is built or when setModels
     * is called while attached.
     */
    public void setSelectedModel(HouseTypeModel selectedModel) {
        this.selectedModel = selectedModel;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for the adapter, which setupViews creates during onCreateView, after attach.
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.publish_house_type_model_picker, container, false);
        closeButton = (ImageView) rootView.findViewById(R.id.header_left_close_type);
        listView = (AmazingListView) rootView.findViewById(R.id.lv_house_type_dialog);
        setupViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Animation and feature are set before super, which attaches the content; size and
        // background are set after. MATCH_PARENT for both sizes makes the dialog fill the screen.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.dialog_bottom_animations);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(null);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Keeps the caller's list reference. The adapter is refreshed only while attached; otherwise
     * setupViews applies the list later.
     */
    public void setModels(List<HouseTypeModel> models) {
        this.models = models;
        if (isAdded()) {
            refreshAdapter();
        }
    }

    private void setupViews() {
        adapter = new HouseTypeAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // The row view is highlighted directly for the moment before dismissal; the
                // adapter is not told about the new selection.
                ImageView ivSelected = (ImageView) view.findViewById(R.id.iv_item_selected);
                ivSelected.setVisibility(View.VISIBLE);
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvTitle.setTextColor(Color.parseColor("#FF9645"));
                if (listener != null) {
                    // With a null listener the dialog still closes, without reporting anything.
                    listener.onTypeSelected(adapter.getModel(position));
                }
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
            }
        });
        // Runs last so that models and a selection set before the view existed are shown.
        refreshAdapter();
    }

    private void refreshAdapter() {
        adapter.setSelectedModel(selectedModel);
        adapter.setModels(models);
        adapter.notifyDataSetChanged();
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called with the model at the tapped position, just before the dialog is dismissed.
     */
    public interface OnTypeSelectedListener {
        void onTypeSelected(HouseTypeModel model);
    }
}
