/*
 * Typed publish-subscribe bus: listeners register under an event class, and dispatch calls each
 * listener registered for the event's exact runtime class.
 */
package io.zalvizo.api.events

import com.google.common.collect.HashMultimap
import com.google.common.collect.Multimap

class EventBus<E: IEvent> {

    interface Listener<E: IEvent>: (E) -> Unit

    /**
     * HashMultimap keeps one entry per class-listener pair, so registering the same listener twice
     * for a class stores it once.
     */
    private val listenersMap: Multimap<Class<out E>, Listener<E>> = HashMultimap.create()

    fun <T: E> registerListener(eventType: Class<T>, listener: Listener<T>) {
        @Suppress("UNCHECKED_CAST")
        listenersMap.put(eventType, listener as Listener<E>)
    }
    inline fun <reified T: E> registerListener(listener: Listener<T>) {
        registerListener(T::class.java, listener)
    }

    fun dispatch(event: E) {
        // Exact class lookup: listeners registered for a supertype are not called, and an
        // unregistered class yields an empty collection.
        val eventListeners = listenersMap[event.javaClass]
        for (listener in eventListeners) {
            listener(event)
        }
    }
}
