/*
 * Converts between JSON text and string-to-string maps so Room can keep a Map in one text column;
 * each call builds a new Moshi adapter for Map<String, String>.
 */
package nl.selvilin.db.adapters

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StringMapConverter {
    @TypeConverter
    fun fromJson(source: String?): Map<String, String>? =
        source?.let {
            Moshi.Builder().build().adapter<Map<String, String>>(
                Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    String::class.java
                )
            ).fromJson(it)
        }

    @TypeConverter
    fun toJson(obj: Map<String, String>?): String =
        Moshi.Builder().build().adapter<Map<String, String>>(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        ).toJson(obj)
}
