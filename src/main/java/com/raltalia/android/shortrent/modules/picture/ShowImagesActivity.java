/*
 * Full-screen gallery that flips through large images whose URLs, titles and start index come in
 * the intent, with an "n/total" counter and an optional per-image title. onCreate turns the URLs
 * into a Vector of ImageData and sets the counter, queues IMAGE_BIG_LOAD_DONE, then initView
 * builds three recycled pages (previous, current, next) inside GJFlipImageLayout. The message is
 * handled on a later pass of the main loop, so by the time showData fills the three pages,
 * initView has built them. flipListener refuses flips past either end. After a completed flip,
 * updataIndex moves currentIndex, reloads page 0 or page 2 and refreshes the titles. onDestroy
 * sets isDestroyed, so a message still queued does nothing.
 */
package com.raltalia.android.shortrent.modules.picture;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;

import java.util.Vector;

public class ShowImagesActivity extends Activity implements View.OnClickListener {

    public static final String KEY_IMAGE_DATA = "image_data";// 大图的url的String[]

    public static final String KEY_SMALL_IMAGE_URL_DATA = "small_image_url_data";// 小图的url的String[]

    public static final String KEY_CURRENT_IMAGE_INDEX = "current_image_index";// 第几张图,从0开始,int类型

    public static final String KEY_CURRENT_IMAGE_INDEX_TITLE = "current_image_index_title";// 第几张图的title

    public static final String KEY_TOTAL_IMAGE_COUNT = "total_image_count";// 一共传入了几张图,int类型

    public static final String IMAGE_QUALITY = "image_quality";// 获取到的图片的质量

    private static final int IMAGE_SMALL_DRAW_BIG = 1; // 小图片显示成大图片

    /**
     * This is the only message the handler acts on; it triggers showData.
     */
    private static final int IMAGE_BIG_LOAD_DONE = 2; // 大图加载完毕

    private String[] imageUrls;

    private String[] smallImageUrls;

    private String[] imageTitle;

    private int currentIndex;// 从0开始

    /**
     * Stays 0 when no image URLs are passed.
     */
    private int totalCount;

    private TextView titleTextView;

    private View layoutBottomItemView;

    private int imageQuality;

    /**
     * Holds one ImageData per large URL, in intent order, indexed by currentIndex; onDestroy sets
     * it to null.
     */
    private Vector<ImageData> imageVector = new Vector<ImageData>();

    private TextView detail_image_title;

    private GJFlipImageLayout flipImageLayout;
    private boolean isDestroyed;

    /**
     * Created on the main thread, so handleMessage runs there after onCreate returns. It checks
     * isDestroyed first, so a message that arrives after onDestroy is ignored.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (ShowImagesActivity.this.isDestroyed) {
                return;
            }
            switch (msg.what) {
                case IMAGE_BIG_LOAD_DONE:
                    showData();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Stored as the tag of each page view, so loadData reaches a page's children without another
     * findViewById.
     */
    final class ViewHolder {
        LinearLayout loadAllLayout;

        ProgressBar progressBar;

        TextView loadTextView;

        TextView retryTextView;

        ImageView showImageView;
    }

    private IFlipListener flipListener = new IFlipListener() {

        @Override
        public void onDown() {

        }

        // Returning false refuses the flip. This happens when the list is null or empty, when
        // moving back (-1) from index 0, or when moving forward (1) from the last index. Any other
        // direction value is allowed.
        @Override
        public boolean onMove(int derection) {
            boolean isMove = true;
            if (imageVector != null && !imageVector.isEmpty()) {
                // -1: towards the previous image, 1: towards the next image
                if (derection == -1) {
                    if (currentIndex == 0)
                        isMove = false;
                } else if (derection == 1) {
                    if (currentIndex == imageVector.size() - 1)
                        isMove = false;
                }
            } else
                isMove = false;

            return isMove;
        }

        @Override
        public void onFlipStarted() {

        }

        // Only -1 (back) and 1 (forward) change the index; other values are ignored.
        @Override
        public void onFlipCompleted(int derection) {
            switch (derection) {
                case -1:
                    updataIndex(false);
                    break;
                case 1:
                    updataIndex(true);
                    break;
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_image);
        imageUrls = getIntent().getStringArrayExtra(KEY_IMAGE_DATA);
        smallImageUrls = getIntent().getStringArrayExtra(KEY_SMALL_IMAGE_URL_DATA);
        currentIndex = getIntent().getIntExtra(KEY_CURRENT_IMAGE_INDEX, 0);
        imageTitle = getIntent().getStringArrayExtra(KEY_CURRENT_IMAGE_INDEX_TITLE);
        imageQuality = getIntent().getIntExtra(IMAGE_QUALITY, 0);

        // smallImageUrls is read at the same index, so it must be non-null and at least as long as
        // imageUrls.
        if (imageUrls != null) {
            totalCount = imageUrls.length;
            for (int i = 0; i < totalCount; i++) {
                ImageData imageData = new ImageData();
                imageData.setUrl(imageUrls[i]);
                imageData.setSmallImageUrl(smallImageUrls[i]);
                imageData.setImageQuality(imageQuality);
                imageVector.add(imageData);
            }
        }

        layoutBottomItemView = findViewById(R.id.layout_item_bottom);
        layoutBottomItemView.setVisibility(View.VISIBLE);
        titleTextView = (TextView) findViewById(R.id.detail_image_title_text);
        // currentIndex + 1 is int addition before concatenation, so index 2 of 5 images shows
        // "3/5".
        titleTextView.setText(currentIndex + 1 + "/" + totalCount);

        detail_image_title = (TextView) findViewById(R.id.detail_image_title);

        // The title is set only when the array exists and its entry at currentIndex is non-empty;
        // otherwise the layout's own text stays.
        if (imageTitle != null && !TextUtils.isEmpty(imageTitle[currentIndex]))
            detail_image_title.setText(imageTitle[currentIndex]);
        // This queues the message rather than handling it now, so initView below still runs before
        // showData.
        mHandler.sendEmptyMessage(IMAGE_BIG_LOAD_DONE);
        initView();
    }

    public void initView() {
        flipImageLayout = (GJFlipImageLayout) findViewById(R.id.flip_image_layout);
        // 背景设为十六进制黑色
        flipImageLayout.setBackgroundColor(0xff000000);
        flipImageLayout.addListener(flipListener);
        // Kept hidden until showData finds at least one image.
        flipImageLayout.setVisibility(View.GONE);
        // previous, current and next page
        for (int index = 0; index < 3; index++) {
            View currentView = LayoutInflater.from(this).inflate(
                    R.layout.item_full_screen_image_layout, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.loadAllLayout = (LinearLayout) currentView
                    .findViewById(R.id.low_loading_container);
            viewHolder.progressBar = (ProgressBar) currentView.findViewById(R.id.low_progressbar);
            viewHolder.loadTextView = (TextView) currentView.findViewById(R.id.low_loading_txt);
            viewHolder.retryTextView = (TextView) currentView.findViewById(R.id.low_retry_btn);
            // Every page starts in the loading state with white text and the retry button hidden.
            viewHolder.loadAllLayout.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.loadTextView.setVisibility(View.VISIBLE);
            viewHolder.loadTextView.setTextColor(0xffffffff);
            viewHolder.retryTextView.setVisibility(View.GONE);
            viewHolder.loadTextView.setText(getString(R.string.main_fragment_loading));
            viewHolder.showImageView = (ImageView) currentView
                    .findViewById(R.id.friends_home_image_show);
            currentView.setTag(viewHolder);
            flipImageLayout.addView(currentView);
        }
    }

    /**
     * Fills child 0 with the previous image, child 1 with the current one and child 2 with the
     * next one. A missing neighbour is passed as null, which hides that page. For example, with
     * index 0 of 3 images, child 0 is hidden, child 1 shows image 0 and child 2 shows image 1. The
     * titles are refreshed even when the list is empty.
     */
    protected void showData() {
        int length = imageVector.size();
        if (length > 0) {
            flipImageLayout.setVisibility(View.VISIBLE);
            View previousView = flipImageLayout.getChildAt(0);
            ImageData imageData = null;
            if (currentIndex > 0) {
                imageData = imageVector.get(currentIndex - 1);
            }
            loadData(previousView, imageData);

            View currentView = flipImageLayout.getChildAt(1);
            // currentIndex from the intent must lie within the image list.
            imageData = imageVector.get(currentIndex);
            loadData(currentView, imageData);

            View nextView = flipImageLayout.getChildAt(2);
            if (currentIndex + 1 < length) {
                imageData = imageVector.get(currentIndex + 1);
            } else {
                imageData = null;
            }
            loadData(nextView, imageData);
        }

        updataTitle();
    }

    /**
     * Null data hides both the image and the loading container. Otherwise it shows both and
     * requests the image with the about_we placeholder. A view without a ViewHolder tag is only
     * made visible.
     */
    private void loadData(View view, ImageData imageData) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            Object obj = view.getTag();
            if (obj != null && obj instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) obj;
                if (imageData != null) {
                    viewHolder.showImageView.setVisibility(View.VISIBLE);
                    viewHolder.loadAllLayout.setVisibility(View.VISIBLE);
                    // Builds the request URL from the stored large-image URL and the screen height
                    // taken from the application object.
                    String imageUrl = StringUtil.getImageUrlByArgAndQuality(imageData.getUrl(),
                            MayiApplication.getInstance().getHeight(), MayiApplication.getInstance().getHeight(), false, 4);
                    ImageUtils.loadImage(this, imageUrl, R.drawable.about_we, viewHolder.showImageView);
                } else {
                    viewHolder.loadAllLayout.setVisibility(View.GONE);
                    viewHolder.showImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The index is clamped to 0..length-1 before the neighbour page is reloaded. For example,
     * moving forward with length 5 from index 3 gives 4; then 4 + 1 is not below 5, so page 2 gets
     * null and is hidden.
     */
    protected void updataIndex(boolean isForward) {
        int length = imageVector.size();

        if (isForward) {
            if (currentIndex < length - 1) {
                currentIndex++;
            }
            updateSuffixImage(length);
        } else {
            if (currentIndex > 0) {
                currentIndex--;
            }

            // Only page 0 is refilled after a backward flip; pages 1 and 2 are left as they are.
            updatePreImage();
        }

        updataTitle();
    }

    private void updatePreImage() {
        View view = flipImageLayout.getChildAt(0);
        ImageData imageData = null;
        if (currentIndex > 0) {
            imageData = imageVector.get(currentIndex - 1);
        }

        loadData(view, imageData);
    }

    /**
     * length is the vector size that updataIndex already read, reused here for the bound check.
     */
    private void updateSuffixImage(int length) {
        View view = flipImageLayout.getChildAt(2);
        ImageData imageData = null;
        if (currentIndex + 1 < length) {
            imageData = imageVector.get(currentIndex + 1);
        }

        loadData(view, imageData);
    }

    private void updataTitle() {
        titleTextView.setText(currentIndex + 1 + "/" + totalCount);
        // The title label is left unchanged when the current entry is empty.
        if (imageTitle != null && imageTitle.length > 0 &&
                !TextUtils.isEmpty(imageTitle[currentIndex]))
            detail_image_title.setText(imageTitle[currentIndex]);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and is consumed. Any other key returns false without
        // calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The state is cleared before the flag is set; a handler message still queued sees
        // isDestroyed and returns without touching these fields.
        imageUrls = null;
        currentIndex = 0;
        totalCount = 0;
        imageVector = null;
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
