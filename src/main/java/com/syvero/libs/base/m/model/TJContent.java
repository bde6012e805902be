package com.syvero.libs.base.m.model;

import java.io.Serializable;

/** A response content that can tell whether it is a right answer and whether its list is empty. */
public interface TJContent extends Serializable {

    boolean isResponseRightByBase();

    boolean isListEmptyByBase();
}
