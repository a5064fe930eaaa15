package nl.selvilin.utilities

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow

class NetworkStatusListener(context: Context) {

    val connectivityManager: ConnectivityManager = context.getSystemService(ConnectivityManager::class.java)
    /**
     * Reports DISCONNECTED until the first callback arrives for a network with internet
     * capability.
     */
    val statusMutable = MutableStateFlow(NetworkStatus.DISCONNECTED)

    init {
        // The request only matches networks with internet capability. Any matching network that
        // reports changes or is lost overwrites the shared status.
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
                        statusMutable.value = NetworkStatus.CONNECTED
                    } else {
                        statusMutable.value = NetworkStatus.DISCONNECTED
                    }
                }

                override fun onLost(network: Network) {
                    statusMutable.value = NetworkStatus.DISCONNECTED
                }
            }
        )
    }
}
