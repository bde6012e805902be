/*
 * Builds the qualification details content once, as a vertical layout holding a button that calls
 * the host fragment's openQualificationPage.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syvero.house.publish.post.m.model.HouseCredential;
import com.syvero.house.publish.post.v.fragment.HouseQDetailsFragment;

/**
 * The content of the house qualification details page: the house's credential item and the button
 * that opens the qualification editor (HouseQDetailsFragment.openQualificationPage).
 */
public class HouseQDetailsViewHolder {

    private final HouseQDetailsFragment host;
    private HouseCredential houseCredential;
    private LinearLayout contentView;

    public HouseQDetailsViewHolder(HouseQDetailsFragment host) {
        this.host = host;
    }

    public void setHouseCredential(HouseCredential houseCredential) {
        this.houseCredential = houseCredential;
    }

    public View getContentView() {
        // Built on the first call and reused afterwards; the host's activity must be available at
        // that first call, since it is the context of both views.
        if (contentView == null) {
            contentView = new LinearLayout(host.getActivity());
            contentView.setOrientation(LinearLayout.VERTICAL);
            Button edit = new Button(host.getActivity());
            edit.setText("修改资质");
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    host.openQualificationPage();
                }
            });
            contentView.addView(edit);
        }
        return contentView;
    }
}
