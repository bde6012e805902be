package ctrip.business.pic.edit.config;

/**
 * Turns on the place (location) tag tool of the picture editor.
 */
public class CTImageEditLBSConfig extends CTImageEditBaseConfig {
}
