// Stand-in for RongCloud message types (not served): a text message, JSON-encoded, with an optional @-mention.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private String content;
    private MentionedInfo mentionedInfo;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public TextMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = json.optString("content", null);
            JSONObject mention = json.optJSONObject("mentionedInfo");
            if (mention != null) {
                List<String> ids = null;
                JSONArray array = mention.optJSONArray("userIdList");
                if (array != null) {
                    ids = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        ids.add(array.getString(i));
                    }
                }
                mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.valueOf(mention.optInt("type", 2)), ids,
                        mention.optString("mentionedContent", null));
            }
            readUser(json);
        } catch (JSONException e) {
            content = null;
        }
    }

    public String getContent() {
        return content;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    @Override
    public List<String> getSearchableWord() {
        return content == null ? null : Collections.singletonList(content);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("content", content);
            if (mentionedInfo != null) {
                JSONObject mention = new JSONObject();
                mention.put("type", mentionedInfo.getType().getValue());
                if (mentionedInfo.getMentionedUserIdList() != null) {
                    mention.put("userIdList", new JSONArray(mentionedInfo.getMentionedUserIdList()));
                }
                mention.putOpt("mentionedContent", mentionedInfo.getMentionedContent());
                json.put("mentionedInfo", mention);
            }
            putUser(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel in) {
            return new TextMessage(in.createByteArray());
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };
}
