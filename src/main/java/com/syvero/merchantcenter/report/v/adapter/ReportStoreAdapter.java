/*
 * Shows a recycler list of report-line groups inside a ReportStoreFragment. Each row's data is one
 * List of ReportLineWrapper. Every row is built as a ReportStoreHolder that receives the fragment
 * and the shared valueLabels map.
 */
package com.syvero.merchantcenter.report.v.adapter;

import android.view.ViewGroup;

import com.syvero.libs.view.recycler.DecorRecyclerAdapter;
import com.syvero.merchantcenter.report.m.model.ReportLineWrapper;
import com.syvero.merchantcenter.report.v.fragment.ReportStoreFragment;

import java.util.List;
import java.util.Map;

import unnamed.ReportItemHolder;
import unnamed.ReportStoreHolder;

public class ReportStoreAdapter
        extends DecorRecyclerAdapter<ReportStoreFragment, List<ReportLineWrapper>> {

    /**
     * Read only when a holder is created. If it is still null at that moment, the holder receives
     * null.
     */
    public Map<Float, String> valueLabels;

    public ReportStoreAdapter(final ReportStoreFragment fragment, List<List<ReportLineWrapper>> datas) {
        super(fragment, datas);
    }

    @Override
    public ReportItemHolder<ReportStoreFragment,

            List<ReportLineWrapper>>

    createHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so every row uses the same holder type.
        return new ReportStoreHolder(fragment, valueLabels);

    }
    }
