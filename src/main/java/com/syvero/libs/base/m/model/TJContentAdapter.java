package com.syvero.libs.base.m.model;

import java.util.List;

/**
 * A response content with the usual answers: it is right once it arrived, and it is empty when its
 * list (getList, none unless the content overrides it) has no item.
 */
public abstract class TJContentAdapter implements TJContent {
    static final long serialVersionUID = 1L;

    public List getList() {
        return null;
    }

    @Override
    public boolean isResponseRightByBase() {
        return true;
    }

    @Override
    public boolean isListEmptyByBase() {
        List list = getList();
        return list == null || list.isEmpty();
    }
}
