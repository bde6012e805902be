package unnamed;

import java.io.Serializable;

/** The state of a house's publish menu, as the house's content carries it. */
public class HouseMenuStatus implements Serializable {
    static final long serialVersionUID = 1L;
}
