/*
 * ViewPager that mirrors its scroll position and page changes onto other pagers in childPagers.
 * init creates that list and passes the pager itself to attachPager. scrollTo,
 * setCurrentItemInternal and setCurrentItemInternalSmooth forward to every ObserveViewPager in the
 * list, scaling offsets by the width ratio. A touchable flag switches touch handling off, and some
 * exceptions from the base touch handling are caught. Every method first hands off to
 * $flashChange's dispatcher when that field is set.
 */
package com.syvero.hotel.business.product.home.vp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

public class ObserveViewPager extends ViewPager {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4336867357249008863L;
    private String logTag = ObserveViewPager.class.getSimpleName();
    private boolean touchable = true;
    /**
     * -1 means unset; only a positive value rescales velocities by containerWidth / getWidth().
     */
    private int containerWidth = -1;
    private List<ViewPager> childPagers;

    public ObserveViewPager(Context context) {
        super(context);
        init();
        // The two constructors differ only in touch slop: 12 here, 0 for the attribute
        // constructor.
        setTouchSlop(12);
    }

    public ObserveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setTouchSlop(0);
    }

    public void setLogTag(String logTag) {
        if (null != $flashChange) {
            $flashChange._access$dispatch(
                    "setLogTag.(Ljava/lang/String;)V",
                    this, logTag
            );
            return;
        }
        this.logTag = logTag;
    }

    public void setContainerWidth(int containerWidth) {
        if (null != $flashChange) {
            $flashChange._access$dispatch(
                    "setContainerWidth.(I)V",
                    this, containerWidth
            );
            return;
        }
        this.containerWidth = containerWidth;
    }

    public void init() {
        if (null != $flashChange) {
            $flashChange._access$dispatch(
                    "a.()V",
                    this
            );
            return;
        }
        childPagers = new ArrayList<>();
        // Child clipping is off so page content may draw outside this view's bounds.
        setClipChildren(false);
        setOffscreenPageLimit(3);
        attachPager(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (null != $flashChange) {
            $flashChange._access$dispatch(
                    "onMeasure.(II)V",
                    this, widthMeasureSpec, heightMeasureSpec
            );
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void scrollTo(int x, int y) {
        if (null != $flashChange) {
            $flashChange._access$dispatch(
                    "scrollTo.(II)V",
                    this, x, y
            );
            return;
        }
        super.scrollTo(x, y);
        if (childPagers == null || childPagers.size() == 0) {
            return;
        }
        for (ViewPager childPager : childPagers) {
            // Children follow only while the inherited scroller reports finished; their offset and
            // selected page both come from x scaled by child width over parent width.
            if (childPager instanceof ObserveViewPager && scroller.isFinished()) {
                ObserveViewPager childViewPager = (ObserveViewPager) childPager;
                // Example: parent width 1000, child width 500 and x 2000 move the child to 1000.
                childViewPager.scrollPageTo(computeChildOffset(x, getWidth(), childPager.getWidth()), computeChildOffset(y, getHeight(), childPager.getHeight()));
                childViewPager.selectPage(computeChildOffset(x, getWidth(), childPager.getWidth()));
            }
        }

    }

    @Override
    public void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        if (null != $flashChange) {
            $flashChange._access$dispatch(
                    "setCurrentItemInternal.(IZZI)V",
                    this, item, smoothScroll, always, velocity
            );
            return;
        }
        // 设置了容器宽度时按容器宽度换算速度
        super.setCurrentItemInternal(item, smoothScroll, always, containerWidth > 0 && getWidth() > 0 ? velocity * containerWidth / getWidth() : velocity);
        if (childPagers == null || childPagers.size() == 0) {
            return;
        }
        for (ViewPager childPager : childPagers) {
            if (childPager instanceof ObserveViewPager) {
                ObserveViewPager childViewPager = (ObserveViewPager) childPager;
                // Children get the unscaled velocity and smoothScroll false, so they jump to the
                // same item without animation; each child rescales the velocity by its own
                // containerWidth.
                childViewPager.setChildCurrentItem(item, false, always, velocity);
            }
        }

    }

    public void setCurrentItemInternalSmooth(int item, int velocity) {
        if (null != $flashChange) {
            $flashChange._access$dispatch(
                    "setCurrentItemInternalSmooth.(II)V",
                    this, item, velocity
            );
            return;
        }
        // Like setCurrentItemInternal but always animated with always set, here and in the
        // children. Example: velocity 3000, containerWidth 800 and width 1000 give 3000 * 800 /
        // 1000 = 2400.
        super.setCurrentItemInternal(item, true, true, containerWidth > 0 && getWidth() > 0 ? velocity * containerWidth / getWidth() : velocity);
        if (childPagers == null || childPagers.size() == 0) {
            return;
        }
        for (ViewPager childPager : childPagers) {
            if (childPager instanceof ObserveViewPager) {
                ObserveViewPager childViewPager = (ObserveViewPager) childPager;
                childViewPager.setChildCurrentItem(item, true, true, velocity);
            }
        }

    }

    public void scrollPageTo(int x, int y) {
        if (null != $flashChange) {
            $flashChange._access$dispatch(
                    "a.(II)V",
                    this, x, y
            );
            return;
        }
        // Calls the base scrollTo directly, so a child moved by its parent does not pass the move
        // on to its own children.
        super.scrollTo(x, y);
    }

    public void selectPage(int x) {
        if (null != $flashChange) {
            $flashChange._access$dispatch(
                    "a.(I)V",
                    this, x
            );
            return;
        }
        super.pageScrolled(x);
    }

    public void setChildCurrentItem(int item, boolean smoothScroll, boolean always, int velocity) {
        if (null != $flashChange) {
            $flashChange._access$dispatch(
                    "a.(IZZI)V",
                    this, item, smoothScroll, always, velocity
            );
            return;
        }
        // 设置了容器宽度时按容器宽度换算速度
        super.setCurrentItemInternal(item, smoothScroll, always, containerWidth > 0 && getWidth() > 0 ? velocity * containerWidth / getWidth() : velocity);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch(
                    "onTouchEvent.(Landroid/view/MotionEvent;)Z",
                    this, ev
            )).booleanValue();
        }
        // With touch off, onInterceptTouchEvent returns true and this method returns false, so
        // children never receive events and this pager does not handle them.
        if (!touchable) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException exc) {
            exc.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch(
                    "onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z",
                    this, ev
            )).booleanValue();
        }
        if (!touchable) {
            return true;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException exc) {
            exc.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException exc2) {
            exc2.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch(
                    "dispatchTouchEvent.(Landroid/view/MotionEvent;)Z",
                    this, ev
            )).booleanValue();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setTouchable(boolean touchable) {
        if (null != $flashChange) {
            $flashChange._access$dispatch(
                    "setTouchable.(Z)V",
                    this, touchable
            );
            return;
        }
        this.touchable = touchable;
    }

    public int computeChildOffset(int offset, int pWidth, int cWidth) {
        if (null != $flashChange) {
            return ((Number) $flashChange._access$dispatch(
                    "a.(III)I",
                    this, offset, pWidth, cWidth
            )).intValue();
        }
        // Scales a parent offset to a child as offset * cWidth / pWidth with truncating integer
        // division, e.g. 1080 * 540 / 1080 = 540. Zero returns early, so a pWidth of 0 throws
        // ArithmeticException only when the offset is nonzero.
        if (offset == 0) {
            return 0;
        }
        return offset * cWidth / pWidth;
    }
}
