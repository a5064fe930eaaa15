package nl.selvilin.domain.analytics

import androidx.annotation.Keep

/**
 * Key of an event parameter; value is the name the parameter is sent under.
 */
@Keep
enum class EventParam(val value: String) {
    ATTEMPTS("attempts"),
    SELF_TEST_RESULT_AMOUNT("self-test-result-amount")
}
