/*
 * Holds a user's profile in two parts and passes it between Android components through Parcel: a
 * member record of strings plus a nullable Boolean flag, and a company record of job-history
 * strings. Each Parcelable writes its fields in a fixed order, and its Parcel constructor reads
 * them back in exactly that order. Adding, removing or reordering a field therefore has to change
 * both sides together. The outer object nests the two parts with writeParcelable, so either part
 * may be null and still round-trip.
 */
package com.jalridex.salespedia.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    public static class MemberInfo implements Parcelable {
        public String account;
        public String phone;
        public String name;
        public String nickname;
        public String birth;
        public String lineID;
        public String email;
        public String newspaper;
        public String stickers;

        public String serviceLocation;
        public String workExperience;
        public String certificates;
        public String jobTitleHistory;
        public String awards;

        public String title;
        public String bcphone;
        public String bcdivision;
        /**
         * A Boolean object rather than a boolean, so it can be null. That is why it travels with
         * writeValue/readValue, which record a type tag that lets null survive, instead of a plain
         * int.
         */
        public Boolean isShinkong;

        /**
         * Android uses this to rebuild instances from a Parcel, and newArray to size typed arrays
         * of this class.
         */
        public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
            @Override
            public MemberInfo createFromParcel(Parcel in) {
                return new MemberInfo(in);
            }

            @Override
            public MemberInfo[] newArray(int size) {
                return new MemberInfo[size];
            }
        };

        /**
         * Leaves every field null until the caller assigns it.
         */
        public MemberInfo() {
        }

        /**
         * Returns 0 because none of the fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order runs from account first to isShinkong last. It must match readFromParcel
         * and the Parcel constructor field for field, or every later value lands in the wrong
         * field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.account);
            dest.writeString(this.phone);
            dest.writeString(this.name);
            dest.writeString(this.nickname);
            dest.writeString(this.birth);
            dest.writeString(this.lineID);
            dest.writeString(this.email);
            dest.writeString(this.newspaper);
            dest.writeString(this.stickers);
            dest.writeString(this.serviceLocation);
            dest.writeString(this.workExperience);
            dest.writeString(this.certificates);
            dest.writeString(this.jobTitleHistory);
            dest.writeString(this.awards);
            dest.writeString(this.title);
            dest.writeString(this.bcphone);
            dest.writeString(this.bcdivision);
            dest.writeValue(this.isShinkong);
        }

        /**
         * Refills an existing instance rather than creating one. It repeats the constructor's read
         * order, so all three methods must be kept in step.
         */
        public void readFromParcel(Parcel source) {
            this.account = source.readString();
            this.phone = source.readString();
            this.name = source.readString();
            this.nickname = source.readString();
            this.birth = source.readString();
            this.lineID = source.readString();
            this.email = source.readString();
            this.newspaper = source.readString();
            this.stickers = source.readString();
            this.serviceLocation = source.readString();
            this.workExperience = source.readString();
            this.certificates = source.readString();
            this.jobTitleHistory = source.readString();
            this.awards = source.readString();
            this.title = source.readString();
            this.bcphone = source.readString();
            this.bcdivision = source.readString();
            // The class loader lets readValue resolve the stored Boolean. If null was written, the
            // cast yields null.
            this.isShinkong = (Boolean) source.readValue(Boolean.class.getClassLoader());
        }

        /**
         * Called by CREATOR. Reads the seventeen strings and then the flag, in the same order
         * writeToParcel wrote them.
         */
        protected MemberInfo(Parcel in) {
            this.account = in.readString();
            this.phone = in.readString();
            this.name = in.readString();
            this.nickname = in.readString();
            this.birth = in.readString();
            this.lineID = in.readString();
            this.email = in.readString();
            this.newspaper = in.readString();
            this.stickers = in.readString();
            this.serviceLocation = in.readString();
            this.workExperience = in.readString();
            this.certificates = in.readString();
            this.jobTitleHistory = in.readString();
            this.awards = in.readString();
            this.title = in.readString();
            this.bcphone = in.readString();
            this.bcdivision = in.readString();
            this.isShinkong = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }
    }

    /**
     * The start and end dates are kept as raw strings and never parsed here.
     */
    public static class CompanyInfo implements Parcelable {
        public String compName;
        public String officeName;
        public String jobTitle;
        public String startDate;
        public String endDate;

        public static final Creator<CompanyInfo> CREATOR = new Creator<CompanyInfo>() {
            @Override
            public CompanyInfo createFromParcel(Parcel in) {
                return new CompanyInfo(in);
            }

            @Override
            public CompanyInfo[] newArray(int size) {
                return new CompanyInfo[size];
            }
        };

        public CompanyInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes compName through endDate; the Parcel constructor below reads them in the same
         * five-step order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.compName);
            dest.writeString(this.officeName);
            dest.writeString(this.jobTitle);
            dest.writeString(this.startDate);
            dest.writeString(this.endDate);
        }

        protected CompanyInfo(Parcel in) {
            this.compName = in.readString();
            this.officeName = in.readString();
            this.jobTitle = in.readString();
            this.startDate = in.readString();
            this.endDate = in.readString();
        }
    }


    /**
     * Either part may be null. writeParcelable records null, and readParcelable gives null back.
     */
    public MemberInfo memberInfo;
    public CompanyInfo companyInfo;

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public UserInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes memberInfo before companyInfo, with each part tagged by its class name so the
        // reader can find its CREATOR.
        dest.writeParcelable(this.memberInfo, flags);
        dest.writeParcelable(this.companyInfo, flags);
    }

    protected UserInfo(Parcel in) {
        // Each nested type's class loader is passed so readParcelable can load that class. The
        // read order mirrors writeToParcel.
        this.memberInfo = in.readParcelable(MemberInfo.class.getClassLoader());
        this.companyInfo = in.readParcelable(CompanyInfo.class.getClassLoader());
    }
}
