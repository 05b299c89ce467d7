// Stand-in for KunMinX key-value config (JitPack only, not served): holds the registered storage tool.
package com.kunminx.architecture.data.config;

import com.kunminx.architecture.data.config.utils.KeyValueTool;

public class KeyValueConfigs {
    private static volatile KeyValueTool tool;

    public static void putKeyValueTool(KeyValueTool keyValueTool) {
        tool = keyValueTool;
    }

    public static KeyValueTool getKeyValueTool() {
        if (tool == null) {
            throw new IllegalStateException("no KeyValueTool registered");
        }
        return tool;
    }
}
