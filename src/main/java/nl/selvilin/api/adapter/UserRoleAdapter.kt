/*
 * Moshi adapter that reads a UserRole from its JSON string through fromString and writes the value
 * string back.
 */
package nl.selvilin.api.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nl.selvilin.api.model.UserRole

internal class UserRoleAdapter {

    @FromJson
    fun fromJson(string: String): UserRole {
        return UserRole.fromString(string)
    }

    @ToJson
    fun toJson(type: UserRole): String {
        return type.value
    }

}
