package unnamed;

import android.content.Context;

import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;

import java.util.List;

/** The list of all saved invoice titles; rows as in InvoiceTitleAdapter. */
public class InvoiceTitleListAdapter extends InvoiceTitleAdapter {

    public InvoiceTitleListAdapter(Context context, List<InvoiceTitleModel> data) {
        super(context, data);
    }
}
