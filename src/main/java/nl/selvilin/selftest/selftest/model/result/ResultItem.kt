/*
 * Sealed root of result list entries; its subclasses must share its package and module.
 */
package nl.selvilin.selftest.selftest.model.result

sealed class ResultItem
