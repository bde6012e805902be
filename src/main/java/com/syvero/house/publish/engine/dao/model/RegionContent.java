/*
 * Carries a list of region entries together with a version string as a TJContentAdapter. Its
 * getList exposes the same list as getBcRegionVo. Each accessor hands the call to the static
 * $flashChange hook when one is installed, and otherwise reads or writes the field directly.
 */
package com.syvero.house.publish.engine.dao.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.m.model.TJContentAdapter;

import java.util.List;

import unnamed.BcRegionVo;

public class RegionContent extends TJContentAdapter {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -3768979252651846996L;

    private String curVersion;
    /**
     * Kept by reference and null until set. getList and getBcRegionVo return this same list, so
     * edits made through one are seen through the other.
     */
    private List<BcRegionVo> bcRegionVo;

    @Override
    public List getList() {

        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {

            return  (List)$flashChange._access$dispatch("getList.()Ljava/util/List;", this);
        }

        // Returns the field itself, so a caller of getList can modify the stored list.
        return bcRegionVo;
    }

    public List<BcRegionVo> getBcRegionVo() {

        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {

            // The cast is unchecked, so a list of other element types from the hook passes here
            // and fails only when an item is read as BcRegionVo.
            return  (List<BcRegionVo>)$flashChange._access$dispatch("getBcRegionVo.()Ljava/util/List;", this);
        }

        return bcRegionVo;

	}

    public void setBcRegionVo(List<BcRegionVo> bcRegionVo) {

        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {

            $flashChange._access$dispatch("setBcRegionVo.(Ljava/util/List;)V", this, bcRegionVo);
            return;
        }

        // The caller's list is stored, not copied; later changes the caller makes to it show
        // through both getters.
        this.bcRegionVo = bcRegionVo;
	}

	public String getCurVersion() {

        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {

            return (String)$flashChange._access$dispatch("getCurVersion.()Ljava/lang/String;", this);
        }

        return curVersion;

	}

    public void setCurVersion(String curVersion) {

        if (($flashChange != null) && ($flashChange instanceof FlashChange)) {

            $flashChange._access$dispatch("setCurVersion.(Ljava/lang/String;)V", this, curVersion);
            return;
        }

        // Stored as given, with no comparison against the previous version and no null check.
        this.curVersion = curVersion;

	}
}
