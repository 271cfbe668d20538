package io.reactivex.x;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

/**
 * Static factory methods for returning shared {@code Scheduler} instances.
 */
public final class a_2 {

    static final Scheduler a = io.reactivex.plugins.RxJavaPlugins.initSingleScheduler(new h());

    static final Scheduler b = io.reactivex.plugins.RxJavaPlugins.initComputationScheduler(new b_2());

    static final Scheduler c = io.reactivex.plugins.RxJavaPlugins.initIoScheduler(new c_2());

    static final Scheduler d = io.reactivex.internal.schedulers.TrampolineScheduler.instance();

    static final Scheduler e_3 = io.reactivex.plugins.RxJavaPlugins.initNewThreadScheduler(new f());

    /**
     * Holds the lazily created instance.
     */
    static final class g {
        static final Scheduler a = new io.reactivex.internal.schedulers.SingleScheduler();
    }

    static final class h implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return g.a;
        }
    }

    /**
     * Holds the lazily created instance.
     */
    static final class d_2 {
        static final Scheduler a = new io.reactivex.internal.schedulers.IoScheduler();
    }

    static final class c_2 implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return d_2.a;
        }
    }

    /**
     * Holds the lazily created instance.
     */
    static final class a_3 {
        static final Scheduler a = new io.reactivex.internal.schedulers.ComputationScheduler();
    }

    static final class b_2 implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return a_3.a;
        }
    }

    /**
     * Holds the lazily created instance.
     */
    static final class e {
        static final Scheduler a = new io.reactivex.internal.schedulers.NewThreadScheduler();
    }

    static final class f implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return e.a;
        }
    }

    /**
     * Returns the shared instance held in {@link #c}, passed through the plugin hook.
     */
    public static Scheduler b() {
        return io.reactivex.plugins.RxJavaPlugins.onIoScheduler(c);
    }

    /**
     * Returns the shared instance held in {@link #b}, passed through the plugin hook.
     */
    public static Scheduler a() {
        return io.reactivex.plugins.RxJavaPlugins.onComputationScheduler(b);
    }

    /**
     * Returns the shared instance held in {@link #e_3}, passed through the plugin hook.
     */
    public static Scheduler c() {
        return io.reactivex.plugins.RxJavaPlugins.onNewThreadScheduler(e_3);
    }
}
