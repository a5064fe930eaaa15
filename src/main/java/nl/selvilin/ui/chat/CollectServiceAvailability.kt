/*
 * Routes service availability updates to ServiceAvailabilityCollector, suspending while it
 * collects.
 */
package nl.selvilin.ui.chat

suspend fun collectServiceAvailability(fragment: ChatFragment) {
    fragment.viewModel.serviceAvailability.collect(ServiceAvailabilityCollector(fragment))
}
