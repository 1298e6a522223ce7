/*
 * Serializable action with no fields, annotated with the type "ping".
 */
package io.zalvizo.api.actions.impl

import io.zalvizo.api.actions.Action
import io.zalvizo.api.actions.IAction
import kotlinx.serialization.Serializable

@Action(type = "ping")
@Serializable
class Ping : IAction
