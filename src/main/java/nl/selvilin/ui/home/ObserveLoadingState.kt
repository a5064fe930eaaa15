/*
 * Drives the circular progress bar from the view model's loading state.
 */
package nl.selvilin.ui.home

private suspend fun HomeFragment.observeLoadingState() {
    viewModel.loadingState.collect {
        when (it) {
            // Only Idle hides the spinner, and the other three states all show it.
            TriageLoadingState.Idle -> setProgressBarCircle(false)
            TriageLoadingState.Preloading,
            TriageLoadingState.Preloaded,
            TriageLoadingState.Loading -> setProgressBarCircle(true)
        }
    }
}
