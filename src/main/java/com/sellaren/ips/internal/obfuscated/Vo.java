/*
 * An abstract node holding a parent link a and a value b, whose a(Object) applies b to a given
 * target. The three nested kinds differ only in how they apply it. a_2 hands the target, its field
 * name and the value to a Ku writer's b. c_2 hands the target and the value to an Lu writer's a.
 * b_2 stores the value under its key in the target.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;
import java.util.Map;

public abstract class Vo {
    public final Vo a;
    public final Object b;

    public abstract void a(Object target) throws IOException;

    protected Vo(Vo parent, Object value) {
        this.a = parent;
        this.b = value;
    }

    static final class a_2 extends Vo {
        final String d;
        final Ku c;

        public a_2(Vo parent, Object value, Ku writer, String fieldName) {
            super(parent, value);
            this.c = writer;
            this.d = fieldName;
        }

        @Override
        public void a(Object parentValue) throws IOException {
            this.c.b(parentValue, this.d, this.b);
        }
    }

    static final class c_2 extends Vo {
        final Lu c;

        public c_2(Vo parent, Object value, Lu writer) {
            super(parent, value);
            this.c = writer;
        }

        @Override
        public void a(Object list) throws IOException {
            this.c.a(list, this.b);
        }
    }

    /**
     * Casts the target to a raw Map, so a non-Map target fails with ClassCastException, and an
     * existing entry for the same key is replaced.
     */
    static final class b_2 extends Vo {
        final Object c;

        public b_2(Vo parent, Object value, Object key) {
            super(parent, value);
            this.c = key;
        }

        @Override
        public void a(Object map) throws IOException {
            ((Map) map).put(this.c, this.b);
        }
    }
}
