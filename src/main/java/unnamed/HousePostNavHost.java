package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.AdapterView;

/**
 * The page that the publish overview's view holder works for: it opens the photos from the header,
 * takes the bottom buttons' actions (0 delete, 1 publish, 2 show, 3 hide) and the list's item clicks.
 */
public interface HousePostNavHost extends AdapterView.OnItemClickListener {

    Activity getActivity();

    Resources getResources();

    void openUploadPhotos();

    void onActionSelected(byte type);
}
