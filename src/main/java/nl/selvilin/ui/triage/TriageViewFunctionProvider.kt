package nl.selvilin.ui.triage

/**
 * Each member returns a callback that step views store and invoke later.
 */
interface TriageViewFunctionProvider {
    fun submitAnswer(): (Any?) -> Unit
    fun submitDontKnow(): () -> Unit
    fun showInformationDialog(): (Any?) -> Unit
    fun trackSearchEvent(): (Any?) -> Unit
    fun setNextButtonEnabled(): (Any?) -> Unit
    fun loadPreviousImages(): (Any?) -> Unit
    fun showAttachmentDialog(): () -> Unit
    fun removeAttachment(): (Any?) -> Unit
}
