/*
 * onCreateView finds the four text views and routes their clicks to the OnActionListener. It must
 * run before any bind method, because each bind method writes to those fields. bindUnitDetail
 * fills the check-in and ranking labels from the unit model, bindProductContent joins the
 * cancellation texts, and bindSimilarHouses shows the similar-units entry with its count. Each
 * bind call replaces what its views showed before.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.HouseCancelTextModel;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.unitdetail.BaseUnitDetailFragment;
import com.syvero.hotel.common.net.response.GetProductResponse;

import java.util.List;

/**
 * Views of the bottom section of the unit detail page: check-in notes, the cancellation and
 * deposit texts of the products, the city ranking entry and the similar units.
 */
public class BottomViewHolder implements BaseUnitDetailFragment.ViewHolder {

    public interface OnActionListener {
        void onCheckinInfoClick();

        void onRankingClick();

        void onSimilarClick();
    }

    private Activity activity;
    private OnActionListener actionListener;
    private TextView checkinView;
    private TextView cancelView;
    private TextView rankingView;
    private TextView similarView;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void onCreateView(View root) {
        checkinView = (TextView) root.findViewById(R.id.ud_bottom_checkin);
        cancelView = (TextView) root.findViewById(R.id.ud_bottom_cancel);
        rankingView = (TextView) root.findViewById(R.id.ud_bottom_ranking);
        similarView = (TextView) root.findViewById(R.id.ud_bottom_similar);
        // The similar-units entry starts hidden, and only bindSimilarHouses shows it, once it gets
        // a non-empty id list.
        similarView.setVisibility(View.GONE);
        checkinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setActionListener may be called before or
                // after onCreateView, and a null listener makes the click do nothing.
                if (actionListener != null) {
                    actionListener.onCheckinInfoClick();
                }
            }
        });
        rankingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onRankingClick();
                }
            }
        });
        similarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onSimilarClick();
                }
            }
        });
    }

    public void bindUnitDetail(UnitDetailModel model) {
        // An empty check-in note falls back to a fixed label. An empty city name falls back to a
        // fixed ranking label; otherwise the city name gets a fixed suffix.
        checkinView.setText(JsonUtils.isNotEmpty(model.getCheckinOtherInfo()) ? model.getCheckinOtherInfo() : "入住须知");
        rankingView.setText(JsonUtils.isNotEmpty(model.getCityName()) ? model.getCityName() + "榜单" : "城市榜单");
    }

    public void bindProductContent(long unitId, boolean offline, GetProductResponse.GetProductResponseContent content) {
        bindProductContent(content);
    }

    public void bindProductContent(GetProductResponse.GetProductResponseContent content) {
        StringBuilder text = new StringBuilder();
        // A null content or a null cancelTexts list leaves the text empty, which hides the view
        // below.
        List<HouseCancelTextModel> texts = content == null ? null : content.cancelTexts;
        if (texts != null) {
            for (HouseCancelTextModel item : texts) {
                // A newline goes between entries, never before the first. Two entries A/a and B/b
                // give "A：a" and "B：b" on two lines, each title joined to its introduction by a
                // full-width colon.
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(item.getTitle()).append("：").append(item.getIntroduction());
            }
        }
        cancelView.setText(text);
        // The view hides when nothing was appended, so an empty list leaves no blank space.
        cancelView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public void bindSimilarHouses(UnitDetailModel model, List<Long> ids) {
        // A null list and an empty list both count as none. With 3 ids, the label shows 3 inside
        // full-width brackets.
        boolean any = ids != null && !ids.isEmpty();
        similarView.setVisibility(any ? View.VISIBLE : View.GONE);
        if (any) {
            similarView.setText("相似房源（" + ids.size() + "）");
        }
    }
}
