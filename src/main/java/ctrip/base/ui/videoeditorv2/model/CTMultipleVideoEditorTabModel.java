/*
 * Fixed set of editor tabs, each pairing a drawable icon, localized title data and a short code
 * string; values() returns them in declared order: clip, cover, filter.
 */
package ctrip.base.ui.videoeditorv2.model;

import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.commoncomponent.language.ComponentLanguageModel;

public enum CTMultipleVideoEditorTabModel {
    /**
     * The language data objects are fetched once, when the enum class is initialized, and kept
     * from then on.
     */
    CLIP(R.drawable.common_mul_video_editor_clip_icon, ComponentLanguageData.getClipTextData(), "clip"),
    COVER(R.drawable.common_mul_video_editor_cover_icon, ComponentLanguageData.getEditCoverData(), "cover"),
    FILTER(R.drawable.common_icon_image_edit_filter, ComponentLanguageData.getFilterTextData(), "filter"),;

    private int mIconRes;
    private ComponentLanguageModel mLanguageData;
    private String mLogCode;

    CTMultipleVideoEditorTabModel(int iconRes, ComponentLanguageModel languageData, String logCode) {
        mIconRes = iconRes;
        mLanguageData = languageData;
        mLogCode = logCode;
    }

    public int getIconRes() {
        return mIconRes;
    }

    /**
     * The text is looked up on every call instead of being cached, so the title follows whatever
     * the language manager resolves at that moment.
     */
    public String getTitle() {
        return ComponentLanguageManager.getLanguageText(mLanguageData);
    }

    public String getLogCode() {
        return mLogCode;
    }
}
