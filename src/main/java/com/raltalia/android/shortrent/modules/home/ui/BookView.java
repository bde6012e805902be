/*
 * Wraps a play item row in a book that opens out to fill the screen when tapped. A click records
 * the instance in sOpenedBookView and builds an overlay window holding a snapshot of the book, a
 * page-colored background and a centered icon, all moved and scaled from the book's window
 * position by eleven animators. Each animator's end is counted against the number started: once
 * every opening animation finishes, the view is marked open and either the supplied listener runs
 * or the play detail activity starts. startCloseBookAnimation plays the same animators in reverse,
 * and the last one to end removes the overlay window.
 */
package com.raltalia.android.shortrent.modules.home.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.modules.home.activity.PlayDetailActivity;
import com.raltalia.android.shortrent.modules.home.bean.PlayModel;
import com.raltalia.android.shortrent.utils.BitmapUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BookView extends RelativeLayout implements Animator.AnimatorListener {
    
    /**
     * Close runs 500 ms, shorter than the 600 ms open; startIndividualAnim picks one of the two
     * from its open flag.
     */
    public static final int CLOSE_ANIMATION_DURATION = 500;
    private static final int OPEN_ANIMATION_DURATION = 600;
    
    public interface OpenBookAnimEndListener {
        
        public void onOpenBookAnimEnd();
    }
    
    private Context mContext;
    /**
     * Window x and y of this view, captured before the overlay is added; the animations start from
     * and return to this point.
     */
    private int[] mLocation = new int[2];
    private ImageView mCover = null;
    private View book=null;
    private ImageView mLump=null;
    private PlayModel.PlayBean item;
    private static GridView mGridParent = null;
    private static ListView mListParent = null;
    /**
     * Open state steers onAnimationEnd: false means ends are counted up toward opening, true means
     * they count down toward removing the overlay.
     */
    private AtomicBoolean mIsOpen = new AtomicBoolean(false);
    /**
     * Counts finished animators: it climbs to mTotalOpenBookAnim while opening and falls back to
     * zero while closing.
     */
    private AtomicInteger mAnimationCount = new AtomicInteger(0);
    private float mOpenBookEndBgX = 0.0f;
    /**
     * Only the initial value is ever used, so the overlay ends flush with the top edge.
     */
    private float mOpenBookEndBgY = 0.0f;
    private float mBgScaleX = 0.0f;
    private float mBgScaleY = 0.0f;
    private float mCoverScaleX = 0.0f;
    private float mCoverScaleY = 0.0f;
    /**
     * Number of animators started in the current batch; reset to zero before each open or close
     * batch.
     */
    private int mTotalOpenBookAnim = 0;
    private WindowManager mWindowManager;
    private FrameLayout mWmRootView;
    private ImageView mAnimBackground;
    private ImageView mAnimCover;
    private ImageView mLoadingIcon; 
    private OpenBookAnimEndListener mOpenBookAnimEndListener;
    /**
     * Set on each tap that starts an opening, pointing at the last book tapped.
     */
    public static BookView sOpenedBookView;
    
 
    
    /**
     * Must be called before a tap so the detail activity gets the item's id; it also replaces the
     * context used for the overlay and the activity.
     */
    public void setPlayBean(Context context,PlayModel.PlayBean item){
        this.item=item;
        mContext=context;
    }
    @SuppressWarnings("deprecation")
    private void initListener() {
        setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
            	Statistics.onEvent(getContext(), "Mayi_Home_Play");
                // A book already open ignores further taps.
                if (!mIsOpen.get()) {
                    sOpenedBookView = BookView.this;
                    startOpenBookAnimation();
                }
            }
        });
        
    }
    
    public BookView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        initListener();
        
    }
    
    /**
     * The one- and two-argument constructors chain to the three-argument one, so initListener runs
     * more than once; setOnClickListener keeps only the last listener, so a single one stays
     * attached.
     */
    public BookView(Context context) {
        this(context, null);
        mContext= context;
        initListener();
    }
    
    public BookView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext= context;
        initListener();
    }
    
    
    public synchronized void startOpenBookAnimation() {
        startOpenBookAnimation(null, getParent());
    }
    
    @SuppressLint("NewApi")
    public synchronized void startOpenBookAnimation(OpenBookAnimEndListener l, ViewParent parent) {
        mOpenBookAnimEndListener = l;
        try {
            // A parent that is not a GridView throws ClassCastException, and the catch then casts
            // it to ListView instead.
            mGridParent = (parent != null ? (GridView) parent : null);
        } catch (ClassCastException e) {
            mListParent = (parent != null ? (ListView) parent : null);
        }
        if (!mIsOpen.get()) {
            mCover = (ImageView) findViewById(R.id.iv_top_pic);
            book = findViewById(R.id.book);
            mLump = (ImageView) findViewById(R.id.iv_color_lump);
            // The mWmRootView check stops a second overlay from being built while one is still in
            // the window; removeWindowView clears it for the next opening.
            if (mCover != null && mWmRootView == null) {
                // Create window to fill the whole screen and display animation
                mWmRootView = new FrameLayout(mContext);
                // Position of this view in its window, used as the animation start point
                getLocationInWindow(mLocation);
                mWindowManager.addView(mWmRootView, getDefaultWindowParams());
                
                // Set Bitmap
                mAnimCover = new ImageView(mContext);
                mAnimCover.setScaleType(mCover.getScaleType());
                // The moving cover is a bitmap taken from the book view rather than the live view,
                // so the row itself stays in place under the overlay.
                mAnimCover.setImageBitmap(BitmapUtils.convertViewToBitmap(book));
                
                
                //background
                mAnimBackground = new ImageView(mContext);
                mAnimBackground.setScaleType(mCover.getScaleType());
                Drawable readPageBgDrawable = new ColorDrawable(mContext.getResources()
                        .getColor(R.color.new_background));
                mAnimBackground.setBackgroundDrawable(readPageBgDrawable);
                
                mLoadingIcon = new ImageView(mContext);
                mLoadingIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                	FrameLayout.LayoutParams.WRAP_CONTENT);
                ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
                
                // Add all views to frame layout
                ViewGroup.LayoutParams bookparam= book.getLayoutParams();
                // Both images take the book's layout params, so at scale 1 they match its size on
                // screen.
                mWmRootView.addView(mAnimBackground, bookparam);
                mWmRootView.addView(mAnimCover, bookparam);
                mWmRootView.addView(mLoadingIcon, params);
                
                // Calculate width/height
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                float scaleW = screenWidth / (float) book.getWidth();
                float scaleH = screenHeight / (float) book.getHeight();
                // Taking the larger ratio makes the background cover the screen in both
                // directions: a 540x480 book on a 1080x1920 screen gives scaleW 2 and scaleH 4, so
                // baseScale is 4.
                float baseScale = Math.max(scaleW, scaleH);
                mBgScaleX = baseScale;
                mBgScaleY = baseScale;
                // The cover widens only a third as much, 4/3 in that example, while rotationY
                // swings it away about its left edge.
                mCoverScaleX = baseScale / 3.0f;
                mCoverScaleY = baseScale;
                // Move the BG to center
                if (scaleW < scaleH) {
                    // With a cover 540 wide in that example, (1080 - 540 * 4) / 2 = -540, shifting
                    // the enlarged background left so its middle sits at the screen's middle; when
                    // scaleW is the larger ratio the x end stays 0.
                    mOpenBookEndBgX = (screenWidth - mCover.getWidth() * scaleH) / 2.0f;
                }
                // Start anim
                startFlipCoverAnimation();
            }
        }
    }
    
    private void startFlipCoverAnimation() {
        // Set pivot
        ViewHelper.setPivotX(mAnimBackground, 0.0f);
        ViewHelper.setPivotY(mAnimBackground, 0.0f);
        ViewHelper.setPivotX(mAnimCover, 0.0f);
        ViewHelper.setPivotY(mAnimCover, 0.0f);
        // Start anim
        mTotalOpenBookAnim = 0;
        startIndividualAnim(mLoadingIcon, "scaleX", 0.0f, 1f, true);
        startIndividualAnim(mLoadingIcon, "scaleY", 0.0f, 1f, true);
        startIndividualAnim(mAnimBackground, "translationX", mLocation[0], mOpenBookEndBgX, true);
        startIndividualAnim(mAnimBackground, "translationY", mLocation[1], mOpenBookEndBgY, true);
        startIndividualAnim(mAnimBackground, "scaleX", 1f, mBgScaleX, true);
        startIndividualAnim(mAnimBackground, "scaleY", 1f, mBgScaleY, true);
        startIndividualAnim(mAnimCover, "translationX", mLocation[0], mOpenBookEndBgX, true);
        startIndividualAnim(mAnimCover, "translationY", mLocation[1], mOpenBookEndBgY, true);
        startIndividualAnim(mAnimCover, "scaleX", 1f, mCoverScaleX, true);
        startIndividualAnim(mAnimCover, "scaleY", 1f, mCoverScaleY, true);
        startIndividualAnim(mAnimCover, "rotationY", 0.0f, -100.0f, true);
    }
    
    private WindowManager.LayoutParams getDefaultWindowParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.RGBA_8888);
        return params;
    }
    
    public synchronized void startCloseBookAnimation() {
        if (mIsOpen.get()) {  
            
            if(mLoadingIcon!=null)
                mLoadingIcon.setVisibility(View.GONE);
            
            Log.i("0310","bookview...close anim");
            // Start anim
            mTotalOpenBookAnim = 0;
            // The close batch mirrors the open one with start and end values swapped and the
            // shorter duration.
            startIndividualAnim(mLoadingIcon, "scaleX", 1f, 0.0f, false);
            startIndividualAnim(mLoadingIcon, "scaleY", 1f, 0.0f, false);
            startIndividualAnim(mAnimBackground, "translationX", mOpenBookEndBgX, mLocation[0], false);
            startIndividualAnim(mAnimBackground, "translationY", mOpenBookEndBgY, mLocation[1], false);
            startIndividualAnim(mAnimBackground, "scaleX", mBgScaleX, 1f, false);
            startIndividualAnim(mAnimBackground, "scaleY", mBgScaleY, 1f, false);
            startIndividualAnim(mAnimCover, "translationX", mOpenBookEndBgX, mLocation[0], false);
            startIndividualAnim(mAnimCover, "translationY", mOpenBookEndBgY, mLocation[1], false);
            startIndividualAnim(mAnimCover, "scaleX", mCoverScaleX, 1f, false);
            startIndividualAnim(mAnimCover, "scaleY", mCoverScaleY, 1f, false);
            startIndividualAnim(mAnimCover, "rotationY", -100.0f, 0.0f, false);
        }
    }
    
    private void startIndividualAnim(View target, String property, float startValue, float endValue,
            boolean open) {
        mTotalOpenBookAnim++;
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property,
                new float[] {
                        startValue, endValue
                }).setDuration(open ? OPEN_ANIMATION_DURATION : CLOSE_ANIMATION_DURATION);
        // This view listens to every animator, so onAnimationEnd fires once per property
        // animation, not once per batch.
        animator.addListener(this);
        animator.start();
    }
    
    /**
     * Returns the flag itself, so a caller can both read and change the open state.
     */
    public AtomicBoolean isOpen() {
        return mIsOpen;
    }
    
    public void hideLoadingView() {
        if (mLoadingIcon != null) {
            mLoadingIcon.setVisibility(View.GONE);
        }
    }
    
    public void removeWindowView() {
        // Clearing the flag first means a later tap can open the book again even when no overlay
        // is present.
        mIsOpen.set(false);
            
        if(mWmRootView!=null){
            mWindowManager.removeView(mWmRootView);
            mWmRootView = null;
        }
            
    }
    
    @Override // Animation Listener
    public void onAnimationEnd(Animator arg0) {
        if (!mIsOpen.get()) { // When open animation end
            // The first 10 ends only count; the 11th marks the book open and hands off to the
            // listener or the activity.
            if (mAnimationCount.incrementAndGet() >= mTotalOpenBookAnim) {
                mIsOpen.set(true);
                if (null != mOpenBookAnimEndListener) {
                    mOpenBookAnimEndListener.onOpenBookAnimEnd();
                } else {
                     startActivity();
                }
            }
        } else { // When close animation end
            // Counts back down from 11; the last close end removes the overlay window.
            if (mAnimationCount.decrementAndGet() <= 0) {
                removeWindowView();
            }
        }
        
    }
    
    private void startActivity() {
        Intent intent = new Intent(mContext, PlayDetailActivity.class);
        if(item!=null)
            intent.putExtra("playId",item.getPalyId());
        mContext.startActivity(intent);

    }
    
    
    @Override
    public void onAnimationRepeat(Animator arg0) {
        
    }
    
    @Override
    public void onAnimationStart(Animator arg0) {
        
    }
    
    @Override
    public void onAnimationCancel(Animator arg0) {
        
    }


}
