package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The item animator of the house photo grid: moves and removals animate, while a photo whose
 * picture changed in place (an upload that finished) is redrawn without the cross-fade.
 */
public class PhotoItemAnimator extends DefaultItemAnimator {

    public PhotoItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
