// Stand-in for the app's backend, for tests and local runs: a small working replacement of the REST
// API under DataConfigProvider.baseAPIUrl and the STOMP endpoint at webSocketUrl, on OkHttp's
// MockWebServer. State lives in memory; every answer is computed from the requests.
package backend

import java.net.InetAddress
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * The backend: REST under `http://127.0.0.1:PORT/api/` and STOMP at `ws://127.0.0.1:PORT/api/v1/chat`.
 * [state] holds everything it knows; tests read it directly.
 */
class Backend(heartbeatSeconds: Long = 10) {

    val state = BackendState()

    /** Lifetime of the access tokens it issues; a shorter one makes the app renew through Validator. */
    @Volatile
    var tokenLifetimeSeconds = 3600L

    internal val jwt = Jwt(ByteArray(32).also { SecureRandom().nextBytes(it) })
    internal val stomp = StompBroker(this, heartbeatSeconds)
    private val server = MockWebServer()
    private val routes = mutableListOf<Route>()

    /** Ends in "/api/", like the app's baseAPIUrl. Set by [start]. */
    lateinit var baseUrl: String
        private set

    val webSocketUrl: String
        get() = baseUrl.replaceFirst("http", "ws") + "v1/chat"

    init {
        userRoutes()
        chatRoutes()
        appointmentRoutes()
        triageRoutes()
        selfTestRoutes()
    }

    /** Starts on 127.0.0.1 (a free port when [port] is 0) and returns the base URL. */
    fun start(port: Int = 0): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        baseUrl = "http://127.0.0.1:${server.port}/api/"
        stomp.start()
        return baseUrl
    }

    fun shutdown() {
        stomp.stop()
        server.shutdown()
    }

    internal fun route(method: String, pattern: String, auth: Auth, handler: (Call) -> Any?) {
        routes += Route(method, pattern.split("/"), auth, handler)
    }

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return errorResponse(ApiError(400, "Bad request"))
        val segments = url.pathSegments.filter { it.isNotEmpty() }
        if (segments.firstOrNull() != "api") return errorResponse(ApiError(404, "Not found"))
        val path = segments.drop(1)
        if (path == listOf("v1", "chat") && request.getHeader("Upgrade").equals("websocket", ignoreCase = true)) {
            return MockResponse().withWebSocketUpgrade(stomp.newSession())
        }
        val matching = routes.filter { it.matches(path) }
        // A literal segment beats a path parameter, so v1/appointment/caretakers wins over v1/appointment/{id}.
        val route = matching.filter { it.method == request.method }.minByOrNull { it.parameterCount }
            ?: return errorResponse(ApiError(if (matching.isEmpty()) 404 else 405, "No ${request.method} ${url.encodedPath}"))
        val call = Call(request, url, route.parameters(path), request.body.readByteArray())
        return try {
            synchronized(state) {
                authenticate(call, route.auth)
                when (val result = route.handler(call)) {
                    is MockResponse -> result
                    null, Unit -> MockResponse().setResponseCode(200)
                    else -> jsonResponse(200, result)
                }
            }
        } catch (error: ApiError) {
            errorResponse(error)
        }
    }

    /** Checks the scheme that NetworkManager builds for the service; registration is checked by its handler. */
    private fun authenticate(call: Call, auth: Auth) {
        val header = call.request.getHeader("Authorization").orEmpty()
        when (auth) {
            Auth.NONE, Auth.REGISTRATION -> Unit
            Auth.API_KEY -> {
                val key = header.removePrefix("Digest ").takeIf { header.startsWith("Digest ") }
                call.user = state.customers.values.firstOrNull { key != null && it.apiKey == key }
                    ?: throw ApiError(401, "Unknown api key")
            }
            Auth.BEARER -> {
                val claims = header.removePrefix("Bearer ").takeIf { header.startsWith("Bearer ") }?.let(jwt::verify)
                call.user = claims?.let { state.customers[it["sub"]] } ?: throw ApiError(401, "Missing, invalid or expired token")
            }
        }
    }

    /** A JWT for [customer], signed HS256, with the subject, role and label as claims. */
    internal fun issueToken(customer: Customer): Map<String, Any?> {
        val now = System.currentTimeMillis() / 1000
        val token = jwt.sign(
            mapOf("sub" to customer.id, "role" to "customer", "labelId" to customer.labelId, "iat" to now, "exp" to now + tokenLifetimeSeconds)
        )
        return mapOf("accessToken" to token, "expiresIn" to tokenLifetimeSeconds)
    }

    /** A page on this backend standing for an outside page (privacy statement, video call, Mirro). */
    internal fun pageUrl(kind: String, vararg query: Pair<String, String>): String =
        HttpUrl.Builder().scheme("http").host("127.0.0.1").port(server.port).addPathSegments("api/page/$kind")
            .apply { query.forEach { addQueryParameter(it.first, it.second) } }.build().toString()

    internal fun jsonResponse(status: Int, body: Any?): MockResponse =
        MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8").setBody(Json.write(body))

    internal fun bytesResponse(contentType: String, bytes: ByteArray): MockResponse =
        MockResponse().setHeader("Content-Type", contentType).setBody(Buffer().write(bytes))

    /** The NetworkErrorResponse shape the app parses: errorCode, message, status, timestamp, data. */
    private fun errorResponse(error: ApiError): MockResponse =
        jsonResponse(
            error.status,
            mapOf("errorCode" to error.errorCode, "message" to error.message, "status" to error.status, "timestamp" to iso(now()), "data" to error.dialog)
        ).apply { if (error.status == 401) setHeader("WWW-Authenticate", "Bearer") }
}

/** How a route is authorised: NetworkManager's createServiceWithoutAuth, createRegistrationService, createAuthService, createServiceWithAuth. */
internal enum class Auth { NONE, REGISTRATION, API_KEY, BEARER }

internal class Route(val method: String, private val pattern: List<String>, val auth: Auth, val handler: (Call) -> Any?) {
    val parameterCount = pattern.count { it.startsWith("{") }

    fun matches(path: List<String>) =
        path.size == pattern.size && pattern.indices.all { pattern[it].startsWith("{") || pattern[it] == path[it] }

    fun parameters(path: List<String>) =
        pattern.indices.filter { pattern[it].startsWith("{") }.associate { pattern[it].trim('{', '}') to path[it] }
}

/** One request: path parameters, query, raw body, and the customer its credentials name. */
internal class Call(val request: RecordedRequest, val url: HttpUrl, private val parameters: Map<String, String>, val body: ByteArray) {
    var user: Customer? = null
    val me: Customer get() = user ?: throw ApiError(401, "Not authenticated")

    fun path(name: String) = parameters.getValue(name)
    fun query(name: String): String? = url.queryParameter(name)
    val contentType: String? get() = request.getHeader("Content-Type")

    /** The body as a JSON object; an empty body reads as an empty object. */
    val json: Map<String, Any?> by lazy {
        if (body.isEmpty()) emptyMap() else {
            val parsed = try { Json.parse(String(body, Charsets.UTF_8)) } catch (e: Exception) { throw ApiError(400, "Malformed JSON: ${e.message}") }
            @Suppress("UNCHECKED_CAST")
            parsed as? Map<String, Any?> ?: throw ApiError(400, "Expected a JSON object")
        }
    }
}

/** An error answer; [errorCode] is one of the app's ErrorCode wire values, [dialog] a GenericDialogDto. */
internal class ApiError(val status: Int, override val message: String, val errorCode: String? = null, val dialog: Map<String, Any?>? = null) :
    RuntimeException(message)

internal object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)
    fun parse(text: String): Any? = adapter.fromJson(text)
    fun write(value: Any?): String = adapter.toJson(value)
}

/** Current UTC time, to the millisecond, as the app's LocalDateTime values are. */
internal fun now(): LocalDateTime = LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MILLIS)

/** The app's LocalDateTime wire form: ISO date-time in UTC with a Z. */
internal fun iso(time: LocalDateTime?): String? = time?.let { DateTimeFormatter.ISO_DATE_TIME.format(it.atOffset(ZoneOffset.UTC)) }

/** Reads an ISO date-time; with an offset it is moved to UTC, without one it is taken as UTC. */
internal fun parseTime(text: String?): LocalDateTime? = text?.let {
    try {
        OffsetDateTime.parse(it).withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime()
    } catch (e: Exception) {
        try { LocalDateTime.parse(it) } catch (e: Exception) { throw ApiError(400, "Not a date-time: $it") }
    }
}

internal fun Map<String, Any?>.string(key: String): String? = this[key]?.let { it as? String ?: throw ApiError(400, "$key must be a string") }
internal fun Map<String, Any?>.requireString(key: String): String = string(key)?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "$key is required")
internal fun Map<String, Any?>.int(key: String): Int? = this[key]?.let { (it as? Number)?.toInt() ?: throw ApiError(400, "$key must be a number") }
internal fun Map<String, Any?>.bool(key: String): Boolean? = this[key]?.let { it as? Boolean ?: throw ApiError(400, "$key must be a boolean") }

@Suppress("UNCHECKED_CAST")
internal fun Map<String, Any?>.obj(key: String): Map<String, Any?>? = this[key]?.let { it as? Map<String, Any?> ?: throw ApiError(400, "$key must be an object") }

/** Moshi reads every JSON number as a Double; whole ones are written back as integers. */
internal fun wholeNumbers(value: Any?): Any? = when (value) {
    is Double -> if (value == Math.floor(value) && !value.isInfinite()) value.toLong() else value
    is List<*> -> value.map(::wholeNumbers)
    is Map<*, *> -> value.mapValues { wholeNumbers(it.value) }
    else -> value
}

/** A GenericDialogDto: title, text and buttons with a GenericDialogButtonActionType each. */
internal fun dialog(title: String, text: String, vararg buttons: Pair<String, String>): Map<String, Any?> =
    mapOf("title" to title, "text" to text, "isTranslated" to false, "buttons" to buttons.map { mapOf("buttonText" to it.first, "buttonAction" to it.second) })
