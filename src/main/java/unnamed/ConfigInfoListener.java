package unnamed;

/**
 * The listener of a config or list request: see SuccessResponseListener.
 */
public abstract class ConfigInfoListener<T> extends SuccessResponseListener<T> {

    public ConfigInfoListener(boolean isList) {
        super(isList);
    }
}
