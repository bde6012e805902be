/*
 * Displays an article's publish line. The constructor inflates the layout and finds its text view,
 * and bindCreateTime then writes 发布于 followed by the time and, when present, the IP location.
 */
package com.syvero.hotel.find.special.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.project.utils.StringChecker;

public class ArticleCreateTimeView extends BaseArticleView {
    private Context context;

    private TextView createTimeText;
    
    public ArticleCreateTimeView(Context context) {
        this.context = context;
        rootLayout = LayoutInflater.from(context).inflate(R.layout.find_article_create_time_view, null);
        createTimeText = rootLayout.findViewById(R.id.find_article_create_time_view_tv_content);
    }

    /**
     * For example, ("10:30", "") gives 发布于10:30; a location with text adds the bar separator,
     * whose character references Html.fromHtml resolves.
     */
    public void bindCreateTime(String timeStr, String ipLocation) {
        String createTimeStr = "发布于" + timeStr;
        if (StringChecker.hasText(ipLocation)) {
            createTimeStr += "&#8194;|&#8197;" + ipLocation;
        }
        createTimeText.setText(Html.fromHtml(createTimeStr));
    }
}
