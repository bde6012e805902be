package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The photo upload screen as its photo grid sees it: a photo's handle was pressed to drag it. */
public interface PhotoUploadContract {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
