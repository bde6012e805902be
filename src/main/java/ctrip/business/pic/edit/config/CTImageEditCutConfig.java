package ctrip.business.pic.edit.config;

/**
 * Turns on the clip (crop) tool of the picture editor.
 */
public class CTImageEditCutConfig extends CTImageEditBaseConfig {
}
