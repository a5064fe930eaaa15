/*
 * Holds one trajectory's advice, module, closed flag and creation time as a number.
 */
package nl.selvilin.domain.selftest.selftest.model

data class Trajectory(
    val id: Long,
    val advice: Advice,
    val mirroModule: MirroModule,
    val isClosed: Boolean,
    val createdDate: Long
)
