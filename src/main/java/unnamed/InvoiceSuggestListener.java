package unnamed;

/** Told by an invoice title form each time the typed company name changes. */
public interface InvoiceSuggestListener {
    void onSuggestKeyChanged(String key);
}
