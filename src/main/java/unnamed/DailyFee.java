package unnamed;

/** A night's price of a unit, as the fee detail screen receives it (see DailyPrice). */
public class DailyFee extends DailyPrice {
    static final long serialVersionUID = 1L;
}
