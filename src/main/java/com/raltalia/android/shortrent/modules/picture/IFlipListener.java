package com.raltalia.android.shortrent.modules.picture;

/**
 * What GJFlipImageLayout asks and tells its owner while the user flips pages. A direction is -1
 * towards the previous page and 1 towards the next.
 */
public interface IFlipListener {

    /** A finger went down on the layout. */
    void onDown();

    /** Whether the layout may move towards the given direction. */
    boolean onMove(int derection);

    /** A flip begins. */
    void onFlipStarted();

    /** A flip towards the given direction finished; the middle child now shows the new page. */
    void onFlipCompleted(int derection);
}
