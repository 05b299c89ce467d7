/*
 * Defines a custom IM message content with a title, content and image URL, tagged app:processMsg
 * and flagged ISCOUNTED. It has two matching paths: encode and the byte-array constructor carry
 * the fields as UTF-8 JSON, while writeToParcel and the Parcel constructor carry them through an
 * Android Parcel, which CREATOR uses to rebuild instances.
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

@MessageTag(value = "app:processMsg", flag = MessageTag.ISCOUNTED)
public class CustomProcessMessage extends MessageContent {

    public static final Parcelable.Creator<CustomProcessMessage> CREATOR = new Parcelable.Creator<CustomProcessMessage>() {
        @Override
        public CustomProcessMessage createFromParcel(Parcel source) {
            return new CustomProcessMessage(source);
        }

        @Override
        public CustomProcessMessage[] newArray(int size) {
            return new CustomProcessMessage[size];
        }
    };

    private String title;
    private String content;
    private String imageUrl;

    /**
     * A parse failure is only printed and leaves all three fields null; a missing key takes
     * optString's fallback instead of raising an error.
     */
    public CustomProcessMessage(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, StandardCharsets.UTF_8));
            this.title = jsonObject.optString("title");
            this.content = jsonObject.optString("content");
            this.imageUrl = jsonObject.optString("imageUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in the same order that writeToParcel writes. Reordering either side, or adding a field
     * to only one of them, shifts every value after it.
     */
    public CustomProcessMessage(Parcel in) {
        this.title = ParcelUtils.readFromParcel(in);
        this.content = ParcelUtils.readFromParcel(in);
        this.imageUrl = ParcelUtils.readFromParcel(in);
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
            // and comes back through optString's fallback rather than as null.
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            jsonObject.put("imageUrl", imageUrl);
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
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
