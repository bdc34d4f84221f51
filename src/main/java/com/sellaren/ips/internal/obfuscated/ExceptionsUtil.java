package com.sellaren.ips.internal.obfuscated;

import rx.Observer;
import rx.exceptions.CompositeException;
import rx.exceptions.OnErrorFailedException;
import rx.exceptions.OnErrorNotImplementedException;
import rx.exceptions.OnErrorThrowable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Utilities to handle exceptions.
 */
public final class ExceptionsUtil {

    /**
     * Loop through the causes of the provided exception and return the last cause iff present.
     *
     * @param t to inspect
     * @return original exception if no causes are present.
     */
    public static Throwable getRootCause(final Throwable t) {
        Throwable cause = t;
        int counter = 0;

        // Follows at most 25 cause links. A chain of 25 returns its last cause; a longer or
        // looping chain returns a new placeholder RuntimeException. t must be non-null.
        while (cause.getCause() != null) {
            counter++;

            if (counter > 25) {
                return new RuntimeException("Stack too deep to get final cause");
            }

            cause = cause.getCause();
        }

        return cause;
    }

    public static void reportError(final Throwable e, final Observer<?> observer) {
        // Fatal kinds are thrown here and never reach the observer.
        rethrowFatal(e);
        observer.onError(e);
    }

    public static void reportError(final Throwable e, final Observer<?> observer, final Object value) {
        rethrowFatal(e);
        // The error is wrapped together with the value being processed when it failed.
        observer.onError(OnErrorThrowable.addValueAsLastCause(e, value));
    }

    /**
     * Appends cause at the end of superException's cause chain. It silently gives up after 25
     * links.
     */
    public static void attachCause(final Throwable superException, final Throwable cause) {
        int counter = 0;
        Set<Throwable> seenCauses = new HashSet<>();
        Throwable superExceptionToUse = superException;
        while (superExceptionToUse.getCause() != null) {
            counter++;

            if (counter > 25) {
                return;
            }

            superExceptionToUse = superExceptionToUse.getCause();
            // A repeated next link means the chain loops. The walk stops there, and that node
            // already has a cause.
            if (seenCauses.contains(superExceptionToUse.getCause())) {
                break;
            } else {
                seenCauses.add(superExceptionToUse.getCause());
            }
        }
        try {
            // initCause throws if a cause is already set or if the exception would cause itself.
            // Either failure is ignored and the chain stays unchanged.
            superExceptionToUse.initCause(cause);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Throws the single exception of the list, wrapped in a `RuntimeException` if it is checked,
     * or a `CompositeException` if the list holds more than one.
     *
     * @param exceptions the exceptions to throw; nothing happens if null or empty
     */
    public static void throwIfAny(final List<? extends Throwable> exceptions) {
        if (exceptions != null && !exceptions.isEmpty()) {
            if (exceptions.size() == 1) {
                final Throwable e = exceptions.get(0);
                if (e instanceof RuntimeException) {
                    // Unchecked throwables are rethrown as they are. A checked one is wrapped so
                    // it can leave without a throws clause.
                    throw (RuntimeException) e;
                } else if (e instanceof Error) {
                    throw (Error) e;
                } else {
                    throw new RuntimeException(e);
                }
            } else {
                // Two or more always become one composite, even if all are unchecked.
                throw new CompositeException(exceptions);
            }
        }
    }

    /**
     * Throws a particular `Throwable` only if it belongs to a set of "fatal" error varieties. These
     * varieties are as follows:
     *
     * * `OnErrorNotImplementedException`
     * * `OnErrorFailedException`
     * * `OnCompletedFailedException`
     * * `VirtualMachineError`
     * * `ThreadDeath`
     * * `LinkageError`
     *
     * @param t the `Throwable` to possibly throw, given that it is fatal
     */
    public static void rethrowFatal(final Throwable t) {
        // Non-fatal throwables return normally so the caller can report them.
        if (t instanceof OnErrorNotImplementedException) {
            throw (OnErrorNotImplementedException) t;
        } else if (t instanceof OnErrorFailedException) {
            throw (OnErrorFailedException) t;
        } else if (t instanceof OnCompletedFailedException) {
            throw (OnCompletedFailedException) t;
        } else if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
