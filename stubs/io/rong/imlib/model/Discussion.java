// Stand-in for RongCloud IMLib (not served): a discussion and its member ids.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class Discussion {
    private final ArrayList<String> memberIdList;

    public Discussion(List<String> memberIdList) {
        this.memberIdList = new ArrayList<>(memberIdList);
    }

    public List<String> getMemberIdList() {
        return memberIdList;
    }
}
