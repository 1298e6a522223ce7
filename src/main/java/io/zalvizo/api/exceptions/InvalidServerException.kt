/*
 * Raises a fixed error message for an invalid server, without any cause attached.
 */
package io.zalvizo.api.exceptions

class InvalidServerException : Exception("Could not connect to ZalviZo server, invalid server provided.")
