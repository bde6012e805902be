package unnamed;

import android.widget.ListView;

import com.syvero.house.publish.post.v.fragment.HousePostFacilityFragment;
import com.syvero.publishhouse.model.response.HouseFacilityVo;

import java.util.List;

/**
 * The facilities step's form: the facility list of the publish rules (houseFacility /
 * enumHouseFacilities), each row ticked or not; the house's facilities are ticked when it shows
 * them, and each tap (event 51, refreshFacilities) copies the ticked ones into the model. Saving
 * needs at least one.
 */
public class HouseFacilityViewHolder extends BaseViewHolder<HousePostFacilityFragment, HouseFacilityVo> {

    private ListView listView;
    private FacilityAdapter adapter;

    public HouseFacilityViewHolder(HousePostFacilityFragment page) {
        super(page);
    }

    @Override
    public void initView() {
        listView = new ListView(getContext());
        rootView = listView;
    }

    @Override
    public void updateView() {
        final HouseFacilityVo facilities = model;
        TranslationLoader.load(new TranslationLoader.Callback() {
            @Override
            public void onLoaded(TranslationLoader loader) {
                if (facilities != model) {
                    return;
                }
                adapter = new FacilityAdapter(getContext(), 1);
                adapter.setItems(loader.getItems(TranslationLoader.keyPath(new String[]{"houseFacility", "enumHouseFacilities"})));
                if (facilities.enumHouseFacilities != null) {
                    adapter.selectIds(facilities.enumHouseFacilities);
                }
                listView.setAdapter(adapter);
                refreshFacilities();
            }
        });
    }

    /** Copies the ticked facilities into the model. */
    public void refreshFacilities() {
        if (adapter == null || model == null) {
            return;
        }
        List<Integer> selected = adapter.getSelectedIds();
        model.enumHouseFacilities = selected;
        setSubmitEnabled(selected != null && !selected.isEmpty());
    }
}
