// Stand-in for the Dahua play component (vendor JNI media SDK, not served): intercom result callback.
package com.android.dahua.dhplaycomponent;

import com.android.dahua.dhplaycomponent.common.TalkResultType;

public class ITalkListener {
    public void onTalkResult(int winIndex, TalkResultType type, String code, int extra) {
    }
}
