package unnamed;

import com.syvero.hotel.business.receipt.model.InvoiceTitleSearchResult;

/** Told when the user picks one of the suggested companies. */
public interface InvoiceSuggestItemClickListener {
    void onItemClick(InvoiceTitleSearchResult suggest);
}
