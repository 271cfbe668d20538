package io.reactivex.x;

import io.reactivex.n;

import java.util.concurrent.Callable;

/**
 * Static factory methods for returning shared {@code n} instances.
 */
public final class a_2 {

    static final n a = io.reactivex.w.a_2.h(new h());

    static final n b = io.reactivex.w.a_2.e(new b_2());

    static final n c = io.reactivex.w.a_2.f(new c_2());

    static final n d = io.reactivex.internal.schedulers.g.d();

    static final n e_3 = io.reactivex.w.a_2.g(new f());

    /**
     * Holds the lazily created instance.
     */
    static final class g {
        static final n a = new io.reactivex.internal.schedulers.f();
    }

    static final class h implements Callable<n> {
        @Override
        public n call() {
            return g.a;
        }
    }

    /**
     * Holds the lazily created instance.
     */
    static final class d_2 {
        static final n a = new io.reactivex.internal.schedulers.b_2();
    }

    static final class c_2 implements Callable<n> {
        @Override
        public n call() {
            return d_2.a;
        }
    }

    /**
     * Holds the lazily created instance.
     */
    static final class a_3 {
        static final n a = new io.reactivex.internal.schedulers.a_2();
    }

    static final class b_2 implements Callable<n> {
        @Override
        public n call() {
            return a_3.a;
        }
    }

    /**
     * Holds the lazily created instance.
     */
    static final class e {
        static final n a = new io.reactivex.internal.schedulers.c_2();
    }

    static final class f implements Callable<n> {
        @Override
        public n call() {
            return e.a;
        }
    }

    /**
     * Returns the shared instance held in {@link #c}, passed through the plugin hook.
     */
    public static n b() {
        return io.reactivex.w.a_2.r(c);
    }

    /**
     * Returns the shared instance held in {@link #b}, passed through the plugin hook.
     */
    public static n a() {
        return io.reactivex.w.a_2.p(b);
    }

    /**
     * Returns the shared instance held in {@link #e_3}, passed through the plugin hook.
     */
    public static n c() {
        return io.reactivex.w.a_2.s(e_3);
    }
}
