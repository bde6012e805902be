/*
 * Stand-in for the ctrip plugin kit's album call settings (outside code): the page's video edit
 * and video record settings, read with fastjson. The system picker that stands in for the album
 * neither trims nor records, so they carry no field it would read.
 */
package ctrip.business.plugin.model;

public class SelectAlbumParams {
    public static class VideoEditConfigParams {
    }

    public static class VideoRecordConfigParams {
    }
}
