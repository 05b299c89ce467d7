// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): the logged-in platform user with its extended attributes.
package com.android.business.entity;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {
    private final Map<String, Object> extandAttributes = new HashMap<>();

    public Object getExtandAttributeValue(String key) {
        return extandAttributes.get(key);
    }

    public void setExtandAttributeValue(String key, Object value) {
        extandAttributes.put(key, value);
    }
}
