package unnamed;

import java.io.Serializable;

/** One group of the house types that a house's details offer for picking. */
public class HouseTypeGroup implements Serializable {
    static final long serialVersionUID = 1L;
}
