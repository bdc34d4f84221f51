/*
 * Reports runtime permissions that become granted while the app runs. A caller whose permissions
 * are already held gets true at once. Otherwise the listener is stored under a key built from the
 * requested names that the manifest declares, and a single-thread scheduled executor polls
 * checkSelfPermission until they are granted, then calls that key's listeners. Listeners and
 * checkers share keys, and code touching both maps locks scheduledCheckers before listeners.
 * Listeners are held weakly, so one with no other references is skipped silently.
 */
package com.brabevel.core.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.VisibleForTesting
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import com.brabevel.core.nativecore.wrappers.Plog
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

open class PermissionRegistry(private val context: Context) {
    companion object {
        @VisibleForTesting
        const val CHECK_PERIOD_IN_MILLIS = 300L
    }

    /**
     * Permissions requested in the manifest; empty when the package declares none.
     */
    private val declaredPermissions: List<String> = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions?.toList()
        ?: listOf()

    /**
     * Keyed by createKey. A listener that has been collected leaves a null reference, which
     * notification skips.
     */
    protected val listeners: MutableMap<String, MutableSet<WeakReference<Listener>>> = HashMap()
    /**
     * One executor per key. An entry is replaced when a new checker starts for the same key, and
     * it is not removed when its checker shuts down.
     */
    private val scheduledCheckers: MutableMap<String, ScheduledExecutorService> = ArrayMap()

    fun checkPermissionsOrStartChecking(
        permissions: List<String>,
        listener: Listener,
        checkPeriodInMillis: Long = CHECK_PERIOD_IN_MILLIS,
        checkPermissionsSeparately: Boolean = false
    ): Boolean {
        // Checks every requested permission, including ones not declared in the manifest.
        val hasPermissions = checkHasPermissions(context, permissions)
        if (hasPermissions) {
            return true
        }
        // Only permissions declared in the manifest are watched
        val declaredRequestedPermissions = permissions.filter { declaredPermissions.contains(it) }
        // Example: [CAMERA, ACCESS_FINE_LOCATION] and [ACCESS_FINE_LOCATION, CAMERA] both give
        // "CAMERA, ACCESS_FINE_LOCATION", because the names are sorted descending before joining.
        val key = createKey(declaredRequestedPermissions)
        val weakReference = WeakReference(listener)
        // Only the first listener for a key starts a checker; later ones join the existing set
        // while its checker is still running.
        synchronized(scheduledCheckers) {
            synchronized(listeners) {
                val listenersForPermission = listeners[key]
                val checker = scheduledCheckers[key]
                // If the checker has shut down (all granted, or stop called), a fresh listener set
                // and a new checker replace the old ones, and listeners still in the old set are
                // dropped.
                if (listenersForPermission != null && checker != null && !checker.isShutdown) {
                    listenersForPermission.add(weakReference)
                } else {
                    listeners[key] = mutableSetOf(weakReference)
                    startCheckerForPermissions(declaredRequestedPermissions, checkPeriodInMillis, checkPermissionsSeparately)
                }
            }
        }
        // false means not yet granted. The answer arrives later through
        // Listener.onPermissionGranted, on the checker's thread.
        return false
    }

    fun removeListener(permissions: List<String>, listener: Listener) {
        // Built with the same manifest filter as registration, so the keys match.
        val key = createKey(permissions.filter { declaredPermissions.contains(it) })
        synchronized(listeners) {
            val listenersForPermission = listeners[key]
            if (listenersForPermission == null) {
                Plog.v("There are no listeners for given permissions[$key]")
                return
            }
            // Matching is by the referenced listener, since WeakReference has no value equality.
            // The copy gives index access to the set.
            val listenersCopy = ArrayList(listenersForPermission)
            var found: WeakReference<Listener>? = null
            var i = 0
            while (i < listenersForPermission.size && found == null) {
                if (listenersCopy[i].get() == listener) {
                    found = listenersCopy[i]
                }
                i++
            }
            if (found != null) {
                Plog.v("Removing listener")
                listenersForPermission.remove(found)
            }
        }
    }

    fun stop() {
        synchronized(scheduledCheckers) {
            for ((_, scheduledChecker) in scheduledCheckers) {
                // Interrupts running checks. The executors stay in the map, so a later call for
                // the same key sees isShutdown and starts a new checker.
                scheduledChecker.shutdownNow()
            }
        }
    }

    @VisibleForTesting
    internal fun getOngoingCheckerCount() = scheduledCheckers.size

    private fun startCheckerForPermissions(permissions: List<String>, checkPeriodInMillis: Long, checkPermissionsSeparately: Boolean) {
        if (checkPermissionsSeparately) {
            val scheduledChecker = createScheduledChecker(permissions)
            val permissionToBeChecked = ArrayList(permissions)
            // Separate mode: each pass notifies once for every newly granted permission, drops it
            // from the list, and shuts down when none remain. Example: with A and B pending,
            // granting B gives onPermissionGranted([B]), and the later grant of A gives [A].
            scheduledChecker.scheduleWithFixedDelay({
                val removeList = ArrayList<String>()
                for (permission in permissionToBeChecked) {
                    val hasPermission = checkHasPermissions(context, listOf(permission))
                    if (hasPermission) {
                        // Notifies the listeners stored under the key of the whole list, passing
                        // only this one permission.
                        notifyListenersForPermission(permission, permissions)
                        removeList.add(permission)
                    }
                }
                if (removeList.isNotEmpty()) {
                    permissionToBeChecked.removeAll(removeList)
                }
                if (permissionToBeChecked.isEmpty()) {
                    scheduledChecker.shutdown()
                }
            }, 0, checkPeriodInMillis, TimeUnit.MILLISECONDS)
        } else {
            val scheduledChecker = createScheduledChecker(permissions)
            // Combined mode: polls until every permission is held, then notifies once with the
            // full list and stops. An initial delay of 0 runs the first check at once.
            scheduledChecker.scheduleWithFixedDelay({
                val isAllPermissionsGranted = checkHasPermissions(context, permissions)
                if (isAllPermissionsGranted) {
                    notifyListenersForPermissions(permissions)
                    scheduledChecker.shutdown()
                }
            }, 0, checkPeriodInMillis, TimeUnit.MILLISECONDS)
        }
    }

    private fun notifyListenersForPermissions(permissions: List<String>) {
        // Takes both locks in the same order as registration, so no listener can be added while
        // notification runs.
        synchronized(scheduledCheckers) {
            val key = createKey(permissions)
            synchronized(listeners) {
                val listenersForPermission = listeners[key]
                if (listenersForPermission != null) {
                    for (weakListener in listenersForPermission) {
                        val listener = weakListener.get()
                        listener?.onPermissionGranted(permissions)
                    }
                }
            }
        }
    }

    private fun notifyListenersForPermission(permission: String, allPermissions: List<String>) {
        synchronized(scheduledCheckers) {
            val key = createKey(allPermissions)
            synchronized(listeners) {
                val listenersForPermission = listeners[key]
                if (listenersForPermission != null) {
                    for (weakListener in listenersForPermission) {
                        val listener = weakListener.get()
                        listener?.onPermissionGranted(listOf(permission))
                    }
                }
            }
        }
    }

    private fun createScheduledChecker(permissions: List<String>): ScheduledExecutorService {
        val scheduleExecutorService = Executors.newSingleThreadScheduledExecutor()
        synchronized(scheduledCheckers) {
            scheduledCheckers[createKey(permissions)] = scheduleExecutorService
        }
        return scheduleExecutorService
    }

    /**
     * Stops at the first permission not granted; an empty list counts as granted.
     */
    private fun checkHasPermissions(context: Context, permissions: List<String>): Boolean {
        for (permission in permissions) {
            val hasPermission = ContextCompat.checkSelfPermission(context, permission)
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun createKey(permissions: List<String>): String {
        return permissions.sortedDescending().joinToString()
    }

    interface Listener {
        fun onPermissionGranted(permissions: List<String>)
    }
}
