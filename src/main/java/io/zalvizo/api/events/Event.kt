/*
 * Runtime-retained annotation tagging an event class with its type string, readable through
 * reflection.
 */
package io.zalvizo.api.events

@Retention(value = AnnotationRetention.RUNTIME)
annotation class Event(val type: String)
