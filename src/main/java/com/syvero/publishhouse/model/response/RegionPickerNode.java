/*
 * Tree node for a region picker. Its code serves as the picker id and its name as the display text
 * from toString. It also holds coordinates, a region level, a list of child nodes, and an optional
 * key-value tag map that is created on first use.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.project.widget.dialog.modle.BasePickerOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegionPickerNode extends BasePickerOption implements Serializable {

    static final long serialVersionUID = 2290064324158934197L;

    public String code;
    public String name;
    public double latitude;
    public double longitude;
    public int enumRegionLevel;

    public List<RegionPickerNode> children;

    private HashMap<String, Object> tag;

    @Override
    public String getId() {
        return code;
    }

    @Override
    public String toString() {
        return name;
    }


    @Override
    public List<RegionPickerNode> getChildren() {
        return children;
    }

    /**
     * Leaves children null, as the code-only constructor does too; only the full constructor
     * starts with an empty list, so callers of getChildren must handle null.
     */
    public RegionPickerNode() {
    }

    public RegionPickerNode(String code) {
        this.code = code;
    }

    public RegionPickerNode(String code, String name, double latitude, double longitude, int enumRegionLevel) {
        this.code = code;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.enumRegionLevel = enumRegionLevel;
        this.children = new ArrayList<>();
    }


    /**
     * Creates the tag map on the first write; writing a key again replaces its earlier value.
     */
    public void setTag(String key, Object value) {
        if (tag == null)
            tag = new HashMap<>();
        tag.put(key, value);
    }


    /**
     * Returns false without creating the map when no tag has been set yet.
     */
    public boolean hasTag(String key) {
        if (tag == null)
            return false;
        return tag.containsKey(key);
    }
}
