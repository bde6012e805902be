package unnamed;

/** The states a StatusViewHolder shows in place of its content. */
public enum StatusType {
    Loading,
    Empty,
    Error
}
