package unnamed;

import com.syvero.base.core.EasyPermissions;

/**
 * The new qualification page as its item views and EasyPermissions see it: updateSaveButton() after an edit
 * that may change whether the form is complete, onPageDataChanged(data) when a view changed the page's data.
 */
public interface QualificationCallbacks extends EasyPermissions.PermissionCallbacks {

    void updateSaveButton();

    void onPageDataChanged(Object data);
}
