/*
 * Maps a person's identification details to a row of the Room table "user_identification", one
 * column per constructor parameter.
 */
package nl.selvilin.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import nl.selvilin.domain.model.identification.DocumentTypeDomain

/**
 * Only the generated _id is a key, so saving the same document number twice adds a second row.
 */
@Entity(tableName = "user_identification")
data class UserIdentificationLocal(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long? = null,
    @ColumnInfo(name = "first_name")
    val firstName: String,
    @ColumnInfo(name = "last_name")
    val lastName: String,
    @ColumnInfo(name = "birth_date")
    val birthDate: String,
    @ColumnInfo(name = "document_type")
    val documentTypeDomain: DocumentTypeDomain,
    @ColumnInfo(name = "document_number")
    val documentNumber: String,
)
