/*
 * Converts MessageDto to and from JSON objects with Moshi. The constructor fetches one delegate
 * adapter per field type from the given Moshi instance. fromJson matches each key to an index in
 * options, reads the values into nullable locals, and then builds the object, failing if a
 * required field is absent. toJson writes all eight keys in a fixed order.
 */
package nl.selvilin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime
import nl.selvilin.api.model.chat.ActionDto

public class MessageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MessageDto>() {
  /**
   * Key order here fixes the indexes used by fromJson's when branches, with 0 for userId through 7
   * for attachment; reordering names without changing the branches would put values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "created", "message",
      "id", "userName", "userRole", "action", "attachment")

  /**
   * Shared by userId and message, whose results are stored without a null check.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userId")

  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "created")

  /**
   * Shares its lookup type with the adapter above but is declared non-null, and callers still
   * guard a null result with unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val userRoleAdapter: JsonAdapter<UserRole> = moshi.adapter(UserRole::class.java,
      emptySet(), "userRole")

  private val nullableActionDtoAdapter: JsonAdapter<ActionDto?> = moshi.adapter(ActionDto::class.java,
      emptySet(), "action")

  private val nullableAttachmentDtoAdapter: JsonAdapter<AttachmentDto?> =
      moshi.adapter(AttachmentDto::class.java, emptySet(), "attachment")

  /**
   * Capacity 32 is the exact output length: 21 for "GeneratedJsonAdapter(", 10 for "MessageDto"
   * and 1 for ')'.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("MessageDto").append(')') }

  public override fun fromJson(reader: JsonReader): MessageDto {
    reader.beginObject()
    // Every local starts as null, so a null required field after the loop means its key never
    // appeared; a duplicated key overwrites the earlier value, so the last one wins.
    var userId: String? = null
    var created: LocalDateTime? = null
    var message: String? = null
    var id: String? = null
    var userName: String? = null
    var userRole: UserRole? = null
    var action: ActionDto? = null
    var attachment: AttachmentDto? = null
    while (reader.hasNext()) {
      // selectName returns the key's position in options, or -1 for any other key.
      when (reader.selectName(options)) {
        0 -> userId = nullableStringAdapter.fromJson(reader)
        // A present key holding JSON null for a required field fails here with unexpectedNull,
        // separately from the missingProperty error below for a key that is absent.
        1 -> created = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
            "created", reader)
        2 -> message = nullableStringAdapter.fromJson(reader)
        3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        4 -> userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName",
            "userName", reader)
        5 -> userRole = userRoleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userRole",
            "userRole", reader)
        6 -> action = nullableActionDtoAdapter.fromJson(reader)
        7 -> attachment = nullableAttachmentDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value after the name discards the unknown entry whole, nested content
          // included, so extra fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace before construction, so the reader is positioned past this
    // object.
    reader.endObject()
    // Required fields are checked in argument order, so {"id":"a"} fails on created first.
    return MessageDto(
        userId = userId,
        created = created ?: throw Util.missingProperty("created", "created", reader),
        message = message,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        userName = userName ?: throw Util.missingProperty("userName", "userName", reader),
        userRole = userRole ?: throw Util.missingProperty("userRole", "userRole", reader),
        action = action,
        attachment = attachment
    )
  }

  /**
   * Each key is named even when its value is null; whether null-valued keys actually appear
   * depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: MessageDto?) {
    // A null MessageDto itself is rejected, and the caller must wrap the adapter with nullSafe()
    // to write one.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("created")
    localDateTimeAdapter.toJson(writer, value_.created)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("userName")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("userRole")
    userRoleAdapter.toJson(writer, value_.userRole)
    writer.name("action")
    nullableActionDtoAdapter.toJson(writer, value_.action)
    writer.name("attachment")
    nullableAttachmentDtoAdapter.toJson(writer, value_.attachment)
    writer.endObject()
  }
}
