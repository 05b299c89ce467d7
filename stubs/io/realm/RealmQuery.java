// Stand-in for Realm Java (io.realm:realm-android-library, native core): a query over the in-memory objects of one class; equalTo compares a field read by reflection.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(o -> Objects.equals(Realm.fieldValue(o, fieldName), value));
        return this;
    }

    List<E> evaluate() {
        List<E> result = new ArrayList<>();
        for (Object o : Realm.objectsOf(clazz)) {
            boolean match = true;
            for (Predicate<Object> c : conditions) match &= c.test(o);
            if (match) result.add(clazz.cast(o));
        }
        return result;
    }

    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = new RealmResults<>(this);
        realm.watch(results);
        realm.post(results::reload);
        return results;
    }
}
