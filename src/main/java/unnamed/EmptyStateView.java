package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The view of an empty page: the icon, title and message of its EmptyDataInfo, centred. */
public class EmptyStateView extends LinearLayout {

    public EmptyStateView(Context context, EmptyDataInfo info) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        if (info.iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(info.iconRes);
            addView(icon);
        }
        addText(context, info.title);
        addText(context, info.message);
    }

    private void addText(Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setText(text);
            addView(view);
        }
    }
}
