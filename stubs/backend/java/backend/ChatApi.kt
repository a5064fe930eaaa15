// Stand-in for the app's backend, for tests and local runs: conversations and their messages
// (ConversationService) and appointments with caretakers (AppointmentService). Every stored message
// is also pushed on its conversation's STOMP topic.
package backend

import java.time.format.DateTimeFormatter
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okio.Buffer

internal fun Backend.chatRoutes() {
    route("POST", "v1/conversation", Auth.BEARER) { call -> conversationJson(state.newConversation(call.me)) }
    route("GET", "v1/conversation/{id}", Auth.BEARER) { call ->
        val conversation = ownConversation(call)
        val filter = createdFilter(call.query("query"))
        val messages = conversation.messages.filter { filter(it.created) }.sortedBy { it.created }
        mapOf(
            "messages" to (if (call.query("order") == "-created") messages.reversed() else messages).map { messageJson(it) },
            "readByEmployee" to iso(conversation.readByEmployee),
            "deliveredToEmployee" to iso(conversation.deliveredToEmployee),
            "status" to conversation.status,
        )
    }
    route("POST", "v1/conversation/{id}/message", Auth.BEARER) { call ->
        val conversation = openOwnConversation(call)
        val text = call.json.string("message") ?: throw ApiError(400, "message is required")
        messageJson(postMessage(conversation, call.me.id, call.me.displayName, "customer", text))
    }
    route("POST", "v1/conversation/{id}/file", Auth.BEARER) { call -> attachmentMessage(call, imageOnly = false) }
    route("POST", "v1/conversation/{id}/image", Auth.BEARER) { call -> attachmentMessage(call, imageOnly = true) }
    route("GET", "v1/conversation/{id}/attachment/{attachment}", Auth.BEARER) { call ->
        val upload = ownConversation(call).messages.mapNotNull { it.attachment }.firstOrNull { it.id == call.path("attachment") }
            ?: throw ApiError(404, "Unknown attachment")
        bytesResponse(upload.contentType, upload.bytes)
    }
    route("POST", "v1/conversation/{id}/read", Auth.BEARER) { call ->
        val conversation = ownConversation(call)
        conversation.readByCustomer = now()
        stomp.publishConversation(conversation.id, mapOf("read" to mapOf("userId" to call.me.id, "readAt" to iso(conversation.readByCustomer))))
        Unit
    }
    route("POST", "v1/conversation/{id}/archive", Auth.BEARER) { call ->
        ownConversation(call).status = "archived"
        Unit
    }
}

internal fun Backend.appointmentRoutes() {
    route("GET", "v1/appointment/caretakers", Auth.BEARER) { call ->
        val intakeOnly = call.query("type").equals("INTAKE", ignoreCase = true)
        state.caretakers.filter { !intakeOnly || it.intake }.map { caretaker ->
            mapOf(
                "fullName" to caretaker.fullName, "description" to caretaker.description, "avatarUrl" to null,
                "eventTypeId" to caretaker.eventTypeId, "durationInMinutes" to caretaker.durationInMinutes,
                "availabilities" to state.freeSlots(caretaker).groupBy { it.toLocalDate() }.map { (day, slots) ->
                    mapOf("day" to day.toString(), "slots" to slots.map { mapOf("time" to iso(it)) })
                },
            )
        }
    }
    route("POST", "v1/appointment/schedule", Auth.BEARER) { call ->
        val caretaker = caretaker(call.json.requireString("eventTypeId"))
        val start = freeSlot(caretaker, call.json.requireString("timeslot"), null)
        val type = call.json.string("appointmentType")
        val appointment = Appointment(newId(), call.me.id, caretaker.eventTypeId, start, start.plusMinutes(caretaker.durationInMinutes.toLong()), type)
        appointment.videoMeetingUrl = pageUrl("video", "appointment" to appointment.id)
        state.appointments[appointment.id] = appointment
        announce(call.me, appointment)
        appointmentJson(appointment)
    }
    route("GET", "v1/appointment/{id}", Auth.BEARER) { call -> appointmentJson(ownAppointment(call)) }
    route("POST", "v1/appointment/{id}/cancel", Auth.BEARER) { call ->
        val appointment = ownAppointment(call)
        if (appointment.canceledAt != null) throw ApiError(400, "Appointment already canceled", "appointment_already_canceled")
        appointment.canceledAt = now()
        appointment.cancelReason = call.json.string("reason")
        appointmentJson(appointment)
    }
    route("POST", "v1/appointment/{id}/reschedule", Auth.BEARER) { call ->
        val appointment = ownAppointment(call)
        if (appointment.canceledAt != null) throw ApiError(400, "Appointment already canceled", "appointment_already_canceled")
        val caretaker = caretaker(call.json.requireString("eventTypeId"))
        appointment.start = freeSlot(caretaker, call.json.requireString("timeslot"), appointment)
        appointment.eventTypeId = caretaker.eventTypeId
        appointment.end = appointment.start.plusMinutes(caretaker.durationInMinutes.toLong())
        announce(call.me, appointment)
        appointmentJson(appointment)
    }
}

/** Stores a message in [conversation] and pushes it on the conversation's topic. */
internal fun Backend.postMessage(
    conversation: Conversation,
    userId: String?,
    userName: String,
    role: String,
    text: String?,
    actionType: String? = null,
    actionContext: Map<String, String> = emptyMap(),
    attachment: Upload? = null,
): Message {
    val message = Message(newId(), conversation.id, userId, userName, role, now(), text, actionType, actionContext, attachment)
    conversation.messages += message
    stomp.publishConversation(conversation.id, mapOf("message" to messageJson(message)))
    return message
}

/**
 * The employee side, as the caretakers' own client would act, for tests: [caretaker] answers in the conversation (an
 * action message when [actionType] is given), starts or stops typing, and receives or reads the customer's messages.
 */
fun Backend.caretakerMessage(
    conversationId: String,
    text: String,
    actionType: String? = null,
    actionContext: Map<String, String> = emptyMap(),
    caretaker: Caretaker = state.caretakers.first(),
): Message = synchronized(state) {
    postMessage(state.conversations.getValue(conversationId), caretaker.eventTypeId, caretaker.fullName, "employee", text, actionType, actionContext)
}

fun Backend.caretakerTyping(conversationId: String, typing: Boolean, caretaker: Caretaker = state.caretakers.first()) = synchronized(state) {
    val conversation = state.conversations.getValue(conversationId)
    if (typing) conversation.typing += caretaker.eventTypeId else conversation.typing -= caretaker.eventTypeId
    stomp.publishConversation(conversationId, mapOf((if (typing) "startTyping" else "stopTyping") to mapOf("userId" to caretaker.eventTypeId)))
}

/** Marks the customer's messages up to now delivered to, or also read by, the caretakers and tells the app. */
fun Backend.caretakerReceives(conversationId: String, read: Boolean = false, caretaker: Caretaker = state.caretakers.first()) = synchronized(state) {
    val conversation = state.conversations.getValue(conversationId)
    conversation.deliveredToEmployee = now()
    stomp.publishConversation(conversationId, mapOf("received" to mapOf("userId" to caretaker.eventTypeId, "receivedAt" to iso(conversation.deliveredToEmployee))))
    if (read) {
        conversation.readByEmployee = conversation.deliveredToEmployee
        stomp.publishConversation(conversationId, mapOf("read" to mapOf("userId" to caretaker.eventTypeId, "readAt" to iso(conversation.readByEmployee))))
    }
}

/** An admin message from the customer's label into their open conversation, if they have one. */
internal fun Backend.systemMessage(customer: Customer, text: String, actionType: String? = null, actionContext: Map<String, String> = emptyMap()) {
    val conversation = state.openConversation(customer) ?: return
    postMessage(conversation, null, state.labelOf(customer).name, "admin", text, actionType, actionContext)
}

internal fun conversationJson(conversation: Conversation) =
    mapOf("id" to conversation.id, "created" to iso(conversation.created), "status" to conversation.status)

/** A MessageDto; the attachment url is relative to v1/, as ChatMigrationRepository fetches "v1/<url>". */
internal fun messageJson(message: Message): Map<String, Any?> = mapOf(
    "userId" to message.userId,
    "created" to iso(message.created),
    "message" to message.text,
    "id" to message.id,
    "userName" to message.userName,
    "userRole" to message.role,
    "action" to message.actionType?.let { mapOf("type" to it, "context" to message.actionContext) },
    "attachment" to message.attachment?.let { mapOf("url" to "conversation/${message.conversationId}/attachment/${it.id}", "type" to it.contentType) },
)

private fun Backend.ownConversation(call: Call): Conversation {
    val conversation = state.conversations[call.path("id")] ?: throw ApiError(404, "Unknown conversation")
    if (conversation.userId != call.me.id) throw ApiError(403, "Not your conversation")
    return conversation
}

private fun Backend.openOwnConversation(call: Call): Conversation =
    ownConversation(call).takeIf { it.status == "open" } ?: throw ApiError(400, "Conversation is archived", "conversation_expired")

/** The multipart body's "attachment" part, with the optional "message" part as text; the image endpoint takes images only. */
private fun Backend.attachmentMessage(call: Call, imageOnly: Boolean): Map<String, Any?> {
    val conversation = openOwnConversation(call)
    val boundary = call.contentType?.toMediaTypeOrNull()?.parameter("boundary") ?: throw ApiError(400, "Expected a multipart body")
    val parts = mutableMapOf<String, Triple<Headers, String?, ByteArray>>()
    MultipartReader(Buffer().write(call.body), boundary).use { reader ->
        while (true) {
            val part = reader.nextPart() ?: break
            val disposition = part.headers["Content-Disposition"].orEmpty()
            val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
            parts[name] = Triple(part.headers, Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1), part.body.readByteArray())
        }
    }
    val (headers, fileName, bytes) = parts["attachment"] ?: throw ApiError(400, "attachment part is required")
    if (bytes.isEmpty()) throw ApiError(400, "Empty attachment")
    if (imageOnly && headers["Content-Type"]?.startsWith("image/") != true) throw ApiError(400, "Not an image")
    val upload = Upload(newId(), call.me.id, headers["Content-Type"] ?: "application/octet-stream", bytes, fileName)
    val text = parts["message"]?.third?.toString(Charsets.UTF_8)
    return messageJson(postMessage(conversation, call.me.id, call.me.displayName, "customer", text, attachment = upload))
}

/** Reads the ConversationQueryBuilder form, clauses like created=gt=2024-05-02T09:00:00Z joined by ';'. */
private fun createdFilter(query: String?): (java.time.LocalDateTime) -> Boolean {
    val clauses = query?.split(";")?.filter { it.isNotBlank() }.orEmpty().map { clause ->
        val match = Regex("created=(gt|ge|lt|le)=(.+)").matchEntire(clause) ?: throw ApiError(400, "Unsupported query clause: $clause")
        match.groupValues[1] to parseTime(match.groupValues[2])!!
    }
    return { created ->
        clauses.all { (op, time) ->
            when (op) {
                "gt" -> created.isAfter(time)
                "ge" -> !created.isBefore(time)
                "lt" -> created.isBefore(time)
                else -> !created.isAfter(time)
            }
        }
    }
}

private fun Backend.caretaker(eventTypeId: String) =
    state.caretakers.firstOrNull { it.eventTypeId == eventTypeId } ?: throw ApiError(400, "Unknown caretaker $eventTypeId")

/** The requested slot, when it is still among the caretaker's free ones. */
private fun Backend.freeSlot(caretaker: Caretaker, timeslot: String, except: Appointment?) =
    parseTime(timeslot)!!.takeIf { it in state.freeSlots(caretaker, except = except) }
        ?: throw ApiError(400, "Timeslot $timeslot is not free", "appointment_already_booked")

private fun Backend.ownAppointment(call: Call): Appointment {
    val appointment = state.appointments[call.path("id")] ?: throw ApiError(404, "Unknown appointment")
    if (appointment.userId != call.me.id) throw ApiError(403, "Not your appointment")
    return appointment
}

/** Tells the customer in the chat, with the video_chat_message action the app's appointment screens read. */
private fun Backend.announce(customer: Customer, appointment: Appointment) {
    val caretaker = caretaker(appointment.eventTypeId)
    systemMessage(
        customer,
        "Video appointment with ${caretaker.fullName} on ${appointment.start.toLocalDate()} at ${appointment.start.toLocalTime()} UTC.",
        "video_chat_message",
        mapOf(
            "url" to appointment.videoMeetingUrl.orEmpty(),
            // The app reads this as "yyyy-MM-dd HH:mm:ss" in UTC (ActionLocal.mapToDomain).
            "startDateTime" to appointment.start.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
            "appointmentPublicId" to appointment.id,
            "buttonText" to "Join video call",
        ),
    )
}

private fun appointmentJson(appointment: Appointment) = mapOf(
    "id" to appointment.id,
    "startTime" to iso(appointment.start),
    "endTime" to iso(appointment.end),
    "canceledAt" to iso(appointment.canceledAt),
    "cancelReason" to appointment.cancelReason,
    "videoMeetingUrl" to appointment.videoMeetingUrl,
    "appointmentType" to appointment.type,
)
