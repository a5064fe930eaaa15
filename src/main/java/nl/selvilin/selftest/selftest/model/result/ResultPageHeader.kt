/*
 * Result list header entry holding string resource IDs for its title and description.
 */
package nl.selvilin.selftest.selftest.model.result

import androidx.annotation.StringRes

data class ResultPageHeader(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int
) : ResultItem()
