/*
 * Keeps key-value config strings in an MMKV store opened by init under the given name. init must
 * run before putString or getString, because both use the instance it creates. A key that is
 * missing reads back as null.
 */
package com.belvanex.cloud.store;

import com.belvanex.cloud.ui.JJApp;
import com.kunminx.architecture.data.config.utils.KeyValueTool;
import com.tencent.mmkv.MMKV;

/**
 * KeyValueConfigs 的存储实现，数据保存在 MMKV 中
 */
public class MMKVKeyValueTool implements KeyValueTool {
    private MMKV mMMKV;

    @Override
    public void init(String name) {
        MMKV.initialize(JJApp.getContext());
        mMMKV = MMKV.mmkvWithID(name);
    }

    public MMKV getMMKV() {
        return mMMKV;
    }

    @Override
    public void putString(String key, String value) {
        mMMKV.edit().putString(key, value).apply();
    }

    @Override
    public String getString(String key) {
        return mMMKV.getString(key, null);
    }
}
