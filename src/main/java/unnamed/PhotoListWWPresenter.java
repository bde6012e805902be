/*
 * Turns the intent extras into the model's photo list, start position and overseas flag, and
 * reports the start position to an attached view. parseIntent has to run before loadPhotos, and
 * loadPhotos reaches the view only between attachView and detachView.
 */
package unnamed;

import android.content.Intent;

import com.syvero.hotel.business.worldwide.model.PhotoListWWModel;
import com.syvero.hotel.model.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the photos of a unit from the intent (extra_photo_list_data_ww: pictures, or their URLs;
 * extra_photo_list_position_ww: the photo to show first; extra_photo_list_overseas_ww: the
 * overseas layout, two photos a row) and hands them to the photo list screen.
 */
public class PhotoListWWPresenter {

    private final PhotoListWWModel model = new PhotoListWWModel();
    private PhotoListWWContract.View view;

    public PhotoListWWPresenter() {
        // Gives the model a list up front, so parseIntent can clear and refill the list the model
        // returns rather than finding none.
        model.setPhotoList(new ArrayList<Picture>());
    }

    public void attachView(PhotoListWWContract.View view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void parseIntent(Intent intent) {
        List<Picture> photos = model.getPhotoList();
        photos.clear();
        Object data = intent.getSerializableExtra("extra_photo_list_data_ww");
        // A missing or non-list extra leaves the list empty. Inside a list, items that are neither
        // Picture nor String are skipped.
        if (data instanceof List) {
            for (Object item : (List<?>) data) {
                if (item instanceof Picture) {
                    photos.add((Picture) item);
                } else if (item instanceof String) {
                    // A bare URL string becomes a new Picture with only its url set from the
                    // string.
                    Picture picture = new Picture();
                    picture.url = (String) item;
                    photos.add(picture);
                }
            }
        }
        model.setPosition(intent.getIntExtra("extra_photo_list_position_ww", 0));
        model.setOverseas(intent.getBooleanExtra("extra_photo_list_overseas_ww", false));
    }

    public void loadPhotos() {
        if (view != null) {
            int count = model.getPhotoList().size();
            // Clamps the start position into the list: with 5 photos, 7 gives 4 and -2 gives 0,
            // and an empty list gives 0.
            view.refreshUI(count == 0 ? 0 : Math.min(Math.max(model.getPosition(), 0), count - 1));
        }
    }

    public boolean isOverseas() {
        return model.getOverseas();
    }

    public List<Picture> getPhotoList() {
        return model.getPhotoList();
    }
}
