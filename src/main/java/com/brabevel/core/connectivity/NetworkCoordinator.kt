/*
 * Links the platform's connectivity signal to a native network coordinator. On construction, it
 * gives native code a new NetworkService for HTTP. Between start() and stop(), it forwards each
 * availability change to native code.
 */
package com.brabevel.core.connectivity

import com.brabevel.ConnectivityAdvertiser
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.CppSharedPtr
import java.util.concurrent.atomic.AtomicBoolean

internal class NetworkCoordinator(
    private val cppNetworkCoordinator: CppSharedPtr,
    private val networkProxy: ConnectivityAdvertiser
) : NetworkProxy.Listener
{
    private val started: AtomicBoolean = AtomicBoolean(false)

    init {
        setNetworkService0(cppNetworkCoordinator, NetworkService().cppSharedPtr)
    }

    fun start() {
        // The compareAndSet lets only one caller register as listener; a second start() logs and
        // returns. stop() mirrors this, so start and stop calls stay paired.
        if (!started.compareAndSet(false, true)) {
            Plog.v("${NetworkCoordinator::class.java} is already started")
            return
        }

        networkProxy.registerListener(this)
    }

    fun stop() {
        if (!started.compareAndSet(true, false)) {
            Plog.v("${NetworkCoordinator::class.java} is already stopped")
            return
        }

        networkProxy.unregisterListener(this)
    }

    private external fun setNetworkService0(cppNetworkCoordinator: CppSharedPtr, networkService: CppSharedPtr)
    private external fun setHasInternet0(cppNetworkCoordinator: CppSharedPtr, hasInternet: Boolean)

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
    }

    // Only reaches native code while registered, that is after start() and before stop().
    override fun onConnectionStateChange(isNetworkAvailable: Boolean) {
        Plog.v("Connection state change. New isNetworkAvailable = $isNetworkAvailable")
        setHasInternet0(cppNetworkCoordinator, isNetworkAvailable)
    }
}
