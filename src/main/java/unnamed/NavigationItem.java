package unnamed;

import java.io.Serializable;

import com.syvero.hotel.common.widget.cardView.BaseCard;

/**
 * Where a discovery card leads (CardListAdapter hands it to its click listener): the id of the item the
 * card shows, its title and the link it opens, if any.
 */
public class NavigationItem implements Serializable {
    static final long serialVersionUID = 1L;

    public int id;
    public String title;
    public String navigateUrl;

    /** The card's target for a bean: its link and title as the card shows them, its id or name field. */
    public static NavigationItem of(Object data) {
        NavigationItem item = new NavigationItem();
        CardInfo info = BaseCard.buildCardInfo(data);
        item.navigateUrl = info.navigateUrl;
        item.title = info.title;
        Object id = field(data, "id");
        if (id instanceof Number) {
            item.id = ((Number) id).intValue();
        }
        if (item.title == null && field(data, "name") instanceof String) {
            item.title = (String) field(data, "name");
        }
        return item;
    }

    private static Object field(Object data, String name) {
        try {
            return data.getClass().getField(name).get(data);
        } catch (Exception e) {
            return null;
        }
    }
}
