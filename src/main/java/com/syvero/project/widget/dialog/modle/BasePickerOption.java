/*
 * Base picker item whose identity rests on getId: equals compares only non-empty ids, and hashCode
 * follows the same rule. Subclasses supply ids, names and children.
 */
package com.syvero.project.widget.dialog.modle;

import java.io.Serializable;
import java.util.List;

import unnamed.ProjectResources;
import unnamed.ResourceUtils;

public class BasePickerOption implements IPickerItem, Serializable {



    static final long serialVersionUID = -8436141118889775641L;

    public List<? extends BasePickerOption> getChildren() {
        return null;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object != null && object instanceof BasePickerOption) {
            BasePickerOption option = (BasePickerOption) object;
            // With the default getId, which returns "", equals is false against any other
            // object.
            if ("".equals(option.getId()) || "".equals(getId())) {
                return false;
            }
            else if (option.getId() != null && getId() != null) {
                return getId().equals(option.getId());
            }
            else {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        String id = getId();
        // An empty or null id falls back to the identity hash, matching equals, which treats such
        // objects as equal only to themselves.
        return id == null || id.isEmpty() ? System.identityHashCode(this) : id.hashCode();
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public String getName() {
        // Uses toString as the label unless it is empty or null, in which case the please-select
        // string resource is shown.
        return !"".equals(toString()) && toString() != null ? toString() : ResourceUtils.getString(ProjectResources.StringRes.txt_please_select);
    }

    public boolean deletable() {
        return false;
    }

}
