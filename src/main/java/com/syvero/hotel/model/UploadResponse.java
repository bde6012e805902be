/*
 * Models an upload reply as an error string plus a UpResMsg carrying a url, a localname and an id.
 */
package com.syvero.hotel.model;

public class UploadResponse {
    static final long serialVersionUID = 3684980985135159712L;
	/**
	 * err and msg are set independently; nothing here requires that only one of them be present.
	 */
	private String err;
    private UpResMsg msg;
    public String getErr() {
        return err;
    }
    public void setErr(String err) {
        this.err = err;
    }
    public UpResMsg getMsg() {
        return msg;
    }
    public void setMsg(UpResMsg msg) {
        this.msg = msg;
    }
    /**
     * Non-static inner class, so creating one needs an enclosing UploadResponse, as in
     * response.new UpResMsg(), and each instance keeps a reference to that object.
     */
    public class UpResMsg{
        static final long serialVersionUID = 1357130474609623710L;
		private String url;
        private String localname;
        private String id;
        public String getUrl() {
            return url;
        }
        public void setUrl(String url) {
            this.url = url;
        }
        public String getLocalname() {
            return localname;
        }
        public void setLocalname(String localname) {
            this.localname = localname;
        }
        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
    }
}
