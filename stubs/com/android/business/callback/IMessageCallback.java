// Stand-in for the Dahua DSS business SDK (vendor native SDK, not served): receiver of platform push messages.
package com.android.business.callback;

public interface IMessageCallback {
    void callback(String message);
}
