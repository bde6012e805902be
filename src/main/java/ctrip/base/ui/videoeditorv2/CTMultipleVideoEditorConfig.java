/*
 * Carries the editor's settings as one Serializable object through the launching intent. Each
 * optional sub-config, when non-null, adds a matching bottom tab. The asset list is required to
 * open the editor, and the theme color type is handed to ThemeColorManager.
 */
package ctrip.base.ui.videoeditorv2;

import ctrip.base.ui.videoeditorv2.configs.CTMultipleVideoEditorClipConfig;
import ctrip.base.ui.videoeditorv2.configs.CTMultipleVideoEditorCoverConfig;
import ctrip.base.ui.videoeditorv2.configs.CTMultipleVideoEditorFilterConfig;
import ctrip.base.ui.videoeditorv2.model.CTMultipleVideoEditorAssetItem;

import java.io.Serializable;
import java.util.List;

/**
 * Put into the intent as a Serializable extra, so the sub-configs and asset items it holds must
 * also be serializable.
 */
public class CTMultipleVideoEditorConfig implements Serializable {
    private CTMultipleVideoEditorClipConfig clipConfig;
    private CTMultipleVideoEditorCoverConfig coverConfig;
    private CTMultipleVideoEditorFilterConfig filterConfig;
    /**
     * openVideoEditor refuses a null or empty list, and the activity resets each item's inner
     * attributes before use.
     */
    private List<CTMultipleVideoEditorAssetItem> assets;
    /**
     * Defaults to THEME_COLOR_TYPE_DEFAULT (0) when the caller never sets it;
     * THEME_COLOR_TYPE_GREEN is 1.
     */
    private int themeColorType = THEME_COLOR_TYPE_DEFAULT;
    public static final int THEME_COLOR_TYPE_DEFAULT = 0;
    public static final int THEME_COLOR_TYPE_GREEN = 1;

    public CTMultipleVideoEditorClipConfig getClipConfig() {
        return clipConfig;
    }

    public void setClipConfig(CTMultipleVideoEditorClipConfig clipConfig) {
        this.clipConfig = clipConfig;
    }

    public CTMultipleVideoEditorCoverConfig getCoverConfig() {
        return coverConfig;
    }

    public void setCoverConfig(CTMultipleVideoEditorCoverConfig coverConfig) {
        this.coverConfig = coverConfig;
    }

    public CTMultipleVideoEditorFilterConfig getFilterConfig() {
        return filterConfig;
    }

    public void setFilterConfig(CTMultipleVideoEditorFilterConfig filterConfig) {
        this.filterConfig = filterConfig;
    }

    public List<CTMultipleVideoEditorAssetItem> getAssets() {
        return assets;
    }

    public void setAssets(List<CTMultipleVideoEditorAssetItem> assets) {
        this.assets = assets;
    }

    public int getThemeColorType() {
        return themeColorType;
    }

    public void setThemeColorType(int themeColorType) {
        this.themeColorType = themeColorType;
    }

}
