/*
 * Converts a user's identification data between the domain model, the API request and a local
 * database row. The local row holds the document number encrypted with KeyStoreEncrypter, and
 * reading it back decrypts it with the encrypter that is passed in. The BSN is never written
 * locally, so a round trip through the database always returns it as null.
 */
package nl.selvilin.mapper

import com.zenrelia.innolib.encryptedpreferences.encryption.encrypter.KeyStoreEncrypter
import nl.selvilin.api.model.user.IdInfoDto
import nl.selvilin.api.model.user.IdType
import nl.selvilin.db.model.UserIdentificationLocal
import nl.selvilin.domain.model.identification.DocumentTypeDomain
import nl.selvilin.domain.model.identification.IdentificationInfoDomain
import nl.selvilin.utilities.extensions.asNullableLocalDateTime

/**
 * The birth date is parsed with the dd-MM-yyyy pattern, so "05-03-1990" means 5 March 1990. A null
 * or empty BSN is sent as null.
 */
fun IdentificationInfoDomain.toIdInfoRemote() = IdInfoDto(
        birthDate = birthDate.asNullableLocalDateTime("dd-MM-yyyy"),
        bsn = bsn.takeUnless { it.isNullOrEmpty() },
        firstName = firstName,
        idNumber = idNumber,
        idType = when (idType) {
            // A null or unlisted document type falls back to ID.
            DocumentTypeDomain.ID_CARD -> IdType.ID
            DocumentTypeDomain.PASSPORT -> IdType.PASSPORT
            DocumentTypeDomain.DRIVERS_LICENSE -> IdType.DRIVER_LICENSE
            DocumentTypeDomain.GREEN_CARD -> IdType.GREEN_CARD
            else -> IdType.ID
        },
        lastName = lastName,
)

/**
 * Always writes id 1, so every saved identification uses the same row key. Missing names and birth
 * date are stored as empty strings.
 */
fun IdentificationInfoDomain.toIdentificationLocal(encrypter: KeyStoreEncrypter) =
        UserIdentificationLocal(
                id = 1,
                firstName = firstName.orEmpty(),
                lastName = lastName.orEmpty(),
                birthDate = birthDate.orEmpty(),
                documentTypeDomain = idType,
                documentNumber = encrypter.encrypt(idNumber),
        )

/**
 * The BSN is set to null because the local row has no field for it.
 */
fun UserIdentificationLocal.toIdentificationDomain(encrypter: KeyStoreEncrypter) =
        IdentificationInfoDomain(
                firstName = firstName,
                bsn = null,
                birthDate = birthDate,
                idNumber = encrypter.decrypt(documentNumber),
                idType = documentTypeDomain,
                lastName = lastName
        )
