package neso.appstore.eventbus;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Simple tool class, WeakSubscriber used to maintain an weak reference
 */
public class WeakSubscriber<T> {

    private WeakReference targetRef;
    private io.reactivex.functions.Consumer<T> callback;
    private io.reactivex.functions.Action disposable;

    /**
     * Create WeakSubscriber
     *
     * @param target   subscriber, which is part of callback
     * @param callback callback
     */
    public WeakSubscriber(Object target, io.reactivex.functions.Consumer<T> callback) {
        // Only the target is held weakly, while the callback is held strongly, so a callback that
        // captures the target still keeps it reachable.
        targetRef = new WeakReference(target);
        this.callback = callback;
    }

    /**
     * When event post, will invoke this method
     *
     * @param event event params, typically an Object instance, which is below to T
     */
    public void deliver(T event) throws Exception {
        // Delivery is silently skipped once the target has been collected or release() has run.
        if (callback != null && isAlive()) {
            callback.accept(event);
        }
    }

    public Object getTarget() {
        return (targetRef != null)?targetRef.get():null;
    }

    /**
     * Weak reference alive check. if true, means subscriber is alive, otherwise, should be release
     * @return true or false
     */
    public boolean isAlive() {
        // False after release() too, since targetRef is then null.
        return targetRef != null && targetRef.get() != null;
    }

    /**
     * Release all reference
     */
    public void release() {
        // Must be called at most once; a second call dereferences the nulled targetRef.
        targetRef.clear();
        targetRef = null;
        disposable = null;
        callback = null;
    }
}
