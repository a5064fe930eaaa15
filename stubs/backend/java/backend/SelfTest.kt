// Stand-in for the app's backend, for tests and local runs: the self-test (SelfTestService, v2),
// trajectories and the Mirro login (MirroAuthService). The self-test is held as data; scores and
// advice are computed from the answers sent.
package backend

import java.time.LocalDateTime

class SelfTestOption(val code: String, val title: String, val score: Int)

/** A question; [type] is BOOLEAN, SINGLE_CHOICE or SLIDER. A yes to a BOOLEAN counts [yesScore]. */
class SelfTestQuestion(
    val code: String,
    val title: String,
    val type: String,
    val minimum: Int? = null,
    val maximum: Int? = null,
    val options: List<SelfTestOption>? = null,
    val yesScore: Int = 0,
)

class MirroModule(val title: String, val shortDescription: String, val longDescription: String, val blogId: Int)

/** A problem area; [advice] holds the advice for a low, middle and high score, split at [bands]. */
class ProblemArea(val code: String, val questions: List<SelfTestQuestion>, val mirro: MirroModule, val advice: List<String>, val bands: List<Int>)

class SelfTestData(val introduction: String, val general: SelfTestQuestion, val areas: List<ProblemArea>, val noProblemAdvice: String)

class SelfTestSubmission(val userId: String, val answers: List<Map<String, Any?>>, val generalQuestionScore: Int, val results: Map<String, Int>)

class Trajectory(val id: String, val userId: String, val problemAreaCode: String, val score: Int, val created: LocalDateTime) {
    var closedAt: LocalDateTime? = null
}

private val frequency = listOf(SelfTestOption("never", "Never", 0), SelfTestOption("sometimes", "Sometimes", 1), SelfTestOption("often", "Often", 2), SelfTestOption("always", "Always", 3))

val SELF_TEST = SelfTestData(
    introduction = "This self-test takes about five minutes and shows where you could use support.",
    general = SelfTestQuestion("general", "How are you feeling overall?", "SLIDER", minimum = 0, maximum = 10),
    areas = listOf(
        ProblemArea(
            "sleep",
            listOf(
                SelfTestQuestion("sleep-trouble", "Do you have trouble falling asleep?", "BOOLEAN", yesScore = 3),
                SelfTestQuestion("sleep-waking", "How often do you wake up at night?", "SINGLE_CHOICE", options = frequency),
                SelfTestQuestion("sleep-tired", "How tired are you during the day?", "SLIDER", minimum = 0, maximum = 10),
            ),
            MirroModule("Sleep better", "Online course on sleep", "Six short lessons on sleep habits and rest.", 101),
            listOf("You sleep well; keep your rhythm.", "Your sleep could be better; try a fixed bedtime.", "Your sleep troubles you; the sleep course can help."),
            listOf(4, 9),
        ),
        ProblemArea(
            "stress",
            listOf(
                SelfTestQuestion("stress-tense", "Do you often feel tense?", "BOOLEAN", yesScore = 3),
                SelfTestQuestion("stress-worry", "How often do you worry?", "SINGLE_CHOICE", options = frequency),
                SelfTestQuestion("stress-load", "How heavy does your workload feel?", "SLIDER", minimum = 0, maximum = 10),
            ),
            MirroModule("Less stress", "Online course on stress", "Exercises to notice and lower stress.", 102),
            listOf("You handle stress well.", "Some stress; plan moments of rest.", "A lot of stress; the stress course can help."),
            listOf(4, 9),
        ),
    ),
    noProblemAdvice = "You chose no problem area. You can take the self-test again at any time.",
)

internal fun Backend.selfTestRoutes() {
    route("GET", "v2/selftest", Auth.BEARER) { selfTestJson() }
    route("POST", "v2/selftest", Auth.BEARER) { call ->
        val test = state.selfTest
        @Suppress("UNCHECKED_CAST")
        val answers = (call.json["answers"] as? List<Map<String, Any?>>) ?: throw ApiError(400, "answers is required")
        val byCode = answers.associateBy { it.requireString("questionCode") }
        val questions = (listOf(test.general) + test.areas.flatMap { it.questions }).associateBy { it.code }
        byCode.keys.firstOrNull { it !in questions }?.let { throw ApiError(400, "Unknown question $it") }
        val scores = byCode.mapValues { (code, answer) -> score(questions.getValue(code), answer) }
        val general = scores[test.general.code] ?: throw ApiError(400, "The general question is not answered")
        val results = test.areas.associate { area -> area.code to area.questions.sumOf { scores[it.code] ?: 0 } }
        state.selfTestSubmissions += SelfTestSubmission(call.me.id, answers, general, results)
        mapOf("generalQuestionScore" to general, "results" to results.map { mapOf("problemAreaCode" to it.key, "score" to it.value) })
    }
    route("POST", "v2/selftest/problem-area", Auth.BEARER) { call ->
        val area = state.selfTest.areas.firstOrNull { it.code == call.json.requireString("problemAreaCode") } ?: throw ApiError(400, "Unknown problem area")
        val score = call.json.int("score") ?: throw ApiError(400, "score is required")
        call.json.int("generalQuestionScore") ?: throw ApiError(400, "generalQuestionScore is required")
        closeTrajectories(call.me)
        state.trajectories += Trajectory(newId(), call.me.id, area.code, score, now())
        val band = area.bands.count { score >= it }
        mapOf(
            "adviceText" to area.advice[band],
            "outcomes" to listOf(mapOf("title" to area.mirro.title, "text" to area.mirro.shortDescription, "link" to null, "linkText" to null)),
            "mirro" to (band > 0),
        )
    }
    route("POST", "v2/selftest/no-problem-area", Auth.BEARER) {
        mapOf("adviceText" to state.selfTest.noProblemAdvice, "outcomes" to emptyList<Any>(), "mirro" to false)
    }
    // Closing with none open succeeds too: the app wipes its self-test data only after this call completes.
    route("POST", "v1/trajectory/close", Auth.BEARER) { call ->
        closeTrajectories(call.me)
        Unit
    }
    route("POST", "v1/trajectory/close-and-start-new", Auth.BEARER) { call ->
        closeTrajectories(call.me)
        selfTestJson()
    }
    route("GET", "v1/mirro/login/{blogId}", Auth.BEARER) { call ->
        val blogId = call.path("blogId").toIntOrNull() ?: throw ApiError(400, "blogId must be a number")
        if (state.selfTest.areas.none { it.mirro.blogId == blogId }) throw ApiError(404, "Unknown blog $blogId")
        state.mirroSessions += call.me.id to blogId
        mapOf("url" to pageUrl("mirro", "blogId" to blogId.toString(), "session" to newId()), "expiresIn" to 3600)
    }
}

private fun score(question: SelfTestQuestion, answer: Map<String, Any?>): Int = when (question.type) {
    "BOOLEAN" -> if (answer.bool("booleanAnswer") ?: throw ApiError(400, "${question.code} needs booleanAnswer")) question.yesScore else 0
    "SLIDER" -> (answer.int("sliderAnswer") ?: throw ApiError(400, "${question.code} needs sliderAnswer"))
        .also { if (it !in question.minimum!!..question.maximum!!) throw ApiError(400, "${question.code} is out of range") }
    else -> question.options!!.firstOrNull { it.code == answer.string("singleChoiceAnswerCode") }?.score
        ?: throw ApiError(400, "${question.code} needs one of ${question.options.map { it.code }}")
}

private fun Backend.closeTrajectories(customer: Customer): Int =
    state.trajectories.filter { it.userId == customer.id && it.closedAt == null }.onEach { it.closedAt = now() }.size

private fun Backend.selfTestJson(): Map<String, Any?> {
    fun question(q: SelfTestQuestion) = mapOf(
        "code" to q.code, "description" to null, "maximum" to q.maximum, "minimum" to q.minimum, "title" to q.title, "type" to q.type,
        "values" to q.options?.map { mapOf("code" to it.code, "title" to it.title, "score" to it.score) },
    )
    val test = state.selfTest
    return mapOf(
        "introductionText" to test.introduction,
        "generalQuestion" to question(test.general),
        "problemAreas" to test.areas.map { area ->
            mapOf(
                "code" to area.code,
                "questions" to area.questions.map(::question),
                "mirro" to mapOf(
                    "title" to area.mirro.title, "shortDescription" to area.mirro.shortDescription,
                    "longDescription" to area.mirro.longDescription, "link" to null, "blogId" to area.mirro.blogId,
                ),
            )
        },
    )
}
