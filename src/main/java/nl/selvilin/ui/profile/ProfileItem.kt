/*
 * Pairs each profile screen row with the string resource for its title, so a row is identified by
 * its constant and labelled from this one table.
 */
package nl.selvilin.ui.profile

import androidx.annotation.StringRes
import nl.selvilin.ui.R

/**
 * Rows of the profile screen, each with its title. ProfileFragment decides which rows are shown.
 */
enum class ProfileItem(@StringRes val titleRes: Int) {
    /**
     * values() returns the rows in this declaration order.
     */
    TRAJECTORY(R.string.profile_trajectory),
    WIPE_SELF_TEST(R.string.profile_wipe_self_test),
    PORTAL(R.string.profile_item_patient_portal),
    REQUEST_MEDICATION(R.string.profile_item_request_medication),
    MY_FILE(R.string.profile_item_my_file),
    PERSONAL_INFORMATION(R.string.profile_personal_information),
    PINCODE(R.string.profile_pincode),
    BIOMETRIC(R.string.profile_biometric),
    ARCHIVED_CHAT(R.string.profile_chat_history),
    WIPE_CHAT(R.string.profile_wipe_chat),
    DELETE_PROFILE(R.string.profile_delete_account),
    PRIVACY(R.string.profile_privacy),
    FEEDBACK(R.string.profile_feedback),
    /**
     * TERMS uses the terms_and_conditions string rather than one with a profile prefix.
     */
    TERMS(R.string.terms_and_conditions)
}
