/*
 * Declares the editing contract for one RenleTorContent: the presenter uploads photos by position,
 * saves the content, deletes by way id and takes a house id, and the view hears of each upload,
 * save and image deletion.
 */
package contract;

import com.syvero.house.publish.path.m.content.RenleTorContent;
import com.syvero.house.publish.path.m.model.RenleTorNode;

import edit.EditContract;

public interface RenleTorSaveContract extends EditContract {

    interface View2 extends EditContract.View<RenleTorContent> {
        void onImageUploadSuccess(String url, int position);

        void onRenleTorSaved();

        void onRenleTorImageDeleted(RenleTorNode node);
    }

    interface Presenter extends EditContract.Presenter<RenleTorContent> {
        void uploadPhoto(String uri, int position);

        void saveRenleTor(RenleTorContent content);
        void deleteRenleTor(long wayId);

        void setHouseId(long houseId);
    }
}
