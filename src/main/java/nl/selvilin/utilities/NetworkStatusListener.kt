/*
 * Tracks whether the device has any internet-capable network and publishes the result as a state
 * flow. The callback is registered once, in the constructor, and nothing in the class unregisters
 * it. The callback keeps a set of networks and recomputes the status after every change, so the
 * flow reads DISCONNECTED until the first callback arrives.
 */
package nl.selvilin.utilities

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow

class NetworkStatusListener(context: Context) {

    val connectivityManager: ConnectivityManager = context.getSystemService(ConnectivityManager::class.java)
    val statusMutable = MutableStateFlow(NetworkStatus.DISCONNECTED)

    /**
     * Only the callback changes this set, so while one network remains after another drops, the
     * status stays CONNECTED.
     */
    private val internetNetworks = mutableSetOf<Network>()

    init {
        // The request only matches networks with internet capability. The shared status reflects
        // whether any matching network currently reports internet capability.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            object : ConnectivityManager.NetworkCallback() {

                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        internetNetworks.add(network)
                    } else {
                        internetNetworks.remove(network)
                    }
                    statusMutable.value = if (internetNetworks.isEmpty()) NetworkStatus.DISCONNECTED else NetworkStatus.CONNECTED
                }

                override fun onLost(network: Network) {
                    // Removing a network that was never added leaves the set unchanged, so the
                    // status is only recomputed from the remaining tracked networks.
                    internetNetworks.remove(network)
                    statusMutable.value = if (internetNetworks.isEmpty()) NetworkStatus.DISCONNECTED else NetworkStatus.CONNECTED
                }
            }
        )
    }
}
