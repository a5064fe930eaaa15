package nl.selvilin.ui.home

/**
 * Sealed, so a when over the state must handle all four. Preloading and Preloaded stand for a
 * triage fetched ahead of the user's request.
 */
sealed class TriageLoadingState {
    object Idle : TriageLoadingState()
    object Loading : TriageLoadingState()
    object Preloading : TriageLoadingState()
    object Preloaded : TriageLoadingState()
}
