/*
 * Maps each uid to its stats record and picks the local or remote subtype when the user is first
 * added. It also converts numeric quality levels to labels. The enabled flag is only stored here
 * and is read by callers.
 */
package com.belvanex.cloud.ui.studybar.stats;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one stats record per user in the channel; uid 0 is the local user.
 */
public class StatsManager {
    private static final String[] QUALITIES = {"Unknown", "Excellent", "Good", "Poor", "Bad", "VBad", "Down"};

    private final Map<Integer, StatsData> mDataMap = new ConcurrentHashMap<>();
    private boolean mEnabled;

    /**
     * A uid already present keeps its existing record, even when isLocal differs from the first
     * call.
     */
    public void addUserStats(int uid, boolean isLocal) {
        if (mDataMap.containsKey(uid)) {
            return;
        }
        StatsData data = isLocal ? new LocalStatsData() : new RemoteStatsData();
        data.setUid(uid);
        mDataMap.put(uid, data);
    }

    public void removeUserStats(int uid) {
        mDataMap.remove(uid);
    }

    public StatsData getStatsData(int uid) {
        return mDataMap.get(uid);
    }

    public String qualityToString(int quality) {
        // Indexes into QUALITIES, and out-of-range values fall back to the first label. For
        // example, 2 gives Good, while 7 or -1 give Unknown.
        return quality >= 0 && quality < QUALITIES.length ? QUALITIES[quality] : QUALITIES[0];
    }

    public void enableStats(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void clearAllData() {
        mDataMap.clear();
    }
}
