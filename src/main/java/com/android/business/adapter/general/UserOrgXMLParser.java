/*
 * Builds a PltOrgUserInfo tree from organisation XML using a pull parser. parse looks for an
 * Organization element, and readOrg then reads that element's attributes and walks its content
 * recursively. Each nested Organization becomes a child node that records its parent's id, and
 * each User becomes a PlatformUserInfo tagged with the enclosing organisation's id. Each readOrg
 * call consumes events up to the end tag of its own Organization, which lets the caller continue
 * after it.
 */
package com.android.business.adapter.general;

import com.android.business.entity.PlatformUserInfo;
import com.android.business.entity.PltOrgUserInfo;
import com.android.business.entity.UserOrgInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UserOrgXMLParser {

    // XML标识常量
    private final String TAG_ORG = "Organization";
    private final String TAG_USER = "User";
    /**
     * Kept across parse calls on the same instance, so a document with no Organization returns
     * whatever an earlier parse left here.
     */
    private PltOrgUserInfo mRoot;

    public PltOrgUserInfo parse(InputStream is) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(is, "utf-8");
        //判断当前事件是否为文档结束事件
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {

            switch (event) {
                case XmlPullParser.START_TAG:
                    // Each top-level Organization starts a new root; if several are present, the
                    // last one read is returned.
                    if (parser.getName().equals(TAG_ORG)) {
                        mRoot = new PltOrgUserInfo();
                        readOrg(parser, mRoot, null);
                    }
                    break;
            }
            event = parser.next();
        }
        return mRoot;
    }

    /**
     * On entry the parser sits on the Organization start tag, so attributes are read before the
     * first next(). The user and child lists are created only when a first entry appears, so they
     * stay null for an organisation without users or children.
     */
    void readOrg(XmlPullParser parser, PltOrgUserInfo plt, PltOrgUserInfo parent) throws XmlPullParserException, IOException {
        UserOrgInfo userOrgInfo = new UserOrgInfo();
        readOrgAttr(parser, userOrgInfo);
        if (parent != null) {
            userOrgInfo.setParentOrgId(parent.getOrgInfo().getId());
        }

        plt.setOrgInfo(userOrgInfo);
        int event = parser.next();
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String tagName = parser.getName();
                    if (tagName.equals(TAG_USER)) {
                        if (plt.getUserInfoList() == null) {
                            plt.setUserInfoList(new ArrayList<PlatformUserInfo>());
                        }
                        PlatformUserInfo user = new PlatformUserInfo();
                        readUser(parser, user);
                        user.setGroupId(userOrgInfo.getId());
                        plt.getUserInfoList().add(user);
                    } else if (tagName.equals(TAG_ORG)) {
                        if (plt.getChildOrgList() == null) {
                            plt.setChildOrgList(new ArrayList<PltOrgUserInfo>());
                        }
                        PltOrgUserInfo org = new PltOrgUserInfo();
                        readOrg(parser, org, plt);
                        plt.getChildOrgList().add(org);
                    }
                    break;
                // Nested Organization end tags are consumed by the recursive call, so the first
                // end tag seen here closes this organisation.
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals(TAG_ORG)) {
                        return;
                    }
                    break;

            }
            event = parser.next();
        }
    }

    void readOrgAttr(XmlPullParser parser, UserOrgInfo userOrgInfo) {

        userOrgInfo.setName(parser.getAttributeValue("", "Name"));
        // The Coding attribute serves as both id and uuid, and children use it as their parent id.
        userOrgInfo.setId(parser.getAttributeValue("", "Coding"));
        userOrgInfo.setUuid(userOrgInfo.getId());
    }

    void readUser(XmlPullParser parser, PlatformUserInfo info) {
        info.setId(parser.getAttributeValue("", "id"));
        info.setLoginName(parser.getAttributeValue("", "loginName"));
        // Online only when status is exactly "1". If the status attribute is absent,
        // getAttributeValue returns null and the equals call throws NullPointerException.
        info.setOnLine(parser.getAttributeValue("", "status").equals("1") ? true : false);
        info.setUserName(parser.getAttributeValue("", "userName"));
        info.setSn(parser.getAttributeValue("", "sn"));
        info.setUuid(info.getId());
    }

}
