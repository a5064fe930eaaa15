/*
 * Declares one operation, wipeSelfTest, which takes no arguments and returns nothing.
 */
package nl.selvilin.domain.selftest.repository

interface MentalSessionProvider {
    fun wipeSelfTest()
}
