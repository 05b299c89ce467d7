/*
 * Defines a notification message type tagged "app:InfoNtf" that carries a text message, an extra
 * string and optional user info. encode writes only the non-empty fields into a UTF-8 JSON object,
 * and the byte[] constructor sets only the keys it finds, so missing parts stay null. For parcels,
 * writeToParcel and the Parcel constructor, reached via CREATOR, move message, extra and user info
 * in that fixed order. Code elsewhere builds new instances with obtain or the String constructor,
 * and both only set the message.
 */
package com.belvanex.cloud.models.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知消息类，使用此消息类型可以自由定制内容
 */
@MessageTag(value = "app:InfoNtf", flag = MessageTag.ISPERSISTED)
public class CustomInfoNtfMessage extends MessageContent {
    private String message;

    /**
     * Protected, unlike message, so subclasses in this package or elsewhere can reach it directly.
     */
    protected String extra;

    public static final Parcelable.Creator<CustomInfoNtfMessage> CREATOR = new Parcelable.Creator<CustomInfoNtfMessage>() {
        @Override
        public CustomInfoNtfMessage createFromParcel(Parcel source) {
            return new CustomInfoNtfMessage(source);
        }

        @Override
        public CustomInfoNtfMessage[] newArray(int size) {
            return new CustomInfoNtfMessage[size];
        }
    };

    /**
     * Leaves every field null; obtain uses it and then sets only the message.
     */
    protected CustomInfoNtfMessage() {
    }

    public static CustomInfoNtfMessage obtain(String message) {
        CustomInfoNtfMessage messageContent = new CustomInfoNtfMessage();
        messageContent.setMessage(message);
        return messageContent;
    }

    /**
     * Each field is set only if its key is present, and a JSONException stops parsing part way:
     * fields already set stay, later ones stay null. The "user" object goes through
     * parseJsonToUserInfo, inherited from MessageContent.
     */
    public CustomInfoNtfMessage(byte[] data) {
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("message")) {
                setMessage(jsonObj.optString("message"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
            if (jsonObj.has("user")) {
                setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            RLog.e("CustomInfoNtfMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Empty strings are dropped, not written as "". For example, message "hi" with extra ""
     * encodes to {"message":"hi"}, and decoding that gives extra null rather than "".
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getMessage())) {
                jsonObj.put("message", getMessage());
            }
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }
            // putOpt skips null values, so no "user" key is written when there is no user info.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            RLog.e("CustomInfoNtfMessage", "JSONException " + e.getMessage());
        }

        // UTF-8 here matches the UTF-8 decoding in the byte[] constructor, so non-ASCII text
        // survives the round trip.
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 写入 Parcel 容器
     *
     * @param dest  写入的 Parcel 容器。
     * @param flags 写入的模式。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is message, extra, user info, and the Parcel constructor reads in that
        // same order; reordering either side alone would mix up the fields.
        ParcelUtils.writeToParcel(dest, this.getMessage());
        ParcelUtils.writeToParcel(dest, this.getExtra());
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
    }

    public CustomInfoNtfMessage(Parcel in) {
        this.setMessage(ParcelUtils.readFromParcel(in));
        this.setExtra(ParcelUtils.readFromParcel(in));
        // User info is read as a UserInfo object, matching the object written last in
        // writeToParcel.
        this.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }


    /**
     * Does the same as obtain: only the message is set, and extra and user info stay null.
     */
    public CustomInfoNtfMessage(String message) {
        super();
        setMessage(message);
    }

    /**
     * 获取消息内容。
     *
     * @return 消息内容。
     */
    public String getMessage() {
        return message;
    }

    /**
     * 设置消息内容。
     *
     * @param message 消息内容。
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 获取附加信息。
     *
     * @return 附加信息。
     */
    public String getExtra() {
        return extra;
    }

    /**
     * 设置附加信息。
     *
     * @param extra 附加信息。
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * 消息内容的描述。
     *
     * @return 对象内容的描述。
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
