/*
 * Models one news item in a list, read by Gson and passed as a Parcelable. The image URL is a
 * template whose [mb_sn] and [token] placeholders are filled from RecordTool for a given Context.
 * The two counters are shown through the shared decimal format from Singleton.
 */
package com.jalridex.salespedia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalridex.salespedia.Singleton;
import com.jalridex.salespedia.tool.RecordTool;

public class News implements Parcelable {

    public String _clipping;

    public String title;

    public String media;

    public String previewContent;

    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName ("hotCnt")
    private int hotCnt;

    @SerializedName ("shareCnt")
    public int shareCnt;

    /**
     * A null image URL gives an empty string rather than null. Otherwise each placeholder is
     * replaced in turn.
     */
    public String getImgUrl(Context context) {
        if (imgUrl == null) {
            return "";
        }
        return imgUrl.replace("[mb_sn]", RecordTool.getMBSN(context))
                .replace("[token]", RecordTool.getToken(context));
    }

    public String getHotCnt() {
        return Singleton.getInstance().getDecimalFormat().format(hotCnt);
    }

    /**
     * shareCnt is also public, so callers can read the raw number directly as well as this
     * formatted text.
     */
    public String getShareCnt() {
        return Singleton.getInstance().getDecimalFormat().format(shareCnt);
    }

    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    public News() {
    }

    /**
     * Reads five strings and then two ints, the exact order writeToParcel uses. Any change to one
     * side must be made to the other.
     */
    protected News(Parcel in) {
        this._clipping = in.readString();
        this.title = in.readString();
        this.media = in.readString();
        this.previewContent = in.readString();
        this.imgUrl = in.readString();
        this.hotCnt = in.readInt();
        this.shareCnt = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._clipping);
        dest.writeString(this.title);
        dest.writeString(this.media);
        dest.writeString(this.previewContent);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.hotCnt);
        dest.writeInt(this.shareCnt);
    }
}
