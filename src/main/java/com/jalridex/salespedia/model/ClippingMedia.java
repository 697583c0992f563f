/*
 * Holds one media choice for the news filter: a mediaCht label, a mediaVal value and a count. It
 * keeps a committed isSelected flag and a working isEditSelected flag, and it can be passed
 * between Android components as a Parcelable.
 */
package com.jalridex.salespedia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClippingMedia implements Parcelable {

    public String mediaCht;

    public String mediaVal;

    public int mediaCnt;

    public boolean isSelected = false;

    public boolean isEditSelected = false;

    public static final Creator<ClippingMedia> CREATOR = new Creator<ClippingMedia>() {
        @Override
        public ClippingMedia createFromParcel(Parcel in) {
            return new ClippingMedia(in);
        }

        @Override
        public ClippingMedia[] newArray(int size) {
            return new ClippingMedia[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Each boolean travels as one
     * byte, and any nonzero byte means true.
     */
    protected ClippingMedia(Parcel in) {
        mediaCht = in.readString();
        mediaVal = in.readString();
        mediaCnt = in.readInt();
        isSelected = in.readByte() != 0;
        isEditSelected = in.readByte() != 0;
    }

    public ClippingMedia() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaCht);
        dest.writeString(mediaVal);
        dest.writeInt(mediaCnt);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isEditSelected ? 1 : 0));
    }
}
