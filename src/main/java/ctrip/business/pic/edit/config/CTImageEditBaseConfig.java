package ctrip.business.pic.edit.config;

import java.io.Serializable;

/**
 * One tool of the picture editor (clip, doodle, filter, mosaic, place, rotate, text); a tool is
 * offered when the editor's config holds its config.
 */
public abstract class CTImageEditBaseConfig implements Serializable {
}
