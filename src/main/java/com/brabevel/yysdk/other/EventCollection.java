/*
 * A synchronized list of events that can be serialized and stored, as CrashHandler does with a
 * single ErrorDataBean.
 */
package com.brabevel.yysdk.other;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class EventCollection<T> implements Serializable {
    /**
     * The fixed serial version keeps stored collections readable while the class stays compatible.
     */
    private static final long serialVersionUID = 20190926021L;

    final ArrayList<T> eventsList = new ArrayList<>();

    public synchronized void add(T data) {
        eventsList.add(data);
    }

    /**
     * Empty input is skipped; otherwise items are appended in their given order.
     */
    synchronized void add(List<T> events) {
        if (events.isEmpty()) return;
        this.eventsList.addAll(events);
    }

    synchronized void add(EventCollection<T> eventCollection) {
        if (eventCollection.eventsList.isEmpty()) return;
        this.eventsList.addAll(eventCollection.eventsList);
    }

    synchronized int size() {
        return this.eventsList.size();
    }

    synchronized boolean isEmpty() {
        return this.eventsList.size() == 0;
    }

    synchronized JSONArray toJsonArray() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < eventsList.size(); i++) {
        }
        return jsonArray;
    }

    /**
     * Returns the backing list itself rather than a copy, so changes made through it show in this
     * collection.
     */
    public synchronized ArrayList<T> getList() {
        return this.eventsList;
    }
}
