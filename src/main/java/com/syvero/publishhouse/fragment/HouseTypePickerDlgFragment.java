package com.syvero.publishhouse.fragment;

import unnamed.HouseTypeModel;

/**
 * The house-type picker of the details page: the type list with groups and remarks that
 * HouseTypeModelDlgFragment shows, under the house-type names its caller uses.
 */
public class HouseTypePickerDlgFragment extends HouseTypeModelDlgFragment {

    public interface HouseTypeSelectListener {
        void onSelected(HouseTypeModel houseTypeModel);
    }

    public void setOnHouseTypeSelectListener(final HouseTypeSelectListener listener) {
        setOnTypeSelectedListener(new OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(HouseTypeModel model) {
                listener.onSelected(model);
            }
        });
    }

    public void setSelectedHouseType(HouseTypeModel selected) {
        setSelectedModel(selected);
    }

    public void setHouseTypes(java.util.List<HouseTypeModel> houseTypes) {
        setModels(houseTypes);
    }
}
