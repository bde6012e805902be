package unnamed;

/** A page that names itself for the page statistics. */
public interface PageIdentity {

    String getPageName();
}
