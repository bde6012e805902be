/*
 * Stand-in for the ctrip album's picked picture (outside code). The system picker that stands in
 * for the album doesn't edit or compress, so every local path is the picked file's path;
 * servicePath and uploadedFileName are set when the album uploads (upload mode).
 */
package ctrip.business.pic.album.model;

public class ImagePickerImageInfo {
    public String imagePath;
    public String nativePath;
    public String originImagePath;
    public String beforeEditImagePath;
    public String beforeEditImageCompressedPath;
    public String servicePath;
    public String uploadedFileName;
}
