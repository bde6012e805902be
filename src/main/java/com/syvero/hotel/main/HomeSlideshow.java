/*
 * Runs a one-shot home-screen sequence: it downloads a set of images, bounces a tip image inside
 * viewB, fades viewB out, then fades viewA in and cycles the downloaded bitmaps through imageView
 * before fading viewA out again. start2 begins the chain, and each stage hands off to the next
 * from a download callback, an animation end or a Handler message, in the order loadImages,
 * showVideoTipAnimation, fadeOutViewB, startSlideshow, then advanceImage repeated. The anonymous
 * listeners reach private fields and methods through the static access helpers. All stages share
 * the stopped and tipShowing flags and the bitmaps list, and stop can tear the sequence down at
 * any stage.
 */
package com.syvero.hotel.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.image.loader.DownloadCallback;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageLoader;
import com.syvero.project.utils.CollectionUtils;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Each instance drives one sequence over the two containers it is given: viewA is faded in and out
 * around the images placed in imageView, and viewB is shown while tipImageView bounces.
 */
public class HomeSlideshow {
    /**
     * When set, each method that reads this field passes its call and arguments to it, named by a
     * signature string, and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6211586463226552612L;
    /**
     * Filled as downloads complete, so its order follows completion rather than imageUrls;
     * recycled and cleared when the slideshow fades out or stop runs.
     */
    private ArrayList<Bitmap> bitmaps;
    private Context context;
    /**
     * Index into bitmaps of the image currently shown; wraps to 0 on reaching the list size.
     */
    private int currentIndex = 0;
    /**
     * Counts finished downloads, successful or failed, and is compared with imageUrls.size() to
     * tell when the whole batch has reported.
     */
    private int downloadCount = 0;
    // Each delayed message with what == 2 advances the slideshow by one image
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 3066442911023862062L;

        @Override // android.os.Handler
        public void handleMessage(@NonNull Message msg) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, msg);
            } else if (msg.what == 2) {
                HomeSlideshow.accessAdvanceImage(HomeSlideshow.this);
            }
        }
    };
    private ImageView imageView;
    private ArrayList<String> imageUrls;
    /**
     * Completed passes over bitmaps; the slideshow ends when this reaches 2.
     */
    private int loopCount = 0;
    /**
     * Set by stop and cleared by start2; read when the tip's bounce ends to choose between only
     * hiding the tip and moving on to the slideshow.
     */
    private boolean stopped = false;
    private String tipImageUrl;
    private ImageView tipImageView;
    /**
     * Handle to the running bounce, kept so stop can halt it.
     */
    private YoYo.YoYoString tipAnimation;
    /**
     * True from the moment the tip appears until the slideshow fades out, finds no bitmaps, or
     * stop runs; while it is true, start2 ignores new calls.
     */
    private boolean tipShowing;
    private View viewA;
    private View viewB;

    /**
     * Static bridges like this one let the anonymous listeners and callbacks call private methods
     * and read or write private fields of a given instance; each one defers to $flashChange when
     * that is set.
     */
    public static void accessAdvanceImage(HomeSlideshow slideshow) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/main/h;)V", slideshow);
        } else {
            slideshow.advanceImage();
        }
    }

    /**
     * Stores value in tipShowing and returns that same value, so a caller can use it inline.
     */
    public static boolean accessSetTipShowing(HomeSlideshow slideshow, boolean value) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("a.(Lcom/syvero/hotel/main/h;Z)Z", slideshow, Boolean.valueOf(value))).booleanValue();
        }
        slideshow.tipShowing = value;
        return value;
    }

    public static View accessViewA(HomeSlideshow slideshow) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("b.(Lcom/syvero/hotel/main/h;)Landroid/view/View;", slideshow);
        }
        return slideshow.viewA;
    }

    public static ArrayList accessBitmaps(HomeSlideshow slideshow) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (ArrayList) flashChange._access$dispatch("c.(Lcom/syvero/hotel/main/h;)Ljava/util/ArrayList;", slideshow);
        }
        return slideshow.bitmaps;
    }

    public static View accessViewB(HomeSlideshow slideshow) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("d.(Lcom/syvero/hotel/main/h;)Landroid/view/View;", slideshow);
        }
        return slideshow.viewB;
    }

    public static void accessStartSlideshow(HomeSlideshow slideshow) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("e.(Lcom/syvero/hotel/main/h;)V", slideshow);
        } else {
            slideshow.startSlideshow();
        }
    }

    public static Handler accessHandler(HomeSlideshow slideshow) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Handler) flashChange._access$dispatch("f.(Lcom/syvero/hotel/main/h;)Landroid/os/Handler;", slideshow);
        }
        return slideshow.handler;
    }

    /**
     * Post-increment: returns the count from before the step, e.g. 2 comes back while the field
     * becomes 3; the download callbacks then read the new value through accessDownloadCount.
     */
    public static int accessIncrementDownloadCount(HomeSlideshow slideshow) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("g.(Lcom/syvero/hotel/main/h;)I", slideshow)).intValue();
        }
        int i = slideshow.downloadCount;
        slideshow.downloadCount = i + 1;
        return i;
    }

    public static int accessDownloadCount(HomeSlideshow slideshow) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("h.(Lcom/syvero/hotel/main/h;)I", slideshow)).intValue();
        }
        return slideshow.downloadCount;
    }

    public static ArrayList accessImageUrls(HomeSlideshow slideshow) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (ArrayList) flashChange._access$dispatch("i.(Lcom/syvero/hotel/main/h;)Ljava/util/ArrayList;", slideshow);
        }
        return slideshow.imageUrls;
    }

    public static void accessShowVideoTip(HomeSlideshow slideshow) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("j.(Lcom/syvero/hotel/main/h;)V", slideshow);
        } else {
            slideshow.showVideoTipAnimation();
        }
    }

    public static boolean accessStopped(HomeSlideshow slideshow) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("k.(Lcom/syvero/hotel/main/h;)Z", slideshow)).booleanValue();
        }
        return slideshow.stopped;
    }

    public static ImageView accessTipImageView(HomeSlideshow slideshow) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (ImageView) flashChange._access$dispatch("l.(Lcom/syvero/hotel/main/h;)Landroid/widget/ImageView;", slideshow);
        }
        return slideshow.tipImageView;
    }

    public static void accessFadeOutViewB(HomeSlideshow slideshow) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("m.(Lcom/syvero/hotel/main/h;)V", slideshow);
        } else {
            slideshow.fadeOutViewB();
        }
    }

    /**
     * Only stores the views and context; nothing is shown or downloaded until start2 runs.
     */
    public HomeSlideshow(View viewA, View viewB, ImageView imageView, ImageView tipImageView, Context context) {
        this.imageView = imageView;
        this.tipImageView = tipImageView;
        this.viewA = viewA;
        this.viewB = viewB;
        this.context = context;
    }

    /**
     * Ends the sequence at whatever stage it has reached: halts the bounce, cancels view
     * animations and pending advances, hides both containers and frees the bitmaps. Because
     * tipShowing is cleared here, start2 can begin a new sequence afterwards.
     */
    public void stop(View mPartitionSlideBar) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/view/View;)V", this, mPartitionSlideBar);
            return;
        }
        // Set first so that a bounce end arriving after this point only hides the tip instead of
        // fading viewB and starting the slideshow.
        this.stopped = true;
        YoYo.YoYoString yoYoString = this.tipAnimation;
        if (yoYoString != null) {
            yoYoString.stop();
        }
        // getAnimation covers animations started on the view itself, which are separate from the
        // property animators cancelled below.
        if (this.viewB.getAnimation() != null) {
            this.viewB.getAnimation().cancel();
        }
        if (this.viewA.getAnimation() != null) {
            this.viewA.getAnimation().cancel();
        }
        // The fades run on the property animators. Cancelling them ends them at once, so the
        // advance message that the fade-in's end posts is removed just below
        this.viewB.animate().cancel();
        this.viewA.animate().cancel();
        this.handler.removeMessages(2);
        // viewA becomes INVISIBLE and keeps its layout space, while viewB becomes GONE;
        // startSlideshow and showVideoTipAnimation make them VISIBLE again.
        this.viewA.setVisibility(View.INVISIBLE);
        this.viewB.setVisibility(View.GONE);
        this.tipShowing = false;
        // A recycled bitmap cannot be drawn again, so the list is cleared in the same step and the
        // next start2 downloads a fresh set.
        if (CollectionUtils.isNotEmpty(this.bitmaps)) {
            Iterator<Bitmap> it = this.bitmaps.iterator();
            while (it.hasNext()) {
                it.next().recycle();
            }
            this.bitmaps.clear();
        }
    }

    /**
     * Runs on each advance message: moves to the next bitmap, counts a pass each time the index
     * wraps, and either shows that bitmap and schedules the next advance 2000 ms later or, on the
     * second completed pass, fades viewA out. With 3 bitmaps the screen shows 0 (set by
     * startSlideshow), then 1, 2, 0, 1, 2, and the next message wraps the index with loopCount
     * reaching 2, so every image appears twice; a single bitmap is likewise shown twice.
     */
    private void advanceImage() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("", this);
            return;
        }
        this.currentIndex++;
        if (this.currentIndex == this.bitmaps.size()) {
            this.currentIndex = 0;
            this.loopCount++;
        }
        // After two full passes the slideshow fades out and releases its bitmaps
        if (this.loopCount == 2) {
            // No message is posted on this branch, so the advance chain ends with this fade.
            this.viewA.animate().alpha(0.0f).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6913013235314549231L;

                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator mPartitionSlideBar) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", this, mPartitionSlideBar);
                        return;
                    }
                    super.onAnimationEnd(mPartitionSlideBar);
                    // The fade-out's end hides viewA, clears tipShowing so start2 can run again,
                    // and frees the bitmaps.
                    HomeSlideshow.accessViewA(HomeSlideshow.this).setVisibility(View.INVISIBLE);
                    HomeSlideshow.accessSetTipShowing(HomeSlideshow.this, false);
                    if (CollectionUtils.isNotEmpty(HomeSlideshow.accessBitmaps(HomeSlideshow.this))) {
                        Iterator it = HomeSlideshow.accessBitmaps(HomeSlideshow.this).iterator();
                        while (it.hasNext()) {
                            ((Bitmap) it.next()).recycle();
                        }
                        HomeSlideshow.accessBitmaps(HomeSlideshow.this).clear();
                    }
                }

                public void super$onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                }
            }).start();
            return;
        }
        // The next advance is scheduled only after this image is handed over, and each message
        // posts exactly one more, so at most one advance is pending at a time.
        ImageLoader.loadBitmap(this.bitmaps.get(this.currentIndex)).centerCrop().placeholder(R.drawable.default_unit_big).into(this.imageView);
        // Message.obtain takes a message from the shared pool; what == 2 is the only code the
        // handler acts on.
        Message msg = Message.obtain();
        msg.what = 2;
        this.handler.sendMessageDelayed(msg, 2000L);
    }

    /**
     * Fades the tip container to transparent over 500 ms; its end hides viewB and starts the
     * slideshow, so the slideshow fades in only once the tip is gone.
     */
    private void fadeOutViewB() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("", this);
        } else {
            this.viewB.animate().alpha(0.0f).setDuration(500L).setListener(new AnimatorListenerAdapter() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 4459616678268405318L;

                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator mPartitionSlideBar) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", this, mPartitionSlideBar);
                        return;
                    }
                    super.onAnimationEnd(mPartitionSlideBar);
                    HomeSlideshow.accessViewB(HomeSlideshow.this).setVisibility(View.GONE);
                    HomeSlideshow.accessStartSlideshow(HomeSlideshow.this);
                }

                public void super$onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                }
            }).start();
        }
    }

    /**
     * Puts the first bitmap in imageView and fades viewA in from alpha 0 over 500 ms; only when
     * that fade ends is the first advance posted, so image 0 stays about 2500 ms from the start of
     * the fade. If every download failed, the list is empty and the method only clears tipShowing,
     * letting start2 run again.
     */
    private void startSlideshow() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("", this);
            return;
        }
        ArrayList<Bitmap> arrayList = this.bitmaps;
        if (arrayList == null || arrayList.isEmpty()) {
            this.tipShowing = false;
            return;
        }
        // Counters are reset here so each run starts at image 0 with no passes counted.
        this.currentIndex = 0;
        this.loopCount = 0;
        // Alpha goes to 0 before the view is made visible, so viewA does not appear at a leftover
        // opacity before the fade-in starts.
        this.viewA.setAlpha(0.0f);
        this.viewA.setVisibility(View.VISIBLE);
        this.imageView.setImageBitmap(this.bitmaps.get(0));
        this.viewA.animate().alpha(1.0f).setDuration(500L).setListener(new AnimatorListenerAdapter() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4972347604459833451L;

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator mPartitionSlideBar) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", this, mPartitionSlideBar);
                    return;
                }
                super.onAnimationEnd(mPartitionSlideBar);
                Message msg = Message.obtain();
                msg.what = 2;
                HomeSlideshow.accessHandler(HomeSlideshow.this).sendMessageDelayed(msg, 2000L);
            }

            public void super$onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }
        }).start();
    }

    /**
     * Entry point for a new sequence, ignored while a tip or slideshow from an earlier call is
     * still running. With no URLs it goes straight to the tip without downloading; otherwise it
     * copies the URLs and starts the downloads.
     */
    public void start2(String[] imageUrls, String tipImageUrl) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.([Ljava/lang/String;Ljava/lang/String;)V", this, imageUrls, tipImageUrl);
        } else if (this.tipShowing) {
        } else {
            // Cleared here so a sequence started after stop can move past the tip again.
            this.stopped = false;
            this.tipImageUrl = tipImageUrl;
            if (imageUrls == null || imageUrls.length == 0) {
                showVideoTipAnimation();
                return;
            }
            // Copied into a list whose size later tells the callbacks how many downloads to wait
            // for.
            this.imageUrls = new ArrayList<>(Arrays.asList(imageUrls));
            loadImages();
        }
    }

    /**
     * Starts one download per URL and shows the tip only after every download has reported,
     * success or failure, so the tip waits for the slowest one. A fresh list and a zero count are
     * set before any download starts. Example: with 3 URLs of which one fails, the count reaches 3
     * on the third callback in any order, and bitmaps holds 2 images.
     */
    private void loadImages() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("", this);
            return;
        }
        this.bitmaps = new ArrayList<>();
        this.downloadCount = 0;
        Iterator<String> it = this.imageUrls.iterator();
        while (it.hasNext()) {
            ImageLoader.download(this.context, it.next(), new DownloadCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8547134115972984736L;

                @Override
                public void onDownloadStart(String imageUrl, long totalBytes) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onDownloadStart.(Ljava/lang/String;J)V", this, imageUrl, Long.valueOf(totalBytes));
                    }
                }

                @Override
                public void onDownloadFailure(String imageUrl, long totalBytes) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onDownloadFailure.(Ljava/lang/String;J)V", this, imageUrl, Long.valueOf(totalBytes));
                        return;
                    }
                    // A failed image adds no bitmap but still counts, so a failure cannot hold
                    // back the tip; if all fail, the tip shows and the slideshow that follows
                    // finds no bitmaps.
                    HomeSlideshow.accessIncrementDownloadCount(HomeSlideshow.this);
                    if (HomeSlideshow.accessDownloadCount(HomeSlideshow.this) == HomeSlideshow.accessImageUrls(HomeSlideshow.this).size()) {
                        HomeSlideshow.accessShowVideoTip(HomeSlideshow.this);
                    }
                }

                @Override
                public void onDownloadComplete(String imageUrl, Bitmap bitmap, long totalBytes) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onDownloadComplete.(Ljava/lang/String;Landroid/graphics/Bitmap;J)V", this, imageUrl, bitmap, Long.valueOf(totalBytes));
                        return;
                    }
                    // Appended in completion order, so the slideshow order can differ from the URL
                    // order.
                    HomeSlideshow.accessBitmaps(HomeSlideshow.this).add(bitmap);
                    HomeSlideshow.accessIncrementDownloadCount(HomeSlideshow.this);
                    if (HomeSlideshow.accessDownloadCount(HomeSlideshow.this) == HomeSlideshow.accessImageUrls(HomeSlideshow.this).size()) {
                        HomeSlideshow.accessShowVideoTip(HomeSlideshow.this);
                    }
                }
            });
        }
    }

    /**
     * Makes viewB fully visible, loads the tip image from tipImageUrl into tipImageView and
     * bounces it in 800 ms cycles with repeat(4), keeping the YoYo handle in tipAnimation for
     * stop. When the bounce ends, a stopped sequence only hides tipImageView; otherwise viewB
     * fades out and the slideshow follows.
     */
    private void showVideoTipAnimation() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("", this);
            return;
        }
        // Set at the start so start2 refuses new calls from here until the sequence ends or stop
        // runs.
        this.tipShowing = true;
        this.viewB.setVisibility(View.VISIBLE);
        // Alpha is reset because an earlier fadeOutViewB leaves viewB at 0.
        this.viewB.setAlpha(1.0f);
        ImageLoader.loadUrl(this.tipImageUrl).centerCrop().placeholder(com.raltalia.android.shortrent.R.drawable.home_tab_video_tips).into(this.tipImageView);
        this.tipAnimation = YoYo.with(Techniques.Bounce).duration(800L).repeat(4).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).withListener(new AnimatorListenerAdapter() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5830145140642535445L;

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator mPartitionSlideBar) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", this, mPartitionSlideBar);
                } else {
                    super.onAnimationEnd(mPartitionSlideBar);
                    if (HomeSlideshow.accessStopped(HomeSlideshow.this)) {
                        HomeSlideshow.accessTipImageView(HomeSlideshow.this).setVisibility(View.GONE);
                    } else {
                        HomeSlideshow.accessFadeOutViewB(HomeSlideshow.this);
                    }
                }
            }

            public void super$onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }
        }).playOn(this.tipImageView);
    }
}
