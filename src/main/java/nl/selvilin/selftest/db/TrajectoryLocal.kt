/*
 * Room entity for one row of the trajectory table. It holds advice text, Mirro display fields, a
 * closed flag and a creation timestamp. The @ColumnInfo names tie each property to a column that
 * MentalDb's migrations create.
 */
package nl.selvilin.selftest.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id defaults to null so Room generates it on insert. mirroLinkText, outcomes and mirroBlogId also
 * default to null, as rows carried over by migrations have no values there.
 */
@Entity(tableName = "trajectory")
data class TrajectoryLocal(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long? = null,
    @ColumnInfo(name = "advice_text")
    val adviceText: String,
    @ColumnInfo(name = "mirro_title")
    val mirroTitle: String,
    @ColumnInfo(name = "mirro_short_description")
    val mirroShortDescription: String,
    @ColumnInfo(name = "mirro_long_description")
    val mirroLongDescription: String,
    @ColumnInfo(name = "mirro_link")
    val mirroLink: String?,
    @ColumnInfo(name = "mirro_link_text")
    val mirroLinkText: String? = null,
    @ColumnInfo(name = "mirro_outcomes")
    val outcomes: String? = null,
    @ColumnInfo(name = "mirro_use")
    val mirroUse: Boolean,
    @ColumnInfo(name = "mirro_blog_id")
    val mirroBlogId: Int? = null,
    @ColumnInfo(name = "is_closed")
    val isClosed: Boolean,
    @ColumnInfo(name = "created_date")
    val createdDate: Long
)
