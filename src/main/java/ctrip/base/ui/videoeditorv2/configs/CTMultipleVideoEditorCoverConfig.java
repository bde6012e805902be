package ctrip.base.ui.videoeditorv2.configs;

import ctrip.base.ui.videoeditorv2.callback.CTMultipleVideoEditorCoverData;

/**
 * Turns on the cover tab of the video editor; the cover picked there is kept in it and handed
 * back as the result's cover data.
 */
public class CTMultipleVideoEditorCoverConfig extends CTMultipleVideoEditorCoverData {
}
