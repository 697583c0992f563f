/*
 * Carries one country entry, made of a code, a cht label and an iso value, as three strings that
 * can be passed through a Parcel.
 */
package com.jalridex.salespedia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryCode implements Parcelable {

    public String code;

    public String cht;

    public String iso;

    public static final Creator<CountryCode> CREATOR = new Creator<CountryCode>() {
        @Override
        public CountryCode createFromParcel(Parcel in) {
            return new CountryCode(in);
        }

        @Override
        public CountryCode[] newArray(int size) {
            return new CountryCode[size];
        }
    };

    /**
     * Reads the three strings in the same order writeToParcel writes them. Swapping the order on
     * either side would mix up the fields.
     */
    protected CountryCode(Parcel in) {
        code = in.readString();
        cht = in.readString();
        iso = in.readString();
    }

    public CountryCode() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(cht);
        dest.writeString(iso);
    }
}
