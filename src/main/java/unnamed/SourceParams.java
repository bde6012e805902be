package unnamed;

import java.io.Serializable;

/**
 * Where a list of houses was opened from, handed by the page that makes the list to the list's
 * adapter (LandlordDetailHouseFragment.newInstance); the list reads nothing from it itself.
 */
public class SourceParams implements Serializable {
    static final long serialVersionUID = 1L;
}
