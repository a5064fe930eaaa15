/*
 * Two-state connectivity value that the network status listener publishes.
 */
package nl.selvilin.utilities

import androidx.annotation.Keep

@Keep
enum class NetworkStatus { CONNECTED, DISCONNECTED }
