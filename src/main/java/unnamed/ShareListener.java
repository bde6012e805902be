package unnamed;

/** The outcome of one share. */
public interface ShareListener {
    void onShareSuccess();

    void onShareCancel();

    void onShareFail(String message);
}
