/*
 * Takes a UserProvider at construction and declares no members of its own.
 */
package nl.selvilin.domain.usecase.home

import nl.selvilin.domain.repository.UserProvider

class IsUserServiceAvailable(private val userProvider: UserProvider) {}
