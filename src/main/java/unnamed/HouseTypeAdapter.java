/*
 * Fills a picker list from HouseTypeModel entries: each row shows the model's display text and,
 * when its id equals the selected model's id, the highlight colour and the check mark; other rows
 * get the plain colour with the mark hidden.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

import java.util.ArrayList;
import java.util.List;

/** The rows of the house-type picker: each type's text, with the selected one marked. */
public class HouseTypeAdapter extends BaseAdapter {

    private final Context context;
    private List<HouseTypeModel> models = new ArrayList<>();
    private HouseTypeModel selectedModel;

    public HouseTypeAdapter(Context context) {
        this.context = context;
    }

    public void setModels(List<HouseTypeModel> models) {
        // A null list becomes empty so getCount returns 0; a given list is kept by reference, not
        // copied.
        this.models = models != null ? models : new ArrayList<HouseTypeModel>();
    }

    public void setSelectedModel(HouseTypeModel selectedModel) {
        // Neither setter redraws the rows; selection is compared by id, so a different object with
        // an equal id still counts as selected.
        this.selectedModel = selectedModel;
    }

    public HouseTypeModel getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.publish_house_type_model_item, parent, false);
        HouseTypeModel model = models.get(position);
        // A null id on either model never matches.
        boolean selected = selectedModel != null && selectedModel.getId() != null
                && selectedModel.getId().equals(model.getId());
        TextView title = (TextView) row.findViewById(R.id.tv_title);
        title.setText(model.display);
        // Colour and mark are both set on every call, because a recycled row may still show the
        // other state.
        title.setTextColor(selected ? Color.parseColor("#FF9645") : Color.parseColor("#333333"));
        row.findViewById(R.id.iv_item_selected).setVisibility(selected ? View.VISIBLE : View.GONE);
        return row;
    }
}
