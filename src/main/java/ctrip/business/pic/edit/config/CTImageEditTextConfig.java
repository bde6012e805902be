package ctrip.business.pic.edit.config;

/**
 * Turns on the text tool of the picture editor.
 */
public class CTImageEditTextConfig extends CTImageEditBaseConfig {
}
