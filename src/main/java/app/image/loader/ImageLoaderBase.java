/*
 * Abstract base for image loaders that keeps one ImageEngine behind setEngine and getEngine, and
 * leaves the interface's loading methods and bindContext to subclasses.
 */
package app.image.loader;

import android.content.Context;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;

public abstract class ImageLoaderBase implements ImageLoader {
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -1735727699280711997L;

  private ImageEngine engine;

  public void setEngine(ImageEngine engine) {
    // When the static $flashChange hook is set, both accessors hand the call to it and never touch
    // the field.
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Lcom/syvero/libs/imageEngine/a;)V", this, engine);
      return;
    }
    this.engine = engine;
  }

  public ImageEngine getEngine() {
    FlashChange change = $flashChange;
    if (change != null) {
      return (ImageEngine) change._access$dispatch("a.()Lcom/syvero/libs/imageEngine/a;", this);
    }
    return engine;
  }

  public abstract void bindContext(Context context);
}
