/*
 * Shows an order-detail fee breakdown in a dialog that cannot be cancelled: per-date add-person
 * fees, or named amount lines for refunds and service fees. newInstance packs a fee list and a
 * type code into the arguments. onCreate unpacks them into one of two list fields, chosen by that
 * type. onCreateDialog then sets the title from the same type and attaches FeeAdapter, which reads
 * the type and list of the enclosing fragment to bind each row through FeeItemHolder. The close
 * button dismisses it.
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

import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.response.MOrderDetail;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContentDialog;

/**
 * 订单详情页 服务费、退款、加人费 弹窗
 *
 */
public class OrderDetailFeeDialog extends BaseDialogFragment {
    /**
     * Set in onCreate and read by the FeeAdapter constructor, so the adapter has to be built after
     * onCreate, as onCreateDialog does.
     */
    private Context mContext;
    private String TAG = OrderDetailFeeDialog.class.getName();
    /**
     * Only TYPE_ADD_PERSON selects the UnitFee list; any other value, including 2 and 3, selects
     * the AmountFee list.
     */
    public static final int TYPE_ADD_PERSON = 1;
    public static final int TYPE_BACK_MONEY = 2;
    public static final int TYPE_SERVICE_FEE = 3;
    private int mType;
    /**
     * Only one of these two lists is filled, depending on mType; the other stays null.
     */
    private List<MOrderDetail.UnitFee> mUnitFee;
    private List<MOrderDetail.AmountFee> mAmountFee;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        unpackBundle();
        // Back press and outside touches no longer close the dialog, so the close button wired in
        // onCreateDialog dismisses it.
        this.setCancelable(false);
    }

    /**
     * The list is raw, so its elements must match the type: UnitFee for TYPE_ADD_PERSON and
     * AmountFee for any other value. A mismatch surfaces as a ClassCastException when a row is
     * bound, not here.
     */
    public static OrderDetailFeeDialog newInstance(ArrayList feeList, int type) {
        OrderDetailFeeDialog dialogFragment = new OrderDetailFeeDialog();
        Bundle args = new Bundle();
        args.putSerializable("fee", feeList);
        args.putSerializable("type", type);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    private void unpackBundle() {
        Bundle b = getArguments();
        // For example, type 2 stores the list in mAmountFee and leaves mUnitFee null.
        mType = b.getInt("type");
        if (mType == TYPE_ADD_PERSON) {
            mUnitFee = (List<MOrderDetail.UnitFee>) b.getSerializable("fee");
        } else {
            mAmountFee = (List<MOrderDetail.AmountFee>) b.getSerializable("fee");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ContentDialog dialog = new ContentDialog(getActivity());
        View detailView = getActivity().getLayoutInflater().inflate(R.layout.pms_order_dlg_detail_fee, null);
        dialog.setContentView(detailView);
        ListView feeListView = (ListView) detailView.findViewById(R.id.pms_order_unit_fee);
        TextView title = (TextView) detailView.findViewById(R.id.pms_order_title);
        // A type outside the three constants leaves the title text from the layout untouched.
        switch (mType) {
            case TYPE_ADD_PERSON:
                title.setText("加人费");
                break;
            case TYPE_BACK_MONEY:
                title.setText("退款");
                break;
            case TYPE_SERVICE_FEE:
                title.setText("服务费");
                break;
            default:
                break;

        }
        FeeAdapter unitFeeAdapter = new FeeAdapter();
        feeListView.setAdapter(unitFeeAdapter);

        View close = detailView.findViewById(R.id.pms_order_unit_fee_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    /**
     * 订单详情页费用列表适配器
     */
    public class FeeAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public FeeAdapter() {
            this.inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list gives zero rows, so the list shows empty instead of throwing. getItem
            // and getView are only asked for positions below this count.
            if (mType == TYPE_ADD_PERSON) {
                return mUnitFee != null ? mUnitFee.size() : 0;
            } else {
                return mAmountFee != null ? mAmountFee.size() : 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (mType == TYPE_ADD_PERSON) {
                return mUnitFee.get(position);
            } else {
                return mAmountFee.get(position);
            }

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FeeItemHolder viewHolder;
            // Reuses a recycled row and its cached holder, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pms_unit_fee_item, null);
                viewHolder = new FeeItemHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (FeeItemHolder) convertView.getTag();
            }

            if (mType == TYPE_ADD_PERSON) {
                viewHolder.bindUnitFee(mUnitFee.get(position));
            } else {
                viewHolder.bindAmountFee(mAmountFee.get(position));
            }

            return convertView;
        }

        /**
         * 费用条目的 View Holder
         */
        public class FeeItemHolder {
            private TextView dateView;
            private TextView weekView;
            private TextView feeView;
            private TextView countView;

            public FeeItemHolder(View layout) {
                this.dateView = (TextView) layout.findViewById(R.id.pms_unit_fee_date);
                this.weekView = (TextView) layout.findViewById(R.id.pms_unit_fee_week);
                this.feeView = (TextView) layout.findViewById(R.id.pms_unit_fee);
                this.countView = (TextView) layout.findViewById(R.id.pms_unit_count);
            }

            public void bindUnitFee(MOrderDetail.UnitFee unitFee) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(unitFee.rateDate);
                weekView.setText(unitFee.weekday);
                feeView.setText(unitFee.unitRate);
                // Per-person row: date, weekday, rate and head count. For example, addPeopleCount
                // 2 renders " X 2人".
                countView.setText(String.format(" X %d人", unitFee.addPeopleCount));
            }

            public void bindAmountFee(MOrderDetail.AmountFee amountFee) {
                // Amount rows hide the date and the count, and put the fee name into the weekday
                // view.
                dateView.setVisibility(View.GONE);
                countView.setVisibility(View.GONE);
                weekView.setText(amountFee.name);
                feeView.setText(amountFee.amount);
            }
        }
    }
}
