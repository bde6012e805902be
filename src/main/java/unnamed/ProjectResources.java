package unnamed;

import com.raltalia.android.shortrent.R;

/** Resource ids of the project module, under the names its code uses (the app's resources). */
public final class ProjectResources {

    private ProjectResources() {
    }

    public static final class DrawableRes {
        public static final int input_error = R.drawable.input_error;
    }

    public static final class StringRes {
        public static final int txt_please_select = R.string.txt_please_select;
    }
}
