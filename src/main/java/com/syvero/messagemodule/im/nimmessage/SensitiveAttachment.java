/*
 * Holds a target id and message text for an attachment built with type code 6, and turns itself
 * into JSON through GsonUtil. Each method first reads the static $flashChange; when it is set, the
 * call goes to its _access$dispatch with a method descriptor string and the arguments, otherwise
 * the method's own field logic runs.
 */
package com.syvero.messagemodule.im.nimmessage;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.utils.GsonUtil;

public class SensitiveAttachment extends SyveroAttachment {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6852478964878631692L;

    private String targetId;
    private String message;

    public SensitiveAttachment() {
        super(6);
    }

    @Override
    public String toJson(boolean b) {
        // Reading the volatile field once into a local keeps the null check and the dispatch on
        // the same value even if another thread swaps it meanwhile.
        FlashChange change = $flashChange;
        if (change != null) {
            // The descriptor names the method, its parameter types and its return type in JVM
            // form; the boolean is boxed to travel as an Object argument.
            return (String) change._access$dispatch("toJson.(Z)Ljava/lang/String;", this, new Boolean(b));
        } else {
            // The flag b plays no part on this path; the whole object goes to GsonUtil.
            return GsonUtil.toJson(this);
        }
    }

    public String getTargetId() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTargetId.()Ljava/lang/String;", this);
        } else {
            return targetId;
        }
    }

    public void setTargetId(String targetId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTargetId.(Ljava/lang/String;)V", this, targetId);
        } else {
            this.targetId = targetId;
        }
    }

    public String getMessage() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getMessage.()Ljava/lang/String;", this);
        } else {
            return message;
        }
    }

    public void setMessage(String message) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMessage.(Ljava/lang/String;)V", this, message);
        } else {
            this.message = message;
        }
    }
}
