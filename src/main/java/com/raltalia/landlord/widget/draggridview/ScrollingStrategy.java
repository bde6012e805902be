package com.raltalia.landlord.widget.draggridview;

/**
 * Called for each drag event with the finger position; the return value decides whether scrolling
 * goes on.
 */
public interface ScrollingStrategy
{
    /** Scrolls the draggable field centered around the finger.
     * 
     * @return <code>true</code> so that the <i>onDrag</i> event continues scrolling, and <code>false</code> otherwise. */
    public boolean performScrolling(int x, int y, DragAndDropGridView v);
}
