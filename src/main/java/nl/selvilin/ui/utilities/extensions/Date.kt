/*
 * Turns numbers and dates into display text: padded minutes, and a day label chosen by how many
 * days ahead a date lies.
 */
package nl.selvilin.ui.utilities.extensions

import android.content.Context
import java.time.LocalDateTime
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale
import nl.selvilin.ui.R
import nl.selvilin.ui.utilities.DateFormat

val Int.toReadableMinute: String get() {
    // For example, 5 becomes "05" and 12 stays "12".
    return if (this < 10) "0$this" else this.toString()
}

fun LocalDateTime.toReadableDay(context: Context): String {
    val dayDifference = dayDifferenceWith(LocalDateTime.now())

    return when {
        // A later year wins over the day checks, so a date in next January is printed in full even
        // when it is tomorrow.
        year - LocalDateTime.now().year > 0 -> format(DateFormat.BIRTH_DATE_FORMAT.withLocale(Locale.getDefault()))
        dayDifference == 0 -> context.getString(R.string.today).lowercase()
        // Dates one to seven days ahead show the weekday; past dates reach the else branch.
        dayDifference in 1..7 -> dayOfWeek.getDisplayName(
            TextStyle.FULL,
            Locale.getDefault()
        ).lowercase()
        else -> format(DateFormat.BIRTH_DATE_FORMAT.withLocale(Locale.getDefault()))
    }
}

/**
 * Compares calendar dates only, so 23:59 to 00:01 the next day counts as 1.
 */
fun LocalDateTime.dayDifferenceWith(otherDate: LocalDateTime) =
    ChronoUnit.DAYS.between(otherDate.toLocalDate(), toLocalDate()).toInt()
