/*
 * Holds the app name and version for UserAgentInterceptor's header; both may be null.
 */
package com.zenrelia.innolib.data

data class UserAgentParameters(
    val applicationName: String?,
    val applicationVersion: String?
)
