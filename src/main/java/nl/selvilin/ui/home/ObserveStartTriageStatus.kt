/*
 * Passes each questionnaire state emitted for starting triage to the fragment's triage handler.
 */
package nl.selvilin.ui.home

import nl.selvilin.ui.triage.questionnaire.QuestionnaireState

private suspend fun HomeFragment.observeStartTriageStatus() {
    viewModel.startTriageStatus.collect { state: QuestionnaireState ->
        handleTriageState(state)
    }
}
