package io.zalvizo.api.actions

/** Represents an action. This interface is used as a base for all actions sent to the server. */
interface IAction
