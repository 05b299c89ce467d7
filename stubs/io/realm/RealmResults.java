// Stand-in for Realm Java (io.realm:realm-android-library, native core): query results; async ones load on the main thread, and listeners hear of each load.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private List<E> data = new ArrayList<>();

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    void load() {
        data = query.evaluate();
    }

    void reload() {
        load();
        for (RealmChangeListener<RealmResults<E>> l : listeners) l.onChange(this);
    }

    @Override
    public E get(int index) {
        return data.get(index);
    }

    @Override
    public int size() {
        return data.size();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
    }
}
