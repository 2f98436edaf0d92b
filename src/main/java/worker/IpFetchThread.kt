/*
 * Runs on its own thread and calls onResult on that same thread, so a UI caller must switch
 * threads itself. Only interfaces that are up and not loopback count. The first address of the
 * wanted family, in enumeration order, wins.
 */
package worker

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface

/**
 * Looks up this device's IP address (type 0: IPv4, otherwise IPv6) from its network interfaces
 * and hands it to onResult. Nothing is sent over the network; when no address is found, or the
 * lookup fails, onResult is not called and the caller keeps its empty value.
 */
class IpFetchThread(private val onResult: (String) -> Unit, private val type: Int) : Thread() {
    override fun run() {
        try {
            // getNetworkInterfaces may return null, so orEmpty turns that into an empty list.
            val addresses = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
            val address = addresses.firstOrNull {
                if (type == 0) it is Inet4Address else it is Inet6Address
            }
            address?.hostAddress?.let { onResult.invoke(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
