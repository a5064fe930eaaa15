// Stand-in for the app's backend, for tests and local runs: the in-memory state it keeps, and the
// small data it holds (labels, general practices, destinations, caretakers). Handlers change the
// state only while holding its lock (synchronized on the BackendState).
package backend

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset

class BackendState {
    val labels = listOf(Label("ZalreFen", "Zalrefen Dokter"), Label("Selvilin", "Selvilin"))
    val practices = listOf(
        Practice("01012345", "Huisartsenpraktijk De Linde", true, listOf("01100001" to "Dr. A. de Linde", "01100002" to "Dr. P. Visser")),
        Practice("01023456", "Gezondheidscentrum Oost", true, listOf("01200001" to "Dr. M. Oost")),
        Practice("01034567", "Huisarts Van Dam", false, listOf("01300001" to "Dr. J. van Dam")),
    )
    val centers = listOf(Center("06012345", "Huisartsenpost Midden", true), Center("06023456", "Regionale Huisartsenpost Noord", false))
    val holidayDestinations = listOf(Destination("hd-1", "Texel"), Destination("hd-2", "Zandvoort"), Destination("hd-3", "Valkenburg"))
    val shelterLocations = listOf(Destination("sl-1", "Opvang Utrecht Centrum"), Destination("sl-2", "Opvang Den Haag Zuid"))
    val caretakers = listOf(
        Caretaker("gp-consult", "Anna de Vries", "General practitioner", 15, intake = false, fromHour = 9, untilHour = 12),
        Caretaker("intake-call", "Mark Jansen", "Intake nurse", 30, intake = true, fromHour = 13, untilHour = 16),
        Caretaker("psych-consult", "Sara Bakker", "Psychologist", 45, intake = false, fromHour = 10, untilHour = 15),
    )
    val triageQuestions = TRIAGE
    val selfTest = SELF_TEST

    /** When the current privacy statement came out; customers who accepted an older one get the update. */
    var privacyStatementPublished: LocalDateTime = now()

    val customers = linkedMapOf<String, Customer>()
    val conversations = linkedMapOf<String, Conversation>()
    val appointments = linkedMapOf<String, Appointment>()
    val triages = mutableListOf<TriageSession>()
    val triageImages = linkedMapOf<String, Upload>()
    val ehicImages = mutableListOf<Upload>()
    val ehicEmails = mutableListOf<Pair<String, String>>()
    val reportedPersons = mutableListOf<Pair<String, Map<String, Any?>>>()
    /** Persons ("firstName lastName") the insurance register does not know: their COV check fails. Empty by default. */
    val uninsuredPersons = mutableSetOf<String>()
    val migrations = linkedMapOf<String, String>()
    val selfTestSubmissions = mutableListOf<SelfTestSubmission>()
    val trajectories = mutableListOf<Trajectory>()
    val mirroSessions = mutableListOf<Pair<String, Int>>()

    fun label(code: String?): Label = labels.firstOrNull { it.code == code } ?: throw ApiError(404, "Unknown label $code")

    /** The customer's label; migrated customers, who came without one, get the first. */
    fun labelOf(customer: Customer): Label = labels.firstOrNull { it.id == customer.labelId } ?: labels.first()

    fun messages(conversationId: String): List<Message> = conversations[conversationId]?.messages.orEmpty()

    /** The customer's newest conversation that is still open. */
    fun openConversation(customer: Customer): Conversation? =
        conversations.values.lastOrNull { it.userId == customer.id && it.status == "open" }

    /** A new open conversation; the customer's earlier ones are archived. */
    fun newConversation(customer: Customer): Conversation {
        conversations.values.filter { it.userId == customer.id }.forEach { it.status = "archived" }
        return Conversation(newId(), customer.id, now()).also { conversations[it.id] = it }
    }

    /**
     * When set (UTC), caretakers take appointments around the clock for the 24 hours from this time, in place of their
     * hours on the next working days; for appointments close at hand (within the hour, or running).
     */
    var slotsFrom: LocalDateTime? = null

    /** Free slots of [caretaker] on the next working days, computed from today; booked slots are left out. */
    fun freeSlots(caretaker: Caretaker, days: Int = 5, except: Appointment? = null): List<LocalDateTime> {
        val booked = appointments.values.filter { it !== except && it.canceledAt == null && it.eventTypeId == caretaker.eventTypeId }.map { it.start }.toSet()
        val earliest = now()
        val step = caretaker.durationInMinutes.toLong()
        val from = slotsFrom?.withSecond(0)?.withNano(0)
        val slots = if (from != null) {
            generateSequence(from) { it.plusMinutes(step) }.takeWhile { it.isBefore(from.plusDays(1)) }
        } else {
            generateSequence(LocalDate.now(ZoneOffset.UTC).plusDays(1)) { it.plusDays(1) }
                .filter { it.dayOfWeek != DayOfWeek.SATURDAY && it.dayOfWeek != DayOfWeek.SUNDAY }
                .take(days)
                .flatMap { day ->
                    generateSequence(day.atTime(caretaker.fromHour, 0)) { it.plusMinutes(step) }
                        .takeWhile { !it.plusMinutes(step).isAfter(day.atTime(caretaker.untilHour, 0)) }
                }
        }
        return slots.filter { it.isAfter(earliest) && it !in booked }.toList()
    }
}

/** A label (tenant). The service is open between [opensAt] and [closesAt] in [zone]; by default all day. */
class Label(val code: String, val name: String) {
    val id: String = java.util.UUID.nameUUIDFromBytes(code.toByteArray()).toString()
    val created: LocalDateTime = now()
    var opensAt: LocalTime = LocalTime.MIN
    var closesAt: LocalTime = LocalTime.MAX
    var zone: ZoneId = ZoneId.of("Europe/Amsterdam")
    /** False while the triage service is down: starting a triage answers NOT_STARTED without a popup. */
    var triageAvailable = true

    fun isOpen(at: LocalDateTime = now()): Boolean {
        val local = at.atOffset(ZoneOffset.UTC).atZoneSameInstant(zone).toLocalTime()
        return !local.isBefore(opensAt) && !local.isAfter(closesAt)
    }

    /** The next moment the service opens, in [zone]; null while it is open. */
    fun nextOpening(at: LocalDateTime = now()): java.time.ZonedDateTime? {
        if (isOpen(at)) return null
        val local = at.atOffset(ZoneOffset.UTC).atZoneSameInstant(zone)
        val today = local.toLocalDate().atTime(opensAt).atZone(zone)
        return if (today.isAfter(local)) today else today.plusDays(1)
    }
}

/**
 * A registered customer. [profile] holds the CustomerDto fields under their JSON names as the app
 * sent them; customerOnboardingDetails is a nested map.
 */
class Customer(val id: String, val apiKey: String, val labelId: String?, val created: LocalDateTime) {
    val profile = linkedMapOf<String, Any?>()
    var language: String? = null
    var legacyUserId: String? = null
    var emailOptIn: String? = null
    var termsAcceptedAt: String? = null
    var idConfirmation: Map<String, Any?>? = null
    var ehicValidated = false

    val displayName: String get() = profile["displayName"] as? String ?: "Patient"
}

class Conversation(val id: String, val userId: String, val created: LocalDateTime) {
    var status = "open"
    val messages = mutableListOf<Message>()
    var readByCustomer: LocalDateTime? = null
    var readByEmployee: LocalDateTime? = null
    var deliveredToEmployee: LocalDateTime? = null
    val typing = linkedSetOf<String>()
}

/** A chat message; [role] is a UserRole wire value, [action] an ActionType wire value with its context. */
class Message(
    val id: String,
    val conversationId: String,
    val userId: String?,
    val userName: String,
    val role: String,
    val created: LocalDateTime,
    val text: String?,
    val actionType: String? = null,
    val actionContext: Map<String, String> = emptyMap(),
    val attachment: Upload? = null,
)

/** Uploaded bytes: a chat attachment, a triage image or an EHIC picture. */
class Upload(val id: String, val userId: String, val contentType: String, val bytes: ByteArray, val fileName: String? = null) {
    var validated = false
}

class Caretaker(
    val eventTypeId: String,
    val fullName: String,
    val description: String,
    val durationInMinutes: Int,
    val intake: Boolean,
    val fromHour: Int,
    val untilHour: Int,
)

class Appointment(val id: String, val userId: String, var eventTypeId: String, var start: LocalDateTime, var end: LocalDateTime, val type: String?) {
    var canceledAt: LocalDateTime? = null
    var cancelReason: String? = null
    var videoMeetingUrl: String? = null
}

class Practice(val code: String, val name: String, val contracted: Boolean, val practitioners: List<Pair<String, String>>)
class Center(val code: String, val name: String, val contracted: Boolean)
class Destination(val id: String, val name: String)

internal fun newId(): String = java.util.UUID.randomUUID().toString()
