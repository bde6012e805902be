/*
 * Gift selection pair of gift ID and count, built through create, which sets both fields on a new
 * instance.
 */
package com.syvero.hotel.business.order.model;

public class GiftParameter
{
	static final long serialVersionUID = 2642741190385335720L;
    public int ID;
    public int GiftCount;

    public static GiftParameter create(int ID,int Count)
    {
        GiftParameter parameter = new GiftParameter();
        parameter.ID = ID;
        parameter.GiftCount = Count;
        return parameter;
    }
}
