package io.reactivex.x;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

/**
 * Static factory methods for returning shared {@code Scheduler} instances.
 */
public final class Schedulers {

    /**
     * The Callable is handed to RxJavaPlugins, so an installed init handler decides whether the
     * default scheduler is ever created.
     */
    static final Scheduler SINGLE = io.reactivex.plugins.RxJavaPlugins.initSingleScheduler(new SingleTask());

    static final Scheduler COMPUTATION = io.reactivex.plugins.RxJavaPlugins.initComputationScheduler(new ComputationTask());

    static final Scheduler IO = io.reactivex.plugins.RxJavaPlugins.initIoScheduler(new IOTask());

    /**
     * The trampoline has no init hook here and is taken straight from its shared instance.
     */
    static final Scheduler TRAMPOLINE = io.reactivex.internal.schedulers.TrampolineScheduler.instance();

    static final Scheduler NEW_THREAD = io.reactivex.plugins.RxJavaPlugins.initNewThreadScheduler(new NewThreadTask());

    /**
     * Holds the lazily created instance.
     */
    static final class SingleHolder {
        /**
         * The holder is only initialized when call() first touches it, and JVM class
         * initialization makes that happen once even across threads.
         */
        static final Scheduler DEFAULT = new io.reactivex.internal.schedulers.SingleScheduler();
    }

    static final class SingleTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return SingleHolder.DEFAULT;
        }
    }

    /**
     * Holds the lazily created instance.
     */
    static final class IoHolder {
        static final Scheduler DEFAULT = new io.reactivex.internal.schedulers.IoScheduler();
    }

    static final class IOTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return IoHolder.DEFAULT;
        }
    }

    /**
     * Holds the lazily created instance.
     */
    static final class ComputationHolder {
        static final Scheduler DEFAULT = new io.reactivex.internal.schedulers.ComputationScheduler();
    }

    static final class ComputationTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return ComputationHolder.DEFAULT;
        }
    }

    /**
     * Holds the lazily created instance.
     */
    static final class NewThreadHolder {
        static final Scheduler DEFAULT = new io.reactivex.internal.schedulers.NewThreadScheduler();
    }

    static final class NewThreadTask implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return NewThreadHolder.DEFAULT;
        }
    }

    /**
     * Returns the shared instance held in {@link #IO}, passed through the plugin hook.
     */
    public static Scheduler io() {
        // The hook runs on every call, so a handler set after class loading still applies; with
        // none, IO itself is returned.
        return io.reactivex.plugins.RxJavaPlugins.onIoScheduler(IO);
    }

    /**
     * Returns the shared instance held in {@link #COMPUTATION}, passed through the plugin hook.
     */
    public static Scheduler computation() {
        return io.reactivex.plugins.RxJavaPlugins.onComputationScheduler(COMPUTATION);
    }

    /**
     * Returns the shared instance held in {@link #NEW_THREAD}, passed through the plugin hook.
     */
    public static Scheduler newThread() {
        return io.reactivex.plugins.RxJavaPlugins.onNewThreadScheduler(NEW_THREAD);
    }
}
