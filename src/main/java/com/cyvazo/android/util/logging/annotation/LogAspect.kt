/*
 * Defines logging categories as single-bit Long flags that can be OR-ed into one mask, and turns
 * such a mask back into text. toAspectNames tests the mask against each entry of aspectNames in
 * list order and joins the labels it finds with "|", so the output follows that list rather than
 * bit position.
 */
package com.cyvazo.android.util.logging.annotation

import kotlin.annotation.AnnotationRetention.SOURCE

object LogAspect {

    /**
     * With SOURCE retention the compiler drops this marker, so it is not visible at runtime.
     */
    @Retention(SOURCE)
    annotation class Aspect

    const val NONE = 0L

    const val REST = 1L
    const val SCREEN_CAPTURE = 1L shl 18 // 262144
    const val LAYOUT = 1L shl 1
    const val API = 1L shl 27
    const val SDK_METHODS = 1L shl 2
    const val VIDEO_CAPTURE = 1L shl 3
    const val LIFECYCLE = 1L shl 4
    const val AUTOMATIC_EVENT_DETECTION = 1L shl 5
    const val VIDEO_ENCODING = 1L shl 6
    const val NETWORK_INTERCEPTING = 1L shl 7
    const val AUTO_INTEGRATION = 1L shl 8
    const val ORIENTATION_CHANGES = 1L shl 9 // 512
    const val RENDERING_HISTOGRAM = 1L shl 10
    const val SESSION = 1L shl 11
    const val VISITOR = 1L shl 12
    const val IDENTIFICATION = 1L shl 13 // 8192
    const val RECORD = 1L shl 14
    const val STORAGE = 1L shl 15
    const val CRASH_TRACKING = 1L shl 16
    const val CUSTOM_EVENTS = 1L shl 17
    const val BLACKLISTING = 1L shl 19
    const val JSON = 1L shl 20
    const val CONSISTENCY = 1L shl 21
    const val RECORD_STORAGE = 1L shl 22
    const val INTERNAL_ERROR_LOG = 1L shl 23
    const val JOB = 1L shl 24
    const val THREAD = 1L shl 25
    const val BRIDGE_WIREFRAME = 1L shl 26

    /**
     * toAspectNames returns "ALL" only when the mask equals this value exactly; any other
     * combination is spelled out flag by flag.
     */
    const val ALL = 268435455L
    /**
     * Label table for toAspectNames: a flag missing here never appears in the output, and a label
     * need not match its constant's name, as SDK_METHODS prints as "API_CALLS".
     */
    private val aspectNames = listOf(
            NONE to "NONE",
            REST to "REST",
            LAYOUT to "LAYOUT",
            SDK_METHODS to "API_CALLS",
            VIDEO_CAPTURE to "VIDEO_CAPTURE",
            LIFECYCLE to "LIFECYCLE",
            AUTOMATIC_EVENT_DETECTION to "AUTOMATIC_EVENT_DETECTION",
            VIDEO_ENCODING to "VIDEO_ENCODING",
            NETWORK_INTERCEPTING to "NETWORK_INTERCEPTING",
            AUTO_INTEGRATION to "AUTO_INTEGRATION",
            ORIENTATION_CHANGES to "ORIENTATION_CHANGES",
            RENDERING_HISTOGRAM to "RENDERING_HISTOGRAM",
            SESSION to "SESSION",
            VISITOR to "VISITOR",
            IDENTIFICATION to "IDENTIFICATION",
            RECORD to "RECORD",
            STORAGE to "STORAGE",
            CRASH_TRACKING to "CRASH_TRACKING",
            CUSTOM_EVENTS to "CUSTOM_EVENTS",
            SCREEN_CAPTURE to "SCREEN_CAPTURE",
            BLACKLISTING to "BLACKLISTING",
            JSON to "JSON",
            CONSISTENCY to "CONSISTENCY",
            RECORD_STORAGE to "RECORD_STORAGE",
            INTERNAL_ERROR_LOG to "INTERNAL_ERROR_LOG",
            JOB to "JOB",
            THREAD to "THREAD",
            BRIDGE_WIREFRAME to "BRIDGE_WIREFRAME",
            API to "API")

    /**
     * Example: LAYOUT or IDENTIFICATION is 2 + 8192 = 8194, which yields "LAYOUT|IDENTIFICATION";
     * a mask holding only bits absent from aspectNames yields an empty string.
     */
    @JvmStatic
    fun toAspectNames(aspect: Long): String {
        // ALL and NONE must be covered separately
        if (aspect == ALL) {
            return "ALL"
        } else if (aspect == NONE) {
            return "NONE"
        }

        val list = mutableListOf<String>()

        for ((aspectValue, aspectName) in aspectNames) {
            // A flag counts only if all of its bits are set in the mask.
            if (aspectValue and aspect == aspectValue) {
                // NONE is 0, so the test above passes for every mask; this check keeps it out of
                // the result.
                if (aspectValue != NONE) {
                    list.add(aspectName)
                }
            }
        }
        return list.joinToString(separator = "|")
    }
}
