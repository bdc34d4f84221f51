package com.brabevel.core.map.handlers

import com.brabevel.core.map.models.ToastMessageModel
import com.brabevel.core.map.models.events_listeners.ToastMessageEventsListener
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.PointrExecutor
import java.lang.ref.WeakReference
import java.util.PriorityQueue

/**
 * Shows one toast at a time and queues the rest. At most one queued message of each type is kept.
 */
class ToastMessageEventsHandler(
    private val weakMapWidget: WeakReference<PTRMapWidgetFragment>,
) :
    ToastMessageEventsListener {
    var currentDisplayedToastMessage: ToastMessageModel? = null
    /**
     * Order comes from ToastMessageModel's own comparison, and poll() takes the head. The queue is
     * not thread-safe and is guarded by this object's lock.
     */
    internal var toastMessages: PriorityQueue<ToastMessageModel> = PriorityQueue()

    @Synchronized
    override fun onToastMessage(toastMessage: ToastMessageModel) {
        // Calls off the UI thread are re-posted to it and return at once. If the fragment or its
        // executor is null, the toast is dropped.
        if(!PointrExecutor.isUiThread()){
            val fragment = weakMapWidget.get()
            fragment?.executor?.runOnUiThread {
                onToastMessage(toastMessage)
            }
            return
        }
        // remove all instance of queued toast
        while (toastMessages.remove(toastMessage) || toastMessages.removeAll { it.type == toastMessage.type }) {
            // continue
        }
        // remove the same type instance of current toast
        if (currentDisplayedToastMessage?.type == toastMessage.type) {
            Plog.v("another instance of toast message is shown. Lets hide the previous one")
            currentDisplayedToastMessage = null
        }
        // An equal message of the same type was cleared just above, so this returns only for an
        // equal message of a different type.
        if (currentDisplayedToastMessage == toastMessage) {
            Plog.v("toast message is already shown: $toastMessage")
            return
        }
        if (toastMessages.add(toastMessage)) {
            Plog.v("toast message queued: $toastMessage, queue size: ${toastMessages.size}")
            // this will show the first (highest priority) message in the queue
            showNextToast()
        } else {
            Plog.v("toast message not queued: $toastMessage")
        }
    }

    override fun onToastMessageShown(toastMessage: ToastMessageModel) {
        Plog.v("toast message shown: $toastMessage")
    }

    @Synchronized
    override fun onToastMessageDismissed(toastMessage: ToastMessageModel) {
        Plog.v("toast message dismissed: $toastMessage")
        toastMessage.onToastDismissed()
        if (currentDisplayedToastMessage == toastMessage) {
            Plog.v("current displayed toast message is dismissed: $currentDisplayedToastMessage")
            currentDisplayedToastMessage = null
            // this will a show the next highest priority message
            Plog.v("show next toast message")
            showNextToast()
        } else {
            // A dismissed message that was not on screen is only taken out of the queue.
            toastMessages.remove(toastMessage)
        }
    }

    /**
     * Tapping runs the action without dismissing the toast.
     */
    override fun onToastMessageTapped(toastMessage: ToastMessageModel) {
        Plog.v("toast message tapped: $toastMessage")
        toastMessage.action.invoke()
    }

    @Synchronized
    private fun showNextToast() {
        val fragment = weakMapWidget.get()
        if (fragment == null) {
            Plog.w("map widget is null")
            return
        }

        if (toastMessages.isEmpty()) {
            // dismiss the toast if nothing more to show and no toast is current
            if (currentDisplayedToastMessage == null) {
                fragment.hideToastMessage()
            }
            Plog.v("no toast message to show")
            return
        }

        val currentMessage = currentDisplayedToastMessage
        if (currentMessage == null) {
            // show the highest priority queued toast directly
            val peekMessage = toastMessages.poll()

            if (peekMessage == null) {
                Plog.v("no toast message to show")
                return
            }

            currentDisplayedToastMessage = peekMessage
            fragment.showToastMessage(peekMessage)
        } else {
            val peekMessage = toastMessages.poll()
            if (peekMessage == null) {
                Plog.v("no toast message to show")
                return
            }

            val age = System.currentTimeMillis() - peekMessage.creationTime
            // A duration of 0 never expires. Example: created 5000 ms ago with duration 3000, so
            // age 5000 ≥ 3000 and the message is dropped.
            if (age >= peekMessage.duration && peekMessage.duration != 0L) {
                // ignore old toast message
                Plog.v("toast message is too old: $peekMessage, age: $age, duration: ${peekMessage.duration}")
                // Each recursive call polls one element. Once the queue is empty, the branch above
                // keeps the current toast on screen.
                showNextToast()
                return
            }
            // A longer duration wins first, and priority only breaks a tie. Example: current (3000
            // ms, priority 1) vs peeked (3000 ms, priority 2) shows the peeked one.
            if (peekMessage.duration > currentMessage.duration ||
                peekMessage.duration == currentMessage.duration &&
                peekMessage.priority > currentMessage.priority
            ) {
                Plog.v("peeked message: $peekMessage is more important than: $currentMessage")
                // peeked message has higher priority than current message then immediately show the peeked message
                // and add the current message back into the queue
                toastMessages.add(currentMessage)
                currentDisplayedToastMessage = peekMessage
                fragment.showToastMessage(peekMessage)
            } else {
                Plog.v("current: $currentMessage is more important than: $peekMessage so keep going")
                // put the peeked message back into the queue
                toastMessages.add(peekMessage)
            }
        }
    }
}
