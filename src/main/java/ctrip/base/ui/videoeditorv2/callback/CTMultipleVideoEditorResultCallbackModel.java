/*
 * Serializable result of the multi-video editor, carrying the edited asset items and the chosen
 * cover data; both start as null and are set only through the setters, with the list kept as
 * passed.
 */
package ctrip.base.ui.videoeditorv2.callback;

import ctrip.base.ui.videoeditorv2.model.CTMultipleVideoEditorAssetItem;

import java.io.Serializable;
import java.util.List;

public class CTMultipleVideoEditorResultCallbackModel implements Serializable {
    private List<CTMultipleVideoEditorAssetItem> assetItems;
    private CTMultipleVideoEditorCoverData coverData;

    public List<CTMultipleVideoEditorAssetItem> getAssetItems() {
        return assetItems;
    }

    public void setAssetItems(List<CTMultipleVideoEditorAssetItem> assetItems) {
        this.assetItems = assetItems;
    }

    public CTMultipleVideoEditorCoverData getCoverData() {
        return coverData;
    }

    public void setCoverData(CTMultipleVideoEditorCoverData coverData) {
        this.coverData = coverData;
    }

}
