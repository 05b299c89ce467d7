/*
 * Holds the details of a group invitation: a boolean flag, one InviterBean for the inviting user,
 * and a list of InviterBean entries for other users. The nested InviterBean carries an id, a name
 * and a photo string.
 */
package com.belvanex.cloud.models.message;

import java.util.List;

public class GroupInvitationDetailBean {

    /**
     * Primitive flag, so it reads false until set. Its accessor is isCurrentUserMorS, not a
     * get-prefixed method.
     */
    private boolean currentUserMorS;
    private InviterBean inviteUser;
    /**
     * Null until setUserList runs. The getter hands back the stored reference, so any change a
     * caller makes to that list is seen here.
     */
    private List<InviterBean> userList;

    public boolean isCurrentUserMorS() {
        return currentUserMorS;
    }

    public void setCurrentUserMorS(boolean currentUserMorS) {
        this.currentUserMorS = currentUserMorS;
    }

    public InviterBean getInviteUser() {
        return inviteUser;
    }

    public void setInviteUser(InviterBean inviteUser) {
        this.inviteUser = inviteUser;
    }

    public List<InviterBean> getUserList() {
        return userList;
    }

    public void setUserList(List<InviterBean> userList) {
        this.userList = userList;
    }

    /**
     * Static nested, so it needs no outer instance. The same type fills both inviteUser and each
     * userList entry.
     */
    public static class InviterBean {

        private String userId;
        private String userName;
        private String userPhoto;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }
    }
}
