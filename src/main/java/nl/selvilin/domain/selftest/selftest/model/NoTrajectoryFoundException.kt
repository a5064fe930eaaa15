/*
 * Throwable with the fixed message "No Trajectory found"; callers construct it without arguments.
 */
package nl.selvilin.domain.selftest.selftest.model

class NoTrajectoryFoundException: Throwable("No Trajectory found")
