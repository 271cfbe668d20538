package neso.appstore.eventbus;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A simple message event center can be used to communicate elegantly among Objects.<br>
 * Subscribers are held through weak references.
 */
public class EventBus {

    /**
     * Lazily created singleton with no locking, so the first getInstance() calls are expected on
     * one thread.
     */
    private static EventBus instance;
    private HashMap<Type, List<Subscription>> assignableSubscribers; // assignable subscribers
    private HashMap<Type, List<Subscription>> exactSubscribers; // strictly same class subscribers

    /**
     * Checks only the interfaces declared directly on cls, not those of its superclasses or
     * superinterfaces; a non-Class Type fails the cast.
     */
    private static boolean implementsInterface(Type cls, Type filter) {
        if (filter == null || cls == null) {
            return false;
        }

        Class<?> clazz = (Class<?>)cls;
        Class<?>[] interfaces = clazz.getInterfaces();
        boolean found = false;

        if (interfaces != null && interfaces.length > 0) {

            for (Class<?> clazzInterface:interfaces) {
                if (clazzInterface == filter) {
                    found = true;
                    break;
                }
            }
        }

        return found;
    }


    /**
     * whatever call method caused dead area, remove them
     */
    private void removeDeadSubscriptions() {
        removeDeadEntries(assignableSubscribers);
        removeDeadEntries(exactSubscribers);
    }

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }

        return instance;
    }

    /**
     * if a subscriber be strong referenced by other, should always be unregistered, for the sake
     * of memory leak.
     *
     * @param map collection will be checked
     */
    private static void removeDeadEntries(HashMap<Type, List<Subscription>> map) {
        if (map == null) {
            return;
        }

        // Both the entries and the per-key lists are pruned through their iterators, so removal
        // does not raise ConcurrentModificationException.
        Set elements = map.entrySet();
        Iterator iterator = elements.iterator();

        while (iterator.hasNext()) {
            Map.Entry<Type, List<Subscription>> mapEntry = (Map.Entry<Type, List<Subscription>>)iterator.next();

            List<Subscription> subscriptions = mapEntry.getValue();

            if (subscriptions != null) {
                Iterator<Subscription> subscriptionIterator = subscriptions.iterator();
                while (subscriptionIterator.hasNext()) {
                    Subscription subscription = subscriptionIterator.next();

                    if (subscription.getSubscriber() == null || !subscription.getSubscriber().isAlive()) {
                        subscriptionIterator.remove();
                    }
                }

                // Keys with no live subscriptions left are dropped so dispatch stops scanning
                // them.
                if (subscriptions.size() == 0) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * whoever invoked this method will be treated as Subscriber. Subscriber defined as a java
     * Object;<br>
     * Subscriber will be managed with weak reference, EventBus would never cause Memory Leak if
     * Subscriber would be unregister after using. for Android, please remember invoke
     * {@link #unregister(Object)} when Activity destroy
     *
     * @param subscriber who subscribe this assignableType
     * @param cls        called as event-type
     * @param callback   callback how to handle event
     * @param <T>        event type
     */
    private <T> void addSubscription(Object subscriber, Object filterTag, boolean toAssignableType, Class	<T> cls,
                                     io.reactivex.functions.Consumer<T> callback) {
        // polymorphism=true goes to the assignable map (matching subtypes too); false goes to the
        // exact map, keyed by the event's own class.
        HashMap<Type, List<Subscription>> subscribers = null;
        if (toAssignableType) {
            if (assignableSubscribers == null) {
                assignableSubscribers = new HashMap<Type, List<Subscription>>(16);
            }

            subscribers = assignableSubscribers;
        } else {
            if (exactSubscribers == null) {
                exactSubscribers = new HashMap<Type, List<Subscription>>(16);
            }

            subscribers = exactSubscribers;
        }

        List<Subscription> subscriptions = null;

        if (!subscribers.containsKey(cls)) {
            subscriptions = new ArrayList<Subscription>();

            subscribers.put(cls, subscriptions); // fresh subscriber
        } else {
            subscriptions = subscribers.get(cls);
        }

        WeakSubscriber	<T> sub = new WeakSubscriber	<T>(subscriber,
                callback);
        // The same subscriber may be added more than once and will then receive each event once
        // per registration.
        subscriptions.add(new Subscription(sub, filterTag));

        // Every subscription sweeps both maps, so registering has a cost linear in all
        // subscriptions.
        removeDeadSubscriptions();
    }

    /**
     * eventbus dispatch event to subscribers
     *
     * @param subscribers subscribers
     */
    private static <T> void postToSubscribers(T content,
                                              Collection<Subscription> subscribers, Type assignableType, Object filterTag) throws Exception {
        if (subscribers == null) {
            return;
        }

        // Iterates a copy because a callback may subscribe or unregister during delivery.
        ArrayList<Subscription> array = new ArrayList<Subscription>();
        array.addAll(subscribers);

        for (Subscription subscription:array) {
            WeakSubscriber subscriber = subscription.getSubscriber();

            // Delivery needs a live target; a non-null assignableType must equal the target's
            // class or be one of its directly declared interfaces; and the tags must both be null
            // or be equal.
            if ((subscriber != null && subscription.getSubscriber().isAlive() && subscription.getSubscriber().getTarget() != null)
                    && (assignableType == null || subscription.getSubscriber().getTarget().getClass() == assignableType
                    || implementsInterface(subscription.getSubscriber().getTarget().getClass(), assignableType))
                    && ((subscription.getFilterTag() == null && filterTag == null)
                    || (subscription.getFilterTag() != null && subscription.getFilterTag().equals(filterTag)))
                    ) {
                subscriber.deliver(content);
            }
        }
    }

    private <T> void dispatchEvent(T content, Type assignableType, Object filterTag) {
        // A null event fails here with NullPointerException.
        Class cls = content.getClass();
        List<Subscription> subscribers = null;

        // first post events to assignable subscribers
        if (assignableSubscribers != null) {
            // Key set is copied so callbacks that add new event types do not break this loop.
            List<Type> eventTypes = new ArrayList<Type>();
            eventTypes.addAll(assignableSubscribers.keySet());

            for (Type keyType:eventTypes) {
                subscribers = null;
                // isAssignableFrom already covers the other two tests, so a subclass event reaches
                // supertype subscribers.
                if (cls == keyType
                        || (((Class)keyType).isAssignableFrom(cls))
                        || (implementsInterface(cls, keyType))) {
                    subscribers = assignableSubscribers.get(keyType);
                }

                try {
                    postToSubscribers(content, subscribers, assignableType, filterTag);
                } catch (Exception ex) {
                    // Checked IOException from a callback is rethrown unchecked, aborting delivery
                    // to the remaining subscribers and skipping the cleanup sweep.
                    throw new RuntimeException(ex);
                }
            }
        }

        // second post events to strict equals doSubscribe class event.
        if (exactSubscribers != null && exactSubscribers.containsKey(cls)) {
            List<Subscription> exactSubscriptions = exactSubscribers.get(cls);

            try {
                postToSubscribers(content, exactSubscriptions, assignableType, filterTag);
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new RuntimeException(ex);
            }
        }

        removeDeadSubscriptions();
    }

    /**
     * Pairs a weak subscriber with its filter tag.
     */
    private class Subscription {

        private WeakSubscriber subscriber;
        private Object filterTag;

        public Subscription(WeakSubscriber sub, Object tag) {
            this.subscriber = sub;
            this.filterTag = tag;
        }

        public WeakSubscriber getSubscriber() {
            return subscriber;
        }

        public Object getFilterTag() {
            return filterTag;
        }
    }

    /**
     * @param unsubscriber who should be cleared
     * @param subscribers  subscribers collection eg:
     *                     {@link #assignableSubscribers}.<br> Subscriber weak reference is common.
     */
    private static void unsubscribeFrom(Object unsubscriber,
                                        HashMap<Type, List<Subscription>> subscribers) {
        if (unsubscriber == null || subscribers == null
                || subscribers.size() == 0) {
            return;
        }

        // Locks only the map instance; the other methods take no lock, so this does not guard
        // against concurrent dispatch.
        synchronized (subscribers) {
            Iterator iterator = subscribers.keySet().iterator();
            while (iterator.hasNext()) {
                Type key = (Type)iterator.next();

                List<Subscription> subscriptions = subscribers.get(key);

                for (Subscription subscription:subscriptions) {
                    WeakSubscriber subscriber = subscription.getSubscriber();

                    if (subscriber == null) {
                        continue;
                    }
                    Object target = subscriber.getTarget();
                    // Compares identity, so an equal but distinct object is not unregistered.
                    if (unsubscriber == target) {
                        // Released subscriptions turn dead and are swept below.
                        subscriber.release();
                    }
                }
            }
        }

        removeDeadEntries(subscribers);
    }


    /**
     * Subscriber is held weakly; the callback is held strongly.
     */
    public <T> void subscribe(Object subscriber, boolean polymorphism, Class<T> cls, io.reactivex.functions.Consumer<T> callback) {
        addSubscription(subscriber, null, polymorphism, cls, callback);
    }

    /**
     * Delivered synchronously on the caller's thread, without tag or target-type filtering.
     */
    public <T> void post(T content) {
        dispatchEvent(content, null, null);
    }

    /**
     * Unregister before the holder is discarded, otherwise a callback referencing it keeps it
     * alive until its entries are swept.
     */
    public void unregister(Object holder) {
        unsubscribeFrom(holder, assignableSubscribers);
        unsubscribeFrom(holder, exactSubscribers);
        removeDeadSubscriptions();
    }
}
