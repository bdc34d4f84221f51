/*
 * An abstract generic base over Xg that passes its three constructor arguments straight up and
 * supplies ha_2.a() as a(). It builds equals, hashCode and toString from that value, shown in
 * toString as the value equivalence.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class Vg<K, V> extends Xg<K, V> {
    Vg(Oc growthPolicy, int keysToSet, boolean noSmearHash) {
        super(growthPolicy, keysToSet, noSmearHash);
    }

    @Override
    public ha_2<V> a() {
        return ha_2.a();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The nested condition reduces to this: equal exactly when the other object is an Xc,
        // a(that) holds, and both a() results are equal. Any non-Xc object is unequal.
        if (object instanceof Xc) {
            Xc that = (Xc) object;
            if (!a(that) || !(a(that) && a().equals(that.a()))) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the two parts as c(l()) * 31 plus a().hashCode(). For parts 2 and 5 that gives
        // 2 * 31 + 5 = 67.
        return (c(l()) * 31) + a().hashCode();
    }

    @Override
    public <K2 extends K, V2 extends V> hk<K2, V2> b() {
        return d(j());
    }

    @Override
    public String toString() {
        // Concatenates m() and n() directly, with no separator between them.
        return "HashObjObjMapFactory[" + m() + n() + ",valueEquivalence=" + a() + "]";
    }
}
