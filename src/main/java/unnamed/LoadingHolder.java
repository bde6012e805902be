/*
 * Builds the loading state's view in code: a centred vertical column with a spinner above its
 * text, kept in the inherited view field.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The loading state: a spinner and "加载中...". */
public class LoadingHolder extends StateHolder {

    public LoadingHolder(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        column.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        column.addView(text);
        this.view = column;
    }
}
