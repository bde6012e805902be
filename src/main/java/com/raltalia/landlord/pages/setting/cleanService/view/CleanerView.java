/*
 * Compound view that inflates cleaner_view to show a cleaner's name and a call icon. A null name
 * is shown as empty text. The call icon appears only when a non-empty mobile number is given, and
 * tapping it opens the dialer with that number through IntentUtils. The dialer needs an Activity,
 * which must be supplied beforehand through setActivityContext.
 */
package com.raltalia.landlord.pages.setting.cleanService.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.utils.SAppUtils;

public class CleanerView extends LinearLayout {

    /**
     * Kept apart from the constructor context because it is cast to Activity when dialing, so it
     * must hold an Activity.
     */
    private Context activityContext;
    private TextView tv_cleaner_name;
    private ImageView iv_cleaner_mobile;

    public CleanerView(Context context) {
        super(context);
        initView(context);
    }

    public CleanerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CleanerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor calls this, so the child fields are set whichever constructor the layout
     * inflater uses.
     */
    private void initView(final Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.cleaner_view, this, true);

        tv_cleaner_name = (TextView) mView.findViewById(R.id.tv_cleaner_name);
        iv_cleaner_mobile = (ImageView) mView.findViewById(R.id.iv_cleaner_mobile);
    }

    public void setActivityContext(final Context context) {
        this.activityContext = context;
    }

    public void setCleanerName(String cleanerName){
        tv_cleaner_name.setText(cleanerName == null?"":cleanerName);
    }

    public void setCleanerMobile(final String cleanerMobile){
        if(!TextUtils.isEmpty(cleanerMobile)){
            iv_cleaner_mobile.setVisibility(View.VISIBLE);
            iv_cleaner_mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops rapid repeated taps so the dialer is not opened twice.
                    if(SAppUtils.isFastDoubleClick()){
                        return;
                    }
                    // Taps made before setActivityContext has been called do nothing.
                    if(null != activityContext) {
                        IntentUtils.showDialActivity((Activity)activityContext, cleanerMobile);
                    }
                }
            });
        }
        else{
            iv_cleaner_mobile.setVisibility(View.GONE);
            // Clears the listener so a previous number's click handler cannot fire while the icon
            // is hidden.
            iv_cleaner_mobile.setOnClickListener(null);
        }
    }
}
