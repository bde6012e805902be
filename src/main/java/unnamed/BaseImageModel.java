/*
 * Holds a picture's fields behind the ImageAdapter getters; each field is set only through its
 * setter and stays null or 0 until then. Serializable lets a whole model be written into a Bundle
 * or Intent extra. The browser getters return the same file and url as getFile and getUrl.
 */
package unnamed;

import com.syvero.libs.base.m.model.impl.ImageAdapter;

import java.io.Serializable;

/** A picture with its size, name, local file or uri and server url: the plain ImageAdapter. */
public class BaseImageModel implements ImageAdapter, Serializable {

    /**
     * A fixed id keeps serialized models readable by later builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String uri;
    private int height;
    private int width;
    private String name;
    private String file;
    private String url;

    @Override
    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** A browser shows the local file when the picture has one. */
    @Override
    public String getBrowserFile() {
        return file;
    }

    @Override
    public String getBrowserUrl() {
        return url;
    }
}
