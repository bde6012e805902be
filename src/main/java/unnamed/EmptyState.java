package unnamed;

/** The states a page shows in place of its content: no data, an error answer, no network. */
public enum EmptyState {
    Empty,
    Error,
    NetError
}
