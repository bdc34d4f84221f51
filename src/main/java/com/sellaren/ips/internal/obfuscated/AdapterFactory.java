/*
 * Abstract factory with five ways to build an Adapter: from a writer config, from a base config,
 * from an adapter context, or from a context plus a previous adapter. Each way receives
 * Annotations and a ClassResolver. TypeInfoBuilder calls ClassResolver to find, for a raw class,
 * another class whose annotations are merged in.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class AdapterFactory
{
    public abstract Adapter createSourceAdapter(WriterConfig configuration, Annotations annotations, ClassResolver resolver);

    public abstract Adapter createRegistryAdapter(BaseConfig<?> config, Annotations annotations, ClassResolver resolver);

    public abstract Adapter createAdapter(final AdapterContext context, final Annotations annotations, final ClassResolver resolver);

    public abstract Adapter createSerializer(final AdapterContext context, final Annotations annotations, final ClassResolver resolver);

    public abstract Adapter createAdapterFrom(final AdapterContext context, final Annotations annotations, final ClassResolver resolver, Adapter previous);


    protected AdapterFactory()
    {
    }

    public interface ClassResolver
    {
        /**
         * A null result means no class to merge; TypeInfoBuilder skips merging in that case.
         */
        Class<?> resolve(Class<?> rawType);
    }
}
