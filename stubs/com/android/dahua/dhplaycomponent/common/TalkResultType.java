// Stand-in for the Dahua play component (vendor JNI media SDK, not served): intercom results.
package com.android.dahua.dhplaycomponent.common;

public enum TalkResultType {
    eTalkSuccess, eTalkFailed
}
