/*
 * Defines a Rong IM message type that adds only the Parcelable CREATOR and two constructors to
 * CustomProcessMessage.
 */
package com.belvanex.cloud.models.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * The tag string identifies this message type to the library, so it must stay the same wherever
 * this type is sent or received. ISCOUNTED asks the library to store the message and count it
 * toward unread totals.
 */
@MessageTag(value = "app:employeeMsg", flag = MessageTag.ISCOUNTED)
public class JJEmployeeMessage extends CustomProcessMessage {

    /**
     * Parcelable requires this public static CREATOR. It rebuilds instances through the Parcel
     * constructor and sizes arrays for the framework.
     */
    public static final Parcelable.Creator<JJEmployeeMessage> CREATOR = new Parcelable.Creator<JJEmployeeMessage>() {
        @Override
        public JJEmployeeMessage createFromParcel(Parcel source) {
            return new JJEmployeeMessage(source);
        }

        @Override
        public JJEmployeeMessage[] newArray(int size) {
            return new JJEmployeeMessage[size];
        }
    };

    /**
     * Takes the raw message bytes and passes them unchanged to the parent constructor.
     */
    public JJEmployeeMessage(byte[] data) {
        super(data);
    }

    public JJEmployeeMessage(Parcel in) {
        super(in);
    }
}
