/*
 * Generic response envelope with a code, a message, a success flag, a sequence number and a typed
 * data payload. Gson annotations map it from JSON keys, and it can also be passed through an
 * Android Parcel.
 */
package com.belvanex.cloud.models.workcloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BaseModel<T> implements Parcelable {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String msg;
    @SerializedName("success")
    public boolean success;
    @SerializedName("seqNo")
    public String seqNo;

    @SerializedName("data")
    public T data;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.msg);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.seqNo);
        // The payload's class name is written first so the reading constructor can find a class
        // loader for it; null data writes a null name.
        dest.writeString(this.data == null ? null : this.data.getClass().getName());
        dest.writeValue(this.data);
    }

    public BaseModel() {
    }

    protected BaseModel(Parcel in) {
        this.code = in.readString();
        this.msg = in.readString();
        this.success = in.readByte() != 0;
        this.seqNo = in.readString();
        // Reads must follow the write order exactly: code, msg, success byte, seqNo, class name,
        // then data.
        String className = in.readString();

        try {
            // A null name passes a null loader; if the class cannot be found, the stack trace is
            // printed and data stays null.
            this.data = (T) in.readValue(className == null ? null : Class.forName(className).getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<BaseModel> CREATOR = new Parcelable.Creator<BaseModel>() {
        @Override
        public BaseModel createFromParcel(Parcel source) {
            return new BaseModel<>(source);
        }

        @Override
        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };
}
