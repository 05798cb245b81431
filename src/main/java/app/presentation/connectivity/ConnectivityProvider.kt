/*
 * Contract for components that report a Boolean connection status through observeConnected.
 */
package app.presentation.connectivity

interface ConnectivityProvider {
    fun observeConnected(): f.a.a_2<Boolean>
}
