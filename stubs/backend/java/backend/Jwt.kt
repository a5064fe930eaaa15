// Stand-in for the app's backend, for tests and local runs: the HS256 JSON Web Tokens it issues from
// v1/authentication/token and accepts as Bearer credentials.
package backend

import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal class Jwt(private val secret: ByteArray) {

    private val encoder = Base64.getUrlEncoder().withoutPadding()
    private val decoder = Base64.getUrlDecoder()

    fun sign(claims: Map<String, Any?>): String {
        val header = encoder.encodeToString(Json.write(mapOf("alg" to "HS256", "typ" to "JWT")).toByteArray())
        val payload = encoder.encodeToString(Json.write(claims).toByteArray())
        return "$header.$payload.${encoder.encodeToString(mac("$header.$payload"))}"
    }

    /** The claims of a token with a valid signature whose exp lies ahead; otherwise null. */
    fun verify(token: String): Map<String, Any?>? {
        val parts = token.split(".")
        if (parts.size != 3) return null
        val signature = try { decoder.decode(parts[2]) } catch (e: IllegalArgumentException) { return null }
        if (!MessageDigest.isEqual(signature, mac("${parts[0]}.${parts[1]}"))) return null
        @Suppress("UNCHECKED_CAST")
        val claims = Json.parse(String(decoder.decode(parts[1]))) as? Map<String, Any?> ?: return null
        val expiry = (claims["exp"] as? Number)?.toLong() ?: return null
        return claims.takeIf { expiry > System.currentTimeMillis() / 1000 }
    }

    private fun mac(text: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(text.toByteArray())
}

/** Lowercase hex SHA-256, as NetworkManager.createRegistrationService sends it. */
internal fun sha256Hex(text: String): String =
    MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
