package unnamed;

/** The rent-style prompt of the details step; its listener is the page that takes the picked style. */
public class RentPromptDialog {

    public interface Listener {
        /** A rent style was picked: 1 entire, 2 a room. */
        void onHouseResourceSelected(int houseResource);
    }
}
