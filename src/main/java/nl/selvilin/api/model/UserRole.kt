/*
 * Maps the lowercase wire strings for user roles to enum constants.
 */
package nl.selvilin.api.model

import androidx.annotation.Keep

@Keep
enum class UserRole(val value: String) {
    ADMIN("admin"),
    CUSTOMER("customer"),
    EMPLOYEE("employee");

    companion object {
        /**
         * The match is exact and case-sensitive, so "Admin" or an unknown string throws
         * NoSuchElementException.
         */
        fun fromString(string: String) = values().first { it.value == string }
    }
}
