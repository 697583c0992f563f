/*
 * Represents a saved folder and its clipping entries, filled by Gson and passed between screens as
 * a Parcelable. The folder holds a list of CpList items, and each item carries display text,
 * counters and URL templates. The [mb_sn] and [token] placeholders in those templates are filled
 * in on read with the values RecordTool returns for a given Context. Counters are formatted with
 * the shared decimal format from Singleton.
 */
package com.jalridex.salespedia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalridex.salespedia.Singleton;
import com.jalridex.salespedia.tool.RecordTool;

import java.util.List;

public class MyFolder implements Parcelable {

    public String _myfolder;

    public String myfolderCh;

    public List<CpList> cpList;

    public boolean isSelected = false;


    public static final Parcelable.Creator<MyFolder> CREATOR = new Parcelable.Creator<MyFolder>() {
        @Override
        public MyFolder createFromParcel(Parcel source) {
            return new MyFolder(source);
        }

        @Override
        public MyFolder[] newArray(int size) {
            return new MyFolder[size];
        }
    };

    /**
     * Reads in writeToParcel's order: the selection byte first, then the id and label, then the
     * entry list through CpList.CREATOR.
     */
    protected MyFolder(Parcel in) {
        isSelected = in.readByte() != 0;
        _myfolder = in.readString();
        myfolderCh = in.readString();
        cpList = in.createTypedArrayList(CpList.CREATOR);
    }

    public MyFolder() {
    }

    /**
     * One clipping entry inside a folder. Its private fields are reachable only through the
     * Context-aware and formatting getters below.
     */
    public static class CpList implements Parcelable {

        public String _bookmark;

        public String _clipping;

        public String title;

        public String previewContent;

        @SerializedName ("hotCnt")
        private int hotCnt;

        @SerializedName ("shareCnt")
        private int shareCnt;

        public String clippingDate;

        @SerializedName ("imgUrl")
        private String imgUrl;

        @SerializedName("downloadUrl")
        private String downloadUrl;

        public boolean isSelected = false;

        public static final Parcelable.Creator<CpList> CREATOR = new Parcelable.Creator<CpList>() {
            @Override
            public CpList createFromParcel(Parcel source) {
                return new CpList(source);
            }

            @Override
            public CpList[] newArray(int size) {
                return new CpList[size];
            }
        };

        /**
         * Mirrors writeToParcel field for field: the selection byte, four strings, two ints, then
         * three strings for the date, image URL and download URL.
         */
        protected CpList(Parcel in) {
            isSelected = in.readByte() != 0;
            _bookmark = in.readString();
            _clipping = in.readString();
            title = in.readString();
            previewContent = in.readString();
            hotCnt = in.readInt();
            shareCnt = in.readInt();
            clippingDate = in.readString();
            imgUrl = in.readString();
            downloadUrl = in.readString();
        }

        /**
         * Replaces every occurrence of [mb_sn], and then every occurrence of [token], with the
         * values RecordTool gives for this context.
         */
        public String getDownloadUrl(Context context) {
            return downloadUrl.replace("[mb_sn]", RecordTool.getMBSN(context))
                    .replace("[token]", RecordTool.getToken(context));
        }

        /**
         * Returns an empty string when no image URL was received, so callers can pass the result
         * straight on. Otherwise the placeholders are filled the same way as in getDownloadUrl.
         */
        public String getImgUrl(Context context) {
            if (imgUrl == null) {
                return "";
            }
            return imgUrl.replace("[mb_sn]", RecordTool.getMBSN(context))
                    .replace("[token]", RecordTool.getToken(context));
        }

        /**
         * Returns the count as display text from the shared decimal format rather than as the raw
         * int.
         */
        public String getHotCnt() {
            return Singleton.getInstance().getDecimalFormat().format(hotCnt);
        }

        public String getShareCnt() {
            return Singleton.getInstance().getDecimalFormat().format(shareCnt);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (isSelected ? 1 : 0));
            dest.writeString(_bookmark);
            dest.writeString(_clipping);
            dest.writeString(title);
            dest.writeString(previewContent);
            dest.writeInt(hotCnt);
            dest.writeInt(shareCnt);
            dest.writeString(clippingDate);
            dest.writeString(imgUrl);
            dest.writeString(downloadUrl);
        }
    }

    /**
     * Gives the entry count as text for display, or "0" when cpList is null.
     */
    public String getCpListSize() {
       return cpList != null ? String.valueOf(cpList.size()) : "0";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(_myfolder);
        dest.writeString(myfolderCh);
        dest.writeTypedList(cpList);
    }
}
