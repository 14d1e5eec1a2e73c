/*
 * Keeps one shared instance holding two independent channels. The first is a queue of id/object
 * pairs that callers add at the back and read or drop from the front. The second is a subject that
 * hands each posted id and object to the registered observer on the caller's thread. Post does not
 * touch the queue, and adding to the queue notifies no one; clear empties both.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5.util;

import java.util.ArrayList;

public class ObserverHelper {

    /**
     * Id values meant for post and addObserverInfo; nothing in this class compares or checks them,
     * so any int passes through unchanged.
     */
    public static final int ID_EXCHANGE_WAY = 1000;
    public static final int ID_PREVIEW_CASCADE = 1001;

    public static final int ID_DEVICE_STATUS = 1;
    public static final int ID_VIDEO_CALL = 2;
    public static final int ID_DEVICE_ONLINE = 3;
    public static final int ID_DEVICE_OFFLINE = 4;
    public static final int ID_PUBLISH_CORRECT = 5;
    public static final int ID_DEVICE_INFO = 6;

    public static final int ID_NEW_VIDEO_CALL = 7;
    public static final int ID_DOORBELL_CALL = 8;

    public static final int ID_MESSAGE_CENTER_MESSAGE = 21001;
    public static final int ID_MESSAGE_CENTER_UNREAD = 21002;
    public static final int ID_MESSAGE_CENTER_RECALL = 21003;

    /**
     * Kept in insertion order, so index 0 is the oldest entry.
     */
    public final ArrayList<ObserverInfo> observerInfos;
    public final ConcreteSubject subject;

    public static volatile ObserverHelper instance;

    /**
     * Double-checked locking: once the volatile field is set, callers skip the lock, and the
     * second null check inside the lock keeps two threads that both saw null from each building an
     * instance.
     */
    public static ObserverHelper getDefault() {
        if (instance == null) {
            synchronized (ObserverHelper.class) {
                if (instance == null) {
                    instance = new ObserverHelper();
                }
            }
        }
        return instance;
    }

    public ObserverHelper() {
        observerInfos = new ArrayList<>();
        subject = new ConcreteSubject();
    }

    public class ObserverInfo {
        public int id;
        public Object object;

        public ObserverInfo(int id, Object object) {
            this.id = id;
            this.object = object;
        }

        public int getId() {
            return id;
        }

        public Object getObject() {
            return object;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setObject(Object object) {
            this.object = object;
        }
    }

    /**
     * The subject is emptied under its own lock and the queue under this helper's lock, so another
     * thread can run between the two steps.
     */
    public void clear() {
        subject.clear();
        removeAllObserverInfo();
    }

    public synchronized void addObserverInfo(int id, Object object) {
        observerInfos.add(new ObserverInfo(id, object));
    }

    /**
     * Drops the oldest entry, or does nothing when empty. Example: after add(1, a) and add(2, b),
     * getObserverInfo returns (1, a); after one removal it returns (2, b).
     */
    public synchronized void removeObserverInfo() {
        if (observerInfos.size() > 0) {
            observerInfos.remove(0);
        }

    }

    public synchronized void removeAllObserverInfo() {
        observerInfos.clear();
    }

    /**
     * Peeks without removing, so two calls in a row return the same entry; returns null on an
     * empty queue.
     */
    public synchronized ObserverInfo getObserverInfo() {
        if (observerInfos.size() > 0) {
            return observerInfos.get(0);
        }

        return null;
    }

    public void register(Observer observer) {
        if (observer == null) {
            return;
        }
        subject.registerObserver(observer);
    }

    public void unregister(Observer observer) {
        if (observer == null) {
            return;
        }
        subject.unregisterObserver(observer);
    }

    /**
     * A null object is dropped without notifying anyone; the id is not checked.
     */
    public void post(int id, Object object) {
        if (object == null) {
            return;
        }
        subject.notifyObservers(id, object);
    }

    public static class ConcreteSubject implements Subject {
        public final ArrayList<Observer> observers = new ArrayList<>();

        // Only one observer is kept: registering replaces the previous one
        @Override
        public synchronized void registerObserver(Observer observer) {
            observers.clear();
            this.observers.add(observer);
        }

        @Override
        public synchronized void unregisterObserver(Observer observer) {
            this.observers.remove(observer);
        }

        @Override
        public void notifyObservers(int id, Object object) {
            // Iterates over a copy, so calling unregister from inside onUpdate does not disturb
            // this for-each.
            ArrayList<Observer> snapshot;
            synchronized (this) {
                snapshot = new ArrayList<>(observers);
            }
            for (Observer observer : snapshot) {
                // onUpdate runs outside the lock on the posting thread, so a slow observer holds
                // up the poster but not register or unregister.
                observer.onUpdate(id, object);
            }
        }

        public synchronized void clear() {
            observers.clear();
        }
    }

    public interface Subject {

        void registerObserver(Observer observer);

        void unregisterObserver(Observer observer);

        void notifyObservers(int id, Object object);
    }

    public interface Observer {
        void onUpdate(int id, Object o);
    }
}
