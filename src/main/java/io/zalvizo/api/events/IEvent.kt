package io.zalvizo.api.events

/** Represents an event. This interface is used as a base for all events. */
interface IEvent
