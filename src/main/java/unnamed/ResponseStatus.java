package unnamed;

/** How an HTTP exchange ended. */
public enum ResponseStatus {
    success,
    failed,
    timeout,
    cancelled
}
