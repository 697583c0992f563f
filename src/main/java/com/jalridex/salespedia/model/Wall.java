/*
 * Models one wall post that Gson fills from JSON (via the SerializedName fields) and that can be
 * passed through a Parcel. getImgUrl fills the "[mb_sn]" and "[token]" placeholders in the stored
 * URL with values saved by RecordTool. getHotCnt formats the count with the app-wide DecimalFormat
 * held by Singleton. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.jalridex.salespedia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalridex.salespedia.Singleton;
import com.jalridex.salespedia.tool.RecordTool;

import java.util.List;

public class Wall implements Parcelable {
    public static class MemberData implements Parcelable {
        public String name;
        @SerializedName("imgUrl")
        private String imgUrl;

        /**
         * Never returns null: a missing URL becomes an empty string.
         */
        public String getImgUrl() {
            return imgUrl == null ? "" : imgUrl;
        }

        public static final Creator<MemberData> CREATOR = new Creator<MemberData>() {
            @Override
            public MemberData createFromParcel(Parcel in) {
                return new MemberData(in);
            }

            @Override
            public MemberData[] newArray(int size) {
                return new MemberData[size];
            }
        };

        public MemberData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.imgUrl);
        }

        protected MemberData(Parcel in) {
            this.name = in.readString();
            this.imgUrl = in.readString();
        }
    }


    public String _clipping;
    public String postTime;
    public String content;
    @SerializedName("imgUrl")
    private String imgUrl;
    public List<MemberData> memberData;
    @SerializedName("hotCnt")
    private int hotCnt;
    public String cpTitle;

    /**
     * String.replace swaps every literal occurrence, not a regex match. For example,
     * "a/[mb_sn]/b?t=[token]" with a stored serial "7" and token "k" becomes "a/7/b?t=k". With
     * nothing stored, RecordTool returns "", so the placeholders are simply removed.
     */
    public String getImgUrl(Context context) {
        if (imgUrl == null) return "";
        return imgUrl
                .replace("[mb_sn]", RecordTool.getMBSN(context))
                .replace("[token]", RecordTool.getToken(context));
    }

    /**
     * Returns text rather than the int. Its exact shape depends on the DecimalFormat that
     * Singleton hands out.
     */
    public String getHotCnt() {
        return Singleton.getInstance().getDecimalFormat().format(hotCnt);
    }

    public static final Creator<Wall> CREATOR = new Creator<Wall>() {
        @Override
        public Wall createFromParcel(Parcel in) {
            return new Wall(in);
        }

        @Override
        public Wall[] newArray(int size) {
            return new Wall[size];
        }
    };

    public Wall() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._clipping);
        dest.writeString(this.postTime);
        dest.writeString(this.content);
        dest.writeString(this.imgUrl);
        // writeTypedList also handles a null list, and createTypedArrayList then returns null, so
        // a post without members round-trips as null rather than as an empty list.
        dest.writeTypedList(this.memberData);
        dest.writeInt(this.hotCnt);
        dest.writeString(this.cpTitle);
    }

    /**
     * Reads in the same order writeToParcel wrote: the strings first, then the member list, the
     * count, and the title last.
     */
    protected Wall(Parcel in) {
        this._clipping = in.readString();
        this.postTime = in.readString();
        this.content = in.readString();
        this.imgUrl = in.readString();
        this.memberData = in.createTypedArrayList(MemberData.CREATOR);
        this.hotCnt = in.readInt();
        this.cpTitle = in.readString();
    }
}
