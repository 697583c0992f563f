/*
 * Holds the current news search filter: either a single date or a date range, the category and
 * media lists with their selections, and a sort-order label. Screens edit the isEditSelected
 * flags, then finishTypeSelected or finishMediaSelected commit them to isSelected. The is* checks
 * and the value builders read only the committed flags. The whole filter, including both lists,
 * travels as a Parcelable.
 */
package com.jalridex.salespedia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsFilter implements Parcelable {

    /**
     * Only one date mode is active at a time, because each date setter below clears the other
     * mode's fields.
     */
    public String chooseDate = "";

    public String startDate = "";

    public String endDate = "";

    @SerializedName("clippingTypes")
    public List<ClippingType> mClippingTypeList;

    @SerializedName("clippingMedias")
    public List<ClippingMedia> mClippingMediaList;

    /**
     * Holds a display label, not a code. getOrderBy maps it to a sort key, and the default label
     * maps to dateDesc.
     */
    private String order = "日期 - 由新到舊";

    public static final Creator<NewsFilter> CREATOR = new Creator<NewsFilter>() {
        @Override
        public NewsFilter createFromParcel(Parcel source) {
            return new NewsFilter(source);
        }

        @Override
        public NewsFilter[] newArray(int size) {
            return new NewsFilter[size];
        }
    };

    protected NewsFilter(Parcel in) {
        chooseDate = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        mClippingTypeList = in.createTypedArrayList(ClippingType.CREATOR);
        mClippingMediaList = in.createTypedArrayList(ClippingMedia.CREATOR);
        order = in.readString();
    }

    public NewsFilter() {
    }

    /**
     * Joins the subTypeVal of every committed sub-type across all types with commas, with no
     * trailing comma. For example, selected a and b plus an unselected c give "a,b", and no
     * selection gives an empty string.
     */
    public String getSubTypeVal() {
        StringBuilder sb = new StringBuilder();
        if (mClippingTypeList == null)  {
            return "";
        }
        for (ClippingType type : mClippingTypeList) {
            for (ClippingType.SubType subType : type.getSubTypeList()) {
                if (subType.isSelected) {
                    if (sb.length() != 0) {
                        sb.append(",");
                    }
                    sb.append(subType.subTypeVal);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Uses the same joining as getSubTypeVal, but over the media values and only those with
     * isSelected set.
     */
    public String getMediaVal() {
        StringBuilder sb = new StringBuilder();
        if (mClippingMediaList == null)  {
            return "";
        }
        for (ClippingMedia media : mClippingMediaList) {
            if (media.isSelected) {
                if (sb.length() != 0) {
                    sb.append(",");
                }
                sb.append(media.mediaVal);
            }
        }
        return sb.toString();
    }

    /**
     * Maps each of the three known order labels to dateDesc, dateAsc or hot, and any other label
     * falls back to dateDesc. A null order makes the string switch throw NullPointerException.
     */
    public String getOrderBy() {
        switch (order) {
            case "日期 - 由新到舊" : {
                return "dateDesc";
            }
            case "日期 - 由舊到新" : {
                return "dateAsc";
            }
            case "人氣排序" : {
                return "hot";
            }
            default: {
                return "dateDesc";
            }
        }
    }

    public void setOrder(String title) {
        order = title;
    }

    public String getOrder() {
        return order;
    }

    public void setChooseDate(String date) {
        chooseDate = date;
        startDate = "";
        endDate = "";
    }

    public void setPeriodDate(String startDate, String endDate) {
        this.chooseDate = "";
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void clearDate() {
        this.chooseDate = "";
        this.startDate = "";
        this.endDate = "";
    }

    /**
     * && binds tighter than ||, so this is true for a chosen single date, or for a range only when
     * both ends are set. A start date with an empty end date gives false.
     */
    public boolean isDate() {
        return !"".equals(chooseDate)
                || !"".equals(startDate) && !"".equals(endDate);
    }

    /**
     * The break leaves only the inner loop, so scanning continues through the other types. The
     * result still becomes true once any sub-type is selected.
     */
    public boolean isType() {
        boolean isSelected = false;
        if (mClippingTypeList == null) {
            return false;
        }
        for (ClippingType type : mClippingTypeList) {
            for (ClippingType.SubType subType : type.getSubTypeList()) {
                if (subType.isSelected) {
                    isSelected = true;
                    break;
                }
            }
        }
        return isSelected;
    }

    public boolean isMedia() {
        if (mClippingMediaList == null)  {
            return false;
        }
        for (ClippingMedia media : mClippingMediaList) {
            if (media.isSelected) {
                return true;
            }
        }
        return false;
    }

    public void resetTypeMainSelected() {
        if (mClippingTypeList == null)  {
            return;
        }
        for (ClippingType type : mClippingTypeList) {
            type.isSelected = false;
        }
    }

    /**
     * Commits the working sub-type flags of every type, which also clears committed selections
     * wherever the working flag is false.
     */
    public void finishTypeSelected() {
        if (mClippingTypeList == null)  {
            return;
        }
        for (ClippingType type : mClippingTypeList) {
            for (ClippingType.SubType subType : type.getSubTypeList()) {
                subType.isSelected = subType.isEditSelected;
            }
        }
    }

    public void finishMediaSelected() {
        if (mClippingMediaList == null)  {
            return;
        }
        for (ClippingMedia media : mClippingMediaList) {
            media.isSelected = media.isEditSelected;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chooseDate);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeTypedList(mClippingTypeList);
        dest.writeTypedList(mClippingMediaList);
        dest.writeString(order);
    }
}
