package unnamed;

/** The states that an EmptyViewHelper shows in place of its content. */
public enum EmptyViewType {
    Loading,
    Empty,
    Error
}
