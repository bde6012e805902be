/*
 * Serializable, filterable search model whose only field is an ImageLinkVo named bargain.
 */
package com.syvero.hotel.business.product.search.model;

import com.syvero.hotel.find.m.model.ImageLinkVo;

import java.io.Serializable;

public class SearchUnitRedExtend  implements FilterableItem,Serializable{
    static final long serialVersionUID = 3647416139996967482L;
    /**
     * 可领取红包
     */
    public ImageLinkVo bargain;

}
