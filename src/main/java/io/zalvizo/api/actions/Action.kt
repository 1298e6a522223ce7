package io.zalvizo.api.actions

/**
 * Runtime retention keeps the type readable through reflection when the client sends the action.
 */
@Retention(value = AnnotationRetention.RUNTIME)
annotation class Action(val type: String)
