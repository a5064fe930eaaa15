package nl.selvilin.domain.selftest.selftest.model

import androidx.annotation.Keep

/**
 * Each severity starts at its minimumScore and runs up to the next one's; constants are in
 * ascending order of minimumScore.
 */
@Keep
enum class SelfTestSeverity(private val minimumScore: Int) {
    BARELY(Int.MIN_VALUE),
    SOMEWHAT(5),
    MODERATELY(10),
    SEVERELY(15);

    companion object {
        fun fromScore(score: Int): SelfTestSeverity = entries.last { score >= it.minimumScore }
    }
}
