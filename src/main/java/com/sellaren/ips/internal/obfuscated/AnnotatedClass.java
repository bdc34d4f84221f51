/*
 * Reflection view of one class that answers annotation queries and resolves types with the class's
 * own bindings. The first time its fields, creator/method lookup or member set are asked for, it
 * builds them through V1, Y1 and T1 and then reuses them. When no full type was given, as with the
 * raw-class-only constructor, each cache is filled with an empty result instead. Equality and
 * hashing depend only on the raw class.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public final class AnnotatedClass extends O1 implements Vx {

    protected final d2_2 config;
    protected final R5.a_2 resolver;

    protected final List<gf> typeParameters;
    protected final Mx typeFactory;
    protected final Class<?> rawClass;
    protected final Class<?> mixInClass;
    protected final gf type;

    protected final Hx typeBindings;
    protected final f2_2 annotations;

    /**
     * Null until buildCreators first runs; findMethod and getCreatorIterable both read it through
     * that method.
     */
    protected Z1 cachedCreators;

    protected List<U1> cachedFields;
    protected AnnotatedClass.ClassMembers cachedMemberSet;

    /**
     * Filled by isConcrete on first call; being transient, it is null again after deserialization
     * and gets recomputed.
     */
    protected transient Boolean cachedIsConcrete;

    protected final boolean forSerialization;

    /**
     * The caches stay null here and are filled on demand, so construction does no member scanning.
     */
    AnnotatedClass(gf type, Class<?> rawClass, List<gf> typeParameters, Class<?> mixInClass, f2_2 annotations, Hx typeBindings, d2_2 config, R5.a_2 resolver, Mx typeFactory, boolean forSerialization) {
        this.type = type;
        this.rawClass = rawClass;
        this.typeParameters = typeParameters;
        this.mixInClass = mixInClass;
        this.annotations = annotations;
        this.typeBindings = typeBindings;
        this.config = config;
        this.resolver = resolver;
        this.typeFactory = typeFactory;
        this.forSerialization = forSerialization;
    }

    public X1 findMethod(String name, Class<?>[] paramTypes) {
        // Lookup goes through the creator collection, so the first call triggers the Y1 scan if it
        // has not run yet.
        return buildCreators().a(name, paramTypes);
    }

    @Override
    public String b() {
        return this.rawClass.getName();
    }

    @Override
    public gf a(Type type) {
        return this.typeFactory.a(type, this.typeBindings);
    }

    @Override
    public boolean b(Class<?> annotationType) {
        return this.annotations.b(annotationType);
    }

    @Override
    public <A extends Annotation> A a(Class<A> acls) {
        return this.annotations.a(acls);
    }

    @Override
    public boolean a(Class<? extends Annotation>[] annotationTypes) {
        return this.annotations.a(annotationTypes);
    }

    /**
     * The type is null here, so every build method returns an empty result. typeFactory is null
     * too, so a(Type) must not be called on such an instance.
     */
    AnnotatedClass(Class<?> rawClass) {
        this.type = null;
        this.rawClass = rawClass;
        this.typeParameters = Collections.emptyList();
        this.mixInClass = null;
        this.annotations = c2_2.c();

        this.typeBindings = Hx.a();
        this.config = null;
        this.resolver = null;
        this.typeFactory = null;
        this.forSerialization = false;
    }

    /**
     * Shared member set with no default creator and empty lists, returned for every instance that
     * has no type.
     */
    private static final AnnotatedClass.ClassMembers EMPTY_MEMBERS = new AnnotatedClass.ClassMembers(null,
            Collections.emptyList(), Collections.emptyList());

    // The member caches below are built lazily on first access.
    private final AnnotatedClass.ClassMembers buildMemberSet() {
        AnnotatedClass.ClassMembers members = this.cachedMemberSet;
        if (members == null) {
            gf anno = this.type;
            // No type means nothing to scan; the empty set is still cached, so later calls skip
            // this check.
            if (anno == null) {
                members = EMPTY_MEMBERS;
            } else {
                members = T1.a(this.config, this.typeFactory, this, anno, this.mixInClass, this.forSerialization);
            }
            this.cachedMemberSet = members;
        }
        return members;
    }

    private final List<U1> buildFields() {
        List<U1> ret = this.cachedFields;
        if (ret == null) {
            gf anno = this.type;
            if (anno == null) {
                ret = Collections.emptyList();
            } else {
                ret = V1.a(this.config, this, this.resolver, this.typeFactory, anno, this.forSerialization);
            }
            this.cachedFields = ret;
        }
        return ret;
    }

    private final Z1 buildCreators() {
        Z1 creators = this.cachedCreators;
        if (creators == null) {
            gf anno = this.type;
            if (anno == null) {
                creators = new Z1();
            } else {
                creators = Y1.a(this.config, this, this.resolver, this.typeFactory, anno, this.typeParameters, this.mixInClass, this.forSerialization);
            }
            this.cachedCreators = creators;
        }
        return creators;
    }

    @Override
    public Class<?> c() {
        return this.rawClass;
    }

    @Override
    public gf d() {
        return this.type;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // W5.a decides whether o is an AnnotatedClass; after that only raw class identity counts,
        // so two instances for the same class with different mix-ins or type parameters are equal.
        if (!W5.a(o, AnnotatedClass.class))
            return false;
        return !(((AnnotatedClass) o).rawClass != this.rawClass);
    }

    public Iterable<U1> getFieldIterable() {
        return buildFields();
    }

    @Override
    public int hashCode() {
        // Hashes the class name, which agrees with equals because identical raw classes have
        // identical names.
        return this.rawClass.getName().hashCode();
    }

    /**
     * Holder for the result of the member scan; the lists are stored as given.
     */
    public static final class ClassMembers {

        public final S1 defaultCreator;

        public final List<S1> fields;

        public final List<X1> methods;

        public ClassMembers(S1 defaultCreator, List<S1> fields, List<X1> methods) {
            this.defaultCreator = defaultCreator;
            this.fields = fields;
            this.methods = methods;
        }
    }

    public Class<?> getBeanClass() {
        return this.rawClass;
    }

    public f2_2 getAnnotations() {
        return this.annotations;
    }

    public List<S1> getFields() {
        return buildMemberSet().fields;
    }

    public S1 getDefaultCreator() {
        return buildMemberSet().defaultCreator;
    }

    public List<X1> getMethods() {
        return buildMemberSet().methods;
    }

    public boolean isAnnotated() {
        return (this.annotations.size() > 0);
    }

    public boolean isConcrete() {
        Boolean concrete = this.cachedIsConcrete;
        if (concrete == null) {
            // The result of W5.r is boxed and cached, so the check normally runs once per
            // instance.
            concrete = W5.r(this.rawClass);
            this.cachedIsConcrete = concrete;
        }
        return concrete.booleanValue();
    }

    public Iterable<X1> getCreatorIterable() {
        return buildCreators();
    }

    @Override
    public String toString() {
        return "[AnnotedClass " + this.rawClass.getName() + "]";
    }
}
