package io.zalvizo.api.events.state

import io.zalvizo.api.events.IEvent
import kotlinx.serialization.Serializable

/**
 * This event is triggered when the socket client has encountered a failure. 
 * The [code] property indicates the disconnection code.
 */
@Serializable
public class InternalDisconnectedEvent(

    /**
     * The code associated with the status.
     */
    public val code: Int,

    /**
     * The reason of failure.
     */
    public val reason: String?

) : IEvent
