/*
 * Forwards each privacy statement availability the view model emits to the fragment's privacy
 * policy dialog.
 */
package nl.selvilin.ui.home

import nl.selvilin.domain.model.profile.PrivacyStatementAvailability

private suspend fun HomeFragment.observePrivacyStatementAvailability() {
    viewModel.privacyStatementAvailability
        .collect { availability: PrivacyStatementAvailability ->
            showPrivacyPolicyDialog(availability)
        }
}
