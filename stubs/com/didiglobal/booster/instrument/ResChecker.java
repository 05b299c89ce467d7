// Stand-in for Didi Booster instrument (build-time bytecode helper, not served): no-op, resources are not checked.
package com.didiglobal.booster.instrument;

import android.app.Application;

public class ResChecker {
    public static void checkRes(Application app) {
    }
}
