package nl.selvilin.ui.utilities

import android.content.Context
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import nl.selvilin.ui.R

/**
 * "Today" or "Yesterday" for those days, relative to the device clock; any other day is
 * formatted with formatter.
 */
fun formatDateTodayOrYesterday(date: LocalDateTime, formatter: DateTimeFormatter, context: Context): String {
    val today = LocalDate.now()
    return when (date.toLocalDate()) {
        today -> context.getString(R.string.today)
        today.minusDays(1) -> context.getString(R.string.yesterday)
        else -> date.format(formatter)
    }
}
