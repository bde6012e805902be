package unnamed;

/** A page that edits a part of a house: the house, and the API and action of its edit. */
public interface EditablePage {

    String getApiName();

    String getActionName();

    String getHouseUnitId();
}
