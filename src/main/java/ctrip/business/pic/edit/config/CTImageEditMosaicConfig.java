package ctrip.business.pic.edit.config;

/**
 * Turns on the mosaic tool of the picture editor.
 */
public class CTImageEditMosaicConfig extends CTImageEditBaseConfig {
}
