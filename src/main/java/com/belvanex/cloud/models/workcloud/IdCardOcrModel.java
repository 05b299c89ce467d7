/*
 * Nine String fields describing an identity card, mapped from JSON keys by Gson on top of the raw
 * BaseModel envelope it extends. It is made Parcelable through its own writeToParcel, Parcel
 * constructor and CREATOR.
 */
package com.belvanex.cloud.models.workcloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IdCardOcrModel extends BaseModel implements Parcelable {

    @SerializedName("name")
    public String name;
    @SerializedName("idcard")
    public String idcard;
    @SerializedName("sex")
    public String sex;
    @SerializedName("nation")
    public String nation;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("address")
    public String address;
    @SerializedName("image")
    public String image;
    @SerializedName("authority")
    public String authority;
    @SerializedName("timelimit")
    public String timelimit;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overrides BaseModel's writeToParcel and writes the nine fields declared here, one string
     * each, in declaration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.idcard);
        dest.writeString(this.sex);
        dest.writeString(this.nation);
        dest.writeString(this.birthday);
        dest.writeString(this.address);
        dest.writeString(this.image);
        dest.writeString(this.authority);
        dest.writeString(this.timelimit);
    }

    public IdCardOcrModel() {
    }

    /**
     * Reads the strings back in the exact order writeToParcel wrote them; a new field must be
     * added at the same position in both methods.
     */
    protected IdCardOcrModel(Parcel in) {
        this.name = in.readString();
        this.idcard = in.readString();
        this.sex = in.readString();
        this.nation = in.readString();
        this.birthday = in.readString();
        this.address = in.readString();
        this.image = in.readString();
        this.authority = in.readString();
        this.timelimit = in.readString();
    }

    /**
     * Typed CREATOR that hides BaseModel's, so unparcelling this class builds an IdCardOcrModel
     * through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<IdCardOcrModel> CREATOR = new Parcelable.Creator<IdCardOcrModel>() {
        @Override
        public IdCardOcrModel createFromParcel(Parcel source) {
            return new IdCardOcrModel(source);
        }

        @Override
        public IdCardOcrModel[] newArray(int size) {
            return new IdCardOcrModel[size];
        }
    };
}
