/*
 * Wraps a connection error, embedding the cause's string form in a fixed message.
 */
package io.zalvizo.api.exceptions

class ConnectionFailedException(e: Exception) : Exception("Could not connect to ZalviZo server: $e")
