/*
 * Converts CustomerDto to and from a JSON object for Moshi. fromJson matches each key against a
 * fixed list of names, decodes its value with one of the per-type adapters built in the
 * constructor, and clears one bit in a mask for each key seen. When every key was present it calls
 * the constructor directly; otherwise it calls CustomerDto's default-arguments constructor, found
 * by reflection and cached, so that missing keys take their declared defaults. toJson writes the
 * same seventeen keys in the same order. Several JSON keys differ from the property names, such as
 * postalCode for zipcode and customerOnboardingDetails for customerGeneralPracticeDto.
 */
package nl.selvilin.api.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import java.lang.reflect.Constructor

class CustomerDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomerDto>() {

    /**
     * The position of each name here is the index that selectName returns. The branches in
     * fromJson and the mask bits both depend on this order, so adding or moving a name means
     * renumbering both.
     */
    private val options = JsonReader.Options.of(
        "age",
        "created",
        "deviceToken",
        "displayName",
        "email",
        "gender",
        "id",
        "isInsured",
        "labelId",
        "role",
        "privacyVersionAcceptedAt",
        "birthdate",
        "customerOnboardingDetails",
        "phoneNumber",
        "postalCode",
        "houseNumber",
        "houseNumberAddition"
    )

    /**
     * Each adapter is looked up once per adapter instance and reused for every property of its
     * type; for example, nullableStringAdapter serves all twelve String properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "age"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "created"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isInsured"
    )

    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> = moshi.adapter(
        LocalDateTime::class.java,
        emptySet(),
        "privacyVersionAcceptedAt"
    )

    /**
     * Decodes and encodes the object stored under the customerOnboardingDetails key.
     */
    private val nullableCustomerGeneralPracticeDtoAdapter: JsonAdapter<CustomerGeneralPracticeDto?> = moshi.adapter(
        CustomerGeneralPracticeDto::class.java,
        emptySet(),
        "customerGeneralPracticeDto"
    )

    @Volatile
    private var constructorRef: Constructor<CustomerDto>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CustomerDto").append(')')
    }

    override fun fromJson(reader: JsonReader): CustomerDto {
        reader.beginObject()
        // Starts with all 32 bits set, and branch i clears bit i, so afterwards any set bit among
        // the low 17 marks a key absent from the JSON. An explicit JSON null still clears its bit
        // and so overrides the default, while an absent key leaves its bit set.
        var mask = -1
        var age: Int? = null
        var created: String? = null
        var deviceToken: String? = null
        var displayName: String? = null
        var email: String? = null
        var gender: String? = null
        var id: String? = null
        var isInsured: Boolean? = null
        var labelId: String? = null
        var role: String? = null

        var privacyVersionAcceptedAt: LocalDateTime? = null
        var birthdate: LocalDateTime? = null

        var customerGeneralPracticeDto: CustomerGeneralPracticeDto? = null
        var phoneNumber: String? = null
        var zipcode: String? = null
        var houseNumber: String? = null
        var houseNumberPostfix: String? = null

        while (reader.hasNext()) {
            // A repeated key is decoded again and its later value wins; its bit is already clear.
            when (reader.selectName(options)) {
                0 -> {
                    age = nullableIntAdapter.fromJson(reader)
                    // 0xfffffffe clears bit 0 for age; each later branch clears the next bit,
                    // ending with bit 16 for houseNumberAddition.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    created = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    deviceToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    gender = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    isInsured = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    labelId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    role = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    privacyVersionAcceptedAt = nullableLocalDateTimeAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    birthdate = nullableLocalDateTimeAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    customerGeneralPracticeDto = nullableCustomerGeneralPracticeDtoAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    zipcode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    houseNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    houseNumberPostfix = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffeffff.toInt()
                }
                -1 -> {
                    // Unknown keys are dropped together with their values, including nested
                    // objects, so extra fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffe0000 is the mask with bits 0 to 16 all cleared, meaning all 17 keys appeared. For
        // example, JSON without email leaves bit 4 set, the mask becomes 0xfffe0010, and the else
        // branch runs.
        if (mask == 0xfffe0000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return CustomerDto(
                age = age,
                created = created,
                deviceToken = deviceToken,
                displayName = displayName,
                email = email,
                gender = gender,
                id = id,
                isInsured = isInsured,
                labelId = labelId,
                role = role,
                privacyVersionAcceptedAt = privacyVersionAcceptedAt,
                birthDate = birthdate,
                customerGeneralPracticeDto = customerGeneralPracticeDto,
                phoneNumber = phoneNumber,
                zipcode = zipcode,
                houseNumber = houseNumber,
                houseNumberPostfix = houseNumberPostfix
            )
        } else {
            // Reads the volatile field once into a local, so the null check and the later use see
            // the same reference.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameter types mirror CustomerDto's seventeen properties, followed by the
                // Int mask and the marker type, which is the shape Kotlin gives the constructor
                // that applies default arguments. Any change to CustomerDto's properties must be
                // matched here and in the newInstance call.
                localConstructor = CustomerDto::class.java.getDeclaredConstructor(
                    Integer::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    LocalDateTime::class.java,
                    LocalDateTime::class.java,
                    CustomerGeneralPracticeDto::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            }
            // Each parameter whose bit is still set in mask takes its default from CustomerDto,
            // and the null passed for it is ignored; the final null fills the marker slot.
            return localConstructor.newInstance(
                age,
                created,
                deviceToken,
                displayName,
                email,
                gender,
                id,
                isInsured,
                labelId,
                role,
                privacyVersionAcceptedAt,
                birthdate,
                customerGeneralPracticeDto,
                phoneNumber,
                zipcode,
                houseNumber,
                houseNumberPostfix,
                mask,
                null
            )
        }
    }

    /**
     * Rejects a null value; callers that need null support wrap this adapter with nullSafe(), as
     * the message says.
     */
    override fun toJson(writer: JsonWriter, value_: CustomerDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are still handed to the writer, and its serializeNulls setting decides
        // whether those keys appear. The key strings here must match the options list, or a
        // written object will not read back the same.
        writer.beginObject()
        writer.name("age")
        nullableIntAdapter.toJson(writer, value_.age)
        writer.name("created")
        nullableStringAdapter.toJson(writer, value_.created)
        writer.name("deviceToken")
        nullableStringAdapter.toJson(writer, value_.deviceToken)
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value_.displayName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value_.gender)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("isInsured")
        nullableBooleanAdapter.toJson(writer, value_.isInsured)
        writer.name("labelId")
        nullableStringAdapter.toJson(writer, value_.labelId)
        writer.name("role")
        nullableStringAdapter.toJson(writer, value_.role)
        writer.name("privacyVersionAcceptedAt")
        nullableLocalDateTimeAdapter.toJson(writer, value_.privacyVersionAcceptedAt)
        writer.name("birthdate")
        nullableLocalDateTimeAdapter.toJson(writer, value_.birthDate)
        writer.name("customerOnboardingDetails")
        nullableCustomerGeneralPracticeDtoAdapter.toJson(writer, value_.customerGeneralPracticeDto)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("postalCode")
        nullableStringAdapter.toJson(writer, value_.zipcode)
        writer.name("houseNumber")
        nullableStringAdapter.toJson(writer, value_.houseNumber)
        writer.name("houseNumberAddition")
        nullableStringAdapter.toJson(writer, value_.houseNumberPostfix)
        writer.endObject()
    }
}
