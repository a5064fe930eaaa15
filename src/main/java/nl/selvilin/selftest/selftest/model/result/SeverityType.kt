package nl.selvilin.selftest.selftest.model.result

import androidx.annotation.Keep

@Keep
enum class SeverityType {
    BEST
}
