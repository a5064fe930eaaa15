package nl.selvilin.ui.utilities.extensions

/**
 * The fixed value 123456789 passes without the nine-digit and checksum checks.
 */
fun String.isValidBSNNumber() = isMagicBsn() || (matches("\\d{9}".toRegex()) && bsnElevenProof())

fun String.removeAdjacentSpaces() = replace("\\s+".toRegex(), " ")

fun String.isMagicBsn() = this == "123456789"

// Eleven-proof: the last digit is weighted -1, the others by their position from the end
fun String.bsnElevenProof(): Boolean {
    return reversed()
        .withIndex()
        .map { (index, char) ->
            val position = index + 1
            // Example 123456782: -2+16+21+24+25+24+21+16+9 = 154, which is 14 × 11, so it is
            // valid.
            val factor = if (position == 1) -1 else position

            Character.getNumericValue(char) * factor
        }
        .sum()
        .let { it > 0 && it % 11 == 0 }
}

fun String.isValidPhoneNumber() = matches("[+0]\\d{9,}".toRegex())

// Postcode is valid with or without a space between the first and last 2 characters
fun String.isValidZipCode() = matches("\\d{4}\\s?[A-Za-z]{2}".toRegex())

fun String.isValidHouseNumber() = matches("\\d+.*".toRegex())
