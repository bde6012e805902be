package unnamed;

import android.app.Activity;

/**
 * The page that the house-details form and its rent-style picker work for: it opens the pickers
 * (house type, layout, scenic feature, rent style) and takes the picked rent style.
 */
public interface PostHouseView extends TrackedPage {

    Activity getActivity();

    default void showToast(String message) {
        ToastUtils.show(getActivity(), message);
    }

    /** Opens the house-type picker. */
    void loadHouseTypes();

    /** Opens the layout (rooms, halls, baths) picker. */
    void chooseHouseResource();

    /** Opens the scenic-feature picker. */
    void selectHouseFeature();

    /** Opens the rent-style picker with its prompt. */
    void loadRentPrompt();

    /** A rent style was picked: 1 entire, 2 a room. */
    void onHouseResourceSelected(int houseResource);
}
