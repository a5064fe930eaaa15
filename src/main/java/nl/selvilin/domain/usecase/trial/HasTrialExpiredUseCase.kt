/*
 * Decides whether the user's free trial has run out, using the trial start stored by the user
 * provider. Sentinel start values, a saved relation number or any exception all give false.
 * Otherwise the trial is expired once more than the allowed number of whole days have passed since
 * the start.
 */
package nl.selvilin.domain.usecase.trial

import io.sentry.Sentry

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

import nl.selvilin.domain.repository.UserProvider

class HasTrialExpiredUseCase(
    private val userProvider: UserProvider,
) {
    operator fun invoke(): Boolean {
        // No stored start means no trial has begun, so it cannot have expired.
        val trialStartedTimestamp = userProvider.getTrialStartedDate() ?: return false

        if (trialStartedTimestamp == CHRONIC_TRIAL_EXPIRE_VALUE) {
            return false
        } else if (trialStartedTimestamp == RESET_TRIAL_EXPIRE_VALUE &&
            userProvider.getTrialUserEmail() != null
        ) {
            // A reset with a known trial email restarts the trial. Without an email, -1 falls
            // through and is read as an ordinary timestamp.
            userProvider.saveNewTrialDate()
            return false
        }

        try {
            val trialStartedDate =
                Instant.ofEpochMilli(trialStartedTimestamp)
                    .atZone(ZoneId.systemDefault())

            // A saved relation number overrides the date check.
            if (userProvider.getRelationNumber() != null) {
                return false
            }

            val currentDate = ZonedDateTime.now()

            val daysBetween = ChronoUnit.DAYS.between(trialStartedDate, currentDate)

            // Whole days are counted, so 90 days in is still active and 91 is expired.
            val trialExpired = daysBetween > TRIAL_EXPIRATION_DAYS
            return trialExpired
        } catch (exception: Exception) {
            // Failures are reported and then treated as not expired.
            Sentry.captureException(exception)
        }
        return false
    }

    companion object {
        const val TRIAL_EXPIRATION_DAYS = 90
        const val CHRONIC_TRIAL_EXPIRE_VALUE = -2L
        const val RESET_TRIAL_EXPIRE_VALUE = -1L
    }
}
