package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;

/** Drags the photos of the house photo grid, as the touch callback allows. */
public class PhotoDragHelper extends ItemTouchHelper {

    public PhotoDragHelper(PhotoTouchCallback callback) {
        super(callback);
    }
}
