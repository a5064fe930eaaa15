/*
 * Converts ReportedUserInfoRequest to and from JSON with Moshi, and uses JSON keys that differ
 * from some property names: name is firstName, bsn is bsnNumber and addressInfo is addressFields.
 * fromJson reads keys in any order through the options table and hands each value to a per-type
 * adapter. It rejects null for the six required fields. A bit mask records which of
 * relationToUser, bsnNumber and addressFields were present. When all three were present the
 * primary constructor is called; otherwise the synthetic defaults constructor is looked up by
 * reflection, cached in constructorRef and passed the mask, so the absent ones take their
 * defaults.
 */
package nl.selvilin.api.model.reporting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime

class ReportedUserInfoRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ReportedUserInfoRequest>() {
    /**
     * The key order here fixes the indices that selectName returns, so both the when branches and
     * the mask bit numbers 3, 8 and 9 depend on it; inserting a key shifts all of them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userIsPatient", "firstName",
            "lastName", "relationToUser", "gender", "email", "phoneNumber", "dateOfBirth",
            "bsnNumber", "addressFields")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "userIsPatient")

    /**
     * One String adapter is shared by the five required string fields: firstName, lastName,
     * gender, email and phoneNumber.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "relationToUser")

    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "dateOfBirth")

    private val nullableReportedAddressInfoAdapter: JsonAdapter<ReportedAddressInfo?> =
            moshi.adapter(ReportedAddressInfo::class.java, emptySet(), "addressInfo")

    /**
     * Holds the defaults constructor once it has been looked up; Volatile makes one thread's
     * lookup visible to other threads, and a race between threads only repeats the reflective
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ReportedUserInfoRequest>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ReportedUserInfoRequest").append(')') }

    override fun fromJson(reader: JsonReader): ReportedUserInfoRequest {
        var userIsPatient: Boolean? = null
        var name: String? = null
        var lastName: String? = null
        var relationToUser: String? = null
        var gender: String? = null
        var email: String? = null
        var phoneNumber: String? = null
        var dateOfBirth: LocalDateTime? = null
        var bsn: String? = null
        var addressInfo: ReportedAddressInfo? = null
        // All bits start set, and clearing bit n marks parameter n as supplied; only bits 3, 8 and
        // 9, the parameters that have defaults, are ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the key in options, or -1 for a key that is not in
            // options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userIsPatient = booleanAdapter.fromJson(reader)
                    // A JSON null for a required key fails here at once, naming both the property
                    // and the JSON key; a key that is absent is caught after the object has been
                    // read, by missingProperty.
                    if (userIsPatient == null) {
                        throw Util.unexpectedNull("userIsPatient", "userIsPatient", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "firstName", reader)
                    }
                }
                2 -> {
                    lastName = stringAdapter.fromJson(reader)
                    if (lastName == null) {
                        throw Util.unexpectedNull("lastName", "lastName", reader)
                    }
                }
                3 -> {
                    relationToUser = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    gender = stringAdapter.fromJson(reader)
                    if (gender == null) {
                        throw Util.unexpectedNull("gender", "gender", reader)
                    }
                }
                5 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }
                6 -> {
                    phoneNumber = stringAdapter.fromJson(reader)
                    if (phoneNumber == null) {
                        throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
                    }
                }
                // dateOfBirth clears no mask bit, so when its key is absent it stays null and does
                // not on its own cause the defaults constructor to be used.
                7 -> dateOfBirth = nullableLocalDateTimeAdapter.fromJson(reader)
                8 -> {
                    bsn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    addressInfo = nullableReportedAddressInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffcf7 is -1 with bits 3, 8 and 9 cleared (0x8 + 0x100 + 0x200 = 0x308), which means
        // all three defaulted keys were seen, even if their values were null; the required-field
        // checks run only after endObject, so the whole object has been consumed before any
        // missingProperty error.
        if (mask0 == 0xfffffcf7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (userIsPatient == null) {
                throw Util.missingProperty("userIsPatient", "userIsPatient", reader)
            }
            if (name == null) {
                throw Util.missingProperty("name", "firstName", reader)
            }
            if (lastName == null) {
                throw Util.missingProperty("lastName", "lastName", reader)
            }
            if (gender == null) {
                throw Util.missingProperty("gender", "gender", reader)
            }
            if (email == null) {
                throw Util.missingProperty("email", "email", reader)
            }
            if (phoneNumber == null) {
                throw Util.missingProperty("phoneNumber", "phoneNumber", reader)
            }
            return ReportedUserInfoRequest(
                    userIsPatient = userIsPatient,
                    name = name,
                    lastName = lastName,
                    relationToUser = relationToUser,
                    gender = gender,
                    email = email,
                    phoneNumber = phoneNumber,
                    dateOfBirth = dateOfBirth,
                    bsn = bsn,
                    addressInfo = addressInfo
            )
        }
        // Reflectively invoke the synthetic defaults constructor if any arguments use their defaults
        @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ReportedUserInfoRequest> =
                this.constructorRef ?:
                ReportedUserInfoRequest::class.java.getDeclaredConstructor(Boolean::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, LocalDateTime::class.java, String::class.java,
                ReportedAddressInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Example: JSON that lacks only bsnNumber leaves mask0 = 0xfffffdf7 with bit 8 still set,
        // so the constructor below gives bsn its default and takes the other nine values as read.
        if (userIsPatient == null) {
            throw Util.missingProperty("userIsPatient", "userIsPatient", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "firstName", reader)
        }
        if (lastName == null) {
            throw Util.missingProperty("lastName", "lastName", reader)
        }
        if (gender == null) {
            throw Util.missingProperty("gender", "gender", reader)
        }
        if (email == null) {
            throw Util.missingProperty("email", "email", reader)
        }
        if (phoneNumber == null) {
            throw Util.missingProperty("phoneNumber", "phoneNumber", reader)
        }
        // Arguments follow the declared parameter order, then the mask, then null for the marker
        // parameter; any change to the data class's parameters must be matched both in
        // getDeclaredConstructor and in this call.
        val `localInstance` = localConstructor.newInstance(
                userIsPatient,
                name,
                lastName,
                relationToUser,
                gender,
                email,
                phoneNumber,
                dateOfBirth,
                bsn,
                addressInfo,
                mask0,
                null
        )
        return localInstance
    }

    override fun toJson(writer: JsonWriter, value_: ReportedUserInfoRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written in the same order as options, using the JSON names rather than the
        // property names; whether null values appear in the output depends on the writer's
        // serializeNulls setting.
        writer.name("userIsPatient")
        booleanAdapter.toJson(writer, value_.userIsPatient)
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.name)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("relationToUser")
        nullableStringAdapter.toJson(writer, value_.relationToUser)
        writer.name("gender")
        stringAdapter.toJson(writer, value_.gender)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("dateOfBirth")
        nullableLocalDateTimeAdapter.toJson(writer, value_.dateOfBirth)
        writer.name("bsnNumber")
        nullableStringAdapter.toJson(writer, value_.bsn)
        writer.name("addressFields")
        nullableReportedAddressInfoAdapter.toJson(writer, value_.addressInfo)
        writer.endObject()
    }
}
