/*
 * Keeps a registry of c_2 entries as an immutable b_2 snapshot inside an AtomicReference. Each add
 * or remove copies the entry array and swaps it in with compareAndSet, and a terminated snapshot
 * refuses adds. The volatile D holds the last object passed to c. d stores that object, swaps in
 * the terminated snapshot and returns the entries it replaced, while b stores it and returns the
 * current entries unchanged. Each c_2 wraps one subscriber and serializes delivery: values
 * arriving during a drain are queued in G and emitted by the draining thread before it clears F.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

final class Jw<T> extends AtomicReference<Jw.b_2<T>> implements Fm.a_2<T> {
    volatile Object D;
    U<c_2<T>> F = W.a();
    U<c_2<T>> G = W.a();
    U<c_2<T>> H = W.a();
    boolean E = true;

    public Jw() {
        // Starts from the shared non-terminated empty snapshot.
        super(b_2.e);
    }

    Object a() {
        return this.D;
    }

    @Override
    public void a(Kw<? super T> subscriber) {
        c_2<T> entry = new c_2<>(subscriber);
        // The action built here calls b(entry). It is handed to the subscriber before the entry is
        // added.
        a(subscriber, entry);
        this.F.a(entry);
        // If subscriber.b() was false before the add and true after a successful add, the entry is
        // removed at once, so a change between the two checks does not leave it registered.
        if (!subscriber.b() && a(entry) && subscriber.b()) {
            b(entry);
        }
    }

    c_2<T>[] b(Object o) {
        c(o);
        return get().b;
    }

    void b(c_2<T> entry) {
        b_2<T> current;
        b_2<T> next;
        // If the snapshot was replaced between get and compareAndSet, the removal is recomputed
        // from the new one. A terminated snapshot, or an unchanged result (the entry is absent),
        // ends the loop without writing.
        do {
            current = get();
            if (current.a) {
                return;
            }
            next = current.b(entry);
        } while (next != current && !compareAndSet(current, next));
    }

    c_2<T>[] d(Object o) {
        c(o);
        this.E = false;
        // After termination the shared empty array is returned, so the registered entries are
        // handed out by only one d call. getAndSet swaps in the terminated snapshot and returns
        // the previous entries atomically.
        if (get().a) {
            return b_2.c;
        }
        return getAndSet(b_2.d).b;
    }

    void c(Object o) {
        this.D = o;
    }

    void a(final Kw<? super T> subscriber, final c_2<T> entry) {
        subscriber.a(Ow.a(new S() {
            @Override
            public void call() {
                Jw.this.b(entry);
            }
        }));
    }

    boolean a(c_2<T> entry) {
        b_2<T> current;
        do {
            // The terminated check is repeated on every retry, so an add cannot land after d has
            // swapped in the terminated snapshot.
            current = get();
            if (current.a) {
                this.H.a(entry);
                return false;
            }
        } while (!compareAndSet(current, current.a(entry)));
        this.G.a(entry);
        return true;
    }

    /**
     * Immutable snapshot: a is the terminated flag and b the entry array. Instances are never
     * mutated, which keeps the compareAndSet swaps in Jw consistent.
     */
    protected static final class b_2<T> {
        /**
         * Shared zero-length array, used by both static snapshots and returned by d after
         * termination.
         */
        static final c_2[] c = new c_2[0];
        static final b_2 d;
        static final b_2 e;
        final boolean a;
        final c_2[] b;

        static {
            c_2[] empty = c;
            // d is the terminated empty snapshot and e the active empty one.
            d = new b_2(true, empty);
            e = new b_2(false, empty);
        }

        public b_2(boolean terminated, c_2[] entries) {
            this.a = terminated;
            this.b = entries;
        }

        /**
         * Copy-on-write append that keeps the flag and does not check for duplicates. For example,
         * [x, y] plus z gives a new [x, y, z].
         */
        public b_2 a(c_2 entry) {
            c_2[] entries = this.b;
            int length = entries.length;
            c_2[] grown = new c_2[length + 1];
            System.arraycopy(entries, 0, grown, 0, length);
            grown[length] = entry;
            return new b_2(this.a, grown);
        }

        public b_2 b(c_2 entry) {
            c_2[] entries = this.b;
            int length = entries.length;
            // Removing the only entry returns the shared snapshot e, which is non-terminated.
            if (length == 1 && entries[0] == entry) {
                return e;
            }
            if (length == 0) {
                return this;
            }
            c_2[] shrunk = new c_2[length - 1];
            int i = 0;
            for (c_2 other : entries) {
                if (other != entry) {
                    // A full array here means length non-matching elements exist, so the entry is
                    // absent and the snapshot is returned unchanged. For example, [x, y] minus z
                    // fills slot 0 with x, then hits this check at y.
                    if (i == shrunk.length) {
                        return this;
                    }
                    shrunk[i] = other;
                    i++;
                }
            }
            // i stays 0 only when every element is the entry (duplicates). For example, [z, z]
            // minus z gives e.
            if (i == 0) {
                return e;
            }
            // Duplicates of the entry leave fewer than length-1 slots filled, so the array is
            // trimmed. For example, [z, x, z] minus z gives [x].
            if (i < shrunk.length) {
                c_2[] trimmed = new c_2[i];
                System.arraycopy(shrunk, 0, trimmed, 0, i);
                shrunk = trimmed;
            }
            return new b_2(this.a, shrunk);
        }
    }

    /**
     * Per-subscriber wrapper with these fields: D is the subscriber, G queues values held back
     * while a drain runs, F is true during a drain, E is true until c or d first runs, and H is
     * set after d delivers outside a drain, so later d calls skip the lock.
     */
    protected static final class c_2<T> implements Gm<T> {
        boolean H;
        List<Object> G;
        final Kw<? super T> D;
        boolean E = true;
        boolean F;

        public c_2(Kw<? super T> subscriber) {
            this.D = subscriber;
        }

        @Override
        public void a() {
            this.D.a();
        }

        @Override
        public void a(Throwable e) {
            this.D.a(e);
        }

        @Override
        public void b(T t) {
            this.D.b(t);
        }

        // Emits the queued values and the notification, then keeps draining values queued meanwhile.
        void a(List<Object> list, Object notification) {
            boolean emitNotification = true;
            boolean skipFinal = false;
            try {
                while (true) {
                    if (list != null) {
                        for (Object o : list) {
                            a(o);
                        }
                    }
                    if (emitNotification) {
                        a(notification);
                        emitNotification = false;
                    }
                    // G is taken and cleared under the same lock d uses, so a value d adds while F
                    // is true is picked up on the next round. F is cleared in that same lock once
                    // G is empty, so no queued value is stranded.
                    synchronized (this) {
                        list = this.G;
                        this.G = null;
                        if (list == null) {
                            this.F = false;
                            skipFinal = true;
                            return;
                        }
                    }
                }
            } finally {
                // If an emission throws, F is still cleared here. Otherwise d would keep queueing
                // values that nothing drains.
                if (!skipFinal) {
                    synchronized (this) {
                        this.F = false;
                    }
                }
            }
        }

        void a(Object o) {
            // Null items, including a null notification, are not passed to bm.a.
            if (o != null) {
                bm.a(this.D, o);
            }
        }

        void d(Object value) {
            // Once H is set, values skip the lock and go straight to bm.a.
            if (!this.H) {
                synchronized (this) {
                    this.E = false;
                    if (this.F) {
                        if (this.G == null) {
                            this.G = new ArrayList<>();
                        }
                        this.G.add(value);
                        return;
                    }
                }
                this.H = true;
            }
            bm.a(this.D, value);
        }

        void c(Object value) {
            boolean shouldDrain = false;
            synchronized (this) {
                // Only a call made before anything was delivered, and with no drain running,
                // starts a drain. F is set only for a non-null value, since a null value has
                // nothing to emit.
                if (this.E && !this.F) {
                    this.E = false;
                    shouldDrain = true;
                    this.F = value != null;
                }
            }
            if (shouldDrain && value != null) {
                a(null, value);
            }
        }
    }
}
