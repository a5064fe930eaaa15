/*
 * Holds the decrypted token, the expiry and the API key as JWTManager reads them back.
 */
package nl.selvilin.api.model

class JWTLocal(val accessToken : String?, val expiresIn : Long, val apiKey: String?)
