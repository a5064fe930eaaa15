package nl.selvilin.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Columns, types and nullability match the table MIGRATION_7_8 builds, so Room's schema check
 * accepts a migrated database. The profile is always stored under id 1.
 */
@Entity(tableName = "user_profile")
data class UserProfileLocal(
    @PrimaryKey
    @ColumnInfo(name = "_id")
    val id: Long?,

    @ColumnInfo(name = "name")
    val name: String,

    @ColumnInfo(name = "age")
    val age: String?,

    @ColumnInfo(name = "gender")
    val gender: String,

    @ColumnInfo(name = "is_insured")
    val isInsured: Boolean?,

    @ColumnInfo(name = "lastname")
    val lastName: String?,

    @ColumnInfo(name = "phoneNumber")
    val phoneNumber: String?,

    @ColumnInfo(name = "postalCode")
    val zipcode: String?,

    @ColumnInfo(name = "houseNumber")
    val houseNumber: String?,

    @ColumnInfo(name = "houseNumberPostfix")
    val houseNumberPostfix: String?,

    @ColumnInfo(name = "email")
    val email: String? = null,

    @ColumnInfo(name = "dateOfBirth")
    val dateOfBirth: String?
)
