/*
 * Keeps one process-wide SchemeHandler that starts as a DefaultSchemeHandler. Callers reach it
 * through getInstance().getHandler(), and setHandler swaps it. Because a null argument is ignored,
 * the stored handler stays non-null.
 */
package web.scheme;

import com.syvero.flash.core.runtime.FlashChange;

public class SchemeManager {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -218980307188319289L;

    private SchemeManager(){
    }

    private volatile static SchemeManager instance;
    private SchemeHandler handler = new DefaultSchemeHandler();

    /**
     * Synchronized lazy creation: the first call builds the instance and later calls return that
     * same object.
     */
    public static synchronized SchemeManager getInstance(){
        FlashChange change = $flashChange;
        if(change!=null){
            return (SchemeManager)change._access$dispatch("a.()Lef/c;");
        }
        if(instance==null){
            instance=new SchemeManager();
        }
        return  instance;
    }

    public SchemeHandler getHandler(){
        FlashChange change = $flashChange;
        if(change!=null){
            return (SchemeHandler)change._access$dispatch("b.()Lef/b;",this);
        }
        return handler;
    }

    public void setHandler(SchemeHandler handler){
        FlashChange change = $flashChange;
        if(change!=null){
            change._access$dispatch("a.(Lef/b;)V",this,handler);
            return;
        }
        // Null is dropped so the previous handler stays in place.
        if(handler == null){
            return;
        }
        this.handler = handler;
    }
}
