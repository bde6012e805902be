package unnamed;

import java.io.Serializable;

/**
 * A charge of a unit's price (not read by the app).
 */
public class ChargeItem implements Serializable {
    static final long serialVersionUID = 1L;
}
