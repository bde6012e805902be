package unnamed;

/** Marks a page whose lifecycle the page statistics follow (it names itself through PageIdentity). */
public interface PageLifecycle {
}
