/*
 * Lists the parts of a house as plain text rows, one per BaseHouseInfo in the given list, reusing
 * a recycled TextView when there is one. Each row joins the part's fixed label from nameOf with
 * the state from stateOf, separated by two spaces, or shows the label alone when the state is
 * empty. The draft flag only affects parts other than routes and credentials: with it set, they
 * show whether isComplete holds.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.m.model.HouseCredential;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;
import com.syvero.publishhouse.model.response.HouseDetail;
import com.syvero.publishhouse.model.response.HouseFacilityVo;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.publishhouse.activity.houseexplain.model.HouseExplainInfoModel;
import com.syvero.publishhouse.publishhouse.activity.houseprice.model.PriceModel;

import java.util.List;

/**
 * The parts of a house on the publish overview, one row each: the part's name and, for a draft,
 * whether it is filled in; the check-in route shows its name, the qualification its review state.
 */
public class HouseInfoAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Stored as given, not copied; its size is the row count.
     */
    private final List<BaseHouseInfo> items;
    /**
     * False until setDraft is called, so until then only routes and credentials show a state.
     */
    private boolean draft;

    public HouseInfoAdapter(Activity activity, List<BaseHouseInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BaseHouseInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    /**
     * Matched by runtime type in this order; any other type gets an empty label.
     */
    static String nameOf(BaseHouseInfo item) {
        if (item instanceof HousePosition) return "基本信息";
        if (item instanceof HouseDetail) return "详细信息";
        if (item instanceof HouseDescriptionVo) return "房源描述";
        if (item instanceof HouseFacilityVo) return "配套设施";
        if (item instanceof HouseExplainInfoModel) return "入住说明";
        if (item instanceof PriceModel) return "价格设定";
        if (item instanceof Qualification) return "相关资质";
        if (item instanceof HouseWay) return "入住路线";
        if (item instanceof HouseCredential) return "房屋资质";
        return "";
    }

    /** The row's state: the route's name, the qualification's review, or a draft part's progress. */
    String stateOf(BaseHouseInfo item) {
        // Routes and credentials are checked before the draft flag, so they show their state
        // whether or not the list is a draft.
        if (item instanceof HouseWay) {
            HouseWay way = (HouseWay) item;
            // A route with an empty name shows the fixed placeholder text instead of its name.
            return StringUtils.isEmpty(way.getWayName()) ? "未设置" : way.getWayName();
        }
        if (item instanceof HouseCredential) {
            // The credential's status code is mapped through CredentialStatus to its description.
            return CredentialStatus.create(((HouseCredential) item).getStatus()).getDesc();
        }
        if (draft) {
            // Draft rows show one of two fixed texts, depending on isComplete.
            return item.isComplete() ? "已完成" : "未完成";
        }
        // Outside a draft other parts have no state, and getView then shows the name alone.
        return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView; otherwise a new one is made.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // 16 dp of padding converted to pixels; e.g. a density of 2.0 gives 32 px on each side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        BaseHouseInfo item = getItem(position);
        String state = stateOf(item);
        row.setText(state.isEmpty() ? nameOf(item) : nameOf(item) + "  " + state);
        return row;
    }
}
