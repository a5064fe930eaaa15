/*
 * Checks a relation number against a nine-digit pattern and passes it to the save use case as a
 * String. Saving does not check it again, so callers must validate first. Tracking calls go to the
 * injected tracker by delegation.
 */
package nl.selvilin.ui.home.trialexpired

import nl.selvilin.analytics.PageTracker
import nl.selvilin.domain.usecase.trial.SaveRelationNumberUseCase
import nl.selvilin.ui.base.BaseViewModel

class TrialExpiredViewModel(
    private val saveRelationNumberUseCase: SaveRelationNumberUseCase,
    private val pageTracker: PageTracker,
) : BaseViewModel(), PageTracker by pageTracker {

    fun isValid(relationNumber: CharSequence) = relationNumberRegex.matches(relationNumber)

    fun saveRelationNumber(relationNumber: CharSequence) {
        saveRelationNumberUseCase(relationNumber.toString())
    }

    companion object {
        // A relation number consists of exactly nine digits
        private val relationNumberRegex = Regex("^[0-9]{9}$")
    }
}
