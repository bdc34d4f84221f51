/*
 * Makes a copy of a throwable for rethrowing. Types that implement CopyableThrowable build their
 * own copy. Any other type goes to a shared copier chosen once at load time. createCopier builds a
 * copier for a class only when the class declares no instance fields beyond those of Throwable. A
 * failed copy yields null instead of an exception.
 */
package com.sellaren.ips.internal.obfuscated

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * This is -1 if counting fails, and that value can never match a subclass count, which falls back
 * to 0.
 */
private val throwableFieldCount =
    countFieldsOrDefault(Throwable::class.java, -1)

private val copier: ExceptionCopier = try {
    if (preferIdentityCopier()) {
        IdentityExceptionCopier
    } else {
        ReflectiveExceptionCopier
    }
} catch (thr: Throwable) {
    IdentityExceptionCopier
}

private object NullThrowableCopier : (Throwable) -> Throwable? {
    override fun invoke(throwable: Throwable): Throwable? {
        return null
    }
}

/**
 * Walks from the class up through every superclass and counts non-static fields at each level.
 */
private fun countInstanceFields(cls: Class<*>, counter: Int = 0): Int {
    var clazz: Class<*>? = cls
    var count: Int = counter
    do {
        val fields: Array<Field> = clazz!!.declaredFields
        var accum: Int = 0
        for (field in fields) {
            if (Modifier.isStatic(field.modifiers)) continue
            accum++
        }
        count += accum
        clazz = clazz.superclass
    } while (clazz != null)
    return count
}

private fun countFieldsOrDefault(clazz: Class<*>, default: Int): Int {
    inspectClass(clazz)
    return runCatching { countInstanceFields(clazz) }.getOrDefault(default)
}

/**
 * Equal counts mean the subclass adds no state of its own, so rebuilding it from message and cause
 * loses nothing.
 */
private fun createCopier(clazz: Class<out Throwable>): (Throwable) -> Throwable? =
    if (throwableFieldCount == countFieldsOrDefault(
            clazz,
            0
        )
    ) {
        // Constructors are ordered from most to fewest parameters, and the first supported shape
        // wins. A class with (String, Throwable) and (String) uses the two-argument one. A
        // constructor that then fails at call time yields null; the next one is not tried.
        clazz.constructors.sortedWith(Comparator { c1: Constructor<*>, c2: Constructor<*> ->
            c2.parameterTypes.size.compareTo(c1.parameterTypes.size)
        }).mapNotNull { constructor ->
            createCopierFromConstructor(
                constructor
            )
        }.firstOrNull()
    } else {
        // The subclass adds fields or could not be inspected, so copies of it will always be null.
        null
    } ?: NullThrowableCopier

private fun createCopierFromConstructor(constructor: Constructor<*>): ((Throwable) -> Throwable?)? =
    when (constructor.parameterTypes.size) {
        // The original is attached with initCause so the copy still points back to it.
        0 -> { throwable: Throwable ->
            runCatching {
                (constructor.newInstance() as Throwable).apply {
                    initCause(throwable)
                }
            }.getOrNull()
        }
        1 -> when (constructor.parameterTypes[0]) {
            Throwable::class.java -> { throwable: Throwable ->
                runCatching {
                    constructor.newInstance(throwable) as Throwable
                }.getOrNull()
            }
            String::class.java -> { throwable: Throwable ->
                runCatching {
                    (constructor.newInstance(throwable.message) as Throwable).apply {
                        initCause(throwable)
                    }
                }.getOrNull()
            }
            else -> null
        }
        2 -> if (constructor.parameterTypes[0] == String::class.java && constructor.parameterTypes[1] == Throwable::class.java) { throwable: Throwable ->
            runCatching {
                constructor.newInstance(throwable.message, throwable) as Throwable
            }.getOrNull()
        } else null
        else -> null
    }

internal fun copierFor(clazz: Class<out Throwable>): (Throwable) -> Throwable? =
    createCopier(clazz)

@Suppress("UNCHECKED_CAST")
internal fun <E : Throwable> E.copy(): E? {
    if (this is CopyableThrowable<*>) {
        return runCatching { createCopy() }.getOrNull() as E?
    }
    return copier.get(javaClass)(this) as E?
}
