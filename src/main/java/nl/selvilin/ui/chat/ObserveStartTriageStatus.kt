/*
 * Reacts to the results of starting a triage questionnaire, collected from the view model. An
 * error shows a short toast. A success is routed by the triage state to starting the triage,
 * showing a dialog or showing a long toast. Other questionnaire states are ignored.
 */
package nl.selvilin.ui.chat

import android.widget.Toast
import nl.selvilin.ui.R
import nl.selvilin.ui.triage.model.TriageStatePresentation
import nl.selvilin.ui.triage.questionnaire.QuestionnaireState

internal suspend fun ChatFragment.observeStartTriageStatus() {
    viewModel.startTriageStatus.collect {
        if (it is QuestionnaireState.Error) {
            Toast.makeText(requireContext(), R.string.triage_error_start_message, Toast.LENGTH_SHORT).show()
        } else if (it is QuestionnaireState.Success) {
            // NEW and IN_PROGRESS both start the triage, and any state not listed falls to the
            // empty else branch.
            when (it.triageModel.state) {
                TriageStatePresentation.NEW,
                TriageStatePresentation.IN_PROGRESS -> startTriage(it.triageModel)

                TriageStatePresentation.CLOSED -> showTriageNotAvailableDialog(it.triageModel)
                TriageStatePresentation.FINISHED ->
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.triage_start_finished_state),
                        Toast.LENGTH_LONG
                    ).show()

                TriageStatePresentation.PERMANENTLY_CLOSED -> showTriagePermanentlyClosedDialog(it.triageModel)
                else -> {
                    // Other states need no action
                }
            }
        }
    }
}
