package ctrip.business.pic.edit.config;

/**
 * Turns on the filter tool of the picture editor.
 */
public class CTImageEditFilterConfig extends CTImageEditBaseConfig {
}
