package unnamed;

/**
 * A row (or group of rows) of a PMS form. PermissionChecker asks the items of a form, in the order
 * of their sort key, whether their input is valid; a group answers for its own rows. The answer
 * is isValid, which some groups give as isEditable.
 */
public interface FormItem {

    default boolean isValid() {
        return isEditable();
    }

    default boolean isEditable() {
        return true;
    }

    int getSort();
}
