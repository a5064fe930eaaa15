/*
 * Lowercase hex encoding with two digits per byte, so -1 becomes ff.
 */
package nl.selvilin.utilities.extensions

fun ByteArray.toHex(): String {
    return this.joinToString(separator = "") { byte ->
        Integer.toString(byte.toInt() and 0xff, 16).padStart(2, '0')
    }
}
