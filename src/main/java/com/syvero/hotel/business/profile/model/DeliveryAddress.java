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

    public long id;
    public String name;
    public String receiver;
    public String mobile;
    public String email;
    public long provinceID;
    public String provinceName;
    public long cityID;
    public String cityName;
    public long areaID;
    public String areaName;
    public String address;
    public String postCode;

    public DeliveryAddress() {
    }

    protected DeliveryAddress(Parcel in) {
        id = in.readLong();
        name = in.readString();
        receiver = in.readString();
        mobile = in.readString();
        email = in.readString();
        provinceID = in.readLong();
        provinceName = in.readString();
        cityID = in.readLong();
        cityName = in.readString();
        areaID = in.readLong();
        areaName = in.readString();
        address = in.readString();
        postCode = in.readString();
    }

    /** Province, city, area and street, as one line. */
    public String getDetailAddress() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{provinceName, cityName, areaName, address}) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeliveryAddress && ((DeliveryAddress) o).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(receiver);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeLong(provinceID);
        dest.writeString(provinceName);
        dest.writeLong(cityID);
        dest.writeString(cityName);
        dest.writeLong(areaID);
        dest.writeString(areaName);
        dest.writeString(address);
        dest.writeString(postCode);
    }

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
