/*
 * Holds the full view of one news item: its text content, source and category labels, three
 * counters and an image URL template. It is parsed by Gson and can be passed as a Parcelable. The
 * getters build display strings: the date line and the type line join labels with separator
 * characters, and counters go through the shared decimal format from Singleton. The image URL gets
 * its [mb_sn] and [token] placeholders filled from RecordTool.
 */
package com.jalridex.salespedia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalridex.salespedia.Singleton;
import com.jalridex.salespedia.tool.RecordTool;

public class NewsDetail implements Parcelable {

    public String _clipping;

    public String title;

    @SerializedName("clippingDate")
    private String clippingDate;

    @SerializedName("mediaSpace")
    private String mediaSpace;

    @SerializedName ("mediaCh")
    private String mediaCh;

    @SerializedName("mainTypeCh")
    private String mainTypeCh;

    @SerializedName("subTypeCh")
    private String subTypeCh;

    @SerializedName ("hotCnt")
    private int hotCnt;

    @SerializedName ("collectionCnt")
    private int collectionCnt;

    @SerializedName ("shareCnt")
    private int shareCnt;

    @SerializedName("imgUrl")
    private String imgUrl;

    public String content;

    public String haveCn;

    public static final Parcelable.Creator<NewsDetail> CREATOR = new Parcelable.Creator<NewsDetail>() {
        @Override
        public NewsDetail createFromParcel(Parcel source) {
            return new NewsDetail(source);
        }

        @Override
        public NewsDetail[] newArray(int size) {
            return new NewsDetail[size];
        }
    };

    public NewsDetail() {
    }

    /**
     * Reads thirteen values in writeToParcel's order: seven strings, three ints, then imgUrl,
     * content and haveCn.
     */
    protected NewsDetail(Parcel in) {
        this._clipping = in.readString();
        this.title = in.readString();
        this.clippingDate = in.readString();
        this.mediaSpace = in.readString();
        this.mediaCh = in.readString();
        this.mainTypeCh = in.readString();
        this.subTypeCh = in.readString();
        this.hotCnt = in.readInt();
        this.collectionCnt = in.readInt();
        this.shareCnt = in.readInt();
        this.imgUrl = in.readString();
        this.content = in.readString();
        this.haveCn = in.readString();
    }

    /**
     * Returns an empty string when there is no image URL. Otherwise it fills both placeholders for
     * the given context.
     */
    public String getImgUrl(Context context) {
        if (imgUrl == null) {
            return "";
        }
        return imgUrl.replace("[mb_sn]", RecordTool.getMBSN(context))
                .replace("[token]", RecordTool.getToken(context));
    }

    /**
     * Turns every hyphen in clippingDate into a slash, so a hyphen-separated date comes out
     * slash-separated. It then appends mediaSpace and mediaCh with separator characters between
     * them.
     */
    public String getDate() {
        return clippingDate.replace("-", "/")
                + "\u30FB"
                + mediaSpace
                + " \u2023 "
                + mediaCh;
    }

    /**
     * Joins mainTypeCh and subTypeCh with a spaced separator character. A null label appears as
     * the text null.
     */
    public String getType() {
        return  mainTypeCh
                + " \u2023 "
                + subTypeCh;
    }

    public String getHotCnt() {
        return Singleton.getInstance().getDecimalFormat().format(hotCnt);
    }

    /**
     * Formats the collection count the same way as the hot and share counts.
     */
    public String getCollectionCnt() {
        return Singleton.getInstance().getDecimalFormat().format(collectionCnt);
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
        dest.writeString(this._clipping);
        dest.writeString(this.title);
        dest.writeString(this.clippingDate);
        dest.writeString(this.mediaSpace);
        dest.writeString(this.mediaCh);
        dest.writeString(this.mainTypeCh);
        dest.writeString(this.subTypeCh);
        dest.writeInt(this.hotCnt);
        dest.writeInt(this.collectionCnt);
        dest.writeInt(this.shareCnt);
        dest.writeString(this.imgUrl);
        dest.writeString(this.content);
        dest.writeString(this.haveCn);
    }
}
