/*
 * Binds each insured person into the platform's two-line list row: the name on top and the
 * certificate kind and number below. Every row tap calls the same listener, without a position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.order.model.request.InsurancesParams;

/**
 * The insured persons of an order: name over the masked certificate number. Tapping a row asks
 * the listener to change the insured persons.
 */
public class AddInsuranceAdapter extends ArrayAdapter<InsurancesParams> {

    public interface OnChangeInsuredListener {
        void onChangeInsured();
    }

    private OnChangeInsuredListener listener;

    public AddInsuranceAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
    }

    public void setOnChangeInsuredListener(OnChangeInsuredListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, because every row uses the same platform layout.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        InsurancesParams insured = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(insured.getUserName());
        // The masked number comes before the plain one, which is used only when no masked one is
        // set.
        String certificate = insured.insuredCertiNoSecret != null ? insured.insuredCertiNoSecret : insured.getInsuredCertiNo();
        ((TextView) view.findViewById(android.R.id.text2)).setText(
                (insured.certiShowName != null ? insured.certiShowName + " " : "") + (certificate != null ? certificate : ""));
        // A new click listener on each bind reads the field at tap time, so a listener set later
        // still takes effect.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChangeInsured();
                }
            }
        });
        return view;
    }
}
