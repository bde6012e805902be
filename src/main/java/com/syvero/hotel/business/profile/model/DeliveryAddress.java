/*
 * Holds one delivery address that can travel both as Serializable and as Parcelable. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order, because a
 * Parcel carries no field names. getDetailAddress joins the place parts for display, and equals
 * and hashCode use only the id.
 */
package com.syvero.hotel.business.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An address that the user has things (such as invoices) sent to: the receiver and their mobile and
 * email, the province, city and area, the street address and the post code. Two addresses are the
 * same when their ids are.
 */
public class DeliveryAddress implements Serializable, Parcelable {
    static final long serialVersionUID = 1L;

    public int id;
    public String name;
    public String receiver;
    public String mobile;
    public String email;
    public int provinceID;
    public String provinceName;
    public int cityID;
    public String cityName;
    public int areaID;
    public String areaName;
    public String address;
    public String postCode;

    public DeliveryAddress() {
    }

    /**
     * Reads in exactly writeToParcel's order: id, name, receiver, mobile, email, then each of
     * province, city and area as an id followed by its name, then address and post code. A new
     * field must go at the same place in both methods.
     */
    protected DeliveryAddress(Parcel in) {
        id = in.readInt();
        name = in.readString();
        receiver = in.readString();
        mobile = in.readString();
        email = in.readString();
        provinceID = in.readInt();
        provinceName = in.readString();
        cityID = in.readInt();
        cityName = in.readString();
        areaID = in.readInt();
        areaName = in.readString();
        address = in.readString();
        postCode = in.readString();
    }

    /** Province, city, area and street, as one line. */
    public String getDetailAddress() {
        StringBuilder sb = new StringBuilder();
        // The parts are joined with no separator and nulls are skipped. For example, province "A",
        // city null, area "C" and street "D" give "ACD"; all four null give "".
        for (String part : new String[]{provinceName, cityName, areaName, address}) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Only id counts, so two copies with different text but the same id are equal. An object
        // whose id was never set has id 0 and equals any other with id 0.
        return o instanceof DeliveryAddress && ((DeliveryAddress) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which keeps the hashes of equal objects equal, as equals
        // requires.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(receiver);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeInt(provinceID);
        dest.writeString(provinceName);
        dest.writeInt(cityID);
        dest.writeString(cityName);
        dest.writeInt(areaID);
        dest.writeString(areaName);
        dest.writeString(address);
        dest.writeString(postCode);
    }

    /**
     * Android finds this field by its name to rebuild the object from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<DeliveryAddress> CREATOR = new Creator<DeliveryAddress>() {
        @Override
        public DeliveryAddress createFromParcel(Parcel in) {
            return new DeliveryAddress(in);
        }

        @Override
        public DeliveryAddress[] newArray(int size) {
            return new DeliveryAddress[size];
        }
    };
}
