/*
 * Defines a message content type tagged "app:gifMsg" that carries only an image URL. encode and
 * the byte[] constructor turn that URL into and out of a JSON object with one "imageUrl" key.
 * writeToParcel and the Parcel constructor, reached through CREATOR, move the same field across
 * Android parcels. Code elsewhere builds new instances through obain, which wraps the private
 * String constructor.
 */
package com.belvanex.cloud.models.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ISCOUNTED (3) combines the persisted (1) and counted (2) bits of MessageTag, so these messages
 * are stored and counted as unread.
 */
@SuppressWarnings("unused")
@MessageTag(value = "app:gifMsg", flag = MessageTag.ISCOUNTED)
public class CustomGifMessage extends MessageContent {

    /**
     * The Parcelable contract needs this static field; createFromParcel hands the parcel to the
     * Parcel constructor, which reads fields in the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<CustomGifMessage> CREATOR = new Parcelable.Creator<CustomGifMessage>() {
        @Override
        public CustomGifMessage createFromParcel(Parcel source) {
            return new CustomGifMessage(source);
        }

        @Override
        public CustomGifMessage[] newArray(int size) {
            return new CustomGifMessage[size];
        }
    };
    private String imageUrl;


    /**
     * Private, so obain is the only way to build a message from a plain URL.
     */
    private CustomGifMessage(String imageUrl) {
        this.imageUrl = imageUrl;
    }



    /**
     * 创建一个新的  GifMessage 对象。
     *
     * @param imageUrl 图片路径
     */
    public static CustomGifMessage obain(String imageUrl) {
        return new CustomGifMessage(imageUrl);
    }

    /**
     * Rebuilds the message from bytes made by encode. optString returns "" when the key is absent.
     * For example, {} decodes to an empty URL, while malformed JSON is only printed and leaves
     * imageUrl null.
     */
    public CustomGifMessage(byte[] data) {
        String jsonStr = new String(data);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            this.imageUrl = jsonObject.optString("imageUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads exactly one string, matching the single write in writeToParcel; adding a field means
     * changing both in the same order.
     */
    public CustomGifMessage(Parcel in) {
        this.imageUrl = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Produces {"imageUrl":"..."} as UTF-8 bytes. With a null imageUrl, org.json's put removes the
     * key, so the output is {} and decoding it yields "".
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imageUrl", this.imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding throws, giving an empty payload instead of null.
        return new byte[]{};
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, imageUrl);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Despite the name, this writes the imageUrl field that getImageUrl returns.
     */
    public void setImageUri(String imageUri) {
        this.imageUrl = imageUri;
    }
}
