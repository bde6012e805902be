package request;

/**
 * The screen that requests belong to: its tag groups the requests of a page, and a destroyed
 * context gets no more answers.
 */
public interface RequestContext {

    boolean isContextDestroyed();

    String createPageRequestTag();
}
