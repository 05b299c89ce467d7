// Stand-in for KunMinX key-value config (JitPack only, not served): one string value stored under group + key in the registered tool.
package com.kunminx.architecture.data.config.keyvalue;

import com.kunminx.architecture.data.config.KeyValueConfigs;

public class KeyValueString {
    private final String key;

    public KeyValueString(String group, String key) {
        this.key = group + "_" + key;
    }

    public String get() {
        return KeyValueConfigs.getKeyValueTool().getString(key);
    }

    public void set(String value) {
        KeyValueConfigs.getKeyValueTool().putString(key, value);
    }
}
