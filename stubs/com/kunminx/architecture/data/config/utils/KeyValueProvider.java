// Stand-in for KunMinX key-value config (JitPack only, not served): creates the <interface>Impl class for a key-value interface, once per interface.
package com.kunminx.architecture.data.config.utils;

import java.util.HashMap;
import java.util.Map;

public class KeyValueProvider {
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    public static synchronized <T> T get(Class<T> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                instance = Class.forName(type.getName() + "Impl").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no implementation for " + type.getName(), e);
            }
            instances.put(type, instance);
        }
        return type.cast(instance);
    }
}
