/*
 * Parcelable wrapper for a byte array, so the array can travel through a Parcel. writeToParcel
 * writes the single array, and CREATOR rebuilds the object through the Parcel constructor, which
 * reads the array back in the same order.
 */
package com.belvanex.cloud.ui.workcloud.event;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoEvent implements Parcelable {
    public byte[] datas;

    public static final Creator<PhotoEvent> CREATOR = new Creator<PhotoEvent>() {
        @Override
        public PhotoEvent createFromParcel(Parcel in) {
            return new PhotoEvent(in);
        }

        @Override
        public PhotoEvent[] newArray(int size) {
            return new PhotoEvent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeByteArray also accepts null, and createByteArray then reads it back as null.
        dest.writeByteArray(datas);
    }

    public PhotoEvent() {
    }

    protected PhotoEvent(Parcel in) {
        datas = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
