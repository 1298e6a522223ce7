package io.zalvizo.api.actions

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Runtime retention keeps the type readable through reflection when the client sends the action.
 */
@Retention(value = AnnotationRetention.RUNTIME)
annotation class Action(val type: String)
