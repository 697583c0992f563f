/*
 * Represents one sort option by its title, with a committed isSelected flag and a working
 * isEditSelected flag. It can be passed through a Parcel.
 */
package com.jalridex.salespedia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsOrderFilter implements Parcelable {

    public String title;

    public boolean isSelected = false;

    public boolean isEditSelected = false;

    public static final Creator<NewsOrderFilter> CREATOR = new Creator<NewsOrderFilter>() {
        @Override
        public NewsOrderFilter createFromParcel(Parcel in) {
            return new NewsOrderFilter(in);
        }

        @Override
        public NewsOrderFilter[] newArray(int size) {
            return new NewsOrderFilter[size];
        }
    };

    /**
     * Reads the title first and then the two flag bytes, matching writeToParcel. A nonzero byte
     * means true.
     */
    protected NewsOrderFilter(Parcel in) {
        title = in.readString();
        isSelected = in.readByte() != 0;
        isEditSelected = in.readByte() != 0;
    }

    /**
     * Both flags start false, so a new option begins unselected.
     */
    public NewsOrderFilter(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isEditSelected ? 1 : 0));
    }
}
