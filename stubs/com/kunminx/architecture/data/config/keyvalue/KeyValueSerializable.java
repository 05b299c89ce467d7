// Stand-in for KunMinX key-value config (JitPack only, not served): one Serializable value stored, as Base64 of its Java serialization, under group + key in the registered tool.
package com.kunminx.architecture.data.config.keyvalue;

import android.util.Base64;

import com.kunminx.architecture.data.config.KeyValueConfigs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class KeyValueSerializable<T> {
    private final String key;

    public KeyValueSerializable(String group, String key) {
        this.key = group + "_" + key;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        String text = KeyValueConfigs.getKeyValueTool().getString(key);
        if (text == null || text.isEmpty()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }

    public void set(T value) {
        if (value == null) {
            KeyValueConfigs.getKeyValueTool().putString(key, "");
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("value of " + key + " is not serializable", e);
        }
        KeyValueConfigs.getKeyValueTool().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }
}
