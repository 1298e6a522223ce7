package io.zalvizo.api.events.state

import io.zalvizo.api.events.IEvent
import kotlinx.serialization.Serializable

/**
 * This event is triggered when the socket client has encountered a failure while attempting to connect to
 * the socket.
 */
@Serializable
public class FailedToConnectEvent(
    /**
     * The code associated with the failure.
     */
    public val code: Int,

    /**
     * The reason of the failure.
     */
    public val reason: String?
) : IEvent
