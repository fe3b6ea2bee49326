/*
 * Routes integer-typed events to the observers registered for that type, calling each observer's
 * CacheListener.onCacheEvent in registration order. Registrations and removals requested while a
 * dispatch is running, including from inside an observer, are queued. They are applied after the
 * outermost dispatch returns: type-specific removals first, then registrations, then full
 * removals. The observersByType lock guards all of this state.
 */
package com.ralvovo.dispatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ObserverCache {
    private static volatile ObserverCache instance;

    /**
     * Observers must implement CacheListener because dispatch casts each one. register refuses a
     * duplicate within one type.
     */
    private final HashMap<Integer, ArrayList<Object>> observersByType = new HashMap<>();
    // Changes requested while dispatching are deferred until the dispatch ends
    private final HashMap<Integer, Object> pendingUnregisters = new HashMap<>();
    private final HashMap<Integer, Object> pendingRegisters = new HashMap<>();
    private final ArrayList<Object> pendingRemovals = new ArrayList<>();
    /**
     * True while a dispatch is running. A nested dispatch saves and restores it.
     */
    private boolean dispatching = false;

    public static ObserverCache getInstance() {
        ObserverCache result = instance;
        if (result == null) {
            synchronized (ObserverCache.class) {
                result = instance;
                if (result == null) {
                    instance = result = new ObserverCache();
                }
            }
        }
        return result;
    }

    /**
     * Outside a dispatch, registering also cancels a pending full removal of the same object.
     */
    public void register(Object object, int type) {
        synchronized (observersByType) {

            // Queued by type; every observer queued for a type during one dispatch is kept.
            if (dispatching) {
                queuePending(pendingRegisters, type, object);
                return;
            }

            pendingRemovals.remove(object);
            ArrayList<Object> objectList = observersByType.get(type);
            if (objectList == null) {
                objectList = new ArrayList<>();
                observersByType.put(type, objectList);
            }
            if (objectList.contains(object)) {
                return;
            }
            objectList.add(object);
        }
    }

    /**
     * Works like register for each type in turn. A null or empty array does nothing.
     */
    public void registerAll(Object observer, int[] types) {
        synchronized (observersByType) {
            if (types != null && types.length > 0) {
                for (int type : types) {
                    if (dispatching) {
                        queuePending(pendingRegisters, type, observer);
                        continue;
                    }
                    pendingRemovals.remove(observer);
                    ArrayList<Object> observerList = observersByType.get(type);
                    if (observerList == null) {
                        observerList = new ArrayList<>();
                        observersByType.put(type, observerList);
                    }
                    if (observerList.contains(observer)) {
                        continue;
                    }
                    observerList.add(observer);
                }
            }
        }
    }

    /**
     * The pending maps hold one list per type under Object values, hence the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private static void queuePending(HashMap<Integer, Object> pending, int type, Object object) {
        ArrayList<Object> queued = (ArrayList<Object>) pending.get(type);
        if (queued == null) {
            queued = new ArrayList<>();
            pending.put(type, queued);
        }
        queued.add(object);
    }

    public void dispatch(int type, Object... args) {
        synchronized (observersByType) {
            // A dispatch started from inside another keeps the flag set and leaves queued changes
            // for the outer call to apply.
            boolean wasDispatching = dispatching;
            dispatching = true;
            // Changes are queued during this loop, so the list being iterated is not modified.
            ArrayList<Object> observers = observersByType.get(type);
            if (observers != null) {
                for (Object cb : observers) {
                    ((CacheListener) cb).onCacheEvent(type, args);
                }
            }
            dispatching = wasDispatching;
            if (wasDispatching) {
                return;
            }

            // The queued changes are applied with dispatching false, so the calls below act
            // directly instead of queuing again.
            if (!pendingUnregisters.isEmpty()) {
                for (Map.Entry<Integer, Object> entry : pendingUnregisters.entrySet()) {
                    for (Object queued : (ArrayList<?>) entry.getValue()) {
                        removeObserverFor(queued, entry.getKey());
                    }
                }
                pendingUnregisters.clear();
            }

            if (!pendingRegisters.isEmpty()) {
                for (Map.Entry<Integer, Object> entry : pendingRegisters.entrySet()) {
                    for (Object queued : (ArrayList<?>) entry.getValue()) {
                        register(queued, entry.getKey());
                    }
                }
                pendingRegisters.clear();
            }

            // Example: an observer that calls removeObserver on itself and then register(itself,
            // 5) during a dispatch is registered for 5 first. That register removes it from
            // pendingRemovals, so it stays subscribed to all its types.
            if (!pendingRemovals.isEmpty()) {
                for (int i = 0; i < pendingRemovals.size(); i++) {
                    removeObserver(pendingRemovals.get(i));
                }
                pendingRemovals.clear();
            }

        }
    }

    /**
     * Removes the object from every type list. Emptied lists stay in the map, unlike in
     * removeObserverFor.
     */
    public void removeObserver(Object object) {
        synchronized (observersByType) {
            if (dispatching) {
                pendingRemovals.add(object);
                return;
            }

            for (Map.Entry<Integer, ArrayList<Object>> entry : observersByType.entrySet()) {
                ArrayList<Object> objects = entry.getValue();
                objects.remove(object);
            }
        }
    }

    /**
     * Removes the object from one type and drops that type's entry once its list is empty.
     */
    public void removeObserverFor(Object object, int type) {
        synchronized (observersByType) {
            if (dispatching) {
                queuePending(pendingUnregisters, type, object);
                return;
            }

            ArrayList<Object> list = observersByType.get(type);
            if (list != null) {
                list.remove(object);
                if (list.size() == 0) {
                    observersByType.remove(type);
                }
            }
        }
    }

    /**
     * After this, the next getInstance call creates an empty cache.
     */
    public void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Every registered observer must implement this. It receives the event type and the arguments
     * given to dispatch.
     */
    public interface CacheListener {
        void onCacheEvent(int type, Object... args);
    }
}
