/*
 * Holds the content type and charset for one request, defaulting to application/json and UTF-8;
 * DefaultHttpSender creates a new one on every getInstance, and OkHttpSender reads both values
 * into the request's media type.
 */
package pay;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.HashMap;
import java.util.Map;

public class RequestConfig2 {


    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2358273553606146988L;


    private String contentType = "application/json";

    public String getContentType() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (String) localFlashChange._access$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        return contentType;
    }


    public void setContentType(String contentType) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, contentType});
            return;
        }


        // No validation: a null or blank value is stored as is and goes straight into the media
        // type string OkHttpSender builds.
        this.contentType = contentType;
    }

    private String charset = "UTF-8";

    public String getCharset() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (String) localFlashChange._access$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        return charset;
    }

    private Map<String, String> headers = new HashMap();

    public void setCharset(String charset) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, charset});
            return;
        }
        // Stored unchecked like the content type; until set, the UTF-8 default stays in place.
        this.charset = charset;
    }
}
