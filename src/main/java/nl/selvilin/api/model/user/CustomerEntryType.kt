/*
 * Lists the customer entry kinds with their wire strings; fromString returns the first entry whose
 * value equals the string and throws NoSuchElementException when none matches.
 */
package nl.selvilin.api.model.user

enum class CustomerEntryType(val value: String) {
    OTHER("other"),
    GENERAL_PRACTICE_CENTER("general_practice_center"),
    GENERAL_PRACTICE("general_practice"),
    HOLIDAY_TOURIST("holiday_tourist"),
    HOLIDAY_FOREIGN_TOURIST("holiday_foreign_tourist"),
    UKRAINIAN("ukrainian_refugee"),
    REGIONAL_PRACTICE("regional_practice"),

    ;

    companion object {
        fun fromString(string: String): CustomerEntryType {
            return entries.first {
                it.value == string
            }
        }
    }
}
