/*
 * Models a main clipping category with its sub-types, as parsed by Gson and passed between screens
 * as a Parcelable; the sub-type list comes from the JSON key subType. Each SubType keeps a
 * committed isSelected flag and a working isEditSelected flag. reInit copies the committed state
 * into the working flags before an edit, reset clears the working flags, and NewsFilter later
 * commits them. The nested list is written and read as a typed list through SubType.CREATOR.
 */
package com.jalridex.salespedia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalridex.salespedia.Singleton;

import java.util.ArrayList;
import java.util.List;

public class ClippingType implements Parcelable {

    public String _mainType;

    public String mainType;

    @SerializedName ("subType")
    private List<SubType> subTypeList;

    public boolean isSelected = false;

    public static final Parcelable.Creator<ClippingType> CREATOR = new Parcelable.Creator<ClippingType>() {
        @Override
        public ClippingType createFromParcel(Parcel source) {
            return new ClippingType(source);
        }

        @Override
        public ClippingType[] newArray(int size) {
            return new ClippingType[size];
        }
    };

    /**
     * Field order here must match writeToParcel: the flag byte, mainType, _mainType, then the
     * sub-type list. The list comes back null if null was written.
     */
    protected ClippingType(Parcel in) {
        isSelected = in.readByte() != 0;
        mainType = in.readString();
        _mainType = in.readString();
        subTypeList = in.createTypedArrayList(SubType.CREATOR);
    }

    /**
     * Builds a type with no sub-types. subTypeList stays null until getSubTypeList creates an
     * empty list.
     */
    public ClippingType(String mainType) {
        this.mainType = mainType;
        this._mainType = "-1";
        this.isSelected = false;
    }

    public ClippingType() {
    }

    public static class SubType implements Parcelable {

        @SerializedName ("subTypeCht")
        private String subTypeCht;

        public String subTypeVal;

        @SerializedName ("subTypeCnt")
        private int subTypeCnt;

        public boolean isSelected = false;

        public boolean isEditSelected = false;

        public static final Parcelable.Creator<SubType> CREATOR = new Parcelable.Creator<SubType>() {
            @Override
            public SubType createFromParcel(Parcel source) {
                return new SubType(source);
            }

            @Override
            public SubType[] newArray(int size) {
                return new SubType[size];
            }
        };

        protected SubType(Parcel in) {
            subTypeVal = in.readString();
            subTypeCht = in.readString();
            subTypeCnt = in.readInt();
            isSelected = in.readByte() != 0;
            isEditSelected = in.readByte() != 0;
        }

        public SubType() {
        }

        /**
         * Puts the count in parentheses after subTypeCht, formatted by the shared decimal format
         * from Singleton. A null subTypeCht shows as the text null.
         */
        public String getTitle() {
            return subTypeCht +
                    " (" +
                    Singleton.getInstance().getDecimalFormat().format(subTypeCnt) +
                    ")";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(subTypeVal);
            dest.writeString(subTypeCht);
            dest.writeInt(subTypeCnt);
            dest.writeByte((byte) (isSelected ? 1 : 0));
            dest.writeByte((byte) (isEditSelected ? 1 : 0));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creates the list lazily, so callers can iterate over it or add to it without a null check.
     * The same instance is returned on every later call.
     */
    public List<SubType> getSubTypeList() {
        if (subTypeList == null) {
            subTypeList = new ArrayList<>();
        }
        return subTypeList;
    }

    /**
     * Starts an edit session by copying each sub-type's committed selection into its working flag.
     */
    public void reInit() {
        for (SubType subType : getSubTypeList()) {
            subType.isEditSelected = subType.isSelected;
        }
    }

    public void reset() {
        for (SubType subType : getSubTypeList()) {
            subType.isEditSelected = false;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(mainType);
        dest.writeString(_mainType);
        dest.writeTypedList(subTypeList);
    }
}
