/*
 * Contract for reading stored token data and saving a newly received token.
 */
package nl.selvilin.api

import nl.selvilin.api.model.JWTDto
import nl.selvilin.api.model.JWTLocal

interface JWTHandler {
    fun getJWTData(): JWTLocal
    fun saveJWTData(jwt: JWTDto)
}
