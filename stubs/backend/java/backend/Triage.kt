// Stand-in for the app's backend, for tests and local runs: the triage (TriageService, and the
// triage answers of UserService.checkCOV / checkCurrentReporting). The triage is held as data, one
// question of each DomainTriageQuestionType; answers move a session along it.
package backend

/** An answer option; [id] is what the app sends back. [action] SKIP_NEXT skips a question, FINISH_TO_HOME ends the triage. */
class TriageOption(
    val id: Int,
    val text: String,
    val key: String,
    val urgency: Int? = null,
    val action: String? = null,
    val next: String? = null,
    val synonyms: List<String> = emptyList(),
    val description: String? = null,
)

/** A question; [type] is a TriageQuestionType wire value. Without [next] the following question in the list comes next. */
class TriageQuestion(
    val id: String,
    val type: String,
    val title: String,
    val description: String = "",
    val required: Boolean = true,
    val uncertainAllowed: Boolean = false,
    val options: List<TriageOption> = emptyList(),
    val next: String? = null,
)

const val TRIAGE_END = "end"

/** Urgency as in the Dutch triage standard: 1 is the most urgent. At 2 or below the app is asked to offer the chat. */
val TRIAGE = listOf(
    TriageQuestion("intro", "INSTRUCTION", "About this triage", "A few questions help the caretaker help you quickly.", required = false),
    TriageQuestion(
        "area", "SINGLE_SELECTION", "Where is your complaint?", uncertainAllowed = true,
        options = listOf(
            TriageOption(1, "Head", "HEAD", urgency = 4, synonyms = listOf("headache", "migraine")),
            TriageOption(2, "Chest", "CHEST", urgency = 2, synonyms = listOf("heart")),
            TriageOption(3, "Belly", "BELLY", urgency = 4, synonyms = listOf("stomach")),
            TriageOption(4, "Skin", "SKIN", urgency = 5, action = "SKIP_NEXT", description = "Rash, wound or spot"),
            TriageOption(5, "My complaint is gone", "GONE", action = "FINISH_TO_HOME"),
            TriageOption(6, "Something else", "OVERIG", next = "temperature"),
            TriageOption(7, "For someone else", "OTHER_PERSON", next = "TRIAGEOTHER_BSN"),
        ),
    ),
    TriageQuestion(
        "symptoms", "MULTI_SELECTION", "Do you also have any of these?", required = false,
        options = listOf(TriageOption(1, "Fever", "FEVER", urgency = 3), TriageOption(2, "Nausea", "NAUSEA", urgency = 4), TriageOption(3, "Shortness of breath", "BREATH", urgency = 1)),
    ),
    TriageQuestion(
        "pain", "SLIDER", "How bad is the pain?",
        options = listOf(TriageOption(0, "No pain", "0"), TriageOption(8, "Severe", "8", urgency = 2), TriageOption(10, "Worst imaginable", "10", urgency = 2)),
    ),
    TriageQuestion("since", "DATE", "Since when do you have the complaint?", uncertainAllowed = true),
    TriageQuestion("pregnant", "BOOLEAN", "Are you pregnant?", uncertainAllowed = true, options = listOf(TriageOption(1, "Yes", "YES", urgency = 3), TriageOption(0, "No", "NO"))),
    TriageQuestion("describe", "DESCRIPTIVE", "Describe your complaint"),
    TriageQuestion("medication", "SINGLE_LINE_DESCRIPTIVE", "Which medicines do you take?", required = false),
    TriageQuestion("photo", "DESCRIPTIVE_WITH_PHOTO", "Add a photo if it helps", required = false, next = TRIAGE_END),
    // Reached only through "Something else"; the app's TriageQuestionViewBuilder draws no view for these three types.
    TriageQuestion("temperature", "NUMBER", "What is your temperature in degrees Celsius?", required = false),
    TriageQuestion("unsure", "UNCERTAIN", "Not sure what is wrong? That is fine.", required = false, uncertainAllowed = true),
    TriageQuestion("skipped", "SKIP", "This step may be skipped", required = false, next = "symptoms"),
    // Reached only through "For someone else"; the app takes a citizen service number (BSN) here, checked on input.
    TriageQuestion("TRIAGEOTHER_BSN", "SINGLE_LINE_DESCRIPTIVE", "What is their citizen service number (BSN)?", required = false),
)

/** One customer's triage. [state] is a TriageState wire value; [history] the answered questions before [current]. */
class TriageSession(val id: String, val userId: String, val conversationId: String, val medicalArea: String?, val language: String?) {
    var state = "NEW"
    var current: String? = null
    val history = mutableListOf<String>()
    val answers = linkedMapOf<String, TriageAnswer>()
    var urgency: Int? = null
    var warnedUrgent = false
    var stop: Map<String, Any?>? = null
}

/** An answer as sent: [type] is the answer type upper-cased (a question type, SKIP or UNCERTAIN). */
class TriageAnswer(val questionId: String, val type: String, val answer: Any?, val imageIds: List<String>, val description: String?)

internal fun Backend.triageRoutes() {
    route("POST", "v1/triage", Auth.BEARER) { call -> startTriage(call.me, call.query("medicalArea"), call.query("lang")) }
    route("POST", "v1/triage/continue", Auth.BEARER) { call -> currentTriage(call.me) }
    route("POST", "v1/triage/wizard", Auth.BEARER) { call -> currentTriage(call.me) }
    route("POST", "v1/triage/answers", Auth.BEARER) { call -> answer(call) }
    route("POST", "v1/triage/questions/previous/{questionId}", Auth.BEARER) { call ->
        val session = activeTriage(call.me)
        if (call.path("questionId") != session.current) throw ApiError(400, "Question ${call.path("questionId")} is not the current one")
        if (session.history.isEmpty()) throw ApiError(400, "Already at the first question")
        session.current = session.history.removeAt(session.history.lastIndex)
        session.urgency = urgencyOf(session)
        nextQuestionJson(session, "NEXT")
    }
    route("POST", "v1/triage/stop", Auth.BEARER) { call ->
        val session = activeTriage(call.me)
        val wantsChat = call.json.bool("wantsChat") ?: throw ApiError(400, "wantsChat is required")
        val reason = call.json.requireString("stopReason")
        if (reason !in setOf("NO_MEDICAL_AREA", "WANTS_CHAT", "HIGH_URGENCY_CHAT", "UNKNOWN")) throw ApiError(400, "Unknown stopReason $reason")
        session.state = "NOT_STARTED"
        session.current = null
        session.stop = call.json
        if (wantsChat) systemMessage(call.me, "The triage was stopped (${reason.lowercase().replace('_', ' ')}). A caretaker will answer you here.")
        Unit
    }
    route("POST", "v1/triage/image", Auth.BEARER) { call ->
        if (call.body.isEmpty()) throw ApiError(400, "Empty image")
        val upload = Upload(newId(), call.me.id, call.contentType ?: "application/octet-stream", call.body).apply { validated = isImage(call.body) }
        state.triageImages[upload.id] = upload
        mapOf("id" to upload.id)
    }
    route("GET", "v1/triage/image/{id}", Auth.BEARER) { call ->
        val upload = state.triageImages[call.path("id")]?.takeIf { it.userId == call.me.id } ?: throw ApiError(404, "Unknown image")
        bytesResponse(upload.contentType, upload.bytes)
    }
}

/**
 * A StartTriageResponse. A foreign tourist without a valid EHIC, who gave no e-mail address for the
 * bill either, gets EHIC_REQUIRED; while the triage service is down NOT_STARTED without a popup;
 * outside opening hours NOT_STARTED; a triage already under way in the open conversation goes on; a
 * finished one answers FINISHED; otherwise a new triage starts in the open (or a new) conversation.
 */
internal fun Backend.startTriage(customer: Customer, medicalArea: String?, language: String?): Map<String, Any?> {
    @Suppress("UNCHECKED_CAST")
    val entryType = (customer.profile["customerOnboardingDetails"] as? Map<String, Any?>)?.get("customerEntryType")
    val paysByEmail = state.ehicEmails.any { it.first == customer.id }
    if (entryType == "holiday_foreign_tourist" && !customer.ehicValidated && !paysByEmail) return mapOf("triageStatus" to "EHIC_REQUIRED")
    if (!state.labelOf(customer).triageAvailable) return mapOf("triageStatus" to "NOT_STARTED")
    state.labelOf(customer).nextOpening()?.let {
        return mapOf("triageStatus" to "NOT_STARTED", "popup" to dialog("Closed", "The triage opens again at ${it.toLocalTime()}.", "OK" to "GO_TO_MAIN_SCREEN"))
    }
    val conversation = state.openConversation(customer) ?: state.newConversation(customer)
    val last = state.triages.lastOrNull { it.conversationId == conversation.id }
    if (last != null && last.state in setOf("NEW", "IN_PROGRESS")) return startJson(last)
    if (last?.state == "FINISHED") return mapOf("triageStatus" to "FINISHED", "conversation" to conversationJson(conversation))
    val first = state.triageQuestions.first().id
    val session = TriageSession(newId(), customer.id, conversation.id, medicalArea, language).apply { current = first }
    state.triages += session
    return startJson(session)
}

/** The customer's latest triage as a StartTriageResponse, without starting one. */
internal fun Backend.currentTriage(customer: Customer): Map<String, Any?> {
    val last = state.triages.lastOrNull { it.userId == customer.id }
    return when (last?.state) {
        "NEW", "IN_PROGRESS" -> startJson(last)
        "FINISHED" -> mapOf("triageStatus" to "FINISHED", "conversation" to state.conversations[last.conversationId]?.let(::conversationJson))
        else -> mapOf("triageStatus" to "NOT_STARTED")
    }
}

private fun Backend.startJson(session: TriageSession) = mapOf(
    "question" to session.current?.let { questionJson(question(it)) },
    "triageStatus" to session.state,
    "conversation" to state.conversations[session.conversationId]?.let(::conversationJson),
    "isGoBackAllowed" to session.history.isNotEmpty(),
)

private fun Backend.activeTriage(customer: Customer): TriageSession =
    state.triages.lastOrNull { it.userId == customer.id && it.state in setOf("NEW", "IN_PROGRESS") } ?: throw ApiError(400, "No triage in progress")

private fun Backend.question(id: String) = state.triageQuestions.first { it.id == id }

private fun Backend.answer(call: Call): Map<String, Any?> {
    val session = activeTriage(call.me)
    val question = question(session.current!!)
    if (call.json.requireString("questionId") != question.id) throw ApiError(400, "Question ${call.json["questionId"]} is not the current one")
    val type = call.json.requireString("type").uppercase().replace('-', '_').let { if (it == "IMAGES") "DESCRIPTIVE_WITH_PHOTO" else it }
    @Suppress("UNCHECKED_CAST")
    val imageIds = (call.json["imageIds"] as? List<Any?>).orEmpty().map { it as? String ?: throw ApiError(400, "imageIds must be strings") }
    val answer = TriageAnswer(question.id, type, wholeNumbers(call.json["answer"]), imageIds, call.json.string("description"))
    validate(question, answer, call.me)
    session.answers[question.id] = answer
    session.state = "IN_PROGRESS"
    val chosen = chosen(question, answer)
    session.history += question.id
    session.urgency = urgencyOf(session)
    if (chosen.any { it.action == "FINISH_TO_HOME" }) {
        finish(session, "FINISHED_TO_HOME", "The triage ended: the complaint is gone.")
        return nextQuestionJson(session, "FINISH_TO_HOME", dialog("Good to hear", "Your complaint is gone. You can start again at any time.", "OK" to "GO_TO_MAIN_SCREEN"))
    }
    val skip = chosen.any { it.action == "SKIP_NEXT" }
    var next = chosen.firstNotNullOfOrNull { it.next } ?: following(question)
    if (skip && next != TRIAGE_END) next = following(question(next))
    if (next == TRIAGE_END) {
        finish(session, "FINISHED", "Triage finished: ${session.history.size} answers${session.urgency?.let { ", urgency U$it" } ?: ""}. A caretaker will answer you here.")
        return nextQuestionJson(session, "FINISH")
    }
    session.current = next
    val urgent = (session.urgency ?: Int.MAX_VALUE) <= 2 && !session.warnedUrgent
    if (urgent) session.warnedUrgent = true
    return nextQuestionJson(session, if (urgent) "ASK_FOR_CHAT" else if (skip) "SKIP_NEXT" else "NEXT")
}

private fun Backend.validate(question: TriageQuestion, answer: TriageAnswer, customer: Customer) {
    fun bad(reason: String): Nothing = throw ApiError(400, "Answer to ${question.id}: $reason")
    val ids = question.options.map { it.id }
    val value = answer.answer
    when (answer.type) {
        "SKIP" -> if (question.required) bad("a required question can't be skipped")
        "UNCERTAIN" -> if (!question.uncertainAllowed) bad("this question takes no uncertain answer")
        question.type -> when (question.type) {
            "SINGLE_SELECTION", "BOOLEAN" -> if (value !is Long || value.toInt() !in ids) bad("expected one of $ids")
            "MULTI_SELECTION" -> if (value !is List<*> || value.any { it !is Long || it.toInt() !in ids } || (question.required && value.isEmpty())) bad("expected a list of $ids")
            "SLIDER" -> if (value !is Number || value.toDouble() !in ids.first().toDouble()..ids.last().toDouble()) bad("expected a value from ${ids.first()} to ${ids.last()}")
            "NUMBER" -> if (value !is Number && (value as? String)?.toDoubleOrNull() == null) bad("expected a number")
            "DATE", "DESCRIPTIVE", "SINGLE_LINE_DESCRIPTIVE" -> if (value !is String || (question.required && value.isBlank())) bad("expected text")
            "DESCRIPTIVE_WITH_PHOTO" -> {
                if (answer.imageIds.any { state.triageImages[it]?.userId != customer.id }) bad("unknown image id")
                if (question.required && answer.imageIds.isEmpty() && answer.description.isNullOrBlank()) bad("expected a photo or a description")
            }
        }
        else -> bad("type ${answer.type} does not fit a ${question.type} question")
    }
}

/** The options an answer picks: by id, or for a slider the highest option at or below the value. */
private fun chosen(question: TriageQuestion, answer: TriageAnswer): List<TriageOption> {
    if (answer.type != question.type) return emptyList()
    return when (val value = answer.answer) {
        is List<*> -> question.options.filter { it.id.toLong() in value }
        is Number -> if (question.type == "SLIDER") listOfNotNull(question.options.lastOrNull { it.id <= value.toDouble() })
        else question.options.filter { it.id.toLong() == value.toLong() }
        else -> emptyList()
    }
}

private fun Backend.following(question: TriageQuestion): String =
    question.next ?: state.triageQuestions.getOrNull(state.triageQuestions.indexOf(question) + 1)?.id ?: TRIAGE_END

/** The most urgent (lowest) urgency among the answers on the path taken so far. */
private fun Backend.urgencyOf(session: TriageSession): Int? =
    session.history.mapNotNull { id -> session.answers[id]?.let { chosen(question(id), it) } }.flatten().mapNotNull { it.urgency }.minOrNull()

/** Ends the triage with [outcome] and reports it in its conversation. */
private fun Backend.finish(session: TriageSession, outcome: String, summary: String) {
    session.state = outcome
    session.current = null
    state.conversations[session.conversationId]?.takeIf { it.status == "open" }?.let { conversation ->
        postMessage(conversation, null, state.labelOf(state.customers.getValue(session.userId)).name, "admin", summary)
    }
}

/** Answered questions against those still ahead on the default path. */
private fun Backend.progress(session: TriageSession): Double {
    var ahead = 0
    var id = session.current
    while (id != null && id != TRIAGE_END && ahead < state.triageQuestions.size) {
        ahead++
        id = following(question(id))
    }
    return session.history.size.toDouble() / (session.history.size + ahead).coerceAtLeast(1)
}

/** A TriageNextQuestionDto; nextAnswer is the stored answer to the question shown, when there is one. */
private fun Backend.nextQuestionJson(session: TriageSession, action: String, popup: Map<String, Any?>? = null): Map<String, Any?> {
    val question = session.current?.let { question(it) }
    val previous = question?.let { session.answers[it.id] }
    return mapOf(
        "nextQuestion" to question?.let(::questionJson),
        "progress" to progress(session),
        "action" to action,
        "urgency" to session.urgency,
        "nextAnswer" to previous?.let {
            mapOf("questionId" to it.questionId, "type" to it.type, "answer" to it.answer, "imageIds" to it.imageIds, "description" to it.description)
        },
        "isGoBackAllowed" to session.history.isNotEmpty(),
        "popup" to popup,
    )
}

private fun questionJson(question: TriageQuestion) = mapOf(
    "questionId" to question.id,
    "title" to question.title,
    "description" to question.description,
    "image" to "",
    "questionType" to question.type,
    "isRequired" to question.required,
    "isUncertainAllowed" to question.uncertainAllowed,
    "answers" to question.options.map {
        mapOf(
            "id" to it.id, "answerText" to it.text, "answerKey" to it.key, "alternativeNames" to it.synonyms,
            "action" to it.action, "urgency" to it.urgency, "answerDescription" to it.description,
        )
    },
)
