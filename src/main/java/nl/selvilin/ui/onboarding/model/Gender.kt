package nl.selvilin.ui.onboarding.model

/**
 * key is the value stored in the profile and sent to the backend.
 */
enum class Gender(val key: String) {
    MAN("man"),
    WOMAN("woman"),
    OTHER("other")
}
