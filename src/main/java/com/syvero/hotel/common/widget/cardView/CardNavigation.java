/*
 * Navigation card that turns a RecommendNavigation into a title, subtitle and a row of link
 * buttons, optionally followed by one extra button that opens a dialog. The constructor derives
 * pixel widths from the screen width and dimension resources once, and setData rebuilds the row on
 * every call, sizing each link button through applyButtonWidth. Data of any other type is ignored.
 */
package com.syvero.hotel.common.widget.cardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.search.model.RecommendNavigation;
import com.syvero.hotel.business.product.search.model.TextLink;
import com.syvero.hotel.useraction.model.UserActionModel;

import unnamed.DisplayUtils;
import unnamed.ContactDialog;
import unnamed.ReportDialog;
import unnamed.DataBindable;
import unnamed.UserActionTracker;
import unnamed.CollectionUtils2;

public class CardNavigation extends LinearLayout implements DataBindable {

    /**
     * Used to create buttons and dialogs; the click handlers cast it to BaseActivity, so the view
     * must be created with a BaseActivity context.
     */
    private Context context;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout linksContainer;
    private int screenWidth;
    private int buttonWidth; // 按钮宽度

    private int contentWidth;//显示项目内容宽度

    private int minButtonWidth; // 按钮最小宽度

    private int horizontalPadding; //左右两端的padding

    public CardNavigation(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.card_navigation_layout_cebu, this, true);
        // The views are looked up only after the layout has been inflated into this view.
        initViews();

        screenWidth = DisplayUtils.getScreenWidth();
        int margin = context.getResources().getDimensionPixelSize(R.dimen.common_list_item_margin_right);
        horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.common_padding_little);
        buttonWidth = context.getResources().getDimensionPixelSize(R.dimen.home_page_inspiration_height);
        minButtonWidth = context.getResources().getDimensionPixelSize(R.dimen.home_page_conditions_button_width);
        // Row width left for the link buttons. Example: screen 1080, padding 16, button 200,
        // margin 24 gives 1080 - 32 - 200 + 24 = 872.
        contentWidth = screenWidth - horizontalPadding * 2 - buttonWidth + margin;
    }

    private void initViews() {
        titleView = (TextView) findViewById(2131296810);
        subtitleView = (TextView) findViewById(2131296809);
        linksContainer = (LinearLayout) findViewById(R.id.uikit_links_container);
    }

    @Override
    public void setData(final Object data) {
        if (data instanceof RecommendNavigation) {
            final RecommendNavigation navigation = (RecommendNavigation) data;
            titleView.setText(navigation.title);
            subtitleView.setText(navigation.subTitle);
            // Clearing first keeps repeated setData calls from stacking buttons left over from
            // earlier data.
            linksContainer.removeAllViews();
            if (CollectionUtils2.isNotEmpty(navigation.links)) {
                // One LayoutParams instance is shared by every link button, and applyButtonWidth
                // gives the same width on each pass, so all links end up equally wide.
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 按钮个数
                final int total = navigation.links.size();
                for (int i = 0; i < total; i++) {
                    final TextLink textLink = navigation.links.get(i);
                    final CardNavigationButton button = new CardNavigationButton(context, null);
                    // 设置按钮比例
                    applyButtonWidth(navigation, lp, total);

                    button.setLayoutParams(lp);
                    final int cur = i + 1;
                    // The first argument depends only on filterGroup; the second is the button's
                    // 1-based position.
                    button.setStats(navigation.filterGroup == 2 ? 13 : 14, cur);
                    button.setValue(textLink.title, textLink.text, textLink.navigateUrl);
                    linksContainer.addView(button);
                }
            }
            // The extra button comes after the links and is not counted in total, so it leaves
            // their width unchanged; it gets the fixed buttonWidth.
            if (navigation.filterGroup == 2) {
                final CardNavigationButton moreButton = new CardNavigationButton(context, null);
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.width = buttonWidth;
                moreButton.setLayoutParams(lp);
                linksContainer.addView(moreButton);
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        ContactDialog dlg = new ContactDialog((BaseActivity) context, 0);
                        dlg.show();

                        // Tracked after the dialog is shown, with the button's title as the item
                        // text.
                        UserActionModel uaModel = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity((BaseActivity) context).buildActItemText(moreButton.getTitle()).buildActPos("13-3").build();
                        UserActionTracker.track(uaModel);
                    }
                });
            } else if (navigation.filterGroup == 1 && navigation.hasMore && navigation.conditionType == 3) {
                // Reached only when filterGroup is not 2; this button takes its text from a string
                // resource and opens ReportDialog instead.
                final CardNavigationButton moreButton = new CardNavigationButton(context, null);
                moreButton.setButtonText(context.getResources().getString(R.string.et_baidu));
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.width = buttonWidth;
                moreButton.setLayoutParams(lp);
                linksContainer.addView(moreButton);
                moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        ReportDialog dlg = new ReportDialog((BaseActivity) context, 0,false);
                        dlg.show();
                    }
                });

            }
        }
    }

    /**
     * 按钮规则：
     * filterGroup 为 1 且 conditionType 为 3 时，按钮宽度为内容宽度的 1/4；
     * 否则按按钮个数均分内容宽度，少于两个（或两个且没有更多）时使用最小宽度
     */
    private void applyButtonWidth(RecommendNavigation navigation, LayoutParams lp, int total) {
        // Example with contentWidth 872: three links give 872 / 3 = 290 each, as integer division
        // drops the remainder; one link, or two with hasMore false, get minButtonWidth;
        // filterGroup 1 with conditionType 3 gives 872 / 4 = 218 whatever the count.
        if (!(navigation.filterGroup == 1 && navigation.conditionType == 3)) {
            if (total < 2) {
                lp.width = minButtonWidth;
            } else if (total == 2) {
                if (!navigation.hasMore) {
                    lp.width = minButtonWidth;
                } else {
                    lp.width = contentWidth / total;
                }
            } else {
                lp.width = contentWidth / total;
            }
        } else {
            lp.width = contentWidth / 4;
        }
    }

}
