/*
 * Defines a custom IM message content carrying a card with a title, content, image URL, phone
 * number and user id, tagged app:visitingCardMsg and flagged ISCOUNTED. New cards come from the
 * obain factory, because the constructor that takes the fields is private. Received data is
 * rebuilt from UTF-8 JSON bytes by the byte-array constructor, which encode mirrors, and from a
 * Parcel by the Parcel constructor, which writeToParcel mirrors and CREATOR calls. Only title,
 * telPhone and imageUrl have getters.
 */
package com.belvanex.cloud.models.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:visitingCardMsg", flag = MessageTag.ISCOUNTED)
public class CustomVisitingCardMessage extends MessageContent {

    public static final Parcelable.Creator<CustomVisitingCardMessage> CREATOR = new Parcelable.Creator<CustomVisitingCardMessage>() {
        @Override
        public CustomVisitingCardMessage createFromParcel(Parcel source) {
            return new CustomVisitingCardMessage(source);
        }

        @Override
        public CustomVisitingCardMessage[] newArray(int size) {
            return new CustomVisitingCardMessage[size];
        }
    };

    private String title;
    private String content;
    private String imageUrl;
    private String telPhone;
    private String userId;

    private CustomVisitingCardMessage(String title, String content, String imageUrl, String telPhone, String userId) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.telPhone = telPhone;
        this.userId = userId;
    }

    /**
     * Public way to build a card from values; it passes the five arguments straight through, nulls
     * included, in the same order as the constructor.
     */
    public static CustomVisitingCardMessage obain(String title, String content, String imageUrl, String telPhone, String userId) {
        return new CustomVisitingCardMessage(title, content, imageUrl, telPhone, userId);
    }

    /**
     * On a parse failure the error is printed and all five fields stay null; missing keys take
     * optString's fallback.
     */
    public CustomVisitingCardMessage(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, StandardCharsets.UTF_8));
            this.title = jsonObject.optString("title");
            this.content = jsonObject.optString("content");
            this.imageUrl = jsonObject.optString("imageUrl");
            this.telPhone = jsonObject.optString("telPhone");
            this.userId = jsonObject.optString("userId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads title, content, imageUrl, telPhone and userId in exactly the order writeToParcel
     * writes them, so both must change together.
     */
    public CustomVisitingCardMessage(Parcel in) {
        this.title = ParcelUtils.readFromParcel(in);
        this.content = ParcelUtils.readFromParcel(in);
        this.imageUrl = ParcelUtils.readFromParcel(in);
        this.telPhone = ParcelUtils.readFromParcel(in);
        this.userId = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null field is left out of the JSON
            // and decodes through optString's fallback rather than as null.
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            jsonObject.put("imageUrl", imageUrl);
            jsonObject.put("telPhone", telPhone);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, imageUrl);
        ParcelUtils.writeToParcel(dest, telPhone);
        ParcelUtils.writeToParcel(dest, userId);
    }

    public String getTitle() {
        return title;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
