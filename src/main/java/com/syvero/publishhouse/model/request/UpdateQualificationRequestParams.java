/*
 * Subclass of AbsRequestParams that adds only a serial version ID and no fields.
 */
package com.syvero.publishhouse.model.request;

import com.syvero.project.network.AbsRequestParams;

/**
 * <p> 相关资质信息
 */

public class UpdateQualificationRequestParams extends AbsRequestParams {

    static final long serialVersionUID = -820031126670220190L;
}
