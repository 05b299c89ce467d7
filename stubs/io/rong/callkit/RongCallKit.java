// Stand-in for RongCloud CallKit (not served): keeps the app's group-member provider for the member picker.
package io.rong.callkit;

import java.util.ArrayList;

public class RongCallKit {
    public interface GroupMembersProvider {
        ArrayList<String> getMemberList(String groupId, OnGroupMembersResult result);
    }

    public interface OnGroupMembersResult {
        void onGotMemberList(ArrayList<String> members);
    }

    private static GroupMembersProvider groupMembersProvider;

    public static void setGroupMemberProvider(GroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    public static GroupMembersProvider getGroupMemberProvider() {
        return groupMembersProvider;
    }
}
