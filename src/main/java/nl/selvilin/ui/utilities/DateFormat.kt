package nl.selvilin.ui.utilities

import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Utility class that contains all date/time formatters
 */
object DateFormat {
    /**
     * Weekday and month names in the formatters built with this locale are Dutch abbreviations
     * whatever the device locale is. Formatters without withLocale are purely numeric.
     * DateTimeFormatter is immutable, so these shared instances can be used from any thread.
     */
    val dutchLocale = Locale.forLanguageTag("nl")

    // For any time in the format of 17:31
    val TIME_24_HOURS_FORMAT = DateTimeFormatter.ofPattern("HH:mm")

    // For any date in the format of vr. 2 apr.
    val DATE_MESSAGE_FORMAT = DateTimeFormatter.ofPattern("EEE d MMM").withLocale(dutchLocale)

    // For date in the format of: 24-12-2023
    val BIRTH_DATE_FORMAT = DateTimeFormatter.ofPattern("dd-MM-yyyy")

    // For date in the format of: 2024-01-22
    val TRIAGE_BIRTH_DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    // For any date in the format of vr. 2 apr. - 09:01
    val APPOINTMENT_FORMAT =
        DateTimeFormatter.ofPattern("EEE d MMM - HH:mm").withLocale(dutchLocale)

    // For any date in the format of 02 apr.
    val CARE_TAKER_DATE_FORMAT = DateTimeFormatter.ofPattern("dd MMM").withLocale(dutchLocale)

    // For any date in the format of vr
    val CARE_TAKER_DAY_FORMAT = DateTimeFormatter.ofPattern("EE").withLocale(dutchLocale)

    // For any time in the format of 17:31
    val CARE_TAKER_TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm").withLocale(dutchLocale)
}
