package unnamed;

/** The handle of a request that RequestExecutor runs: cancelling it drops the answer. */
public class Call {

    private final RequestHandle handle;

    public Call(RequestHandle handle) {
        this.handle = handle;
    }

    public void cancel() {
        handle.cancel();
    }
}
