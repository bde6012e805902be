/*
 * Declares an image upload contract: the presenter uploads a file, and the view receives the
 * uploaded URL with the local path.
 */
package contract;

import com.syvero.house.publish.path.m.model.RenleTorNode;

import java.io.File;

import mvp.BaseContract;
import mvp.DataContract;

public interface ImageUploadContract extends DataContract {

    interface View2 extends DataContract.View<RenleTorNode> {
        void onImageUploadSuccess(String url, String imgLocalPath);
    }

    interface Presenter extends BaseContract.Presenter {
        void uploadImage(File file);
    }
}
