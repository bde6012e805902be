package unnamed;

/** A choice of a form that is stored as its value. */
public interface InputEnum {

    Object getValue();
}
