/*
 * A RelativeLayout over the detail page that takes touches starting inside the helper's header
 * area and routes each gesture to one target. The target is either the helper's horizontal
 * container or the ObservableScrollView found by id after inflation. The first move with any
 * movement picks the direction, is rewritten as ACTION_DOWN so the target starts a gesture it
 * never saw begin, and locks that target for the rest of the gesture. Every event also feeds a
 * GestureHelper whose single-tap listener notifies a PhotoGallery header. setHelper must be called
 * before any touch, and handling is enabled by setDataLoaded(true).
 */
package com.syvero.hotel.common.widget.fadingactionbar;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.hotel.R;
import com.syvero.hotel.common.widget.PhotoView.PhotoGallery;

import unnamed.FadingActionBarHelper;
import unnamed.GestureHelper;

public class RootLayout extends RelativeLayout {
    private ViewGroup horizontalContainer;
    private ObservableScrollView scrollView;

    private float deltaX;
    private float deltaY;
    private float downX;
    private float downY;
    /**
     * gestureLocked is set on the first real move and horizontalGesture records its direction.
     * Both are cleared on up or cancel.
     */
    private boolean gestureLocked;
    private boolean horizontalGesture;
    private boolean dataLoaded;

    private Point touchPoint = new Point();
    private FadingActionBarHelper fadingHelper;
    private GestureHelper gestureDetector;
    private GestureDetector.SimpleOnGestureListener tapListener;

    public RootLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestureDetector();
    }

    public RootLayout(Context context) {
        this(context, null, 0);
    }

    public RootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initGestureDetector() {
        tapListener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps are passed on only when the header is a PhotoGallery that is fully closed
                // or fully open. Closed and open call different callbacks, and a header between
                // the two gets nothing.
                if (fadingHelper.isHeaderClosed() && fadingHelper.getHeaderView() instanceof PhotoGallery) {
                    PhotoGallery photoGallery = (PhotoGallery) fadingHelper.getHeaderView();
                    PhotoGallery.CallBack callBack = photoGallery.getCallBack();
                    if (callBack != null) {
                        callBack.onClosedTap();
                    }
                } else if (fadingHelper.isHeaderOpened() && fadingHelper.getHeaderView() instanceof PhotoGallery) {
                    PhotoGallery photoGallery = (PhotoGallery) fadingHelper.getHeaderView();
                    PhotoGallery.CallBack callBack = photoGallery.getCallBack();
                    if (callBack != null) {
                        callBack.onOpenedTap();
                    }
                }
                return super.onSingleTapUp(e);
            }
        };
        gestureDetector = new GestureHelper(getContext(), tapListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scrollView = (ObservableScrollView) findViewById(R.id.id_nestedscrollview);
    }

    public void setHelper(FadingActionBarHelper helper) {
        this.fadingHelper = helper;
        // The horizontal target comes from the helper, so it is null until this is called.
        horizontalContainer = fadingHelper.getHorizontalContainer();
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        touchPoint.set((int) ev.getX(), (int) ev.getY());
        // Steals the gesture only when it starts inside the header and no helper animation runs.
        // Other touches reach children normally.
        return fadingHelper.isInHeader(touchPoint) && !fadingHelper.isAnimating();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //加载数据过程中，禁止触摸
        if (!dataLoaded) {
            return true;
        }

        if (fadingHelper.isAnimating()) {
            return false;
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchPoint.set((int) downX, (int) downY);
                // Returning false for a down means Android delivers no further events of this
                // gesture to this view.
                if (!fadingHelper.isInHeader(touchPoint)) {
                    return false;
                }
                break;

            case MotionEvent.ACTION_MOVE:

                // After locking, moves go to the chosen target unchanged.
                if (gestureLocked) {
                    if (horizontalGesture) {
                        horizontalContainer.dispatchTouchEvent(ev);
                    } else {
                        scrollView.dispatchTouchEvent(ev);
                    }
                } else {
                    // Deltas are per-move because the reference point is advanced each time.
                    deltaX = ev.getX() - downX;
                    deltaY = ev.getY() - downY;

                    downX = ev.getX();
                    downY = ev.getY();

                    // Moves with zero movement do not lock, so the direction is decided by the
                    // first move that actually changes position.
                    if (deltaX != 0 || deltaY != 0) {
                        if (!gestureLocked) {
                            // fake down, so horizontal scroll view and scroll
                            ev.setAction(MotionEvent.ACTION_DOWN);


                            // A larger horizontal step wins, so dx 12 and dy -5 goes horizontal.
                            // Ties go vertical, so dx 5 and dy 5 goes to the scroll view.
                            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                                horizontalContainer.dispatchTouchEvent(ev);
                                horizontalGesture = true;
                            } else {
                                scrollView.dispatchTouchEvent(ev);
                            }
                            gestureLocked = true;
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release goes to the locked target so it can finish its gesture. If no move
                // ever locked, horizontalGesture is false and the scroll view gets it.
                if (horizontalGesture) {
                    horizontalContainer.dispatchTouchEvent(ev);
                } else {
                    scrollView.dispatchTouchEvent(ev);
                }

                deltaX = 0;
                deltaY = 0;
                downX = 0;
                downY = 0;
                gestureLocked = false;
                horizontalGesture = false;
                break;
        }

        // The tap detector sees every event, including the move rewritten as ACTION_DOWN. The
        // method always consumes the event.
        gestureDetector.onTouchEvent(ev);
        return true;

    }

}
