package unnamed;

import java.io.Serializable;
import java.util.Date;

/** A night's price of a unit. */
public class DailyPrice implements Serializable {
    static final long serialVersionUID = 1L;

    public Date Date;
    public float Amount;
}
