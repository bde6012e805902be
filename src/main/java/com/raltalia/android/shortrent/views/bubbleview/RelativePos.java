package com.raltalia.android.shortrent.views.bubbleview;

/**
 * Where a bubble stands to its anchor view: horizontally (0 centred on it, 1 its left edges
 * aligned, 2 its right edges aligned) and vertically (0 centred, 1 above, 2 below).
 */
public class RelativePos {

    public static final int CENTER_HORIZONTAL = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int CENTER_VERTICAL = 0;
    public static final int ABOVE = 1;
    public static final int BELOW = 2;

    private final int horizontalRelate;
    private final int verticalRelate;

    public RelativePos(int horizontalRelate, int verticalRelate) {
        this.horizontalRelate = horizontalRelate;
        this.verticalRelate = verticalRelate;
    }

    public int getHorizontalRelate() {
        return horizontalRelate;
    }

    public int getVerticalRelate() {
        return verticalRelate;
    }
}
