/*
 * Renders each InstalmentModel as a single-choice CheckedTextView row and keeps the choice in
 * selectedPosition. The field starts at 0, which is why the first plan is checked at the start. A
 * tap on a row goes through setSelectedPosition, which redraws every row so that only that row
 * shows as checked. getSelectedInstalment reads the same index back for the caller.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.syvero.hotel.business.order.model.InstalmentModel;

import java.math.BigDecimal;
import java.util.List;

/**
 * The Huabei instalment plans to pick from (one checked row each: stages, amount and fee a stage,
 * or interest-free). The first plan is picked at the start; a tap picks another.
 */
public class InstalmentAdapter extends BaseAdapter {

    private final Context context;
    private final List<InstalmentModel> instalments;
    private int selectedPosition;

    public InstalmentAdapter(Context context, List<InstalmentModel> instalments) {
        this.context = context;
        this.instalments = instalments;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Redraws the rows so that the old row loses its check and the new row gains it.
        notifyDataSetChanged();
    }

    /** The plan picked, or null when there is none. */
    public InstalmentModel getSelectedInstalment() {
        // With no plans getCount is 0, so the default position 0 fails this test and null comes
        // back instead of indexing an empty list.
        return selectedPosition < getCount() ? instalments.get(selectedPosition) : null;
    }

    @Override
    public int getCount() {
        return instalments == null ? 0 : instalments.size();
    }

    @Override
    public Object getItem(int position) {
        return instalments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        InstalmentModel plan = instalments.get(position);
        // A rate of 0 shows the interest-free text in place of the fee for each stage.
        String fee = plan.rate == 0 ? "免息" : "手续费¥" + amount(plan.eachPeriodFee) + "/期";
        view.setText("¥" + amount(plan.eachPeriodAmount) + " × " + plan.totalStages + "期（" + fee + "）");
        view.setChecked(position == selectedPosition);
        // A new listener is set on each bind because a recycled row would otherwise keep the
        // position it was first drawn for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
            }
        });
        return view;
    }

    /**
     * String.valueOf gives the float's short decimal text, so 12.5f shows as "12.5". 100.0f
     * becomes 1E+2 after stripTrailingZeros, and toPlainString then turns it into "100".
     */
    private static String amount(float value) {
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }
}
