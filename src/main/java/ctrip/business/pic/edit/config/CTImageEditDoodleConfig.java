package ctrip.business.pic.edit.config;

/**
 * Turns on the doodle tool of the picture editor.
 */
public class CTImageEditDoodleConfig extends CTImageEditBaseConfig {
}
