// Stand-in for Didi Booster instrument (build-time bytecode helper, not served): no-op, the app runs without the activity-thread crash guard.
package com.didiglobal.booster.instrument;

public class ActivityThreadHooker {
    public static void hook(String packages) {
    }
}
