// Stand-in for the Dahua play component (vendor JNI media SDK, not served): an intercom session description.
package com.android.dahua.dhplaycomponent.audiotalk.param;

import com.android.dahua.dhplaycomponent.audiotalk.param.inner.DPSTalkParam;

public class DPSTalk {
    private final DPSTalkParam param;

    public DPSTalk(DPSTalkParam param) {
        this.param = param;
    }
}
