package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/**
 * The upload server's answer to a video upload: ret (true when it worked), its error code and
 * message, and the video it now keeps (data).
 */
public class UploadVideoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean ret;
    public int errcode;
    public String errmsg;
    public Data data;

    /** The uploaded video: where it and its cover lie, their previews, its size and length. */
    public static class Data implements Serializable {

        private static final long serialVersionUID = 1L;

        public String url;
        public String imgUrl;
        public String previewVideoUrl;
        public String previewImgUrl;
        public long duration;
        public int ratioWidth;
        public int ratioHeight;
        public long length;
        public String captureTime;
    }
}
