package unnamed;

/**
 * A house-content editor that names its save request: the house it edits (uid), the api it saves
 * with and the kind of change (e.g. "edit").
 */
public interface EditRequestProvider {
    String getUid();

    String getApiName();

    String getAction();
}
