/*
 * Builds each square cell in code as a FrameLayout that holds an image and a plus-sign view, and
 * each bind shows one of the two. The add view appears only when editable is set and the entry
 * equals camera_default. Entries starting with http load through ImageLoader, and all others are
 * decoded from the file system.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The pictures of a comment in a grid of square cells (cellSize pixels). On the write page the
 * entry "camera_default" is the add-a-picture cell; a picture is a local path or a url.
 */
public class CommentPhotoAdapter extends BaseListAdapter<String> {

    private final boolean editable;
    private final int cellSize;

    public CommentPhotoAdapter(Context context, List<String> pictures, boolean editable, int cellSize) {
        super(context, pictures);
        this.editable = editable;
        this.cellSize = cellSize;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Assumes the grid hands back cells this method built. In such a cell, child 0 is the
        // image and child 1 is the add view, the order set by the addView calls below.
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(context);
            // AbsListView params fix each cell at cellSize by cellSize pixels inside the grid, and
            // both children repeat that size.
            cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(cellSize, cellSize));
            TextView add = new TextView(context);
            add.setGravity(Gravity.CENTER);
            add.setText("+");
            add.setTextSize(28);
            add.setTextColor(Color.parseColor("#999999"));
            add.setBackgroundColor(Color.parseColor("#f2f2f2"));
            cell.addView(add, new FrameLayout.LayoutParams(cellSize, cellSize));
        }
        String picture = items.get(position);
        ImageView image = (ImageView) cell.getChildAt(0);
        View add = cell.getChildAt(1);
        boolean addCell = editable && "camera_default".equals(picture);
        add.setVisibility(addCell ? View.VISIBLE : View.GONE);
        image.setVisibility(addCell ? View.GONE : View.VISIBLE);
        if (!addCell) {
            // The prefix test also matches https.
            if (picture.startsWith("http")) {
                ImageLoader.load(picture, image);
            } else {
                image.setImageBitmap(android.graphics.BitmapFactory.decodeFile(picture));
            }
        }
        return cell;
    }
}
