// Stand-in for RongCloud IMKit (not served): the @-mention state of the chat input; members picked after "@" are attached to the next sent text.
package io.rong.imkit.mention;

import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private final List<String> picked = new ArrayList<>();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void mention(UserInfo member) {
        if (member != null && !picked.contains(member.getUserId())) {
            picked.add(member.getUserId());
        }
    }

    public synchronized MentionedInfo onSendButtonClick() {
        if (picked.isEmpty()) {
            return null;
        }
        MentionedInfo info = new MentionedInfo(MentionedInfo.MentionedType.PART, new ArrayList<>(picked), null);
        picked.clear();
        return info;
    }
}
