// Stand-in for Realm Java (io.realm:realm-android-library, native core): an in-memory object store per class; objects with a @PrimaryKey field replace the one with the same key.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    /**
     * Objects live only in this static map and vanish with the process, whereas Realm keeps them
     * in a file.
     */
    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();
    private static Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<RealmResults<?>> watched = new ArrayList<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context ctx) {
        if (ctx == null) throw new IllegalArgumentException("Non-null context required.");
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static synchronized Realm getDefaultInstance() {
        if (context == null) throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        return new Realm();
    }

    static void deleteAllObjects() {
        synchronized (STORE) {
            STORE.clear();
        }
    }

    static List<Object> objectsOf(Class<?> clazz) {
        synchronized (STORE) {
            List<Object> list = STORE.get(clazz);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    static Object fieldValue(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + o.getClass().getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) return f;
            }
        }
        return null;
    }

    private static <E> E store(E object, boolean update) {
        Field pk = primaryKey(object.getClass());
        synchronized (STORE) {
            List<Object> list = STORE.computeIfAbsent(object.getClass(), k -> new ArrayList<>());
            if (pk != null) {
                Object key = fieldValue(object, pk.getName());
                for (int i = 0; i < list.size(); i++) {
                    if (Objects.equals(fieldValue(list.get(i), pk.getName()), key)) {
                        if (!update) throw new IllegalArgumentException("Primary key value already exists: " + key);
                        list.set(i, object);
                        return object;
                    }
                }
            }
            list.add(object);
        }
        return object;
    }

    void watch(RealmResults<?> results) {
        watched.add(results);
    }

    void post(Runnable r) {
        main.post(r);
    }

    /**
     * The transaction simply runs, so an exception leaves earlier writes in place, whereas Realm
     * cancels the transaction and discards them.
     */
    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
        for (RealmResults<?> r : new ArrayList<>(watched)) post(r::reload);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        return store(object, true);
    }

    public <E extends RealmModel> E createObjectFromJson(Class<E> clazz, String json) {
        if (json == null) return null;
        E object = new Gson().fromJson(json, clazz);
        return object == null ? null : store(object, false);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void close() {
        watched.clear();
        main.removeCallbacksAndMessages(null);
    }
}
