package unnamed;

import java.io.Serializable;

/**
 * A city the landlord can publish in: its id, its name (shown in the city picker) and its rent
 * mode (0 or 1; the locate button of the location step shows for either in the home country).
 */
public class CityInfo implements Serializable {
    static final long serialVersionUID = 1L;

    public Integer id;
    public String name;
    public int rent;

    @Override
    public String toString() {
        return name;
    }
}
