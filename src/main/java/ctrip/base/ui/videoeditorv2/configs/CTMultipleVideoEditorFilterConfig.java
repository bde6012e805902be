package ctrip.base.ui.videoeditorv2.configs;

import java.io.Serializable;

/**
 * Turns on the filter tab of the video editor.
 */
public class CTMultipleVideoEditorFilterConfig implements Serializable {
}
