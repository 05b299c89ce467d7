// Stand-in for Didi Booster instrument (build-time bytecode helper, not served): no-op, shows the toast as it is.
package com.didiglobal.booster.instrument;

import android.widget.Toast;

public class ShadowToast {
    public static void show(Toast toast) {
        toast.show();
    }
}
