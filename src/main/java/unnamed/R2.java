/*
 * Maps each custom view's styleable name to the app's R.styleable array of the same name, so views
 * that read their attributes from R2 get the app's arrays.
 */
package unnamed;

import com.raltalia.android.shortrent.R;

/**
 * The styleables of the syvero custom views, under the holder name that they read them from: each
 * is the app's own (R.styleable), whose attributes stand in the order of the indices that the view
 * reads.
 */
public final class R2 {

    /**
     * Each field holds a reference to the same array object as R.styleable, not a copy. An index
     * into R.styleable's array therefore reads the same attribute here.
     */
    public static final class styleable {
        public static final int[] ArrowIndicator = R.styleable.ArrowIndicator;
        public static final int[] CardView = R.styleable.CardView;
        public static final int[] CircleBackgroundLayout = R.styleable.CircleBackgroundLayout;
        public static final int[] CircleImageLayout = R.styleable.CircleImageLayout;
        public static final int[] CountDownTextureView = R.styleable.CountDownTextureView;
        public static final int[] DayPickerView = R.styleable.DayPickerView;
        public static final int[] ExtendedListView = R.styleable.ExtendedListView;
        public static final int[] GradeLatoutView = R.styleable.GradeLatoutView;
        public static final int[] PhotoGallery = R.styleable.PhotoGallery;
        public static final int[] PriceReturnView = R.styleable.PriceReturnView;
        public static final int[] RedDotRadioButton = R.styleable.RedDotRadioButton;
        public static final int[] RoundedCircleTextView = R.styleable.RoundedCircleTextView;
        public static final int[] RoundedImageView = R.styleable.RoundedImageView;
        public static final int[] ScrollViewWithImageHeader = R.styleable.ScrollViewWithImageHeader;
        public static final int[] SearchTabSlidingIndicator = R.styleable.SearchTabSlidingIndicator;
        public static final int[] ServiceAssuranceView = R.styleable.ServiceAssuranceView;
        public static final int[] ShadowLayout = R.styleable.ShadowLayout;
        public static final int[] TJHeaderTransform = R.styleable.TJHeaderTransform;
        public static final int[] TabIndicator = R.styleable.TabIndicator;
        public static final int[] TjThumbView = R.styleable.TjThumbView;
        public static final int[] UnitDatailCheckInView = R.styleable.UnitDatailCheckInView;
    }
}
