/*
 * Describes a Mirro module; only link is mutable, and it may be null.
 */
package nl.selvilin.domain.selftest.selftest.model

data class MirroModule(
    val title: String,
    val shortDescription: String,
    val longDescription: String,
    var link: String?,
    val blogId: Int
)
