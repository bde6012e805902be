package com.syvero.hotel.business.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An invoice title that the user keeps (its id and the name printed on the invoice); two titles
 * are the same when their ids are. The screens hand it to each other as a Parcelable extra.
 */
public class InvoiceTitle implements Parcelable {

    public int id;
    public String name;

    public InvoiceTitle() {
    }

    protected InvoiceTitle(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<InvoiceTitle> CREATOR = new Creator<InvoiceTitle>() {
        @Override
        public InvoiceTitle createFromParcel(Parcel in) {
            return new InvoiceTitle(in);
        }

        @Override
        public InvoiceTitle[] newArray(int size) {
            return new InvoiceTitle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InvoiceTitle && ((InvoiceTitle) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
