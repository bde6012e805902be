/*
 * Draws a light grey line one pixel high under every row of a RecyclerView. getItemOffsets keeps
 * that pixel free below each row, and onDraw paints into it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A one-pixel grey line under each suggested company. */
public class InvoiceTitleItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public InvoiceTitleItemDecoration() {
        paint.setColor(Color.LTGRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // One pixel of room under each row, which the line of onDraw fills.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Spans the child's width, from its bottom edge one pixel down; only the children now
            // laid out get a line.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
        }
    }
}
