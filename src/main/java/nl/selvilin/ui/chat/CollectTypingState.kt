/*
 * Routes typing-state booleans to TypingStateCollector, suspending while it collects.
 */
package nl.selvilin.ui.chat

suspend fun collectTypingState(fragment: ChatFragment) {
    fragment.viewModel.typingState.collect(TypingStateCollector(fragment))
}
