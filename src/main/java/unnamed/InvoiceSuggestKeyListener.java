package unnamed;

/** An InvoiceSuggestListener that hands each new company name to onKeyChanged. */
public abstract class InvoiceSuggestKeyListener implements InvoiceSuggestListener {

    public abstract void onKeyChanged(String key);

    @Override
    public void onSuggestKeyChanged(String key) {
        onKeyChanged(key);
    }
}
