// Stand-in for Didi Booster instrument (build-time bytecode helper, not served): no-op, the finalizer watchdog is left running.
package com.didiglobal.booster.instrument;

public class FinalizerWatchdogDaemonKiller {
    public static void kill() {
    }
}
