package ctrip.business.pic.edit.config;

/**
 * Turns on the rotate tool of the picture editor.
 */
public class CTImageEditRotateConfig extends CTImageEditBaseConfig {
}
