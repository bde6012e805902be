/*
 * Shows a dialog listing per-date unit fees, each row with its date, weekday, rate prefixed by the
 * currency, and the unit count. newInstance stores the fee list, count and currency as arguments.
 * onCreate keeps the activity context and unpacks the arguments. onCreateDialog then builds a
 * CommonDialog whose ListView uses FeeAdapter. FeeAdapter is an inner class, so its ViewHolder
 * reads mCurrency and mUnitCount straight from the dialog.
 */
package com.syvero.order.merchantorder.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.response.MOrderDetail;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonDialog;

/**
 * Desc:房费明细弹框
 */
public class UnitFeeDialog extends BaseDialogFragment {

    private String TAG = UnitFeeDialog.class.getName();
    private List<MOrderDetail.UnitFee> mUnitFee;
    private int mUnitCount;
    private String mCurrency;
    private Context mContext;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved here so that onCreateDialog, which runs after onCreate, can pass it to FeeAdapter.
        mContext = getActivity();
        unpackBundle();
        // Only the close button dismisses the dialog; back presses and outside touches are
        // ignored.
        setCancelable(false);
    }


    /**
     * The values live in the arguments Bundle, so they come back when the system recreates the
     * fragment.
     */
    public static UnitFeeDialog newInstance(ArrayList<MOrderDetail.UnitFee> unitFees, int unitCount, String currency) {
        UnitFeeDialog fragment = new UnitFeeDialog();
        Bundle args = new Bundle();
        args.putSerializable("fee", unitFees);
        args.putInt("unitCount", unitCount);
        args.putString("currency", currency);
        fragment.setArguments(args);
        return fragment;
    }


    private void unpackBundle() {
        Bundle args = getArguments();
        mUnitFee = (List<MOrderDetail.UnitFee>)args.getSerializable("fee");
        mUnitCount = args.getInt("unitCount");
        mCurrency = args.getString("currency");
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built in onCreateDialog, with the inflated layout set directly as the
        // CommonDialog's content.
        CommonDialog dialog = new CommonDialog(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View div = inflater.inflate(R.layout.pms_order_dlg_unit_fee, null);
        dialog.setContentView(div);
        ListView list = (ListView)div.findViewById(R.id.pms_order_unit_fee);
        list.setAdapter(new FeeAdapter(mContext, mUnitFee));
        div.findViewById(R.id.pms_order_unit_fee_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    public class FeeAdapter extends BaseAdapter {

        private List<MOrderDetail.UnitFee> fees;
        private LayoutInflater inflater;


        public FeeAdapter(Context context, List<MOrderDetail.UnitFee> unitFees) {
            this.inflater = LayoutInflater.from(context);
            // A null list becomes an empty one, so getCount returns 0 and the list shows no rows.
            if (unitFees != null) {
                this.fees = unitFees;
            } else {
                this.fees = new ArrayList<MOrderDetail.UnitFee>();
            }
        }

        @Override
        public int getCount() {
            return fees != null ? fees.size() : 0;
        }


        @Override
        public Object getItem(int i) {
            return fees.get(i);
        }


        @Override
        public long getItemId(int i) {
            // The row position is used as the item id.
            return i;
        }


        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated only when there is no view to recycle. The holder is stored in
            // the view's tag, so later binds skip the findViewById lookups.
            if (view == null) {
                view = inflater.inflate(R.layout.pms_unit_fee_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }
            holder.bind(fees.get(i));
            return view;
        }

        public class ViewHolder {

            private TextView dateView;
            private TextView weekView;
            private TextView feeView;
            private TextView countView;


            public ViewHolder(View root) {
                dateView = (TextView)root.findViewById(R.id.pms_unit_fee_date);
                weekView = (TextView)root.findViewById(R.id.pms_unit_fee_week);
                feeView = (TextView)root.findViewById(R.id.pms_unit_fee);
                countView = (TextView)root.findViewById(R.id.pms_unit_count);
            }


            public void bind(MOrderDetail.UnitFee fee) {
                dateView.setText(fee.rateDate);
                weekView.setText(fee.weekday);
                // For example, currency "¥" and unitRate "300" give "¥300", and mUnitCount 2 gives
                // " X 2套". The count is the same on every row because it is one value for the
                // whole dialog.
                feeView.setText(String.format("%s%s", mCurrency, fee.unitRate));
                countView.setText(String.format(" X %d套", mUnitCount));
                // The date is made visible on every bind, including recycled rows.
                dateView.setVisibility(View.VISIBLE);
            }
        }
    }
}
