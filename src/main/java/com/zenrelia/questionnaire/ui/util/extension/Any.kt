package com.zenrelia.questionnaire.ui.util.extension

/**
 * The simple name of the receiver's class, for log tags.
 */
internal val Any.TAG: String
    get() = getTAG()

/**
 * Function form of TAG. Its JVM name differs, as both would otherwise compile to getTAG(Object).
 */
@JvmName("tagOf")
internal fun Any.getTAG(): String = this::class.java.simpleName
