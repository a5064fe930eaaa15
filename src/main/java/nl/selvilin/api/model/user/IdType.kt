/*
 * Lists identity document types, each tied to a lowercase wire string in value that can differ
 * from the constant name.
 */
package nl.selvilin.api.model.user

enum class IdType(val value: String) {
    PASSPORT("passport"),
    DRIVER_LICENSE("drivers_license"),
    GREEN_CARD("alien_id"),
    ID("id")
    ;

    companion object {
        fun fromString(string: String): IdType {
            // first throws NoSuchElementException when no constant's value equals the string, and
            // the match is case-sensitive.
            return IdType.values().first { it.value == string }
        }
    }
}
