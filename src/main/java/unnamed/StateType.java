package unnamed;

/** The states a list screen shows over its content: nothing (Empty), loading, an error, no network. */
public enum StateType {
    Empty,
    Loading,
    Error,
    NetError
}
