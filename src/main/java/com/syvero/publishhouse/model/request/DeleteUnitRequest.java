/*
 * Wraps one unit GUID, given to the constructor, in the public unitGuid field.
 */
package com.syvero.publishhouse.model.request;

/**
 * <p> 删除unit
 */

public class DeleteUnitRequest {
    static final long serialVersionUID = -3607844704546744969L;

    public DeleteUnitRequest(String guid) {
        unitGuid = guid;
    }

    public String unitGuid;
}
