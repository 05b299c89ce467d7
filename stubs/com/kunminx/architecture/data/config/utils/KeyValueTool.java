// Stand-in for KunMinX key-value config (JitPack only, not served): the storage a registered tool provides (the app's store.MMKVKeyValueTool implements it).
package com.kunminx.architecture.data.config.utils;

public interface KeyValueTool {
    void init(String name);

    void putString(String key, String value);

    String getString(String key);
}
