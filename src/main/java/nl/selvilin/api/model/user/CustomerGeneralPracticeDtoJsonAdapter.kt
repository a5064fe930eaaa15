/*
 * Converts CustomerGeneralPracticeDto to and from a JSON object with twelve named fields, using
 * one shared nullable String adapter and one CustomerEntryType adapter from the given Moshi.
 * fromJson matches each name by index against a fixed option list, stores the value in a local and
 * clears that field's bit in a mask, skipping unknown names. If every field was present it calls
 * the primary constructor directly. Otherwise it calls the synthetic defaults constructor, found
 * once by reflection and cached, and passes the mask so absent fields get their declared defaults.
 * toJson writes the same twelve names in the same order, and several JSON names differ from the
 * property names they map to.
 */
package nl.selvilin.api.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Implementation of a [JsonAdapter] that reads and writes [CustomerGeneralPracticeDto].
 */
public class CustomerGeneralPracticeDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CustomerGeneralPracticeDto>() {
  /**
   * The position of each name here is the index selectName returns, and index i pairs with mask
   * bit 1 shl i in fromJson, so a reordered list must be matched by the when branches and bit
   * constants.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bsn", "generalPracticeAGBcode",
      "generalPractice", "generalPracticeCenterAGBcode", "generalPracticeCenter",
      "generalPracticePractitionerAGBcode", "generalPracticePractitioner", "lastName",
      "holidayDestination", "shelterLocationName", "shelterLocationId",
      "customerEntryType")

  /**
   * One delegate serves all eleven String properties, because they share the same type and
   * annotations; the last argument is only the field name Moshi reports in its errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bsn")

  private val nullableCustomerEntryTypeAdapter: JsonAdapter<CustomerEntryType?> =
      moshi.adapter(CustomerEntryType::class.java, emptySet(), "customerEntryType")

  @Volatile
  private var constructorRef: Constructor<CustomerGeneralPracticeDto>? = null

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("CustomerGeneralPracticeDto").append(')') }

  public override fun fromJson(reader: JsonReader): CustomerGeneralPracticeDto {
    // Each property read from the JSON clears its bit; remaining set bits select constructor defaults.
    var mask0 = -1
    // An absent key leaves its local null but keeps its mask bit set, so the constructor's default
    // is used instead of this null.
    var bsn: String? = null
    var generalPracticeId: String? = null
    var generalPracticeName: String? = null
    var generalPracticeCenterId: String? = null
    var generalPracticeCenterName: String? = null
    var generalPractitionerId: String? = null
    var generalPractitionerName: String? = null
    var lastName: String? = null
    var holidayDestination: String? = null
    var refugeeDestinationName: String? = null
    var refugeeDestinationId: String? = null
    var customerEntryType: CustomerEntryType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so it overrides any declared default,
          // unlike a missing key.
          bsn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          generalPracticeId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          generalPracticeName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          generalPracticeCenterId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          generalPracticeCenterName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          generalPractitionerId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          generalPractitionerName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          holidayDestination = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          refugeeDestinationName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          refugeeDestinationId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          customerEntryType = nullableCustomerEntryTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4096 has only the low twelve bits cleared, so it means every field was read; if only
    // lastName was missing, bit 0x80 stays set, the mask is -3968, and the reflective path runs.
    if (mask0 == -4096) {
      return CustomerGeneralPracticeDto(
          bsn = bsn,
          generalPracticeId = generalPracticeId,
          generalPracticeName = generalPracticeName,
          generalPracticeCenterId = generalPracticeCenterId,
          generalPracticeCenterName = generalPracticeCenterName,
          generalPractitionerId = generalPractitionerId,
          generalPractitionerName = generalPractitionerName,
          lastName = lastName,
          holidayDestination = holidayDestination,
          refugeeDestinationName = refugeeDestinationName,
          refugeeDestinationId = refugeeDestinationId,
          customerEntryType = customerEntryType
      )
    } else {
      // getDeclaredConstructor throws NoSuchMethodException unless this list matches the synthetic
      // constructor exactly: the twelve property types in order, then the Int mask and the marker
      // type, so adding or retyping a property means updating it.
      val localConstructor: Constructor<CustomerGeneralPracticeDto> =
          this.constructorRef ?: CustomerGeneralPracticeDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java,
              CustomerEntryType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
              ).also { this.constructorRef = it }
      // Set bits in mask0 tell the synthetic constructor which arguments to replace with defaults;
      // the trailing null fills the marker slot, and an exception thrown inside the constructor
      // arrives wrapped in InvocationTargetException.
      return localConstructor.newInstance(
          bsn,
          generalPracticeId,
          generalPracticeName,
          generalPracticeCenterId,
          generalPracticeCenterName,
          generalPractitionerId,
          generalPractitionerName,
          lastName,
          holidayDestination,
          refugeeDestinationName,
          refugeeDestinationId,
          customerEntryType,
          mask0, /* DefaultConstructorMarker */ null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CustomerGeneralPracticeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every property is written, even when null; whether a null name/value pair appears in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("bsn")
    nullableStringAdapter.toJson(writer, value_.bsn)
    writer.name("generalPracticeAGBcode")
    nullableStringAdapter.toJson(writer, value_.generalPracticeId)
    writer.name("generalPractice")
    nullableStringAdapter.toJson(writer, value_.generalPracticeName)
    writer.name("generalPracticeCenterAGBcode")
    nullableStringAdapter.toJson(writer, value_.generalPracticeCenterId)
    writer.name("generalPracticeCenter")
    nullableStringAdapter.toJson(writer, value_.generalPracticeCenterName)
    writer.name("generalPracticePractitionerAGBcode")
    nullableStringAdapter.toJson(writer, value_.generalPractitionerId)
    writer.name("generalPracticePractitioner")
    nullableStringAdapter.toJson(writer, value_.generalPractitionerName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("holidayDestination")
    nullableStringAdapter.toJson(writer, value_.holidayDestination)
    // The property refugeeDestinationName is written as shelterLocationName, the same name
    // fromJson reads at index 9, so the two mappings round-trip.
    writer.name("shelterLocationName")
    nullableStringAdapter.toJson(writer, value_.refugeeDestinationName)
    writer.name("shelterLocationId")
    nullableStringAdapter.toJson(writer, value_.refugeeDestinationId)
    writer.name("customerEntryType")
    nullableCustomerEntryTypeAdapter.toJson(writer, value_.customerEntryType)
    writer.endObject()
  }
}
