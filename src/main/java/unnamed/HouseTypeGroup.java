package unnamed;

import java.io.Serializable;

/** One group of the house types that a house's details offer for picking. */
public class HouseTypeGroup implements Serializable {
    static final long serialVersionUID = 1L;

    /** The picked count of this group (rooms, halls, baths...); 0 while nothing is picked. */
    public int enumValue;
    /** The unit the count is shown with (室, 厅, 卫...), as the server names it. */
    public String enumName;
}
