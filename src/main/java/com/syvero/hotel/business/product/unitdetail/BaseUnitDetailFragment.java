package com.syvero.hotel.business.product.unitdetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A section (top, center, bottom) of the unit detail page: it reads its arguments (initData),
 * inflates its layout, makes its view holder, hands it the view and binds it (initUILoad).
 * mViewHolder is null until the view exists and again after it is destroyed.
 */
public abstract class BaseUnitDetailFragment<VH extends BaseUnitDetailFragment.ViewHolder> extends Fragment {

    /** What a section's view holder needs: the section's inflated view. */
    public interface ViewHolder {
        void onCreateView(View root);
    }

    protected String TAG = getClass().getName();
    protected Context mContext;
    protected VH mViewHolder;
    protected boolean mFromAbroad;

    protected abstract int getLayoutResId();

    protected abstract void initData(Bundle extras);

    protected abstract VH createViewHolder();

    protected abstract void initUILoad();

    public void setFromAbroad(boolean fromAbroad) {
        mFromAbroad = fromAbroad;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutResId(), container, false);
        VH holder = createViewHolder();
        holder.onCreateView(root);
        mViewHolder = holder;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUILoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewHolder = null;
    }
}
