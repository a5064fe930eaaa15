/*
 * Declares an empty abstract class with no members.
 */
package nl.selvilin.util

abstract class `HtmlUtil$$ExternalSyntheticApiModelOutline0`
